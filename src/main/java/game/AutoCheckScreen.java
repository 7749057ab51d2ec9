package game;

import game.angelchip.main.Main;

public final class AutoCheckScreen extends Screen {

	/**
	 * Compared before incrementing, so the first restart happens on the seventh call.
	 */
	public static int instance;

	// registers this class with the runtime before first use
	static {
		Static.regClass(7);
		cinitclone();
	}

	public final void onStart() {
		// once called more than five times, reset and restart the task matching the language
		if (instance++ > 5) {
			// onStart never clears the counter, so every later call restarts again until clears()
			// runs.
			if (Language.isListed("indLanguage") >= 0) {
				Main.reset();
				Main.active.start();
			} else {
				Main.reset();
				Main.javaTask.start();
			}
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = 0;
	}
}
