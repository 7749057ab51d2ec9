package unnamed;

public final class Slot {

	public int id;
	public int index;
	public int y;
	public int x;
	public int scaled = 0;
	public int state;

	public Slot() {
		this.id = 0;
		this.index = 0;
	}

	/**
	 * Only id and index are set; other fields start at zero.
	 */
	public Slot(final int id, final int index) {
		this.id = id;
		this.index = index;
	}

}
