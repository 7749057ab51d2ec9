/*
 * Registers the class on load, then sets a static ready flag that clears resets to false.
 */
package b;

public final class Startup {
    static {
        Static.regClass(45);
        cinitclone();
    }
    public static boolean ready;

    public static void cinitclone() {
        ready = true;
    }

    public static void clears() {
        ready = false;
    }

}
