package unnamed;

import angelchip.main.GameMain;

public final class AutoCheckScreen extends GameScreen {

	/**
	 * Compared before incrementing, so the first restart happens on the seventh call.
	 */
	public static int instance;

	// registers this class with the runtime before first use
	static {
		Static.regClass(7);
		cinitclone();
	}

	public final void update() {
		// once called more than five times, reset and restart the task matching the language
		if (instance++ > 5) {
			// onStart never clears the counter, so every later call restarts again until clears()
			// runs.
			if (SkillEntry.loadByte("indLanguage") >= 0) {
				GameMain.reset();
				GameMain.mainScreen.show();
			} else {
				GameMain.reset();
				GameMain.languageScreen.show();
			}
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = 0;
	}
}
