/*
 * Runs as a reconnect loop for its SocketSender, reusing the host, port and target stored
 * statically on SocketSender.
 */
package game2;

public final class UpdateWorker implements Runnable {

	private SocketSender owner;

	UpdateWorker(SocketSender owner) {
		this.owner = owner;
	}

	// Reconnects and logs in again until the sender stops or the game state changes.
	public final void run() {
		do {
			try {
				game2.angelchip.main.GameState.prepareReconnect();
				SocketSender owner = this.owner;
				NetworkState.prepare();
				// Closes the old connection and waits five seconds before connecting again.
				owner.close2();
				java.lang.Thread.sleep(5000L);
				this.owner.connect(SocketSender.lastHost, SocketSender.lastPort);
				game2.angelchip.main.AngelChip.voidCount = SocketSender.lastTarget;
				PacketSender.getInstance().sendLogin(Checks.instance, Checks.key, "1.4.8");
				// Ten seconds pass after login and five after sendVoid before the loop condition
				// is checked.
				SocketSender.pause(10000L);
				PacketSender.getInstance().sendVoid(VoidConfig.voidCount);
				SocketSender.pause(5000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} while (SocketSender.running && game2.angelchip.main.GameState.getState() != Game.instance);
	}

}
