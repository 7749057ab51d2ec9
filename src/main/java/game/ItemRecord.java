/*
 * Plain public holder pairing a name with a count and an index.
 */
package game;

public final class ItemRecord {
	public int count;
	public java.lang.String name;
	public int index;
}
