/*
 * Screen that counts its hides in a shared static counter and, once the count is high enough,
 * loads an image and shows one of two Main screens depending on whether a stored language
 * preference is known.
 */
package app.ui;

import app.ui.angelchip.main.Main;

public final class TimedScreen extends Screen {

    public static int instance;

    /**
     * With instance starting at 0, hide n compares n-1 against 5, so the seventh and later hides
     * take effect until clears() resets the count.
     */
    public final void onHide() {
        // compares the value before the increment
        if (instance++ > 5) {
            if (Prefs.isKnown("indLanguage") >= 0) {
                Main.loadImage();
                Main.audio.show();
            } else {
                Main.loadImage();
                Main.loader.show();
            }
        }
    }

    public static void initStatics() {}
    static {
        Static.regClass(7);
        initStatics();
    }

    public static void clears() {
        instance = 0;
    }
}
