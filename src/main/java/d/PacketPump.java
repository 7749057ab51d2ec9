/*
 * Thread body that forwards queued packets to a SocketLink, oldest first, until the link stops
 * running.
 */
package d;

public final class PacketPump implements Runnable {
    private SocketLink socket;
    PacketQueue queue;

    public PacketPump(SocketLink socket) {
        this.socket = socket;
        queue = new PacketQueue();
    }

    public final void run() {
        try {
            while (socket.running) {
                if (SocketLink.isReady(socket)) {
                    // Packets wait while the socket is not ready, then are all sent in one pass.
                    while (queue.size() > 0) {
                        Packet packet = (Packet) queue.elementAt(0);
                        queue.removeElementAt(0);
                        SocketLink.dispatchPacket(socket, packet);
                    }
                }
                // Polls every 10 ms, and an interrupt ends the thread.
                Thread.sleep(10L);
            }
        } catch (InterruptedException e) {
        }
    }
}
