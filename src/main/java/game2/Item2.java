/*
 * Holds one item's label, kind, size, index, title, extra data, limit and offset as public mutable
 * fields, and stamps the time it was built.
 */
package game2;

public final class Item2 {
	
	public java.lang.String label = "";
	
	public byte kind;

	public short width;

	public short height;

	public int index = -1;

	public java.lang.String title = "";

	public ItemExtra extra = new ItemExtra();

	public int limit = -1;

	public int offset = -1;
	
	public long created;
	
	public Item2(java.lang.String label, byte kind, short width, short height, int index, java.lang.String title, ItemExtra extra, int limit, int offset) {
		this.label = label;
		this.width = width;
		this.height = height;
		this.index = index;
		this.title = title;
		this.extra = extra;
		this.limit = limit;
		this.offset = offset;
		// Wall-clock milliseconds since the epoch, so the value shifts if the system clock is
		// changed.
		created = System.currentTimeMillis();
		this.kind = kind;
	}
	
	
	
}
