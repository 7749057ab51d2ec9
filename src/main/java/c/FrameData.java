package c;

/**
 * Holder for two short arrays and a byte array.
 */
public final class FrameData
    {
    /**
     * Each array is set independently; nothing here keeps their lengths matched.
     */
    public short[] indices;
    public short[] shorts;
    public byte[] bytes;
}
