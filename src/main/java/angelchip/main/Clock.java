package angelchip.main;

/** A moment on the phone's clock, and the time elapsed since one. */
public final class Clock
{
    public long time;
    /** Frames since the start; the frame loop counts it. */
    public static int sek;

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
