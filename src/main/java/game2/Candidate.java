/*
 * Declares a final subclass of Base that holds per-object state in plain fields, many of them
 * public for direct reads and writes, next to static fields shared by every instance. Only the
 * static initializer runs code.
 */
package game2;

public final class Candidate extends Base {
    public static CacheItem[] slots;
    public int slotIndex;
    public int maxValue;
    public int level;
    public int offset;
    private int pendingCount;
    /**
     * Starts at 1 rather than the default zero, as bonusCount does.
     */
    public int direction = 1;
    private int bonusCount = 1;
    public int countdown;
    private int phase;
    private int accumulator;
    private int mode;
    public int frames;
    public int delay;
    public int counter;
    public int lineHeight;
    private int lang;
    public short init;
    public boolean active;
    public boolean flagged;
    public boolean blinking;
    public boolean ready;
    public boolean enabled;
    /**
     * Each instance gets its own Holder when constructed, unlike sharedHolder, which is one slot
     * for the whole class.
     */
    private Holder holder = new Holder();
    public int stepIndex;
    private Link currentLink;
    private Attachment attachment;
    public int score;
    public int rate;
    public int total;
    private int anchor;
    public short speed;
    public short radius;
    public boolean selected;
    private long lastTime = 0L;
    private int action = 0;
    public static Link sharedLink;
    public static Holder sharedHolder;
    private static Player player;
    private static long startTime;
    private boolean pending;
    public boolean visible = true;
    private long elapsed;
    public Link targetLink;
    public boolean finished = false;
    private Candidate next;
    private Link previousLink;
    private short frameIndex;
    private byte state;
    private byte kind;
    /**
     * Starts at -1 instead of zero.
     */
    private byte choice = -1;
    /**
     * Like the other two tables, this starts as null.
     */
    private static byte[][] primaryTable;
    private static byte[][] secondaryTable;
    private static byte[][] tertiaryTable;

    // Registers the class and runs its static setup.
    static {
        // Both calls run once, in this order, when the class is first initialized.
        Static.regClass(35);
        cinitclone();
    }
}
