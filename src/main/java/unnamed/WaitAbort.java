package unnamed;

/** A stop of auto-play asks the long wait to give up. */
public final class WaitAbort
{
    public static boolean requested;
}
