/*
 * Counts onPause calls in a shared static counter; once it passes 5, refreshes GameState and shows
 * the language view or the default view.
 */
package c;

import c.angelchip.main.GameState;

public final class GameScreen extends Screen {
    public static int instance;

    /**
     * The test uses the value before the increment, so calls one to six only count, and the
     * seventh and each later call show a view until clears sets it back to 0.
     */
    public final void onPause() {
        // Chỉ chạy khi bộ đếm đã vượt quá 5
        if (instance++ > 5) {
            if (Options.isBlocked("indLanguage") >=
                    0) {
                GameState.refresh();
                GameState.languageView.show();
            } else {
                GameState.refresh();
                GameState.defaultView.show();
            }
        }
    }

    public static void clears() {
        instance = 0;
    }

    static {
        Static.regClass(7);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
