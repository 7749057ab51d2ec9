/*
 * Calls the packet sender's tile handler with the slot's y up to count times, 20 ms apart, and
 * stops once no tiles are pending or the current page is no longer a GameCanvas.
 */
package game;

import game.angelchip.main.Page;

public final class TileWorker implements Runnable {

	@Override
	public final void run() {
		try {
			for (int i = 0; i < instance.count && game.TileBuffer.pendingCount() > 0; i++) {
				if (Page.current instanceof game.GameCanvas) {
					PacketSender.getInstance().handleTile(instance.y);
					Thread.sleep(20);
				} else {
					return;
				}
			}

		} catch (InterruptedException e) {
			return;
		}
	}

	TileWorker(ItemSlot instance) {
		this.instance = instance;
	}

	private final ItemSlot instance;
}
