package unnamed;

public final class Coord {

	public int id;
	public int index;
	public int y;
	public int x;
	public int scaled = 0;
	public int state;

	public Coord() {
		this.id = 0;
		this.index = 0;
	}

	/**
	 * Only id and index are set; other fields start at zero.
	 */
	public Coord(final int id, final int index) {
		this.id = id;
		this.index = index;
	}

}
