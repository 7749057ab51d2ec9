/*
 * Plain holder of a sprite's label, tile entry, frame index and size.
 */
package game2;

public final class SpriteInfo {
    public String label = "";
    public Tile entry;
    public int frameIndex;
    public int width;
    public int height;

}
