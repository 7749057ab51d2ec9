/*
 * Mutable holder of four short values, shape, offset, rows and cols, which the constructor sets
 * together.
 */
package unnamed;

/**
 * Class: TileInfo
**/

public final class TileInfo
{
	public short shape;
	public short offset;
	public short rows;
	public short cols;
	
	public TileInfo (short shape, short offset, short rows, short cols)
	{
		this.shape	= shape;
		this.offset	= offset;
		this.rows	= rows;
		this.cols	= cols;
	}
}
