package angelchip.main;

/** A moment on the phone's clock, and the time elapsed since one. */
public final class Clock
{
    public long time;

    public Clock()
    {
        time = System.currentTimeMillis();
    }

    /** Whole seconds since the given moment. */
    public static int elapsedSince(long time)
    {
        return (int) ((System.currentTimeMillis() - time) / 1000L);
    }
}
