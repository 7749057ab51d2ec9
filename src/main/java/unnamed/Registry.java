package unnamed;

public final class Registry {
    private static ItemTable table;

    static { Static.regClass(24); cinitclone(); }

    public static void cinitclone() { table = new ItemTable(); }

    public static void register(Item item) { table.put(item.id, item); }

    public static Item find(short id) { return (Item) table.get(id); }

    /**
     * After clears(), register and find throw NullPointerException until cinitclone() runs again.
     */
    public static void clears() { table = null; }
}
