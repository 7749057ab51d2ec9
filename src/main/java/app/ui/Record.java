/*
 * Holds one entry as public, mutable fields; the single constructor copies each argument into its
 * field and stamps the creation time, so the -1, empty-string and new FrameInfo initializers are
 * always replaced.
 */
package app.ui;

public final class Record {
    public String label = "";

    public byte kind;

    public short width;

    public short depth;

    public int index = -1;

    public String extra = "";

    public FrameInfo frame = new FrameInfo();

    public int offset = -1;

    /**
     * Zeitstempel der Erfassung.
     */
    public long startTime;

    public int tag = -1;


    /**
     * Erstellt einen Record; der Zeitstempel wird auf die aktuelle Zeit gesetzt.
     */
    public Record(String label, byte kind, short width, short depth, int index, String extra, FrameInfo frame, int offset, int tag) {
        this.label = label;
        this.width = width;
        this.depth = depth;
        this.index = index;
        this.extra = extra;
        this.frame = frame;
        this.offset = offset;
        this.tag = tag;
        // Uses wall-clock milliseconds, so a system clock change can make later records show
        // earlier times.
        startTime = System.currentTimeMillis();
        this.kind = kind;
    }
}
