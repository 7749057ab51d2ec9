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
    /** The chat panel is shown; the party, as the server listed it (ListEntry). */
    public static boolean chatOn;
    public static SyncVector slots;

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
    }

    /** The map around the character: the camera follows the character. */
    public final void render(Graphics2 g)
    {
        Player me = Player.getInstance();
        int cameraX = me.x - GameMain.centerX;
        int cameraY = me.y - GameMain.screenHeight / 2;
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
        for (int i = 0; i < mobs.size(); i++)
        {
            Candidate mob = (Candidate) mobs.elementAt(i);
            g.setColor(0x8b1a1a);
            g.fillRoundRect(mob.posX - cameraX - 8, mob.posY - cameraY - 12, 16, 12, 6, 6);
            CacheItem template = Candidate.frames[mob.type & 0xff];
            if (template != null)
            {
                Fonts.font.drawText(g, template.name, mob.posX - cameraX, mob.posY - cameraY - 28, 2);
            }
        }
        for (int i = 0; i < players.size(); i++)
        {
            Player other = (Player) players.elementAt(i);
            drawCharacter(g, other.parts, other.x - cameraX, other.y - cameraY);
            Fonts.font.drawText(g, other.name, other.x - cameraX, other.y - cameraY - 48, 2);
        }
        drawCharacter(g, me.parts, GameMain.centerX, GameMain.screenHeight / 2);
        Fonts.font.drawText(g, me.name, GameMain.centerX, GameMain.screenHeight / 2 - 48, 2);
        Fonts.regular.drawText(g, mapName + " - " + zoneId, GameMain.centerX, 4, 2);
        ChatBox.render(g);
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

    /** Shows the last line of the chat channel. */
    public final void scrollChatToEnd()
    {
        selectedIndex2 = (byte) (ChoiceMenu.getInstance().getCurrent().entries.size() - 1);
    }

    /** The player on the map with that id, or null. */
    public static Player findEntry(int id)
    {
        for (int i = 0; i < players.size(); i++)
        {
            if (((Player) players.elementAt(i)).id == id)
            {
                return (Player) players.elementAt(i);
            }
        }
        return null;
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
        slots = new SyncVector();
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
        chatOn = false;
        slots = null;
    }
}
