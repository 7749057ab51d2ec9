/*
 * Sends queued PacketStream objects to a SocketLink from a background thread, oldest first, while
 * link.closed is true, polling every 10 ms; an interrupt ends it silently.
 */
package unnamed;

public final class Forwarder implements Runnable {
    SyncVector queue;
    private SocketLink link;

    public Forwarder(SocketLink link) {
        this.link = link;
        queue = new SyncVector();
    }

    public final void run() {
        try {
            while (link.closed) {
                if (SocketLink.isRunning(link))
                    while (queue.size() > 0) {
                        // Reading index 0 before removing it keeps send order equal to enqueue
                        // order.
                        PacketStream packet = (PacketStream) queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        SocketLink.sendPacket(link, packet);
                    }
                Thread.sleep(10L);
            }
        } catch (InterruptedException localInterruptedException) {}
    }
}
