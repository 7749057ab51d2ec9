/*
 * Holds an index and three Candidate references; slot() returns the range of image's frame at that
 * index.
 */
package unnamed;

public final class PacketSlot {

    public int index;
    public Candidate animation;
    public Candidate canvas;
    public Candidate image;
    public boolean used;

    public final int slot() { return image.frames[index].range; }
}
