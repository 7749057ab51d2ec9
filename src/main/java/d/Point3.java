/*
 * Holds an id and three short coordinates, passed to the constructor in the order y, x, z.
 */
package d;

public final class Point3 {
	public short id, y, x, z;

	public Point3(short i, short y, short x, short z) {
		this.id = i;
		this.y = y;
		this.x = x;
		this.z = z;
	}
}
