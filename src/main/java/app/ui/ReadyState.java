/*
 * Static ready flag, set true at class load after Static.regClass(45), and reset by clears.
 */
package app.ui;

public final class ReadyState {
    public static boolean ready;

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static void cinitclone() {
        ready = true;
    }

    public static void clears() {
        ready = false;
    }
}
