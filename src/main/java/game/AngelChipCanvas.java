/*
 * Full-screen canvas that passes painting, key and pointer input to a GameEngine and drives it
 * from a timed loop in run(). getInstance() lazily creates one shared instance, and clears() drops
 * it and stops the loop. The engine field must be set before any paint, input or run() call, since
 * each of these uses it directly.
 */
package game;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class AngelChipCanvas extends Canvas implements Runnable {
  
  public static AngelChipCanvas instance;
  
  public GameEngine engine;
  private int scale = 1;
  public static boolean running;
  
  static {
    // Register this class with the runtime before anything else uses it.
    Static.regClass(4);
    cinitclone();
  }
  
  public static AngelChipCanvas getInstance() {
    if (instance == null) {
      instance = new AngelChipCanvas();
    }
    return instance;
  }
  
  public AngelChipCanvas() {
    setFullScreenMode(true);
    scale = 1;
    RenderConfig.renderScale = 1;
  }
  
  protected final void PAINT(Graphics g) {
    engine.render(g);
  }
  
  protected final void leyPressed(int keyCode) {
    engine.onKeyPressed(keyCode);
  }
  
  protected final void leyReleased(int keyCode) {
    engine.onKeyReleased(keyCode);
  }
  
  protected final void pointerDragged(int x, int y) {
    // Divides raw pointer coordinates by scale so the engine receives unscaled positions; with
    // scale 1 they pass through unchanged.
    x /= scale;
    y /= scale;
    engine.onPointerDragged(x, y);
  }
  
  protected final void pointerPressed(int x, int y) {
    x /= scale;
    y /= scale;
    engine.onPointerPressed(x, y);
  }
  
  protected final void pointerReleased(int x, int y) {
    x /= scale;
    y /= scale;
    engine.onPointerReleased(x, y);
  }
  
  public final int getScreenHeight() {
    // Only scale 1 reports the real height; any other scale yields 0.
    if (scale == 1) {
      return super.getHeight();
    } else {
      return 0;
    }
  }
  
  public final int getScreenWidth() {
    if (scale == 1) {
      return super.getWidth();
    } else {
      return 0;
    }
  }
  
  public final void run() {
    try {
      java.lang.Thread.sleep(10L);
    } catch (InterruptedException e) {}
    running = true;
    while (running) {
      try {
        long s = System.currentTimeMillis();
        engine.update();
        long e = System.currentTimeMillis() - s;
        try {
          // Sleeps for the rest of the frame: with a frameTime of 50 and an update taking 20 ms,
          // it sleeps 30 ms, and an overrun sleeps 1 ms.
          java.lang.Thread.sleep(e < GameTiming.frameTime ? GameTiming.frameTime - e : 1L);
        } catch (InterruptedException e2) {}
      } catch (Exception e) {
        // An exception from update pauses the loop for a second, prints the trace, and the loop
        // keeps going.
        try {
          java.lang.Thread.sleep(1000L);
        } catch (InterruptedException e2) {
          e2.printStackTrace();
        }
        e.printStackTrace();
      }
    }
  }
  
  public static void cinitclone() {}
  
  public static void clears() {
    // Setting running to false makes run() exit after its current iteration.
    instance = null;
    running = false;
  }
}
