/*
 * Holds an id with a position.
 */
package unnamed;

public final class Marker {

	public int id;
	public int x;
	public int y;

	public Marker(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Stores its second argument in x and leaves y at 0.
	 */
	public Marker(int id, int y) {
		this.id = id;
		this.x = y;
	}

}
