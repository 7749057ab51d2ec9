package unnamed;

public final class Cell {

	public int offset;
	public int row;
	public int col;
	public byte layer;
	public int extra;
	
	public static Candidate candidate;

	static {
		Static.regClass(26);
		cinitclone();
	}

	// True when the cell lies inside the visible area (with a margin) and no kind-8 candidate is active.
	public final boolean isVisible() {

		if(this.row < Game.minRow) return false;
		// Row and column bounds are inclusive. Columns get an extra margin of 30 past
		// Game.colSpan.
		if(this.row > Game.minRow + Game.rowSpan) return false;
		if(this.col < Game.minCol) return false;
		if(this.col > Game.minCol + Game.colSpan + 30) return false; 
		// A kind-8 candidate hides every cell, whatever its position.
		if(candidate != null && candidate.kind == 8) return false;
		return true;
	}

	public Cell(int row, int col) {
		super();
		this.offset = 0;
		this.layer = 0;
		this.row = row;
		this.col = col;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		candidate = null;
	}
}
