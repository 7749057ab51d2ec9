/*
 * Connects a full-screen singleton canvas to whichever Screen is assigned to its public screen
 * field. Painting, key and pointer callbacks are passed straight on to that screen. run() is a
 * fixed-rate update loop that keeps calling the screen's updateState until the static cooldown
 * flag is cleared. The screen must be assigned before any paint, input or run call, because every
 * forwarding method dereferences it.
 */
package game2;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable
{
    public static GameCanvas instance;
    public Screen screen;
    /**
     * Private and assigned only in the constructor, always to 1, so the pointer divisions below
     * leave coordinates unchanged.
     */
    private int scale = 1;
    /**
     * Controls the loop in run(); clears() sets it false to end that loop.
     */
    public static boolean cooldown;
    
    public GameCanvas()
    {
        super();
        this.setFullScreenMode(true);
        Graphics2.scale = (this.scale = 1);
    }
    
    public static GameCanvas getInstance()
    {
        // Builds the canvas on first use; after clears() nulls the field, the next call creates a
        // new one.
        if (GameCanvas.instance == null) {
            GameCanvas.instance = new GameCanvas();
        }
        return GameCanvas.instance;
    }
    
    protected final void PAINT(final Graphics graphics) {
        this.screen.render(graphics);
    }
    
    protected final void leyPressed(final int n) {
        this.screen.handleKey(n);
    }
    
    protected final void leyReleased(final int n) {
        this.screen.handleKeyRelease(n);
    }
    
    protected final void pointerDragged(final int n, final int n2) {
        final int n3 = n / this.scale;
        final int n4 = n2 / this.scale;
        this.screen.handleDrag(n3, n4);
    }
    
    protected final void pointerPressed(final int n, final int n2) {
        final int n3 = n / this.scale;
        final int n4 = n2 / this.scale;
        this.screen.handlePress(n3, n4);
    }
    
    protected final void pointerReleased(final int n, final int n2) {
        final int n3 = n / this.scale;
        final int n4 = n2 / this.scale;
        this.screen.handleRelease(n3, n4);
    }
    
    public final int getScreenHeight() {
        // With scale fixed at 1 this branch always applies.
        if (this.scale == 1) {
            return this.getHeight();
        }
        return 0;
    }
    
    public final int getScreenWidth() {
        if (this.scale == 1) {
            return this.getWidth();
        }
        return 0;
    }
    
    public final void run() {
        try {
            java.lang.Thread.sleep(10L);
        }
        catch (InterruptedException ex) {}
        // Set true only here, so a clears() call made before this point does not stop the loop.
        GameCanvas.cooldown = true;
        while (GameCanvas.cooldown) {
            try {
                final long currentTimeMillis = System.currentTimeMillis();
                this.screen.updateState();
                final long n = System.currentTimeMillis() - currentTimeMillis;
                try {
                    // sleep for the rest of the frame, or briefly if the update took longer
                    java.lang.Thread.sleep((n < GameConfig.frameTime) ? (GameConfig.frameTime - n) : 1L);
                }
                catch (InterruptedException ex2) {}
            }
            catch (Exception ex3) {
                // A failed update waits one second, prints the error and loops again rather than
                // ending the thread.
                try {
                    java.lang.Thread.sleep(1000L);
                }
                catch (InterruptedException ex4) {
                    ex4.printStackTrace();
                }
                ex3.printStackTrace();
            }
        }
    }
    
    static {
        Static.regClass(4);
        cinitclone();
    }
    
    public static void cinitclone() {
    }
    
    public static void clears() {
        GameCanvas.instance = null;
        GameCanvas.cooldown = false;
    }
}
