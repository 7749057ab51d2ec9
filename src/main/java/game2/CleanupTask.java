/*
 * Decodes the stored level, then requests garbage collection, resets the game if the sender is
 * scaled, and reinitialises game state as not loaded.
 */
package game2;

public final class CleanupTask implements Runnable {

	private final int level;

	CleanupTask(final int level) {
		this.level = level;
	}

	public final void run() {
		// A failing decode is only printed, so the cleanup below still runs.
		try {
			Codec.decode(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		if (SocketSender.getInstance().scaled) {
			Game.getInstance().reset();
		}
		game2.angelchip.main.GameState.init();
		game2.angelchip.main.GameState.loaded = false;
	}

}
