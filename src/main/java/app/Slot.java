/*
 * Holds an id, level and count, and the two-argument constructor leaves count at zero.
 */
package app;

public final class Slot {

	public Slot(int id, int level, int count) {
		this.id = id;
		this.level = level;
		this.count = count;
	}

	public Slot(int id, int level) {
		this.id = id;
		this.level = level;
	}

	public int id;
	public int level;
	public int count;
}
