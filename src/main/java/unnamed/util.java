package unnamed;

public final class util extends AbstractScheduler {

    public util() {
        super.reset();
    }

    @Override
    protected final void step() {
        // Get game
        Game game = Game.current();
        // A count of zero or less ends the scheduler before any mode check or key press.
        if (game.count <= 0) {
            AbstractScheduler.setFinished(true);
            return;
        }

        // Mode other than 20, or cursor on the last entry, shuts down instead.
        if (game.mode != 20 || game.cursor.index >= game.cursor.entries.length - 1) {
            AppLoader.shutdown();
            return;
        }

        if (Config.code == 74) {
            sendCommand(69, -1);

            retryPending(221);

            // Press 17 while the position is below half of the total
            if (Game.current().position < Game.current().total / 2)
                Game.current().pressKey(17);

            // Below three quarters of the capacity, press 16 unless an entry
            // of kind 21 still has at least 2 seconds left
            if (Game.current().count < Game.current().capacity * 3 / 4) {
                // Whole epoch seconds, so ttl minus elapsed is seconds left. E.g. ttl 10 started 9
                // seconds ago leaves 1, so 16 is still pressed.
                int now = (int)(System.currentTimeMillis() / 1000L);
                for (int i = 0; i < Game.current().items.size(); ++i) {
                    Entry entry = (Entry)Game.current().items.elementAt(i);
                    if (entry.type.id == 21
                            && entry.ttl - (now - entry.start) >= 2)
                        return;
                }

                Game.current().pressKey(16);
            }
        } else
            refresh(74, -2, -1, -1);
    }

    public final String toString() {
        return "\u0110\u00e1nh Heo";
    }
}
