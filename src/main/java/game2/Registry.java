/*
 * Keeps a static map from short ids to records, created when the class loads so register and find
 * work at once.
 */
package game2;

public final class Registry
{
    private static ShortMap registry;

    public static void initRegistry()
    {
        registry = new ShortMap();
    }

    public static void register(Record r)
    {
        registry.put(r.id, r);
    }

    public static Record find(short id)
    {
        return (Record) registry.get(id);
    }

    /**
     * After clear, register and find throw NullPointerException until initRegistry runs again.
     */
    public static void clear()
    {
        registry = null;
    }

    static {
        Static.regClass(0x18);
        initRegistry();
    }
}
