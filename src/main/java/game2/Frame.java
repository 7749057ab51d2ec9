/*
 * Plain mutable record: an id, equal size and capacity, three layers, clean.
 */
package game2;

public final class Frame {
	public int index, capacity, layers = 3, size;
	public boolean dirty;

	public Frame(int id, int l) {
		index = id;
		size = l;
		capacity = l;
		dirty = false;
	}
}
