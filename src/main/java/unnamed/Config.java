package unnamed;

/**
 * State of the current map and the values that go with it: the backdrop variant picked for the next
 * menu screen and the folder of the resource archive.
 */
public final class Config
{
    public static Config current;
    public static byte randomSeed;
    public static String archivePrefix;
    /** The add-on's own values for the skills' cost, count and hit, used while each switch is on. */
    public static boolean lang;
    public static int langValue;
    public static boolean changed;
    public static int adCount;
    public static boolean hasFakeHits;
    public static int fakeHitsValue;

    /** Zone changes asked for since the start. */
    public static int mapIndex;
    /** The map states to pick from; apply makes one current. */
    public static SyncVector items;

    public int version;

    static
    {
        Static.regClass(28);
        cinitclone();
    }

    /** Forgets the map left behind. */
    public static void clear()
    {
        current = new Config();
    }

    /** Counts a zone change that was asked for. */
    public static void advanceIndex()
    {
        mapIndex++;
    }

    public static void apply(int index)
    {
        current = (Config) items.elementAt(index);
    }

    public static void removeItem(int index)
    {
        items.removeElementAt(index);
    }

    /** Logs a failed connection attempt. */
    public static void reportError()
    {
        System.out.println("connection failed");
    }

    public static void cinitclone()
    {
        current = new Config();
        archivePrefix = "/";
        items = new SyncVector();
    }

    public static void clears()
    {
        current = null;
        randomSeed = 0;
        mapIndex = 0;
        archivePrefix = null;
        lang = false;
        langValue = 0;
        changed = false;
        adCount = 0;
        hasFakeHits = false;
        fakeHitsValue = 0;
        items = null;
    }
}
