/*
 * Keeps one static switch, set true during class initialization right after registration; clears
 * resets it to false.
 */
package unnamed;

public final class Flags {

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static boolean enabled;
    public static void cinitclone() {
        enabled = true;
    }

    public static void clears() {
        enabled = false;
    }

    public Flags() {
    }

}
