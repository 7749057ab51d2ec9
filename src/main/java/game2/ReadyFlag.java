/*
 * Keeps a global ready flag that becomes true when the class loads, and can later be cleared or
 * set again.
 */
package game2;

public final class ReadyFlag {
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
