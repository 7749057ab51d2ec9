/*
 * Holds an id, level, size, flags and scaled value, and the constructors set only id and level.
 */
package app;

public final class Unit {
    public int id;
    public int level;
    public int width, height;
    public int flags = 0;
    public int scaled;
    
	public Unit() {
		id = 0;
		level = 0;
	}

	public Unit(int id, int level) {
		this.id = id;
		this.level = level;
	}
}
