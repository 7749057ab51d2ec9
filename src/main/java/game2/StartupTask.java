/*
 * Selects a Config entry by clamped index, then collects garbage, rescales the game when scaling
 * is enabled, initialises GameState and clears its running flag.
 */
package game2;

import game2.angelchip.main.GameState;

public final class StartupTask implements Runnable
{
    private final int index;
    
    StartupTask(final int index) {
        super();
        this.index = index;
    }
    
    public final void run() {
        try {
            int index;
            // clamp the requested entry to the available range
            if ((index = this.index) < 0) {
                index = 0;
            }
            if (index >= Config.entries.size()) {
                // With an empty list this gives -1.
                index = Config.entries.size() - 1;
            }
            Config.setCurrent(index);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        System.gc();
        if (Settings2.getInstance().scaled) {
            Game.getInstance().rescale();
        }
        GameState.init();
        GameState.running = false;
    }
}
