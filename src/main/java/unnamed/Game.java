package unnamed;

import java.util.Vector;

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
    /** Item templates, option-line templates and skill templates, by number. */
    public static VersionInfo[] itemTemplates;
    public static SpriteEntry[] slots4;
    public static SkillTemplate[] skills;
    /** The shop open now and its rows (slot: row, index: item template, longHint: price). */
    public static int shopId;
    public static Vector shop;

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
        if (GameMain.pressed[10])
        {
            selectNextSkill();
        }
        if (GameMain.pressed[11])
        {
            showBag(0);
        }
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
        drawSkills(g);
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

    //==================================================
    // The skill bar, the bag and the shop
    //==================================================
    /** The own character's skills along the bottom, the selected one framed. */
    private static void drawSkills(Graphics2 g)
    {
        Player me = Player.getInstance();
        for (int i = 0; i < me.skills.size(); i++)
        {
            Spinner skill = (Spinner) me.skills.elementAt(i);
            int x = 14 + i * 22;
            int y = GameMain.screenHeight - 14;
            g.setColor(skill == me.currentSkill ? 0xffff00 : 0x808080);
            g.drawRect(x - 10, y - 10, 20, 20);
            skill.draw(x, y, g);
        }
    }

    /** Asks the server for the skill after the selected one. */
    private static void selectNextSkill()
    {
        Player me = Player.getInstance();
        if (me.skills.size() > 0)
        {
            int next = (me.skills.indexOf(me.currentSkill) + 1) % me.skills.size();
            PacketSender.getInstance().sendShort(((Spinner) me.skills.elementAt(next)).instance.id);
        }
    }

    /** The i-th item in the bag, in the message box: next, use, and more. */
    public static void showBag(int i)
    {
        Player me = Player.getInstance();
        Vector items = new Vector();
        for (int slot = 0; slot < me.slots3.length; slot++)
        {
            if (me.slots3[slot] != null)
            {
                items.addElement(me.slots3[slot]);
            }
        }
        if (items.size() == 0)
        {
            GameMain.notify("The bag is empty. Money: " + me.money);
            return;
        }
        BoxEntry item = (BoxEntry) items.elementAt(i % items.size());
        StringBuffer text = new StringBuffer("Bag " + (i % items.size() + 1) + "/" + items.size() + ", money " + me.money + ": "
                + item.record.label + " x" + item.record.longCount);
        for (int k = 0; k < item.options.length; k++)
        {
            text.append(". ").append(item.options[k].describe());
        }
        GameMain.menuBox.bind(text.toString(), new Button("Next", 7201, new Integer(i % items.size() + 1)),
                new Button("Use", 7202, item), new Button("More", 7203, item));
        GameMain.lang = GameMain.menuBox;
    }

    /** The i-th row of the open shop: next, buy, close. */
    public static void showShop(int i)
    {
        DataRecord row = (DataRecord) shop.elementAt(i % shop.size());
        GameMain.menuBox.bind("Shop " + (i % shop.size() + 1) + "/" + shop.size() + ": " + row.label + ", price " + row.longHint
                + ". Money: " + Player.getInstance().money, new Button("Next", 7206, new Integer(i % shop.size() + 1)),
                new Button("Buy", 7207, row), new Button("Close", MenuHandler.getInstance(), 999, null));
        GameMain.lang = GameMain.menuBox;
    }

    /** The buttons of the bag and the shop. */
    public static void handleBag(int code, Object data)
    {
        switch (code)
        {
            case 7200:
                showBag(0);
                return;
            case 7201:
                showBag(((Integer) data).intValue());
                return;
            case 7202:
                GameMain.init();
                Player.getInstance().lastIndex = (byte) ((BoxEntry) data).slotIndex;
                PacketSender.getInstance().sendByteCheck(((BoxEntry) data).slotIndex);
                return;
            case 7203:
                BoxEntry item = (BoxEntry) data;
                GameMain.menuBox.bind(item.record.label + " x" + item.record.longCount + ": " + item.record.shortHint + ". Sells for "
                        + item.record.longHint + " each.", new Button("Use all", 7204, item), new Button("Sell", 7205, item),
                        new Button("Close", MenuHandler.getInstance(), 999, null));
                return;
            case 7204:
                GameMain.init();
                Player.getInstance().lastIndex = (byte) ((BoxEntry) data).slotIndex;
                ((BoxEntry) data).length = ((BoxEntry) data).record.longCount;
                new Thread(new DispatchLoop((BoxEntry) data)).start();
                return;
            case 7205:
                GameMain.init();
                PacketSender.getInstance().sendOptionalIntA(((BoxEntry) data).slotIndex, ((BoxEntry) data).record.longCount);
                return;
            case 7206:
                showShop(((Integer) data).intValue());
                return;
            case 7207:
                GameMain.inputDialog.show("How many " + ((DataRecord) data).label + "?", new Button("Buy", 7208, data), 1);
                return;
            case 7208:
                String count = GameMain.inputDialog.textField.text;
                GameMain.init();
                PacketSender.getInstance().sendTriple(shopId, ((DataRecord) data).slot,
                        count.length() == 0 ? 1 : Integer.parseInt(count));
                return;
            default:
                return;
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
        itemTemplates = new VersionInfo[1000];
        slots4 = new SpriteEntry[256];
        skills = new SkillTemplate[256];
        shop = new Vector();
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
        itemTemplates = null;
        slots4 = null;
        skills = null;
        shopId = 0;
        shop = null;
    }
}
