package unnamed;

import java.util.Vector;

import angelchip.main.GameMain;

/**
 * The world screen and the state of the world the character is in: the map, its NPCs, mobs and
 * other players, and the templates and body parts the server described. The menus also draw the
 * world's backdrop behind themselves: its height and its scroll step are kept here.
 */
public final class Game extends GameScreen implements EventHandler
{
    /** Codes of the world's own buttons and of its menu's rows; GameMain.handleEvent acts on them. */
    public static final int MENU = 7000;
    public static final int FIRE = 7001;
    public static final int TALK = 7002;
    public static final int ZONE = 7003;
    /** Codes of the NPC menus' rows, of the options the server offers, and of a prompt's answer. */
    public static final int NPC_ROW = 7010;
    public static final int NPC_OPTION = 7011;
    public static final int PROMPT = 7012;
    /** The zone keeper's NPC template. */
    public static final int ZONE_KEEPER = 13;
    /** Pixels walked in one frame, and how near an NPC must be to talk to it. */
    public static final int STEP = 4;
    public static final int REACH = 40;

    public static Game instance;
    /** How far from the character a mob can be hit. */
    public static final int ATTACK_REACH = 60;
    /** Height of the backdrop. */
    public static int counter;
    /** Scroll step of the backdrop, counted on by the screen that shows it. */
    public static int tickCount;
    public static boolean layoutActive;
    /** Row picked in the world's menus, sent with the requests made from them. */
    public static byte selectedIndex2;
    /** The row before the captain's daily quest in its menu. */
    public static int questIndex;
    /** The body parts the server described, by number. */
    public static ScreenTable[] sprites;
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
    /** The weather of the map, if it has any. */
    public static Weather weather;
    /** Particles drifting around or toward a character. */
    public static SyncVector drifters;
    /** The map's top left corner on the screen follows the own character. */
    public static int cameraX;
    public static int cameraY;
    /** The map cells in view: the first row and column and how many there are (cells of 24 pixels). */
    public static int minRow;
    public static int minCol;
    public static int rowSpan;
    public static int colSpan;
    /** Animations drawn over NPCs, such as the quest marks, by number. */
    public static PartSprite[] codes;
    /** NPC template that the own character's quest waits at, or -1. */
    public static int questType = -1;
    /** The list screen that the world's menus open in. */
    public static ListScreen list;
    /** Item templates, option-line templates and skill templates, by number. */
    public static VersionInfo[] itemTemplates;
    public static SpriteEntry[] slots4;
    public static SkillTemplate[] skills;
    /** The shop open now and its rows (slot: row, index: item template, longHint: price). */
    public static int shopId;
    public static Vector shop;
    /** The chat panel is shown; the party, as the server listed it (ListEntry). */
    public static boolean chatOn;
    public static SyncVector slots;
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

    public Game()
    {
        hudMenu = new Button("Menu", MENU, null);
        popupMenu = new Button("", FIRE, null);
        list = new ListScreen();
    }

    /** The world's menu: one (label, code) row for each thing the world offers. */
    public static SyncVector menuRows()
    {
        SyncVector rows = new SyncVector();
        rows.addElement(new Button("Talk", TALK, null));
        rows.addElement(new Button("Change zone", ZONE, null));
        rows.addElement(new Button("Bag", 7200, null));
        rows.addElement(new Button("Auto", new Settings(), Settings.MENU, null));
        rows.addElement(new Button("Chat", 12000, null));
        rows.addElement(new Button("Leave", 1001, null));
        rows.addElement(new Button("Exit", MenuHandler.getInstance(), 100, "world"));
        return rows;
    }

    public final void showMenu()
    {
        list.show(menuRows());
    }

    /** Fire asks a dead character back to life, talks to the NPC beside the character, or else attacks the mob in reach. */
    public final void fire()
    {
        if (BaseTask.isCurrentUsable())
        {
            PacketSender.getInstance().sendEmptyE();
        }
        else if (Player.getInstance().selected != null)
        {
            talk();
        }
        else
        {
            attack();
        }
    }

    /** Opens the menu of the NPC beside the character: its template's rows. */
    public final void talk()
    {
        Piece npc = (Piece) Player.getInstance().selected;
        if (npc == null)
        {
            GameMain.notify("There is no one here to talk to");
            return;
        }
        String[][] cells = npc.tile.cells;
        SyncVector rows = new SyncVector();
        for (int i = 0; i < cells.length; i++)
        {
            rows.addElement(new Button(cells[i][0], this, NPC_ROW, new int[] { npc.tile.index, i }));
        }
        list.show(rows);
    }

    /** Asks the zone keeper for its zones, wherever the character stands. */
    public final void zones()
    {
        openMenu(ZONE_KEEPER, 0, 0);
    }

    /** Picks a row of an NPC's menu: the server answers with the next menu, a message or a prompt. */
    public static void openMenu(int npc, int menu, int option)
    {
        PacketSender.getInstance().sendThreeBytes(npc, menu, option);
    }

    /** The first NPC of that template on the map, or null. */
    public static Piece loadItem(int template)
    {
        for (int i = 0; i < npcs.size(); i++)
        {
            Piece npc = (Piece) npcs.elementAt(i);
            if (npc.tile != null && npc.tile.index == template)
            {
                return npc;
            }
        }
        return null;
    }

    /** Finds the NPC that the own character's quest waits at: its task's, or the one the server named for a quest not yet taken. */
    public static void refresh()
    {
        Task task = Player.getInstance().task;
        questType = task == null ? questType : task.npc;
    }

    public static byte currentType()
    {
        return (byte) questType;
    }

    public final void handleEvent(int code, Object data)
    {
        switch (code)
        {
            case NPC_ROW:
                openMenu(((int[]) data)[0], ((int[]) data)[1], 0);
                return;
            case NPC_OPTION:
                int[] choice = (int[]) data;
                GameMain.init();
                if (choice[0] == ZONE_KEEPER)
                {
                    new Thread(new SpawnRunner(choice[1])).start();
                }
                else
                {
                    PacketSender.getInstance().sendByteByte(choice[0], choice[1]);
                }
                return;
            case PROMPT:
                PacketSender.getInstance().sendShortString((short) ((Integer) data).intValue(), GameMain.inputDialog.textField.text);
                GameMain.init();
                return;
            default:
                return;
        }
    }

    /** Arrows and the touch stick walk the character; the server hears of it when it stops, or now and then. */
    public final void update()
    {
        tickCount++;
        if (GameMain.pressed[10])
        {
            selectNextSkill();
        }
        if (GameMain.lang != null)
        {
            return;
        }
        // The stick steers while the pointer is down and lets go once on release, so held keys still walk.
        if (GameMain.busy || GameMain.stage.active)
        {
            GameMain.stage.update();
        }
        Player me = Player.getInstance();
        int dx = 0;
        int dy = 0;
        if (held(4) || held(1) || held(7))
        {
            dx = -STEP;
        }
        if (held(6) || held(3) || held(9))
        {
            dx = STEP;
        }
        if (held(2) || held(1) || held(3))
        {
            dy = -STEP;
        }
        if (held(8) || held(7) || held(9))
        {
            dy = STEP;
        }
        me.x = Math.max(0, Math.min(mapWidth, me.x + dx));
        me.y = Math.max(0, Math.min(mapHeight, me.y + dy));
        if (dx != 0)
        {
            me.facing = dx > 0 ? 1 : 0;
        }
        if (dx == 0 && dy == 0 || tickCount % 5 == 0)
        {
            PacketSender.getInstance().sendPositionIfChanged(me.x, me.y);
        }
        me.tick();
        me.selected = null;
        int nearest = REACH;
        for (int i = 0; i < npcs.size(); i++)
        {
            Piece npc = (Piece) npcs.elementAt(i);
            npc.tick();
            int distance = Math.max(Math.abs(npc.x - me.x), Math.abs(npc.y - me.y));
            if (npc.tile != null && distance <= nearest)
            {
                nearest = distance;
                me.selected = npc;
            }
        }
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
        if (weather != null)
        {
            weather.tick();
        }
        for (int i = drifters.size() - 1; i >= 0; i--)
        {
            ((Drifter) drifters.elementAt(i)).update();
        }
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

    /** Attacks the nearest living mob within reach of the character, with the attack request. */
    public final void attack()
    {
        Player me = Player.getInstance();
        Candidate target = null;
        int best = ATTACK_REACH;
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
        me.facing = target.posX >= me.x ? 1 : 0;
        SyncVector list = new SyncVector();
        list.addElement(target);
        PacketSender.getInstance().sendItemLists(list, new SyncVector(), 1);
    }

    private static boolean held(int slot)
    {
        return GameMain.pressed[slot] || GameMain.init[slot];
    }

    /** The map around the character: the camera follows the character. */
    public final void render(Graphics2 g)
    {
        Player me = Player.getInstance();
        cameraX = me.x - GameMain.centerX;
        cameraY = me.y - GameMain.screenHeight / 2;
        minRow = cameraY / 24;
        minCol = cameraX / 24;
        rowSpan = GameMain.screenHeight / 24;
        colSpan = GameMain.screenWidth / 24;
        g.setColor(0x2f5d2a);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        g.setColor(0x23461f);
        g.drawRect(-cameraX, -cameraY, mapWidth, mapHeight);
        g.translate(-cameraX, -cameraY);
        for (int i = 0; i < npcs.size(); i++)
        {
            ((Piece) npcs.elementAt(i)).draw(g);
        }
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
        if (me.focus != null)
        {
            me.focus.emitSamples(g);
        }
        for (int i = 0; i < drifters.size(); i++)
        {
            ((Drifter) drifters.elementAt(i)).draw(g);
        }
        if (weather != null)
        {
            weather.draw(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        Fonts.regular.drawText(g, mapName + " - " + zoneId, GameMain.centerX, PageLoader.height + 4, 2);
        Fonts.regular.drawText(g, "Lv " + me.level + "  HP " + me.hp + "/" + me.maxHp + "  Exp " + me.exp, 2, PageLoader.height + 6 + Fonts.regular.lineHeight, 0);
        drawSkills(g);
        PageLoader.draw(g);
        ChatBox.render(g);
        super.render(g);
        MessageQueue.paint(g);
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
            ScreenTable part = Player.load(parts[layer]);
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
            int y = GameMain.screenHeight - GameScreen.itemHeight - 16;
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

    /** The bag in the list screen: a row for each item, with its count and option lines, and the money. */
    public static void showBag()
    {
        Player me = Player.getInstance();
        SyncVector rows = new SyncVector();
        for (int slot = 0; slot < me.slots3.length; slot++)
        {
            BoxEntry item = me.slots3[slot];
            if (item != null)
            {
                StringBuffer text = new StringBuffer(item.record.label + " x" + item.record.longCount);
                for (int k = 0; k < item.options.length; k++)
                {
                    text.append(k == 0 ? ": " : ", ").append(item.options[k].describe());
                }
                rows.addElement(new Button(text.toString(), 7201, item));
            }
        }
        rows.addElement(new Button("Money: " + me.money, 0));
        list.show(rows);
    }

    /** The open shop in the list screen: a row for each item with its price, and the money. */
    public static void showShop()
    {
        SyncVector rows = new SyncVector();
        for (int i = 0; i < shop.size(); i++)
        {
            DataRecord row = (DataRecord) shop.elementAt(i);
            rows.addElement(new Button(row.label + ": " + row.longHint, 7205, row));
        }
        rows.addElement(new Button("Money: " + Player.getInstance().money, 0));
        list.show(rows);
    }

    /** The rows of the bag and the shop. */
    public static void handleBag(int code, Object data)
    {
        switch (code)
        {
            case 7200:
                showBag();
                return;
            case 7201:
                BoxEntry item = (BoxEntry) data;
                SyncVector rows = new SyncVector();
                rows.addElement(new Button("Use", 7202, item));
                rows.addElement(new Button("Use all " + item.record.longCount, 7203, item));
                rows.addElement(new Button("Sell " + item.record.longCount + " for " + item.record.longHint + " each", 7204, item));
                list.show(rows);
                return;
            case 7202:
                Player.getInstance().lastIndex = (byte) ((BoxEntry) data).slotIndex;
                PacketSender.getInstance().sendByteCheck(((BoxEntry) data).slotIndex);
                return;
            case 7203:
                Player.getInstance().lastIndex = (byte) ((BoxEntry) data).slotIndex;
                ((BoxEntry) data).length = ((BoxEntry) data).record.longCount;
                new Thread(new DispatchLoop((BoxEntry) data)).start();
                return;
            case 7204:
                PacketSender.getInstance().sendOptionalIntA(((BoxEntry) data).slotIndex, ((BoxEntry) data).record.longCount);
                return;
            case 7205:
                GameMain.inputDialog.show("How many " + ((DataRecord) data).label + "?", new Button("Buy", 7206, data), 1);
                return;
            case 7206:
                String count = GameMain.inputDialog.textField.text;
                int amount = count.length() == 0 ? 1 : Integer.parseInt(count);
                GameMain.init();
                if (amount > 0)
                {
                    PacketSender.getInstance().sendTriple(shopId, ((DataRecord) data).slot, amount);
                }
                return;
            default:
                return;
        }
    }

    /** While the chat line is open, the keys type into it. */
    public final void onKey(int keyCode)
    {
        if (ChatService.getInstance().active)
        {
            ChatService.getInstance().session.onKeyEvent(keyCode);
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
        sprites = new ScreenTable[256];
        codes = new PartSprite[256];
        templates = new Grid[256];
        mapName = "";
        npcs = new SyncVector();
        mobs = new SyncVector();
        players = new SyncVector();
        slots = new SyncVector();
        itemTemplates = new VersionInfo[1000];
        slots4 = new SpriteEntry[256];
        skills = new SkillTemplate[256];
        shop = new Vector();
        images = new PartSprite[256];
        drifters = new SyncVector();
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
        codes = null;
        list = null;
        templates = null;
        mapName = null;
        npcs = null;
        mobs = null;
        players = null;
        chatOn = false;
        slots = null;
        itemTemplates = null;
        slots4 = null;
        skills = null;
        shopId = 0;
        shop = null;
        images = null;
        weather = null;
        drifters = null;
        cameraX = 0;
        cameraY = 0;
        bobOffsets = null;
    }
}
