package unnamed;

import angelchip.main.Main;

public final class DispatchLoop implements Runnable {
    private final BoxEntry entry;

    DispatchLoop(BoxEntry entry) { this.entry = entry; }

    public final void run() {
        try {
            // Sends at most entry.length times, stopping early once no slots are pending; an
            // interrupt ends the loop silently.
            for (int i = 0; i < entry.length && SlotCanvas.pendingCount() > 0; i++) {
                // stop as soon as the game screen is no longer the current one
                if (!(Main.current instanceof Game)) return;
                Dispatcher.getInstance().sendEntry(entry.data);
                Thread.sleep(20L);
            }
        } catch (InterruptedException localInterruptedException) {}
    }
}
