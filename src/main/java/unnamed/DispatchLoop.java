package unnamed;

import angelchip.main.GameMain;

public final class DispatchLoop implements Runnable {
    private final BoxEntry entry;

    DispatchLoop(BoxEntry entry) { this.entry = entry; }

    public final void run() {
        try {
            // Sends at most entry.length times, stopping early once no mob is left on the map;
            // an interrupt ends the loop silently.
            for (int i = 0; i < entry.length && Candidate.pendingCount() > 0; i++) {
                // stop as soon as the game screen is no longer the current one
                if (!(GameMain.gameScreen instanceof Game)) return;
                PacketSender.getInstance().sendByteCheck(entry.slotIndex);
                Thread.sleep(20L);
            }
        } catch (InterruptedException localInterruptedException) {}
    }
}
