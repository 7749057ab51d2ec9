/*
 * Takes the server's messages off the socket's reader thread and acts on them later on the frame
 * thread, updating the own Player, the map's NPC, mob and player lists, the bag, shop, skills,
 * effects and screens. The socket side calls startSession, onPacket, close and flush, which only
 * queue; process drains the queue and sets handling while it acts on an item, so awaitHandled can
 * wait until the queue is empty and nothing is in progress. A String item goes to lost, a packet
 * to handle, which switches on its type and, for the -29, -28, -30 and 76 families, on a first
 * sub-kind byte. Each reader takes fields in the exact order the server writes them, so one read
 * out of place shifts every later field of that message.
 */
package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import angelchip.main.GameMain;

/**
 * The handler of the server's messages. The socket's reader thread queues each message here; the
 * frame loop takes them off the queue and acts on them, so screens change on the frame thread only.
 * Messages of the -29 family carry their kind as the first byte.
 */
public final class RequestQueue implements PacketListener
{
    /**
     * The one instance, made by cinitclone; after clears it is null until cinitclone runs again,
     * and every static method here reaches it through this field.
     */
    private static RequestQueue instance;

    /** Messages not handled yet; a String in the queue is a note to the user. */
    private Vector queue = new Vector();
    /** The link was opened and the login sent. */
    private boolean started;
    /** The frame loop is acting on a message taken off the queue. */
    private volatile boolean handling;

    /**
     * Runs once at class load, so the queue exists before the socket's threads or the frame loop
     * touch it.
     */
    static
    {
        cinitclone();
    }

    public static RequestQueue getInstance()
    {
        return instance;
    }

    /** Drops what the last session left in the queue. */
    public static void clearQueue()
    {
        // Needs cinitclone to have run since the last clears.
        instance.reset();
    }

    //==================================================
    // From the socket's threads
    //==================================================
    public final void startSession()
    {
        // started decides which note close queues: once the login has gone out, a closed link
        // counts as lost rather than failed.
        started = true;
        // The login carries the user and password from Checks and the client version string.
        PacketSender.getInstance().sendLoginInfo(Checks.user, Checks.password, "1.4.8");
    }

    public final void onPacket(PacketStream packet)
    {
        // Runs on the reader thread; the packet is not acted on until process runs on the frame
        // thread. Vector's methods are synchronized, so this add and the frame thread's removes
        // each hold the vector's lock.
        queue.addElement(packet);
    }

    /** The link is gone, or could not be opened. */
    public final void close()
    {
        // Decided before started is cleared, so a second close after a lost link queues
        // "Connection failed".
        queue.addElement(started ? "Connection lost" : "Connection failed");
        started = false;
    }

    /** The link failed right after it was opened. */
    public final void flush()
    {
        // Unlike close, always the failure note, whatever started was.
        queue.addElement("Connection failed");
        started = false;
    }

    public final void reset()
    {
        // Only the queued items go; started and handling keep their values.
        queue.removeAllElements();
    }

    /** Waits, up to two seconds, for the frame loop to handle the messages that have come in. */
    public static void awaitHandled() throws InterruptedException
    {
        // At most 100 rounds of 20 ms, about two seconds; it returns early once the queue is empty
        // and no item is being handled, and on timeout it returns the same way, with no sign that
        // messages are still waiting.
        for (int i = 0; i < 100 && (instance.queue.size() > 0 || instance.handling); i++)
        {
            Thread.sleep(20);
        }
    }

    //==================================================
    // On the frame thread
    //==================================================
    public static void process()
    {
        // Items the reader thread adds while this loop runs are handled in the same call.
        while (instance.queue.size() > 0)
        {
            Object item = instance.queue.elementAt(0);
            // handling is set before the item leaves the queue, so awaitHandled never sees an
            // empty queue and a false flag while this item is still pending.
            instance.handling = true;
            instance.queue.removeElementAt(0);
            try
            {
                if (item instanceof String)
                {
                    lost((String) item);
                }
                else
                {
                    handle((PacketStream) item);
                }
            }
            catch (Exception e)
            {
                // A failing message is printed and skipped; each packet has its own stream, so the
                // next item reads from its own start.
                e.printStackTrace();
            }
            finally
            {
                // Cleared even when the handler threw, so awaitHandled is not held for the full
                // two seconds.
                instance.handling = false;
            }
        }
    }

    /** Tells the user, and goes back to the login screen. */
    private static void lost(String text)
    {
        // The UI is unlocked for every note, whichever branch follows.
        GameMain.locked = false;
        // A link lost in the world logs in again on its own (UpdateTask), each time: the worker
        // clears its flag once the character is back in the world.
        if (GameMain.gameScreen == Game.instance && text.equals("Connection lost") && !SocketLink.workerStarted)
        {
            // The note shows over the game screen, which stays up while the worker logs in again.
            GameMain.showMessage(text);
            SocketLink.getInstance().startWorker();
            return;
        }
        // Every other case ends here: a failed link, a note while not in the world, or a lost link
        // while the worker already runs. The state is reset unless the main screen is already up.
        if (GameMain.gameScreen != GameMain.mainScreen)
        {
            GameMain.reset();
            GameMain.mainScreen.show();
        }
        GameMain.notify(text);
    }

    private static void handle(PacketStream packet) throws Exception
    {
        DataInputStream in = packet.dataIn;
        // Types not listed fall to default and are dropped unread.
        switch (packet.type)
        {
            case -29:
                handleAccount(in);
                return;
            case -28:
                // Only sub-kind 122 is read; any other -28 message is dropped.
                if (in.readByte() == 122)
                {
                    readEffectData(in);
                }
                return;
            case -30:
                // Only sub-kind -77 of the -30 family is read.
                if (in.readByte() == -77)
                {
                    readBuff(in);
                }
                return;
            case 76:
                readEffect(in);
                return;
            case 77:
                // Java evaluates arguments left to right, so the text is read before the short,
                // matching the wire order.
                PageLoader.enqueue(in.readUTF(), in.readShort(), Fonts.font);
                return;
            case 78:
                MessageQueue.show(in.readUTF());
                return;
            case 79:
                readSpeech(in);
                return;
            case 72:
                readItemTemplates(in);
                // One message carries both, and the order matters: readSkills looks its templates
                // up in Game.skills, which readItemTemplates fills just before.
                readSkills(in);
                return;
            case 74:
                readBag(in);
                return;
            case 75:
                readShop(in);
                return;
            case 11:
            case 13:
            case 14:
                // The type goes along so the reader can tell a use, whose answer differs, from a
                // buy or a sale.
                readBagAnswer(packet.type, in);
                return;
            case 41:
                readSkillSelected(in);
                return;
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
                ChatBox.read(packet.type, in);
                return;
            case 60:
            case 61:
            case 4:
            case 73:
                // These four types share the layout of an attack's answer.
                readHits(in);
                return;
            case 62:
                readDeath(in);
                return;
            case 96:
                ChildGuideTask.readCompanion(in);
                return;
            case 97:
                LevelLoader.readFlags(in);
                return;
            case 98:
                readHp(in);
                return;
            case 63:
                readRespawn(in);
                return;
            case 64:
                readExp(in);
                return;
            case 65:
                readShot(in);
                return;
            case 15:
            case 29:
            case 12:
            case 47:
            case 92:
                // These five types share the layout of an NPC's answer.
                readNpcAnswer(in);
                return;
            case 68:
            case 69:
            case 70:
                readOther(packet.type, in);
                return;
            default:
                return;
        }
    }

    /** The -29 family: the account, its characters, and entering the world. */
    private static void handleAccount(DataInputStream in) throws Exception
    {
        switch (in.readByte())
        {
            case -123:
                // A message from the server during login or account work: the UI is unlocked and
                // the text shown.
                GameMain.locked = false;
                GameMain.notify(in.readUTF());
                return;
            case -126:
                readCharacters(in);
                return;
            case -116:
                readTemplates(in);
                return;
            case -120:
                readParts(in);
                return;
            case -119:
                readImage(in);
                return;
            case -118:
                readMe(in);
                return;
            case -117:
                readMap(in);
                return;
            case -108:
                readMobImages(in);
                return;
            default:
                return;
        }
    }

    /** The account's characters: the select screen shows them, or character create if none. */
    private static void readCharacters(DataInputStream in) throws Exception
    {
        SelectScreen screen = SelectScreen.getInstance();
        // The arrays are made new, always three long, so a shorter list leaves no names from an
        // earlier one.
        screen.names = new String[3];
        screen.details = new String[3];
        screen.values = new int[3];
        screen.layer0Ids = new int[3];
        screen.layer1Ids = new int[3];
        screen.layer2Ids = new int[3];
        screen.layer3Ids = new int[3];
        screen.data = new byte[3];
        // At most three characters are read; a zero or negative count reads none.
        int count = in.readByte();
        for (int i = 0; i < count && i < 3; i++)
        {
            screen.names[i] = in.readUTF();
            screen.values[i] = in.readShort();
            screen.details[i] = in.readUTF();
            screen.layer0Ids[i] = in.readShort();
            screen.layer1Ids[i] = in.readShort();
            screen.layer2Ids[i] = in.readShort();
            screen.layer3Ids[i] = in.readShort();
            screen.data[i] = in.readByte();
        }
        // True only when the account has no characters, the case the class doc gives to character
        // create.
        screen.active = count == 0;
        GameMain.init();
        screen.show();
    }

    private static void readTemplates(DataInputStream in) throws Exception
    {
        // Counts here are signed bytes, so at most 127 templates a section.
        int npcs = in.readByte();
        for (int i = 0; i < npcs; i++)
        {
            Grid npc = new Grid();
            npc.index = in.readByte();
            npc.label = in.readUTF();
            npc.height = in.readShort();
            npc.weight = in.readShort();
            npc.flags = in.readShort();
            // Each row has its own length, so the cells form a jagged array.
            npc.cells = new String[in.readByte()][];
            for (int row = 0; row < npc.cells.length; row++)
            {
                npc.cells[row] = new String[in.readByte()];
                for (int col = 0; col < npc.cells[row].length; col++)
                {
                    npc.cells[row][col] = in.readUTF();
                }
            }
            // The mask maps a negative byte to 128–255: an index of -1 is stored at 255.
            Game.templates[npc.index & 0xff] = npc;
        }
        int mobs = in.readByte();
        for (int i = 0; i < mobs; i++)
        {
            int id = in.readShort();
            // An existing entry is reused, so what readMobImages set on it (kind, speed, range,
            // images) stays while name, level and maxHp are refreshed.
            CacheItem mob = Candidate.frames[id & 0xff] != null ? Candidate.frames[id & 0xff] : new CacheItem();
            mob.id = id;
            mob.name = in.readUTF();
            mob.level = in.readByte();
            mob.maxHp = in.readInt();
            // Stored at the low eight bits of the id: id 300 goes to slot 44, the same slot as id
            // 44.
            Candidate.frames[mob.id & 0xff] = mob;
        }
    }

    private static void readParts(DataInputStream in) throws Exception
    {
        int count = in.readShort();
        for (int i = 0; i < count; i++)
        {
            int id = in.readShort();
            ScreenTable part = new ScreenTable(in.readByte());
            for (int f = 0; f < part.frames.length; f++)
            {
                // The image stays null until readImage brings the image with this id; the frame's
                // short and two bytes are read in argument order.
                part.frames[f] = new PartFrame(null, in.readShort(), in.readByte(), in.readByte());
            }
            Game.sprites[id & 0xff] = part;
        }
    }

    /** An image of the parts' frames. */
    private static void readImage(DataInputStream in) throws Exception
    {
        int id = in.readShort();
        // The image is attached only to frames of parts already in Game.sprites; a null slot ends
        // the inner loop at once through the condition.
        Images.put(id, Utils.readBytes(in));
        for (int i = 0; i < Game.sprites.length; i++)
        {
            ScreenTable part = Game.sprites[i];
            for (int f = 0; part != null && f < part.frames.length; f++)
            {
                if (part.frames[f].imageId == id)
                {
                    part.frames[f].image = Images.get(id);
                }
            }
        }
    }

    /** The player's own character, as it enters the world. */
    private static void readMe(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        me.id = in.readInt();
        me.name = in.readUTF();
        me.classId = in.readByte();
        me.level = in.readShort();
        me.hp = in.readInt();
        me.maxHp = in.readInt();
        me.mp = in.readInt();
        me.maxMp = in.readInt();
        // The four part numbers sit between maxMp and exp on the wire.
        readParts(me, in);
        me.exp = in.readLong();
        me.pkMode = in.readByte();
    }

    private static void readParts(Player player, DataInputStream in) throws Exception
    {
        // Array initializers evaluate left to right, so the shorts fill head, body, leg and weapon
        // in wire order.
        player.parts = new int[] { in.readShort(), in.readShort(), in.readShort(), in.readShort() };
    }

    /** The map the character is on: its NPCs, mobs and the other players there. */
    private static void readMap(DataInputStream in) throws Exception
    {
        Game.mapId = in.readShort();
        Game.mapName = in.readUTF();
        Game.zoneId = in.readByte();
        Game.mapWidth = in.readShort();
        Game.mapHeight = in.readShort();
        Player me = Player.getInstance();
        // The own position comes with the map, not with readMe.
        me.x = in.readShort();
        me.y = in.readShort();
        // Each list is emptied before it is filled, so nothing of the last map remains.
        Game.npcs.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            // Template is read unsigned (0–255); x is read before y, which is read inside the
            // call.
            int template = in.readByte() & 0xff;
            int x = in.readShort();
            Game.npcs.addElement(new Piece(0, x, in.readShort(), template));
        }
        Game.mobs.removeAllElements();
        count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            int index = in.readByte();
            int template = in.readShort();
            short x = in.readShort();
            short y = in.readShort();
            int hp = in.readInt();
            int maxHp = in.readInt();
            // The level comes from the template table that readTemplates fills, so that template's
            // -116 data has to be in before this map.
            Candidate mob = new Candidate((short) index, false, false, false, false, false, template, hp,
                    Candidate.frames[template].level, index, maxHp, x, y, (byte) 1, (byte) 0, false, false);
            mob.status = in.readByte();
            Game.mobs.addElement(mob);
        }
        Game.players.removeAllElements();
        count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            Player other = new Player();
            other.id = in.readInt();
            other.name = in.readUTF();
            other.x = in.readShort();
            other.y = in.readShort();
            readParts(other, in);
            other.pkMode = in.readByte();
            Game.players.addElement(other);
        }
        System.out.println("map " + Game.mapId + " zone " + Game.zoneId + ": " + Game.npcs.size() + " npcs, "
                + Game.mobs.size() + " mobs, " + Game.players.size() + " players");
        // Unlock, init and show come first; SocketLink.wakeWaiters is called last, once the map
        // and the game screen are up.
        GameMain.locked = false;
        GameMain.init();
        Game.getInstance().show();
        SocketLink.wakeWaiters();
    }

    /** An NPC's answer: its next menu, a message with up to three buttons, or a prompt. */
    private static void readNpcAnswer(DataInputStream in) throws Exception
    {
        // While the settings menu is open the whole answer is dropped unread and nothing is shown.
        if (Settings.current != null && Settings.menuOpen())
        {
            return;
        }
        int kind = in.readByte();
        int npc = in.readByte() & 0xff;
        Game game = Game.getInstance();
        if (kind == 0)
        {
            // The menu's title is read and not used.
            in.readUTF();
            SyncVector rows = new SyncVector();
            int count = in.readByte();
            for (int i = 0; i < count; i++)
            {
                // Each row's button carries the NPC and the row's index as the option.
                rows.addElement(new Button(in.readUTF(), game, Game.NPC_OPTION, new int[] { npc, i }));
            }
            Game.list.show(rows);
        }
        else if (kind == 1)
        {
            String text = in.readUTF();
            Button[] buttons = new Button[in.readByte()];
            for (int i = 0; i < buttons.length; i++)
            {
                String label = in.readUTF();
                int option = in.readByte();
                // A negative option makes a button for MenuHandler's code 999 instead of an NPC
                // option.
                buttons[i] = option < 0 ? new Button(label, MenuHandler.getInstance(), 999, null) : new Button(label, game, Game.NPC_OPTION, new int[] { npc, option });
            }
            // With no buttons a single fallback button labelled from StringTable is used.
            Button first = buttons.length > 0 ? buttons[0] : new Button(StringTable.label, MenuHandler.getInstance(), 999, null);
            if (buttons.length <= 1)
            {
                GameMain.menuBox.bind(text, null, first, null);
            }
            else
            {
                // Two buttons go left and right; three fill all three places; four or more show
                // only the first and the last, with the middle empty.
                GameMain.menuBox.bind(text, first, buttons.length == 3 ? buttons[1] : null, buttons[buttons.length - 1]);
            }
            GameMain.lang = GameMain.menuBox;
        }
        else
        {
            // Any kind but 0 and 1 is a prompt; its OK button carries the prompt's id as an
            // Integer.
            int id = in.readShort();
            GameMain.inputDialog.show(in.readUTF(), new Button("OK", game, Game.PROMPT, new Integer(id)), 0);
        }
    }

    /** Another player in the zone moved (68), came (69) or left (70). */
    private static void readOther(int type, DataInputStream in) throws Exception
    {
        int id = in.readInt();
        Player other = null;
        // The loop does not stop at a match, so with duplicate ids the last one wins.
        for (int i = 0; i < Game.players.size(); i++)
        {
            Player p = (Player) Game.players.elementAt(i);
            if (p.id == id)
            {
                other = p;
            }
        }
        if (type == 70)
        {
            // An unknown id leaves other null, and removing it changes nothing.
            Game.players.removeElement(other);
            return;
        }
        if (other == null)
        {
            // A move (68) of an unknown id adds a character with an empty name and no parts read.
            other = new Player();
            other.id = id;
            Game.players.addElement(other);
        }
        // Wire order for 69 is id, name, x, y, parts, pk mode; 68 carries only id, x and y.
        if (type == 69)
        {
            other.name = in.readUTF();
        }
        other.x = in.readShort();
        other.y = in.readShort();
        if (type == 69)
        {
            readParts(other, in);
            other.pkMode = in.readByte();
        }
    }

    //==================================================
    // The bag, the shop and the skills
    //==================================================
    /** Item templates, the option lines' templates and the skill templates. */
    private static void readItemTemplates(DataInputStream in) throws Exception
    {
        int count = in.readShort();
        for (int i = 0; i < count; i++)
        {
            // The nine fields are read in argument order.
            VersionInfo item = new VersionInfo(in.readShort(), in.readByte(), in.readByte(), in.readUTF(), in.readUTF(),
                    in.readByte(), in.readShort(), in.readShort(), in.readBoolean());
            Game.itemTemplates[item.index] = item;
        }
        count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            SpriteEntry option = new SpriteEntry();
            option.index = in.readByte();
            option.name = in.readUTF();
            Game.slots4[option.index] = option;
        }
        count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            SkillTemplate skill = new SkillTemplate();
            skill.id = in.readShort();
            skill.type = in.readByte();
            skill.name = in.readUTF();
            skill.frameIndex = in.readShort();
            skill.shot = new ValueTriple();
            for (int f = 0; f < 3; f++)
            {
                // Three shorts are always read, used or not.
                skill.shot.slots[f] = in.readShort();
            }
            // A first image of 0 means the skill has no shot, so readHits starts none for it.
            if (skill.shot.slots[0] == 0)
            {
                skill.shot = null;
            }
            Game.skills[skill.id] = skill;
        }
    }

    /** The money and the bag: each item with its count, price and option lines. */
    private static void readBag(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        me.money = in.readInt();
        // The first byte is the bag's size, the second how many slots are filled; slots not sent
        // stay null, the free slots freeBagSlots counts.
        BoxEntry[] bag = new BoxEntry[in.readByte()];
        int count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            BoxEntry item = new BoxEntry();
            item.slotIndex = in.readByte();
            item.info = Game.itemTemplates[in.readShort()];
            // The count comes before the price on the wire, though DataRecord takes the price
            // first: the inner readInt runs after this one.
            int number = in.readInt();
            item.record = new DataRecord(item.info.label, item.info.level, item.info.kind, (short) item.slotIndex, item.info.index,
                    item.info.description, new FrameInfo(), in.readInt(), number);
            item.options = new StatusLabel[in.readByte()];
            for (int k = 0; k < item.options.length; k++)
            {
                item.options[k] = new StatusLabel(in.readByte(), in.readInt());
            }
            // Stored by the slot the server names, not by the loop's index.
            bag[item.slotIndex] = item;
        }
        // The whole bag is replaced at once, after every item is read.
        me.slots3 = bag;
    }

    /** The own character's skills: template and time between two uses. */
    private static void readSkills(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        // The list is rebuilt; currentSkill is left as it was.
        me.skills.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            Spinner skill = new Spinner();
            skill.instance = Game.skills[in.readShort()];
            skill.durationMs = in.readInt();
            me.skills.addElement(skill);
        }
    }

    /** A shop's rows: the item and its price. The shop opens. */
    private static void readShop(DataInputStream in) throws Exception
    {
        Game.shopId = in.readByte();
        Game.shop.removeAllElements();
        int count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            VersionInfo item = Game.itemTemplates[in.readShort()];
            // Each shop row takes its row number as slot and -1 as count.
            Game.shop.addElement(new DataRecord(item.label, item.level, item.kind, (short) i, item.index, item.description,
                    new FrameInfo(), in.readInt(), -1));
        }
        Game.showShop();
    }

    /**
     * The answer to an item use (11), a buy (13) or a sale (14): granted, or the server's message.
     * A use brings the slot's count and the character's hp and mp; a buy or a sale the whole bag.
     */
    private static void readBagAnswer(int command, DataInputStream in) throws Exception
    {
        // A first byte of 0 means the request was refused, with the server's text following.
        if (in.readByte() == 0)
        {
            GameMain.notify(in.readUTF());
            return;
        }
        if (command != 11)
        {
            // A buy or a sale brings the whole bag, laid out as in type 74.
            readBag(in);
            return;
        }
        Player me = Player.getInstance();
        int slot = in.readByte();
        int count = in.readInt();
        me.hp = in.readInt();
        me.mp = in.readInt();
        // A count of 0 empties the slot; otherwise only the count changes, and only where the slot
        // holds an item.
        if (count == 0)
        {
            me.slots3[slot] = null;
        }
        else if (me.slots3[slot] != null)
        {
            me.slots3[slot].record.longCount = count;
        }
    }

    private static void readSkillSelected(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        int id = in.readShort();
        // No break: with duplicates the last match wins, and an unknown id leaves currentSkill
        // unchanged.
        for (int i = 0; i < me.skills.size(); i++)
        {
            Spinner skill = (Spinner) me.skills.elementAt(i);
            if (skill.instance.id == id)
            {
                me.currentSkill = skill;
            }
        }
    }

    /** A mob template's images and how it moves, asked for by the first mob of the template. */
    private static void readMobImages(DataInputStream in) throws Exception
    {
        // Same masked slot as readTemplates, which has to have filled it.
        CacheItem template = Candidate.frames[in.readShort() & 0xff];
        template.kind = in.readByte();
        template.speed = in.readByte();
        template.range = in.readShort();
        template.moveMode = in.readByte();
        Image[] images = new Image[in.readByte()];
        for (int i = 0; i < images.length; i++)
        {
            byte[] png = Utils.readBytes(in);
            // Each image arrives as encoded bytes and is decoded by Image.createImage.
            images[i] = Image.createImage(png, 0, png.length);
        }
        template.images = images;
    }

    /** The answer to an attack: each mob hit, its hp left and the damage, and each character hit. */
    private static void readHits(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        // Hits are drawn with the current skill's shot; no skill or no shot means none is fired.
        ValueTriple shot = me.currentSkill == null ? null : me.currentSkill.instance.shot;
        int count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            Candidate mob = Candidate.findById(in.readByte());
            int hp = in.readInt();
            int damage = in.readInt();
            if (mob != null)
            {
                mob.hp = hp;
                // A shot starts only if none is in flight; shoot sets focus, so the following hit
                // is queued until that shot lands, while with no shot the mob answers at once.
                if (shot != null && me.focus == null)
                {
                    me.shoot(shot, mob, null);
                }
                me.hit(mob);
            }
        }
        count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            int id = in.readInt();
            // The character list holds int ids; the own id maps to the own character.
            Player other = id == me.id ? me : findPlayer(id);
            int hp = in.readInt();
            if (other != null)
            {
                other.hp = hp;
                // A shot flies only at another character, never at the own one.
                if (shot != null && me.focus == null && other != me)
                {
                    me.shoot(shot, null, other);
                }
            }
        }
    }

    /** A mob's shot at a character (65): it flies from the mob, and its image plays where it strikes. */
    private static void readShot(DataInputStream in) throws Exception
    {
        Candidate mob = Candidate.findById(in.readByte());
        int id = in.readInt();
        Player target = id == Player.getInstance().id ? Player.getInstance() : findPlayer(id);
        short power = in.readShort();
        int style = in.readUnsignedByte();
        if (mob != null && target != null)
        {
            // The power becomes the projectile's difficulty, which picks its size, and the
            // projectile flies from the mob to the target.
            Projectile.spawn(mob.posX, mob.posY, false, power, style, target.x, target.y, target);
        }
    }

    private static Player findPlayer(int id)
    {
        for (int i = 0; i < Game.players.size(); i++)
        {
            Player other = (Player) Game.players.elementAt(i);
            if (other.id == id)
            {
                return other;
            }
        }
        return null;
    }

    /** A mob died: it is no longer drawn nor attacked. */
    private static void readDeath(DataInputStream in) throws Exception
    {
        Candidate mob = Candidate.findById(in.readByte());
        if (mob != null)
        {
            mob.hp = 0;
            mob.status = 0;
        }
    }

    /** A mob came back at its place with full hp. */
    private static void readRespawn(DataInputStream in) throws Exception
    {
        Candidate mob = Candidate.findById(in.readByte());
        short x = in.readShort();
        short y = in.readShort();
        int hp = in.readInt();
        int status = in.readByte();
        if (mob != null)
        {
            // The chained assignments set posX and target to x, posY and originY to y.
            mob.posX = mob.target = x;
            mob.posY = mob.originY = y;
            mob.hp = hp;
            mob.status = status;
        }
    }

    /** Exp the own character earned, and its level and hp after it. */
    private static void readExp(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        // The exp gained is read and dropped; the total follows.
        in.readInt();
        me.exp = in.readLong();
        me.level = in.readShort();
        me.hp = in.readInt();
        me.maxHp = in.readInt();
    }

    /** The answer to an effect request: kind 1 is the frame page, kind 0 the image. */
    private static void readEffectData(DataInputStream in) throws Exception
    {
        byte kind = in.readByte();
        short id = in.readShort();
        if (kind == 1)
        {
            EffAuto.loadSlot(id, Utils.readBytes(in));
        }
        else if (kind == 0)
        {
            // A kind other than 0 or 1 leaves its bytes unread.
            EffAuto.storeState((byte) id, Utils.readBytes(in));
        }
    }

    /** The 76 family: effects the server names, the images of effects, and the map's weather. */
    private static void readEffect(DataInputStream in) throws Exception
    {
        switch (in.readByte())
        {
            case 0:
                // Six fields, read in argument order.
                EffAuto.schedule(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), in.readByte());
                return;
            case 1:
                // The id is read unsigned, so it fits 0–255; the next byte is the frame count.
                PartSprite image = new PartSprite(in.readUnsignedByte(), 0, in.readByte());
                for (int f = 0; f < image.frames.length; f++)
                {
                    image.frames[f] = new PartFrame(null, in.readShort(), in.readByte(), in.readByte());
                }
                Game.images[image.id] = image;
                return;
            case 2:
                byte type = in.readByte();
                // Type 0 clears the weather and reads no second byte; other types read one.
                Game.weather = type == 0 ? null : new Weather(type, in.readByte());
                return;
            default:
                return;
        }
    }

    /** An NPC speaks: a bubble over it, paged with 8000 when the text has several lines. */
    private static void readSpeech(DataInputStream in) throws Exception
    {
        Piece npc = Game.loadItem(in.readByte());
        String text = in.readUTF();
        // The text is read even when the NPC is unknown, and then only dropped.
        if (npc != null)
        {
            MessageBox.loadText(text, npc);
        }
    }

    /** The hp of a character on the map (98): its id and hp. */
    private static void readHp(DataInputStream in) throws Exception
    {
        int id = in.readInt();
        // Other characters are found through Game.findEntry, not findPlayer.
        Player other = id == Player.getInstance().id ? Player.getInstance() : Game.findEntry(id);
        int hp = in.readInt();
        if (other != null)
        {
            other.hp = hp;
        }
    }

    /** A buff cast on the party (-30/-77): the skill, the seconds it lasts, and each character it guards. */
    private static void readBuff(DataInputStream in) throws Exception
    {
        // One Entry is shared by every effect this message adds.
        Entry type = new Entry();
        type.id = in.readShort();
        int seconds = in.readShort();
        int count = in.readByte();
        for (int i = 0; i < count; i++)
        {
            int id = in.readInt();
            Player player = id == Player.getInstance().id ? Player.getInstance() : Game.findEntry(id);
            // An effect of the same skill is removed first, walking backwards so removals skip
            // nothing; an unknown player starts j at -1 and skips the loop.
            for (int j = player == null ? -1 : player.effects.size() - 1; j >= 0; j--)
            {
                if (((Effect) player.effects.elementAt(j)).type.id == type.id)
                {
                    player.effects.removeElementAt(j);
                }
            }
            if (player != null)
            {
                Effect effect = new Effect();
                effect.type = type;
                effect.ttl = seconds;
                // The start is in whole seconds since the epoch, matching ttl in seconds.
                effect.start = (int) (System.currentTimeMillis() / 1000L);
                player.effects.addElement(effect);
            }
        }
    }

    public static void cinitclone()
    {
        instance = new RequestQueue();
    }

    public static void clears()
    {
        instance = null;
    }
}
