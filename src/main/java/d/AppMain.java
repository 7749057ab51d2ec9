/*
 * Singleton handler that runs a few dialogs and shutdown steps by integer code. Code 93 opens an
 * input box filled with the next-map delay, and its confirm button sends code 94 back to this same
 * instance, which parses, stores and forwards the value. Codes 100, 101 and 999 close the
 * application, return to the main or language menu, or just close dialogs. The static initializer
 * registers the class and creates the instance; clears drops it and cinitclone makes a new one, so
 * getInstance returns null between those two calls.
 */
package d;

import d.angelchip.main.AngelChip;
import d.angelchip.main.GameUi;

public final class AppMain implements MessageHandler {
    private static AppMain instance;

    public static AppMain getInstance() {
        return instance;
    }

    public static void setLanguage(String l, svName b) {
        GameUi.messageBox.showMessage(l, null, b, null);
        GameUi.activeDialog = GameUi.messageBox;
    }

    public static svName createName(String n) {
        // Buttons made here send their press back to onMessage with code 93, which opens the delay
        // input box.
        return new svName(n, instance, 93, null);
    }

    @Override // d.MessageHandler
    public final void onMessage(int t, Object r) {
        switch (t) {
            case 93:
                GameUi.inputDialog.showInput("Tốc độ next map (millisecond)", new svName("Đặt", this, 94, null), 1);
                long ms = Settings.nextMapMillis;
                GameUi.inputDialog.text.setText(String.valueOf(ms));
                return;
            case 94:
                long ms2 = Settings.nextMapMillis;
                try {
                    // Text that is not a number leaves ms2 at the current setting, so typing "abc"
                    // keeps the old delay; "0" or "-5" parse but fail the check below, so only
                    // positive values are stored.
                    ms2 = Long.parseLong(GameUi.inputDialog.text.value);
                } catch (NumberFormatException e) {
                    // keep the current value
                }
                if (ms2 > 0) {
                    Settings.nextMapMillis = ms2;
                    Settings2.sendMessage("nmSleep", String.valueOf(ms2));
                }
                GameUi.closeDialogs();
                return;
            case 100:
                GameUi.closeDialogs();
                // The link is fetched before refreshAll runs and closed after it; then the UI
                // state is cleared and r is logged as text before the application is told to
                // destroy itself.
                SocketLink conn = SocketLink.getInstance();
                Settings.refreshAll();
                conn.close();
                GameUi.state.clear();
                AngelChip.log(String.valueOf(r));
                AngelChip.currentApp.notifyDestroyed();
                return;
            case 101:
                Cache.timestamp = 0L;
                GameUi.activeDialog = null;
                // If Settings2 finds indLanguage (index not negative), the main menu opens;
                // otherwise the language menu opens.
                if (Settings2.indexOf("indLanguage") >= 0) {
                    GameUi.hideAll();
                    GameUi.mainMenu.show();
                    return;
                }
                GameUi.hideAll();
                GameUi.languageMenu.show();
                return;
            case 999:
                GameUi.closeDialogs();
                return;
            // Unknown codes are ignored.
            default:
                return;
        }
    }

    static {
        Static.regClass(46);
        cinitclone();
    }

    public static void clears() {
        instance = null;
    }

    public static void cinitclone() {
        instance = new AppMain();
    }
}
