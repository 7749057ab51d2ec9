package unnamed;

/** One frame of a mob drawn in several parts: each part's offset and its region of the image. */
public final class PartLayout
{
    public short[] offsetX;
    public short[] offsetY;
    public byte[] regionIds;
}
