package unnamed;

import javax.microedition.lcdui.Image;

/** A mob template: its name, level and hit points, its images and how it moves and attacks. */
public final class CacheItem
{
    public int id;
    public String name;
    public int level;
    public int maxHp;
    /** Frames of the template; an empty array once asked for and not come yet. */
    public Image[] images;
    /** How it moves: 0 stands, 1 to 3 walks, 4 and 5 fly. */
    public byte kind;
    public byte speed;
    /** How far it wanders each side of its place. */
    public int range;
    public int moveMode;
    public byte[] moveCount;
    /** The frame sequences of its attacks. */
    public byte[][] frames;
    /** A body of several parts: where each part goes per frame, and the parts' regions of the image. */
    public PartLayout[] layouts;
    public TileInfo[] regions;
}
