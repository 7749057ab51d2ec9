/*
 * Sends queued packets over a socket link from a background thread, polling every 10 ms until the
 * link disconnects.
 */
package game;

public final class PacketWriter implements Runnable {

	@Override
	public final void run() {
		try {
			while (socket.connected) {
				if (SocketLink.isReady(socket)) {
					// Packets go out oldest first, and the queue is emptied before readiness is
					// checked again.
					while (queue.size() > 0) {
						PacketIO packet = ((PacketIO) (queue.elementAt(0)));
						queue.removeElementAt(0);
						SocketLink.writeStaticPacket(socket, packet);
					}
				}

				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			return;
		}
	}

	public PacketWriter(SocketLink socket) {
		this.socket = socket;
		queue = new PacketQueue();
	}

	private SocketLink socket;
	PacketQueue queue;
}
