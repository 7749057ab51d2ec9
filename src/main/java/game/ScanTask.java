/*
 * For each index 15 through 29 except Limits.init, when chip settings 13 exist, moves into range
 * if either coordinate differs by more than 22, sends the index paired with -1, refreshes limits
 * and sleeps 100 ms.
 */
package game;

public final class ScanTask implements Runnable {
    ScanTask() {
    }

    public final void run() {
        for (var i = 15; i < 30; ++i) {
            var index = i;
            ChipSettings item;
            if (Limits.init != index && (item = Game.getChipSettings(13)) != null) {
                if (
                        Math.abs(item.init - ChipSettings.current().init) > 22 ||
                                Math.abs(item.aaCount - ChipSettings.current().aaCount) > 22
                ) {
                    ChipSettings.move(item.init, item.aaCount);
                }
                PacketSender.getInstance().sendBytePair(index, -1);
                Limits.refresh();
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }
            }
            // Stop as soon as an active animation is still running
            for (var j = 0; j < Game.actionCount.size(); ++j) {
                Animator actionTimer;
                // Any active Animator with positive priority and a nonzero count ends the scan
                // before the next index, so later indexes are skipped.
                if ((actionTimer = (Animator) Game.actionCount.elementAt(j)).active && actionTimer.priority > 0 && actionTimer.count != 0) {
                    return;
                }
            }
        }
    }
}
