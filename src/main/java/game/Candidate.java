package game;

public final class Candidate extends Base {

	/**
	 * Static, so one frames array is shared by every instance; assigning it replaces it for all of
	 * them.
	 */
	public static Frame[] frames;
	public int              tickCount;
	public int              target;
	public int              direction;
	public int              cellWidth;
	private int             tileIndex;
	/**
	 * Starts at 1 rather than the int default of 0, as stage does below.
	 */
	public int              step = 1;
	private int             stage = 1;
	public int              cellHeight;
	private int             columnCount;
	private int             position;
	private int             anchorX;
	public int              count;
	public int              ammo;
	public int              sampleCount;
	public int              level;
	private int             phase;
	public short            kind;
	public boolean          flipped;
	public boolean          locked;
	public boolean          sizeChanged;
	public boolean          paused;
	public boolean          dirty;
	private Text            text = new Text();
	public int              speed;
	private Handler         handler;
	private Messages        delegate;
	public int              posX;
	public int              posY;
	public int              layer;
	private int             objectIndex;
	public short            type;
	public short            subType;
	public boolean          hidden;
	private long            elapsedTime = 0L;
	private int             extraIndex = 0;
	public static Handler   defaultHandler;
	public static Text      sharedText;
	private static Drawable sprite;
	private static long     lastTime;
	private boolean         loaded;
	/**
	 * New instances start visible and unselected.
	 */
	public boolean          visible = true;
	private long            startTime;
	public Handler          nextHandler;
	public boolean          selected = false;
	private Candidate       parent;
	private Handler         prevHandler;
	private short           channel;
	private byte            mode;
	private byte            frame;
	/**
	 * Starts at -1 rather than the byte default of 0.
	 */
	private byte            lastIndex = -1;
	private static byte[][] images;
	private static byte[][] palettes;
	private static byte[][] tiles;

	static {
		// Runs once, when the class is first initialized, before any instance exists.
		Static.regClass(35);
		cinitclone();
	}
}
