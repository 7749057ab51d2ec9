/*
 * Holds one UI element's position, size, state flags and motion values in instance fields,
 * alongside static tables that every instance shares; the class's static initializer registers it
 * when the class loads.
 */
package app.ui;

public final class Candidate extends Base {
	public static Item[] itemTable;
	public int x;
	public int y;
	public int width;
	public int height;
	private int frame;
	public int scale = 1;
	private int step = 1;
	public int state;
	private int timer;
	private int counter;
	private int offset;
	public int target;
	public int minX;
	public int minY;
	public int maxX;
	private int maxY;
	public short kind;
	public boolean visible;
	public boolean active;
	public boolean dirty;
	public boolean locked;
	public boolean selected;
	/**
	 * Each instance builds its own Record at construction, unlike sharedRecord below, which is
	 * static and shared by all instances.
	 */
	private Record record = new Record();
	public int color;
	private Node node;
	private Handle handle;
	public int layer;
	public int speedX;
	public int speedY;
	private int phase;
	public short flags;
	public short type;
	public boolean enabled;
	private long lastTime = 0L;
	private int ticks = 0;
	public static Node rootNode;
	public static Record sharedRecord;
	private static Resource resource;
	private static long startTime;
	private boolean pending;
	public boolean alive = true;
	private long elapsed;
	public Node currentNode;
	public boolean hidden = false;
	private Candidate next;
	private Node lastNode;
	private short index;
	private byte direction;
	private byte level;
	/**
	 * Starts at -1, the only field here given a negative initial value.
	 */
	private byte slot = -1;
	/**
	 * These three byte tables are static, so every instance reads the same data.
	 */
	private static byte[][] frameData;
	private static byte[][] maskData;
	private static byte[][] imageData;

	static {
		// Registers the class, then runs the static setup that lives in another method.
		Static.regClass(35);
		cinitclone();
	}
}
