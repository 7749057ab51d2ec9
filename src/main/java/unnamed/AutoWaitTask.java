package unnamed;

public final class AutoWaitTask extends BaseTask {

	/**
	 * Starts at zero, so the first message is sent on the first step spent in place.
	 */
	private long startTime;

	public final void prepare() {
		super.reset();
		// fall back to defaults when any setting is unset
		if (Settings.waitMapId == -1 || Settings.waitX == -1
				|| Settings.waitY == -1) {
			// The defaults are written back to Settings, so later starts reuse them.
			Settings.waitMapId = 0x46;
			Settings.waitX = 0x5dc;
			Settings.waitY = 0x210;
		}
		mapId = Settings.waitMapId;
		zoneId = Settings.waitZoneId;
		pickZone = zoneId < 0;
	}

	public final void step() throws InterruptedException {
		// While dead, revive and wait 1.5 s before trying again.
		if (isCurrentUsable()) {
			handleDeath(true);
			try {
				java.lang.Thread.sleep(1500L);
			} catch (java.lang.InterruptedException ignored) {
			}
			return;
		}

		// Only act when on the saved map and zone; otherwise refresh is called every step.
		if (mapId == Game.mapId && (pickZone || zoneId == Game.zoneId)) {
			if (Player.getInstance().x != Settings.waitX
					|| Player.getInstance().y != Settings.waitY) {
				// An unset coordinate makes the current position the saved spot instead.
				if (Settings.waitX != -1 && Settings.waitY != -1) {
					walkTo(Settings.waitX, Settings.waitY);
				} else {
					Settings.waitX = Player.getInstance().x;
					Settings.waitY = Player.getInstance().y;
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
			refresh(mapId, zoneId, scaled, extra);
		}
	}

	public final java.lang.String toString() {
		return "Auto \u0111\u1ee9ng ch\u1edd pk";
	}
}
