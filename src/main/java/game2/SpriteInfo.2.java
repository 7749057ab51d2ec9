/*
 * Plain holder for a sprite's width, height, entry and index.
 */
package game2;

public final class SpriteInfo
{
    public int width;
    public int height;
    public int entry;
    public int index;

    public SpriteInfo()
    {
    }
}
