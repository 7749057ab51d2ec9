/*
 * Keeps one static map from keyId to ChipKey, created when the class loads and read back by find.
 */
package game;

public final class ChipRegistry
{
    public static void init()
    {
        registry = new ChipMap();
    }

    public static void register(ChipKey key)
    {
        registry.put (key.keyId,  key);
    }

    public static ChipKey find(short id)
    {
        return (ChipKey)registry.get(id);
    }

    public static void clear()
    {
        registry = null;
    }

    private static ChipMap registry;
    static { Static.regClass(0x18); init(); }
}
