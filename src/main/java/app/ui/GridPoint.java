/*
 * Holds a value and row position and tests it against the static ViewBounds window. A single
 * static status, shared by every instance and reset to null by clears, can hide all points at
 * once.
 */
package app.ui;

public final class GridPoint
{
	public int value;
	public int row;
	
	public int offset = 0;
	public byte mode = 0;

	public int spare;
	public static Candidate status;

	static
	{
		Static.regClass(26);
		cinitclone();
	}
	
	/** Whether this point lies inside the current view bounds. */
	public final boolean isVisible()
	{
		if (value < ViewBounds.minValue)
			return false;
		if (value > ViewBounds.minValue + ViewBounds.valueSpan)
			return false;
		if (row < ViewBounds.rowMin)
			return false;
		// Bounds are inclusive, and the row window reaches 30 past rowMin plus cellCount: with
		// rowMin 10 and cellCount 20, rows 10 through 60 pass.
		if (row > ViewBounds.rowMin + ViewBounds.cellCount + 30)
			return false;
		if (status != null && status.state == 8)
			return false;
		
		return true;
	}
	
	public GridPoint(int value, int row)
	{
		this.value = value;
		this.row = row;
	}

	public static void cinitclone() {
	}
	
	public static void clears() {
		status = null;
	}
}
