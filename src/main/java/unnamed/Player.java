package unnamed;

import angelchip.main.GameMain;
import java.util.Vector;

/**
 * A character on the map, the player's own or another one. NPCs are characters too (Piece).
 */
public class Player
{
    /** The player's own character. */
    private static Player me;

    public int id;
    public String name = "";
    public int classId;
    public int level;
    public int hp;
    public int maxHp;
    public int mp;
    public int maxMp;
    public long exp;
    public int status;
    /** Part numbers: head, body, leg, weapon. */
    public int[] parts = new int[4];
    public int x;
    public int y;
    /** Height of the drawn character, so that a speech bubble clears its head; with the width, where a shot at it lands. */
    public int height;
    public int width;
    /** The speech bubble shown over the character, if any. */
    public MessageBox activeMessage;
    /** The bag, by slot. */
    public BoxEntry[] slots3 = new BoxEntry[0];
    /** Bag slot of the item last used. */
    public byte lastIndex;
    /** Drawn as the base draws a character (0), or by the subclass's own look. */
    public int toString;
    public int kind;
    /** Height of the head over the feet, where marks and the name go. */
    public int elevation = 40;
    /** 1 faces right; otherwise the parts are mirrored. */
    public int facing = 1;
    /** Pose, the first index of dx. */
    public int direction;
    /** An animation played over the character, and its frame (-1 none). */
    public PartSprite animation;
    public int mode = -1;
    /** The own character's quest: its number, the step of its talk, and its task. */
    public int stage;
    public Coord cursor = new Coord();
    public Task task;
    /** The NPC beside the own character, that fire talks to. */
    public Object selected;
    /** The timed effects on the character. */
    public SyncVector effects = new SyncVector();
    /** Auto-play is on. */
    public static boolean active;
    public int money;
    /** The skills learnt, of Spinner, and the one selected. */
    public Vector skills = new Vector();
    public Spinner currentSkill;
    /** The add-on's settings: the level of the potions to keep, and selling when the bag fills up. */
    public static int potionLevel;
    public static boolean autoSell;
    /** The child the escort quest gives, PK mode, partner and ally, as the server tells them. */
    public Player companion;
    public int pkMode;
    public int partnerId = -1;
    public int allyId = -1;
    /** The add-on's thresholds: potions below these hp and mp percents, heals below healPercent; buffs kept up. */
    public static int hpPercent = 50;
    public static int mpPercent = 50;
    public static int healPercent = 50;
    public static boolean autoBuff;
    /** The mob, or else the character, that the character's shot flies at, and the shot. */
    public Candidate pages;
    public Player current;
    public FrameDecoder focus;
    /** Hits came back while the shot flew: the mobs struck answer when it lands. */
    public boolean hasHighCount;
    private Vector struck = new Vector();

    /**
     * Where the parts of a character are drawn, by pose and layer (head, body, leg, weapon): the
     * frame of the part, and its x and height over the character's feet.
     */
    public static int[][][] dx;
    /** The frames a shot flies at most before it lands. */
    private static final int SHOT_FRAMES = 20;

    /** A shot of that style reached the character: its image plays once at x, y. */
    public final void spawn(int x, int y, boolean burst, int style)
    {
        if (Game.images[style] != null)
        {
            ScheduledTask.spawn(style, x, y, 1);
        }
    }

    /** The part with the given number; a part the server has not described yet has no images. */
    public static ScreenTable load(int id)
    {
        ScreenTable part = Game.sprites[id & 0xff];
        if (part == null)
        {
            part = new ScreenTable(0);
            for (int i = 0; i < part.frames.length; i++)
            {
                part.frames[i] = new PartFrame(null, -1, 0, 0);
            }
        }
        return part;
    }

    /** Frees what the last part drawing left behind. */
    public static void clearCache()
    {
        System.gc();
    }

    /** Bag slot of the first item of that template, or -1. */
    public static int lookupTile(int template)
    {
        BoxEntry[] bag = getInstance().slots3;
        for (int i = 0; i < bag.length; i++)
        {
            if (bag[i] != null && bag[i].info != null && bag[i].info.index == template)
            {
                return bag[i].slotIndex;
            }
        }
        return -1;
    }

    /** Walks the own character to x, y and tells the server. */
    public static void moveTo(int x, int y)
    {
        Player me = getInstance();
        me.x = x;
        me.y = y;
        PacketSender.getInstance().sendPositionIfChanged(x, y);
    }

    /** On the screen around the own character. */
    public boolean isVisible()
    {
        return Math.abs(x - Game.cameraX - GameMain.centerX) < GameMain.screenWidth && Math.abs(y - Game.cameraY - GameMain.centerY) < GameMain.screenHeight;
    }

    public void tick()
    {
        if (focus != null)
        {
            focus.decodeFrame();
        }
    }

    /** Fires a shot of those three images from the character's chest at the mob, or else at the character. */
    public final void shoot(ValueTriple frames, Candidate mob, Player other)
    {
        pages = mob;
        current = mob == null ? other : null;
        focus = new FrameDecoder(this, frames);
        focus.bandStart = x;
        focus.phase = y - elevation / 2;
        focus.frameCount = SHOT_FRAMES;
    }

    /** The character's hit on the mob: the mob answers it, once the shot in flight has landed. */
    public final void hit(Candidate mob)
    {
        if (focus != null)
        {
            struck.addElement(mob);
            hasHighCount = true;
            return;
        }
        mob.pendingNode = this;
        mob.advance();
        mob.handleKey();
    }

    /** The shot is over: the character lets go of its target. */
    public final void refresh()
    {
        pages = null;
        current = null;
    }

    /** The hits that waited for the shot are answered now. */
    public final void reset()
    {
        hasHighCount = false;
        for (int i = 0; i < struck.size(); i++)
        {
            hit((Candidate) struck.elementAt(i));
        }
        struck.removeAllElements();
    }

    /** The character from its parts, with its name over its head. */
    public void draw(Graphics2 g)
    {
        Game.drawCharacter(g, parts, x, y);
        Fonts.font.drawText(g, name, x, y - elevation - Fonts.font.lineHeight, 2);
    }

    /** The own character; the socket's reader thread (the add-on's quest) asks for it too. */
    public static synchronized Player getInstance()
    {
        if (me == null)
        {
            me = new Player();
        }
        return me;
    }

    /** The first item of that template in the own bag, or null. */
    public static BoxEntry findItem(int id)
    {
        BoxEntry[] bag = getInstance().slots3;
        for (int i = 0; i < bag.length; i++)
        {
            if (bag[i] != null && bag[i].info.index == id)
            {
                return bag[i];
            }
        }
        return null;
    }

    /** How many of that item the own bag holds. */
    public static int countItem(int id)
    {
        int count = 0;
        BoxEntry[] bag = getInstance().slots3;
        for (int i = 0; i < bag.length; i++)
        {
            if (bag[i] != null && bag[i].info.index == id)
            {
                count += bag[i].record.longCount;
            }
        }
        return count;
    }

    public static int freeBagSlots()
    {
        int free = 0;
        BoxEntry[] bag = getInstance().slots3;
        for (int i = 0; i < bag.length; i++)
        {
            if (bag[i] == null)
            {
                free++;
            }
        }
        return free;
    }

    static
    {
        Static.regClass(23);
        cinitclone();
    }

    public static void cinitclone()
    {
        dx = new int[][][] {
            { { 0, 0, 30 }, { 0, 0, 17 }, { 0, 0, 6 }, { 0, 10, 18 } },
            { { 1, 0, 31 }, { 1, 0, 18 }, { 1, 0, 6 }, { 1, 10, 19 } }
        };
    }

    public static void clears()
    {
        me = null;
        active = false;
        dx = null;
        potionLevel = 0;
        autoSell = false;
    }
}
