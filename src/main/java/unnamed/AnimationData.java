/*
 * Mutable holder for animation bytes, dimensions, painters, four pixel slots and a ready flag
 * cleared on construction.
 */
package unnamed;

public final class AnimationData {
    public byte[] data;
    public int width;
    public int height;
    public byte[] bytes;
    public byte[][] pixels;
    public Sprites[] painters;
    public boolean ready;
    public AnimationModel defaultModel = new AnimationModel();

    public AnimationData() {
        new AnimationModel();
        this.pixels = new byte[4][];
        this.ready = false;
    }
}
