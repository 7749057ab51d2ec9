/*
 * Runs as a repeating task that keeps waiting at one stored column and table. init fills
 * CommandHandler's target values when they are unset and captures mode and baseline. Each process
 * call first respawns when checkValid holds. Otherwise, if the active mode and baseline still
 * match, it moves back to the stored position; if they don't, it calls refresh. Once in place, it
 * posts a chat line at most every 30 seconds.
 */
package c;

public final class AutoWaitTask extends BaseTask {
    private long lastTime;

    public final String toString() {
        return "Auto đứng chờ pk";
    }

    public final void init() {
        super.reset();
        // If any one of the three is unset (-1), all three are overwritten with 70, 1500 and 528,
        // so values that were already set are replaced too.
        if (CommandHandler.amCount == -1 ||
                CommandHandler.chipCols == -1 || CommandHandler.chipRows == -1) {
            CommandHandler.amCount =
                    70;
            CommandHandler.chipCols = 1500;
            CommandHandler.chipRows = 528;
        }
        mode = CommandHandler.amCount;
        baseline = CommandHandler.chipWidth;
        currentInit =
                Codec.decode(CommandHandler.amCount);
    }

    protected final void process() {
        if (checkValid()) {
            respawn(true);
            try {
                // After a respawn the pass ends here with a 1500 ms pause, whether or not the
                // sleep is interrupted.
                Thread.sleep(1500L);
                return;
            } catch (InterruptedException e) {
            }
            return;
        }
        // Position is only checked while the active mode and baseline equal those captured in
        // init; otherwise refresh is asked to restore them.
        if (mode == Codec.activeMode &&
                baseline == Codec.activeBaseline) {
            if (Resource.getCurrent().column !=
                    CommandHandler.chipCols ||
                    Resource.getCurrent().table !=
                            CommandHandler.chipRows) {
                if (CommandHandler.chipCols != -1 &&
                        CommandHandler.chipRows != -1) {
                    Resource.dispatch(
                            CommandHandler.chipCols, CommandHandler.chipRows);
                } else {
                    // When a target is unset, the current position becomes the target, so the next
                    // pass finds them equal.
                    CommandHandler.chipCols =
                            Resource.getCurrent().column;
                    CommandHandler.chipRows =
                            Resource.getCurrent().table;
                }
                try {
                    Thread.sleep(500L);
                    return;
                } catch (InterruptedException e) {
                }
                return;
            }
            CommandHandler.flushIfStale();
            // lastTime starts at 0, so the first pass in place sends at once; after a send at time
            // t, the next one waits until t+30000 ms or later.
            if
                    (System.currentTimeMillis() - lastTime >=
                            30000L) {
                CommandHandler.sendTimedMessage("chao a. e dung day tu chieu");
                lastTime = System.currentTimeMillis();
            }
        } else {
            refresh(mode, baseline,
                    lastUpdate, stateData);
        }
    }
}
