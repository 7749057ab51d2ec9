/*
 * Removes one Config.items entry at a clamped position, then, even if that fails, closes the
 * socket link when flagged closed, re-runs GameMain.init and clears GameMain.locked.
 */
package unnamed;

import angelchip.main.GameMain;

public final class IndexRunner implements Runnable {
    private final int index;
    
    IndexRunner(int i) {
        this.index = i;
    }

    
    public final void run() {
        try {
            int idx = index;
            
            // clamp the index into the list's range
            if (idx < 0) idx = 0;
            // With an empty list idx ends at -1; anything Config.removeItem then throws is printed
            // and the run goes on.
            if (idx >= Config.items.size()) idx = Config.items.size() - 1;
            
            Config.removeItem(idx);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        System.gc();
        
        if (SocketLink.getInstance().closed) {
            SocketLink.getInstance().close4();
        }
        
        
        GameMain.init();
        
        GameMain.locked = false;
    }
}
