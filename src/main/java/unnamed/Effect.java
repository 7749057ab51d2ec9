package unnamed;

/** A timed effect on a character: its kind, how many seconds it lasts, and when it began (epoch seconds). */
public final class Effect
{
    public Entry type;
    public int ttl;
    public int start;
}
