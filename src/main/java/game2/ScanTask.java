/*
 * Scans slots 15 through 29, skipping the one equal to Config.init. For each slot with context 13
 * present, it moves close to that context, sends the slot with key state -1, refreshes Config and
 * waits 100 ms.
 */
package game2;

public final class ScanTask implements Runnable
{
    ScanTask() {
    }
    
    public final void run() {
        for (int i = 15; i < 30; i++) {
            final int slot = i;
            final Context context;
            if (Config.init != slot && (context = Game.findContext(13)) != null) {
                if (Math.abs(context.init - Context.current().init) > 22 || Math.abs(context.aaCount - Context.current().aaCount) > 22) {
                    Context.moveTo(context.init, context.aaCount);
                }
                Dispatcher.getInstance().sendPosition(slot, -1);
                Config.refresh();
                try {
                    // An interrupt is swallowed, so the scan carries on with the next slot.
                    Thread.sleep(100L);
                }
                catch (InterruptedException ex) {
                }
            }
            // stop scanning as soon as an active, flagged candidate shows up
            for (int n2 = 0; n2 < Game.accessor.size(); n2++) {
                final Candidate candidate = (Candidate)Game.accessor.elementAt(n2);
                if (candidate.active && candidate.accumulator > 0 && candidate.flagged != 0) {
                    return;
                }
            }
        }
    }
}
