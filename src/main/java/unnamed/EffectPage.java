package unnamed;

/**
 * An effect's frame page as the server sends it: the image regions, the frames built from them,
 * and the order the frames play in. A page whose sequence is null is still awaited.
 */
public final class EffectPage {
    public FrameInfo[] items;
    public SaveData[] tiles;
    public short[] sequence;
    /** When the page was asked for, then when it was last played. */
    public long lastTime;
}
