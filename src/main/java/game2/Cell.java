/*
 * A cell whose value is read from the range of the dimension item at its index.
 */
package game2;

public final class Cell
{
    public boolean visible;
    public ByteTables table;
    public Dimension dimension;
    public int index;
    public SpriteInfo info;

    public final int value()
    {
        return this.dimension.items[this.index].range;
    }
}
