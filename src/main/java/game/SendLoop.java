/*
 * After notifying index 33, sends one code-15 packet and then count three-byte packets carrying
 * value and flag, 20 ms apart.
 */
package game;

public final class SendLoop implements Runnable {
    private final int count;
    private final int value;
    private final int flag;

    SendLoop(int count, int value, int flag) {
        this.count = count;
        this.value = value;
        this.flag = flag;
    }

    public final void run() {
        clinit.notifyIndex(33);
        PacketSender.getInstance().sendByteCode15(33);

        // A count of zero or less sends only the first packet.
        for (int i = 0; i < count; i++) {
            PacketSender.getInstance().sendThreeBytesC(33, value, flag);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
            }
        }
    }
}
