/*
 * Plain record of numbers and a tile, with a label that starts empty rather than null.
 */
package game;

public final class StatEntry {
	public int weight;
	public int index;
	public java.lang.String label;
	public int height;
	public Tile value;

	public StatEntry() {
		label = "";
	}
}
