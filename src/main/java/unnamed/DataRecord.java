package unnamed;

/**
 * This is a data object which stores:
 * <ul>
 * <li>A label acting as the data title</li>
 * <li>Data belonging to this object</li>
 * </ul>
 */
public final class DataRecord {
    public short level;
    public short slot;
    /**
     * The only constructor overwrites these initial values.
     */
    public int index = -1;

    public int longHint = -1;
    public int longCount = -1;
    public java.lang.String label = "";
    public java.lang.String shortHint = "";
    public FrameInfo payload = new FrameInfo();
    public byte kind;

    /**
     * Time of creation
     */
    public long createdAt;

    public DataRecord(java.lang.String label, byte type, short level, short slot, int index, java.lang.String shortHint,
            FrameInfo payload,
            int longHint, int longCount) {
        this.label = label;
        this.level = level;
        this.slot = slot;
        this.index = index;
        this.shortHint = shortHint;
        // The given reference is stored as is, so null replaces the default Payload.
        this.payload = payload;
        this.longHint = longHint;
        this.longCount = longCount;
        // Wall-clock milliseconds since the epoch, taken at construction; it can go backwards if
        // the system clock changes.
        this.createdAt = System.currentTimeMillis();
        this.kind = type;
    }
}
