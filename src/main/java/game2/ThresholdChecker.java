/*
 * Snapshots the singleton player's progress at construction and reports support only once a given
 * player's progress rises above that snapshot.
 */
package game2;

public final class ThresholdChecker extends Object {
    private int threshold = Player.getInstance().progress;

    public final boolean isSupported(Player indexVal) {
        if (indexVal.progress <= this.threshold) {
            return false;
        }
        return true;
    }

    public final void handleCommand(Player indexVal, byte b, byte b2) {
    }

    public final java.lang.String toString() {
        return "Trả NV";
    }
}
