/*
 * Abstract base for objects updated by tick and painted by draw, holding four shared static lists.
 */
package unnamed;

public abstract class Screen {

    public static SyncVector items;
    public static SyncVector registry;
    public static SyncVector active;
    public static SyncVector pending;

    /**
     * Builds fresh lists; after clears has set them to null, this must run again before any list
     * is used.
     */
    public static void cinitclone() {

        registry = new SyncVector();

        items = new SyncVector();

        active = new SyncVector();

        pending = new SyncVector();
    }

    public static void clears() {
        registry = null;
        items = null;
        active = null;
        pending = null;
    }

    public abstract void tick();

    public abstract void draw(Graphics2 g);

    static {
        // The lists are built when the class loads, so they exist before any subclass touches
        // them.
        Static.regClass(0x3b);
        cinitclone();
    }
}
