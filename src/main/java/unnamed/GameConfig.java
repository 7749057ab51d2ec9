package unnamed;

/** Timing of the frame loop. */
public final class GameConfig
{
    /** Milliseconds per frame. */
    public static final long frameTime = 50L;
}
