package game;

public final class AutoWaitTask extends BaseTask {

	/**
	 * Starts at zero, so the first message is sent on the first tick spent in place.
	 */
	private long startTime;

	public final void init() {
		super.reset();
		// fall back to defaults when any setting is unset
		if (Settings.amount == -1 || Settings.bestY == -1
				|| Settings.bestX == -1) {
			// The defaults are written back to Settings, so later init calls reuse them.
			Settings.amount = 0x46;
			Settings.bestY = 0x5dc;
			Settings.bestX = 0x210;
		}
		mode = Settings.amount;
		slot = Settings.index;
		pageTable = GameState.loadTable(Settings.amount);
	}

	protected final void tick() {
		// While checkShort holds, refresh and wait 1.5 s before trying again.
		if (checkShort()) {
			refresh(true);
			try {
				java.lang.Thread.sleep(1500L);
			} catch (java.lang.InterruptedException ignored) {
			}
			return;
		}

		// Only act when on the saved mode and slot; otherwise update is called every tick.
		if (mode == GameState.currentMode && slot == GameState.currentSlot) {
			if (Player.status().y != Settings.bestY
					|| Player.status().x != Settings.bestX) {
				// An unset coordinate makes the current position the saved spot instead.
				if (Settings.bestY != -1 && Settings.bestX != -1) {
					Player.moveTo(Settings.bestY, Settings.bestX);
				} else {
					Settings.bestY = Player.status().y;
					Settings.bestX = Player.status().x;
				}
				try {
					java.lang.Thread.sleep(500L);
				} catch (java.lang.InterruptedException ignored) {
				}
				return;
			}

			Settings.flushIfDue();
			// The message repeats at most once every 30 s.
			if (System.currentTimeMillis() - startTime >= 30000L) {
				Settings.sendTimestamped("chao a. e dung day tu chieu");
				startTime = System.currentTimeMillis();
			}
		} else {
			update(mode, slot, shortValue, args);
		}
	}

	public final java.lang.String toString() {
		return "Auto \u0111\u1ee9ng ch\u1edd pk";
	}
}
