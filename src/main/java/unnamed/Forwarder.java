package unnamed;

public final class Forwarder implements Runnable {
    PacketList queue;
    private Settings2 settings;

    public Forwarder(Settings2 settings) {
        this.settings = settings;
        queue = new PacketList();
    }

    public final void run() {
        try {
            while (settings.running) {
                if (Settings2.isConnected(settings))
                    while (queue.size() > 0) {
                        Packet packet = (Packet) queue.elementAt(0);
                        this.queue.removeElementAt(0);
                        Settings2.sendPacket(settings, packet);
                    }
                Thread.sleep(10L);
            }
        } catch (InterruptedException localInterruptedException) {}
    }
}
