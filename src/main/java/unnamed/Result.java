package unnamed;

/** What a touch list's frame gave: the entry picked, whether it was picked now, and a drag going on. */
public final class Result
{
    public int value;
    public boolean ready;
    public boolean dragging;
}
