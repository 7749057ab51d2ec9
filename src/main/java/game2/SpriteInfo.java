/*
 * Holds four short values, stored exactly as passed to the constructor, without any range checks.
 */
package game2;

public final class SpriteInfo
{
    public short entry;
    public short y;
    public short width;
    public short height;
    
    public SpriteInfo(final short entry, final short y, final short width, final short height) {
        this.entry = entry;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
