package unnamed;

public final class WatchdogTask implements Runnable {
	
	private Launcher owner;

	WatchdogTask(Launcher owner) {
		this.owner = owner;
	}

	// waits 20 seconds, then interrupts the connection thread if the game is still running
	public final void run() {

		try {
			Thread.sleep(20000L);
		} catch (InterruptedException ee) {
		}

		// An interrupted sleep ends the wait early. Any exception from this check is ignored.
		try {
			if (!owner.settings.flagBs) {
				return;
			}
			SocketLink.getConnectThread(owner.settings).interrupt();
		} catch (Exception e) {
		}
	}

}
