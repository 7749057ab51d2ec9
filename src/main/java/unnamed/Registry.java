/*
 * Keeps CacheItems in one static table keyed by boxed id; after clears, cinitclone must run again
 * before register or find.
 */
package unnamed;

public final class Registry {
    private static SyncHashtable table;

    static { Static.regClass(24); cinitclone(); }

    public static void cinitclone() { table = new SyncHashtable(); }

    public static void register(CacheItem item) { table.put(new Integer(item.id), item); }

    public static CacheItem find(short id) { return (CacheItem) table.get(new Integer(id)); }

    public static void clears() { table = null; }
}
