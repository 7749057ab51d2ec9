/*
 * Holds one animation's header, sprites, pixel buffers, palette and raw bytes as public mutable
 * fields.
 */
package game2;

public final class AnimationData {
    public AnimationHeader header = new AnimationHeader();
    public Sprites[] sprites;
    /**
     * Four pixel slots, each null until assigned.
     */
    public byte[][] pixels = new byte[4][];
    public byte[] palette;
    public int frameCount;
    public byte[] rawData;
    public boolean longFlag = false;

    public int shortSize;

    public AnimationData() {
        new AnimationHeader();
    }
}
