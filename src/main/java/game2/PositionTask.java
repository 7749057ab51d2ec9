/*
 * Runs one positioning step for a slot. If context 13 exists and its state is not 15, the step
 * moves toward it when it is more than 22 away on either axis. Otherwise, only the listed modes
 * continue, reading key state 37 and then 35. It then sends the slot and key state, refreshes
 * Config and pauses 100 ms.
 */
package game2;

public final class PositionTask implements Runnable
{
    private final int slot;
    
    PositionTask(final int slot) {
        super();
        this.slot = slot;
    }
    
    public final void run() {
        final Context context = Game.findContext(13);
        // -1 means no key state and stays so on the target path.
        int keyState = -1;
        if (context != null && context.state != 15) {
            // move when the target is more than 22 away on either axis
            if (Math.abs(context.init - Context.current().init) > 22 || Math.abs(context.aaCount - Context.current().aaCount) > 22) {
                Context.moveTo(context.init, context.aaCount);
            }
        }
        else {
            // without a target only these modes fall back to a key state
            if (Config.mode != 99 && Config.mode != 103 && Config.mode != 134 && Config.mode != 135 && Config.mode != 136 && Config.mode != 137) {
                return;
            }
            if ((keyState = Context.getKeyState(37)) < 0 && (keyState = Context.getKeyState(35)) < 0) {
                return;
            }
        }
        Dispatcher.getInstance().sendPosition(this.slot, keyState);
        Config.refresh();
        try {
            Thread.sleep(100L);
            return;
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
            return;
        }
    }
}
