/*
 * A plain holder for one item's public fields, all set by its single constructor, which also
 * records when the item was built.
 */
package game;

public final class Item2 {  
	
	public String name = "";
		public byte kind;
	public short width;
	public short offset;
	public int index = -1;
	public String tag = "";
	public Info info = new Info();
	public int slot = -1;
	public int rank = -1;
	
	
	// creation time in milliseconds
	public long time;
	
	
	
	public Item2(String name, byte kind, short width, short offset, int index, String tag, Info info, int slot, int rank) {
		super();
		this.name = name;
		this.width = width;
		this.offset = offset;
		this.index = index;
		this.tag = tag;
		this.info = info;
		this.slot = slot;
		this.rank = rank;
		// Read from the wall clock at construction, so items built within the same millisecond get
		// equal times.
		this.time = System.currentTimeMillis();
		this.kind = kind;
	}
	
	
	
	
	
	
	
	
	
}
