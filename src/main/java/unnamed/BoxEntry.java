package unnamed;

/** An item in the bag: its slot and its template. */
public final class BoxEntry
{
    public int slotIndex;
    public VersionInfo info;
}
