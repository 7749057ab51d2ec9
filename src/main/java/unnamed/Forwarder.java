package unnamed;

public final class Forwarder implements Runnable {
    SyncVector queue;
    private Settings2 settings;

    public Forwarder(Settings2 settings) {
        this.settings = settings;
        queue = new SyncVector();
    }

    public final void run() {
        try {
            while (settings.closed) {
                if (Settings2.isRunning(settings))
                    while (queue.size() > 0) {
                        PacketStream packet = (PacketStream) queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        Settings2.sendPacket(settings, packet);
                    }
                Thread.sleep(10L);
            }
        } catch (InterruptedException localInterruptedException) {}
    }
}
