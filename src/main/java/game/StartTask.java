/*
 * Selects a clamped item index, resumes the game while the socket link is connecting, then
 * reinitialises settings and clears the loading flag.
 */
package game;

import game.angelchip.main.Settings;

public final class StartTask implements Runnable {
    private final int instance;

    StartTask(int instance) {
        this.instance = instance;
    }

    public final void run() {
        try {
            var index = instance;
            // With no items the clamp yields -1, since 0 >= 0.
            index = index < 0 ? 0 : index;
            index = index >= Limits.items.size() ? Limits.items.size() - 1 : index;
            Limits.selectItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.gc();
        if (SocketLink.getInstance().connecting) Game.getInstance().resume();
        Settings.init();
        Settings.loading = false;
    }
}
