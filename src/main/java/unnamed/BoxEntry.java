package unnamed;

/** An item in the bag: its slot and its template. */
public final class BoxEntry
{
    public int slotIndex;
    public VersionInfo info;
    /** The item as the server sent it: its name, the count (longCount) and the price (longHint). */
    public DataRecord record;
    /** Its option lines. */
    public StatusLabel[] options;
    /** How many times a repeated use sends it. */
    public int length;
}
