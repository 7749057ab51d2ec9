package unnamed;

import angelchip.main.GameMain;

/**
 * The world screen and the state of the world the character is in: the map, its NPCs, mobs and
 * other players, and the templates and body parts the server described. The menus also draw the
 * world's backdrop behind themselves: its height and its scroll step are kept here.
 */
public final class Game extends GameScreen
{
    public static Game instance;
    /** How far from the character a mob can be hit. */
    public static final int REACH = 60;
    /** Height of the backdrop. */
    public static int counter;
    /** Scroll step of the backdrop, counted on by the screen that shows it. */
    public static int tickCount;
    public static boolean layoutActive;
    /** Row picked in the world's menus, sent with the requests made from them. */
    public static byte selectedIndex2;
    /** The body parts the server described, by number. */
    public static PartSprite[] sprites;
    /** NPC templates, by number. */
    public static Grid[] templates;

    public static int mapId;
    public static String mapName;
    public static int zoneId;
    public static int mapWidth;
    public static int mapHeight;
    /** NPCs on the map: template number and position. */
    public static SyncVector npcs;
    public static SyncVector mobs;
    public static SyncVector players;
    /** Effect images (frames of images by number), by number. */
    public static PartSprite[] images;
    /** Top left of the map part on the screen. */
    public static int cameraX;
    public static int cameraY;
    /** Heights a hovering mob bobs through, frame by frame. */
    public static int[] bobOffsets;
    /** What the character attacks: its hp bar shows. */
    public Object selected;

    static
    {
        Static.regClass(27);
        cinitclone();
    }

    public static Game getInstance()
    {
        if (instance == null)
        {
            instance = new Game();
        }
        return instance;
    }

    /** Switches the backdrop on or off. */
    public static void applyLayout(boolean active)
    {
        layoutActive = active;
    }

    /** After an item that resets the stat points. The world keeps no stat panel of its own to redraw. */
    public final void resetStats()
    {
    }

    public final void update()
    {
        tickCount++;
        for (int i = 0; i < mobs.size(); i++)
        {
            Candidate mob = (Candidate) mobs.elementAt(i);
            if (mob.status != 0)
            {
                mob.update();
            }
        }
        tickAll(Screen.items);
        tickAll(Screen.active);
        tickAll(Screen.registry);
        if (tickCount % 20 == 0)
        {
            EffAuto.purgeStates();
            EffAuto.purgeSlots();
        }
        PageLoader.advance();
        MessageQueue.update();
    }

    private static void tickAll(SyncVector effects)
    {
        for (int i = effects.size() - 1; i >= 0; i--)
        {
            if (i < effects.size())
            {
                ((Screen) effects.elementAt(i)).tick();
            }
        }
    }

    private static void drawAll(Graphics2 g, SyncVector effects)
    {
        for (int i = 0; i < effects.size(); i++)
        {
            ((Screen) effects.elementAt(i)).draw(g);
        }
    }

    /** Whether a world point is on the screen. */
    public static boolean isVisible(int x, int y)
    {
        return x >= cameraX - 40 && x <= cameraX + GameMain.screenWidth + 40 && y >= cameraY - 40 && y <= cameraY + GameMain.screenHeight + 40;
    }

    /** Fire attacks the nearest living mob in reach; while a bubble pages, fire turns its page. */
    public void handleInput()
    {
        if (GameMain.pressed[5] && GameMain.lang == null && MessageBox.current == null)
        {
            GameMain.pressed[5] = false;
            attack();
        }
        super.handleInput();
    }

    /** Attacks the nearest living mob within reach of the character, with the attack request. */
    public final void attack()
    {
        Player me = Player.getInstance();
        Candidate target = null;
        int best = REACH;
        for (int i = 0; i < mobs.size(); i++)
        {
            Candidate mob = (Candidate) mobs.elementAt(i);
            int distance = Trig.distance(me.x, me.y, mob.posX, mob.posY);
            if (mob.hp > 0 && mob.status != 0 && distance <= best)
            {
                best = distance;
                target = mob;
            }
        }
        if (target == null)
        {
            return;
        }
        selected = target;
        me.facing = target.posX >= me.x ? 1 : -1;
        SyncVector list = new SyncVector();
        list.addElement(target);
        PacketSender.getInstance().sendItemLists(list, new SyncVector(), 1);
    }

    /** The map around the character: the camera follows the character. */
    public final void render(Graphics2 g)
    {
        Player me = Player.getInstance();
        cameraX = me.x - GameMain.centerX;
        cameraY = me.y - GameMain.screenHeight / 2;
        g.setColor(0x2f5d2a);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        g.setColor(0x23461f);
        g.drawRect(-cameraX, -cameraY, mapWidth, mapHeight);
        for (int i = 0; i < npcs.size(); i++)
        {
            Marker npc = (Marker) npcs.elementAt(i);
            Grid template = templates[npc.id & 0xff];
            if (template != null)
            {
                drawCharacter(g, new int[] { template.height, template.weight, template.flags, -1 }, npc.x - cameraX, npc.y - cameraY);
                Fonts.font.drawColored(g, template.label, npc.x - cameraX, npc.y - cameraY - 48, 2, Fonts.highlight);
            }
        }
        Game.cameraX = cameraX;
        Game.cameraY = cameraY;
        g.translate(-cameraX, -cameraY);
        for (int i = 0; i < mobs.size(); i++)
        {
            Candidate mob = (Candidate) mobs.elementAt(i);
            mob.render(g);
            if (mob.isValid())
            {
                Fonts.font.drawText(g, mob.currentEntry().name, mob.posX, mob.posY - mob.ammo - 26, 2);
            }
        }
        g.translate(cameraX, cameraY);
        for (int i = 0; i < players.size(); i++)
        {
            Player other = (Player) players.elementAt(i);
            drawCharacter(g, other.parts, other.x - cameraX, other.y - cameraY);
            Fonts.font.drawText(g, other.name, other.x - cameraX, other.y - cameraY - 48, 2);
        }
        drawCharacter(g, me.parts, GameMain.centerX, GameMain.screenHeight / 2);
        Fonts.font.drawText(g, me.name, GameMain.centerX, GameMain.screenHeight / 2 - 48, 2);
        g.translate(-cameraX, -cameraY);
        drawAll(g, Screen.items);
        drawAll(g, Screen.active);
        drawAll(g, Screen.registry);
        g.translate(cameraX, cameraY);
        Fonts.regular.drawText(g, mapName + " - " + zoneId, GameMain.centerX, PageLoader.height + 4, 2);
        Fonts.regular.drawText(g, "Lv " + me.level + "  HP " + me.hp + "/" + me.maxHp + "  Exp " + me.exp, 2, PageLoader.height + 6 + Fonts.regular.lineHeight, 0);
        PageLoader.draw(g);
        MessageQueue.paint(g);
        super.render(g);
    }

    /** A character from its parts, standing at x, y; a part number below 0 is left out. */
    public static void drawCharacter(Graphics2 g, int[] parts, int x, int y)
    {
        int[] order = { 3, 2, 1, 0 };
        for (int i = 0; i < order.length; i++)
        {
            int layer = order[i];
            if (parts[layer] < 0)
            {
                continue;
            }
            PartSprite part = Player.load(parts[layer]);
            int[] place = Player.dx[0][layer];
            PartFrame frame = part.frames[place[0]];
            Sprites.drawImage(g, frame.image, x + place[1] + frame.offsetX, y - place[2] + frame.offsetY, 0, 0);
        }
    }

    public static void cinitclone()
    {
        tickCount = 100;
        sprites = new PartSprite[256];
        templates = new Grid[256];
        mapName = "";
        npcs = new SyncVector();
        mobs = new SyncVector();
        players = new SyncVector();
        images = new PartSprite[256];
        bobOffsets = new int[] { 0, -1, -2, -3, -2, -1 };
    }

    public static void clears()
    {
        instance = null;
        counter = 0;
        tickCount = 0;
        layoutActive = false;
        selectedIndex2 = 0;
        sprites = null;
        templates = null;
        mapName = null;
        npcs = null;
        mobs = null;
        players = null;
        images = null;
        cameraX = 0;
        cameraY = 0;
        bobOffsets = null;
    }
}
