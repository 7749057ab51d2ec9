package unnamed;

public final class Candidate extends EventDispatcher {

	/**
	 * Static, so one frames array is shared by every instance; assigning it replaces it for all of
	 * them.
	 */
	public static CacheItem[] frames;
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
	private Label            text = new Label();
	public int              speed;
	private Player         handler;
	private MessageBox        delegate;
	public int              posX;
	public int              posY;
	public int              layer;
	private int             objectIndex;
	public short            type;
	public short            subType;
	public boolean          hidden;
	private long            elapsedTime = 0L;
	private int             extraIndex = 0;
	public static Player   defaultHandler;
	public static Label      sharedText;
	private static Player sprite;
	private static long     lastTime;
	private boolean         loaded;
	/**
	 * New instances start visible and unselected.
	 */
	public boolean          visible = true;
	private long            startTime;
	public Player          nextHandler;
	public boolean          selected = false;
	private Candidate       parent;
	private Player         prevHandler;
	private short           channel;
	private byte            mode;
	private byte            frame;
	/**
	 * Starts at -1 rather than the byte default of 0.
	 */
	private byte            lastIndex = -1;
	/**
	 * images has 53 rows while palettes and tiles have 52, so index 52 is valid only in images.
	 */
	private static byte[][] images;
	private static byte[][] palettes;
	private static byte[][] tiles;

    /**
     * Each call builds every table from fresh arrays and replaces the fields, so arrays already
     * handed out keep their old contents.
     */
    public static void cinitclone()
    {
      sharedText = new Label();
      frames = new CacheItem[256];

      // Each table is filled into a local array first and published to its field once complete
      byte[][] sizes = new byte[53][];
      /*0*/ sizes[0] = new byte[]{3,4,5,6};
      /*1*/ sizes[1] = new byte[]{0};
      /*2*/ sizes[2] = new byte[]{2,2,2,2,3,3,3,3};
      /*3*/ sizes[3] = new byte[]{0,1};
      /*4*/ sizes[4] = new byte[]{0,1};
      /*5*/ sizes[5] = new byte[]{3,4,5};
      /*6*/ sizes[6] = new byte[]{0};
      /*7*/ sizes[7] = new byte[]{3,3,4,4,5,5};
      /*8*/ sizes[8] = new byte[]{0};
      /*9*/ sizes[9] = new byte[]{3,4,5};
      /*10*/ sizes[10] = new byte[]{0,1,2,3,4};
      /*11*/ sizes[11] = new byte[]{3,4,5};
      /*12*/ sizes[12] = new byte[]{4,5,6};
      /*13*/ sizes[13] = new byte[]{0};
      /*14*/ sizes[14] = new byte[]{0,1};
      /*15*/ sizes[15] = new byte[]{0,1};
      /*16*/ sizes[16] = new byte[]{3,3,4,4,5,5};
      /*17*/ sizes[17] = new byte[]{0,1,2};
      /*18*/ sizes[18] = new byte[]{0,1,2};
      /*19*/ sizes[19] = new byte[]{5,6,7,8};
      /*20*/ sizes[20] = new byte[]{0,1,2};
      /*21*/ sizes[21] = new byte[]{0,1,2};
      /*22*/ sizes[22] = new byte[]{0,1,2};
      /*23*/ sizes[23] = new byte[]{3,4,5,6};
      /*24*/ sizes[24] = new byte[]{0,1,2};
      /*25*/ sizes[25] = new byte[]{0,1,2,3};
      /*26*/ sizes[26] = new byte[]{0,1,2};
      /*27*/ sizes[27] = new byte[]{0,1,2};
      /*28*/ sizes[28] = new byte[]{0,1,2};
      /*29*/ sizes[29] = new byte[]{0,1,2};
      /*30*/ sizes[30] = new byte[]{0};
      /*31*/ sizes[31] = new byte[]{0};
      /*32*/ sizes[32] = new byte[]{0};
      /*33*/ sizes[33] = new byte[]{0};
      /*34*/ sizes[34] = new byte[]{0,1,2};
      /*35*/ sizes[35] = new byte[]{0};
      /*36*/ sizes[36] = new byte[]{0};
      /*37*/ sizes[37] = new byte[]{0,0,1,1,2,2};
      /*38*/ sizes[38] = new byte[]{0,0,1,1,2,2,3,3,4,4};
      /*39*/ sizes[39] = new byte[]{0,0,1,1,2,2,3,3};
      /*40*/ sizes[40] = new byte[]{0,0,1,1,2,2,3,3};
      /*41*/ sizes[41] = new byte[]{0,0,1,1,2,2,3,3};
      /*42*/ sizes[42] = new byte[]{0,0,1,1,2,2,3,3};
      /*43*/ sizes[43] = new byte[]{0,0,1,1,2,2,3,3};
      /*44*/ sizes[44] = new byte[]{0,0,1,1,2,2,3,3};
      /*45*/ sizes[45] = new byte[]{0,0,1,1,2,2,3,3};
      /*46*/ sizes[46] = new byte[]{0,0,1,1,2,2,3,3};
      /*47*/ sizes[47] = new byte[]{0,0,1,1,2,2,3,3};
      /*48*/ sizes[48] = new byte[]{0,0,1,1,2,2,3,3};
      /*49*/ sizes[49] = new byte[]{0,0,1,1,2,2,3,3};
      /*50*/ sizes[50] = new byte[]{0,0,1,1,2,2,3,3};
      /*51*/ sizes[51] = new byte[]{0,1};
      /*52*/ sizes[52] = new byte[]{0,1};
      images = sizes;

      // every entry but the last gets its own copy of the same pattern
      byte[][] cols = new byte[52][];
      int x = 0;
      // Inclusive bound: rows 0 through 50 get this pattern, 51 rows in all, and row 51 is set
      // separately below.
      for (; x <= 50; x++) {
	      // Each row gets a new array, so writing into one row never changes another.
	      cols[x] = new byte[]{0,0,1,1,2,2,3,3};
      }
      /*51*/ cols[51] = new byte[]{0};
      // Row 51 differs from the other rows, so any reuse of the row-0 pattern must stop at 50.
      palettes = cols;

      // Rows 1 to 6, 10 and 12 to 40 are empty; the others hold 5, 8 or 1 entries.
      byte[][] values = new byte[52][];
      /*0*/ values[0] = new byte[]{5,4,3,2,1};
      /*1*/ values[1] = new byte[0];
      /*2*/ values[2] = new byte[0];
      /*3*/ values[3] = new byte[0];
      /*4*/ values[4] = new byte[0];
      /*5*/ values[5] = new byte[0];
      /*6*/ values[6] = new byte[0];
      /*7*/ values[7] = new byte[]{5,4,3,2,1};
      /*8*/ values[8] = new byte[]{5,4,3,2,1};
      /*9*/ values[9] = new byte[]{5,4,3,2,1};
      /*10*/ values[10] = new byte[0];
      /*11*/ values[11] = new byte[]{5,4,3,2,1};

      int y = 12;
      // Inclusive bound fills rows 12 to 40 with empty arrays, never null, so every row has a
      // readable length.
      for (; y <= 40; y++) {
        values[y] = new byte[0];
      }
      /*41*/ values[41] = new byte[]{0,0,1,1,2,2,3,3};
      /*42*/ values[42] = new byte[]{0,0,1,1,2,2,3,3};
      /*43*/ values[43] = new byte[]{0,0,1,1,2,2,3,3};
      /*44*/ values[44] = new byte[]{0,0,1,1,2,2,3,3};
      /*45*/ values[45] = new byte[]{0,0,1,1,2,2,3,3};
      /*46*/ values[46] = new byte[]{0,0,1,1,2,2,3,3};
      /*47*/ values[47] = new byte[]{0,0,1,1,2,2,3,3};
      /*48*/ values[48] = new byte[]{0,0,1,1,2,2,3,3};
      /*49*/ values[49] = new byte[]{0,0,1,1,2,2,3,3};
      /*50*/ values[50] = new byte[]{0,0,1,1,2,2,3,3};
      /*51*/ values[51] = new byte[]{0};
      tiles = values;
    }

    public static void clears() {
        frames = null;
        defaultHandler = null;
        sharedText = null;
        sprite = null;
        lastTime = 0L;
        images = null;
        palettes = null;
        tiles = null;
    }

    /** Mobs left on the map. */
    public static int pendingCount() {
        return Game.mobs.size();
    }

	static {
		// Runs once, when the class is first initialized, before any instance exists.
		Static.regClass(35);
		cinitclone();
	}
}
