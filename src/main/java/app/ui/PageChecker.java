/*
 * Snapshots the singleton player's progress when constructed, then reports whether a given
 * player's progress has gone strictly beyond that snapshot.
 */
package app.ui;

public final class PageChecker {

    public final boolean findNearestCandidate(Player player) {
        if (player.progress > limit) {
            return true;
        }
        return false;
    }

    public final void runTask(Player player, byte first, byte second) {
    }

    public final java.lang.String toString() {
        return "Trả NV";
    }

    private int limit;

    public PageChecker() {
        limit = Player.getInstance().progress;
    }
}
