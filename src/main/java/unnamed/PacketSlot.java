package unnamed;

public final class PacketSlot {

    public int index;
    public Animation animation;
    public SlotCanvas canvas;
    public FrameSet image;
    public boolean used;

    /**
     * index must lie within image.frames, else ArrayIndexOutOfBoundsException.
     */
    public final int slot() { return image.frames[index].count; }
}
