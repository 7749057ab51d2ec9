/*
 * Abstract contract for a view driven by its host: painting with an lcdui Graphics, periodic
 * update, key and pointer events.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public abstract class GameView {
    
    protected abstract void paint(Graphics g);

    protected abstract void update();

    protected abstract void keyPressed(int keyCode);

    protected abstract void keyReleased(int keyCode);
    
    protected abstract void pointerDragged(int x, int y);
    
    protected abstract void pointerPressed(int x, int y);
    
    protected abstract void pointerReleased(int x, int y);

}
