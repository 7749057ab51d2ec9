/*
 * Mutable record holding an id, an origin point, a name and a Tile; name starts empty, not null.
 */
package app.ui;

public final class FrameInfo {
	public int id;
	public int originX;
	public int originY;
	public String name;
	public Tile info;
	public FrameInfo() {
		name = "";
	}
}
