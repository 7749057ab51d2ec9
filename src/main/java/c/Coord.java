/*
 * Mutable holder for a pixel position plus grid column, row, offset and scaled values.
 */
package c;

public final class Coord
{
	public int x, y;
    public int col, row;
    public int offset = 0;
    public int scaled;
    
    public Coord()
    {
        x = 0;
        y = 0;
    }
    
    public Coord(int x, int y)
    {
        this.x = x;
        this.y = y;
    }
}
