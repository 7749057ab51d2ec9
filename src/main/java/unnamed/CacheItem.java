package unnamed;

/** A mob template: its name, level and hit points. */
public final class CacheItem
{
    public int id;
    public String name;
    public int level;
    public int maxHp;
}
