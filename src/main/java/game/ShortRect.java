/*
 * Mutable rectangle whose position and size are all set by the constructor and limited to the
 * short range.
 */
package game;

public final class ShortRect {
    public short x;
    public short y;
    public short width;
    public short height;

    public ShortRect(short x, short y, short width, short height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
