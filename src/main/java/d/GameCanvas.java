/*
 * Full-screen singleton canvas that hands painting, key and pointer input to the current screen
 * and runs that screen's update loop at a fixed frame delay. screen must be set before the loop or
 * painting starts, and clears() stops the loop through the shared running flag.
 */
package d;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {
	public Screen screen;// 当前屏幕
	public static GameCanvas instance;
	public static boolean running;// 线程状态

	/**
	 * Pointer positions are divided by this, and the width and height getters return 0 unless it
	 * is 1.
	 */
	private int scale = 1;

	static {
		Static.regClass(4);
		cinitclone();
	}

	public GameCanvas() {
		setFullScreenMode(true);
		scale = 1;
		Globals.canvasState = 1;
	}

	public final static GameCanvas getInstance() {
		if (instance == null)
			instance = new GameCanvas();
		return instance;
	}

	public static void cinitclone() {
	}

	public static final void clears() {
		instance = null;
		running = false;
	}

	protected final void PAINT(Graphics g) {
		screen.paint(g);
	}

	public final void run() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		running = true;
		while (running) {
			try {
				long t = System.currentTimeMillis();
				screen.update();
				t = System.currentTimeMillis() - t;
				// 补足一帧的剩余时间
				try {
					// Sleeps for the rest of the frame: for example, a frameDelay of 50 and a 20
					// ms update give a 30 ms sleep, and an overrun still sleeps 1 ms.
					Thread.sleep(t < GameConfig.frameDelay ? GameConfig.frameDelay - t : 1);
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
				// A failing update does not end the loop; it waits one second and then retries.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	protected final void leyPressed(int key) {
		screen.onEvent(key);
	}

	protected final void pointerPressed(int x, int y) {
		screen.onEvent(x / scale, y / scale);
	}

	protected final void pointerDragged(int x, int y) {
		screen.onPointerDragged(x / scale, y / scale);
	}

	protected final void pointerReleased(int x, int y) {
		screen.onPointerReleased(x / scale, y / scale);
	}

	protected final void leyReleased(int key) {
		screen.onKeyReleased(key);
	}

	public final int getScreenWidth() {
		if (scale == 1) {
			return getWidth();
		}
		return 0;
	}

	public final int getScreenHeight() {
		if (scale == 1) {
			return getHeight();
		}
		return 0;
	}

}
