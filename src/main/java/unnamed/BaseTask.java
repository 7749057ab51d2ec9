package unnamed;

import java.io.DataInputStream;
import java.util.Vector;

import angelchip.main.GameMain;

/**
 * The base of the add-on's tasks. The controller (Settings) calls prepare once as a task starts,
 * then step over and over; each step does one action. The base travels (map to map through the
 * exits, zone to zone through the zone keeper, then to a spot), walks, fights, revives after
 * death and talks to NPCs.
 */
public abstract class BaseTask
{
    /** The auto attack goes first for the players of the PK list (RecentList), when enabled. */
    public static boolean enabled;
    public static Vector targets;
    /** Set while the base waits for the server itself, so a lock of the screen is its own. */
    public static boolean busy;
    /** How often a party run has been tried again. */
    public static int retries;
    /** The exits between the maps, as the server told them: from, to, x, y. */
    public static Vector links;
    /** The mobs and the players that the next attack carries. */
    public static SyncVector monsterTargets;
    public static SyncVector playerTargets;
    /** The map of the NPC that the own character's quest waits at. */
    public static int questMap;

    /** Where the task works: map, zone (any zone when pickZone), and spot (scaled, extra). */
    public int mapId;
    public int zoneId;
    public boolean pickZone;
    public int scaled;
    public int extra;
    /** Quest reports that reached the task while it ran. */
    public int count;
    /** The item the fight is for; -1 for none. */
    public int lootId;

    static
    {
        Static.regClass(14);
        cinitclone();
    }

    public abstract void step() throws InterruptedException;

    /** Forgets where the task works. */
    public void reset()
    {
        mapId = -1;
        zoneId = -1;
        pickZone = false;
        scaled = -1;
        extra = -1;
        lootId = -1;
    }

    /** As the task starts. */
    public void prepare()
    {
        count = 0;
        retries = 0;
    }

    /** As the task stops. */
    public void stop()
    {
        busy = false;
    }

    //==================================================
    // Travel
    //==================================================
    /**
     * One leg of the way to a map, zone and spot: through one exit to the next map, or to the
     * zone (below 0: any zone), or walking to the spot (x below 0: anywhere on the map).
     */
    public void refresh(int map, int zone, int x, int y) throws InterruptedException
    {
        while (Game.mapId != map && Player.active)
        {
            int[] exit = nextExit(Game.mapId, map);
            if (exit == null)
            {
                log("No way to map " + map);
                Settings.shutdown();
                return;
            }
            walkTo(exit[2], exit[3]);
            busy = true;
            WaitGate.awaitMap();
            Thread.sleep(150L);
            busy = false;
            if (Game.mapId == exit[1])
            {
                Thread.sleep(Settings.nextMapSpeed);
            }
        }
        if (zone >= 0 && Game.zoneId != zone && Player.active)
        {
            busy = true;
            new SpawnRunner(zone).run();
            WaitGate.awaitMap();
            Thread.sleep(150L);
            busy = false;
        }
        if (x >= 0 && Game.mapId == map)
        {
            walkTo(x, y);
        }
    }

    /** The first exit on the shortest way from one map to another; null when there is no way. */
    public static int[] nextExit(int from, int to)
    {
        Vector seen = new Vector();
        Vector paths = new Vector();
        seen.addElement(new Integer(from));
        paths.addElement(new int[] { from });
        for (int i = 0; i < paths.size(); i++)
        {
            int[] path = (int[]) paths.elementAt(i);
            for (int j = 0; j < links.size(); j++)
            {
                int[] link = (int[]) links.elementAt(j);
                Integer next = new Integer(link[1]);
                if (link[0] != path[path.length - 1] || seen.contains(next))
                {
                    continue;
                }
                int[] longer = new int[path.length + 1];
                System.arraycopy(path, 0, longer, 0, path.length);
                longer[path.length] = link[1];
                if (link[1] == to)
                {
                    return exit(longer[0], longer[1]);
                }
                seen.addElement(next);
                paths.addElement(longer);
            }
        }
        return null;
    }

    private static int[] exit(int from, int to)
    {
        for (int j = 0; j < links.size(); j++)
        {
            int[] link = (int[]) links.elementAt(j);
            if (link[0] == from && link[1] == to)
            {
                return link;
            }
        }
        return null;
    }

    /** The exits of the world, as the server sends them on entering it. */
    public static void readLinks(DataInputStream in) throws Exception
    {
        Vector read = new Vector();
        int n = in.readShort();
        for (int i = 0; i < n; i++)
        {
            read.addElement(new int[] { in.readShort(), in.readShort(), in.readShort(), in.readShort() });
        }
        links = read;
    }

    /** Walks the own character to a spot, a stride at a time, telling the server each stride; a new map ends the walk. */
    public static void walkTo(int x, int y) throws InterruptedException
    {
        Player me = Player.getInstance();
        int map = Game.mapId;
        while ((me.x != x || me.y != y) && map == Game.mapId)
        {
            me.x += Math.max(-40, Math.min(40, x - me.x));
            me.y += Math.max(-40, Math.min(40, y - me.y));
            PacketSender.getInstance().sendPositionIfChanged(me.x, me.y);
            Thread.sleep(100L);
        }
    }

    /** Walks to the NPC of that template on this map. */
    public static void targetNpc(int npc) throws InterruptedException
    {
        Piece piece = Game.loadItem(npc);
        if (piece != null)
        {
            walkTo(piece.x, piece.y);
        }
    }

    //==================================================
    // Fighting
    //==================================================
    /** The own character is dead. */
    public static boolean isCurrentUsable()
    {
        return Player.getInstance().hp <= 0;
    }

    /** After death: asks to come back to life and waits for it, or only waits. */
    public static void handleDeath(boolean revive) throws InterruptedException
    {
        if (revive)
        {
            PacketSender.getInstance().sendEmptyE();
            WaitGate.waitStep();
        }
        Thread.sleep(500L);
    }

    /** The screen waits for the server: the task waits too. */
    public void handleBlocked() throws InterruptedException
    {
        Thread.sleep(500L);
    }

    /** The item the next fights are for. */
    public void setNextStep(int item)
    {
        lootId = item;
    }

    /**
     * Fights one round: goes to the mob with that index, or else the nearest of that template
     * (-1: any), and attacks it.
     */
    public void chooseOption(int template, int index) throws InterruptedException
    {
        Player me = Player.getInstance();
        Candidate mob = handleTarget(me, template, index);
        if (mob == null)
        {
            Thread.sleep(300L);
            return;
        }
        if (Math.abs(mob.posX - me.x) > 40 || Math.abs(mob.posY - me.y) > 40)
        {
            walkTo(mob.posX, mob.posY + 20);
        }
        SyncVector mobs = new SyncVector();
        mobs.addElement(mob);
        PacketSender.getInstance().sendItemLists(mobs, new SyncVector(), 1);
        Thread.sleep(300L);
    }

    /** The mob to fight: the one with that index, else the nearest of the template. */
    protected Candidate handleTarget(Player me, int template, int index)
    {
        return findMob(template, index);
    }

    /** Attacks the players of the PK list that stand near. */
    public static void setTarget(Player me)
    {
        SyncVector players = new SyncVector();
        for (int i = 0; i < Game.players.size(); i++)
        {
            Player other = (Player) Game.players.elementAt(i);
            if (RecentList.contains(other.name) && Trig.distance(me.x, me.y, other.x, other.y) < 100)
            {
                players.addElement(other);
            }
        }
        if (players.size() > 0)
        {
            PacketSender.getInstance().sendItemLists(new SyncVector(), players, 1);
        }
    }

    /** Uses the first bag item with that template, if the bag has one. */
    public static void useItem(int item)
    {
        int slot = Player.lookupTile(item);
        if (slot >= 0)
        {
            PacketSender.getInstance().sendByteCheck(slot);
        }
    }

    /** The towns, where nobody fights: the start village. */
    public static boolean isTown(int map)
    {
        return map == 1;
    }

    /** The schools: none in this world. */
    public static boolean isSchool(int map)
    {
        return false;
    }

    /** The maps with no zones to pick: the arena's and those without a zone keeper. */
    public static boolean isSpecialMap(int map)
    {
        return map == 99 || map == 103 || map >= 134 && map <= 137 || map == 110 || map == 111;
    }

    /** Sells what the bag clean-up lets go. */
    public static void sellItems()
    {
        new ItemSender().run();
    }

    /** The mob with that index if it is there, else the nearest one of the template. */
    public static Candidate findMob(int template, int index)
    {
        Player me = Player.getInstance();
        Candidate best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < Game.mobs.size(); i++)
        {
            Candidate mob = (Candidate) Game.mobs.elementAt(i);
            if (mob.hp <= 0 || template >= 0 && mob.type != template)
            {
                continue;
            }
            if (mob.kind == index)
            {
                return mob;
            }
            int distance = Math.abs(mob.posX - me.x) + Math.abs(mob.posY - me.y);
            if (distance < bestDistance)
            {
                best = mob;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Waits for the party to gather before trying the run again. */
    public static void retryPending() throws InterruptedException
    {
        retries++;
        WaitGate.waitForEntries();
    }

    //==================================================
    // NPCs
    //==================================================
    /** Opens a row of an NPC's menu and waits for the answer. */
    public static boolean openMenu(int npc, int row, int option) throws InterruptedException
    {
        targetNpc(npc);
        Game.openMenu(npc, row, option);
        boolean answered = WaitGate.awaitNpcAnswer();
        Thread.sleep(150L);
        return answered;
    }

    /** Picks an option of the menu the NPC showed, and waits for the answer. */
    public static void selectMenu(int npc, int option) throws InterruptedException
    {
        PacketSender.getInstance().sendByteByte(npc, option);
        WaitGate.awaitNpcAnswer();
        Thread.sleep(150L);
    }

    /** Closes the dialog the server opened. */
    public static void dismiss()
    {
        if (!Settings.menuOpen())
        {
            GameMain.init();
        }
    }

    /** The map of the current quest's NPC. */
    public static byte nextCode()
    {
        return (byte) questMap;
    }

    /** The template of the current quest's NPC. */
    public static byte readCode()
    {
        return Game.currentType();
    }

    /** The own character's quest: its number, where it is taken, and its steps once taken. */
    public static void readQuest(DataInputStream in) throws Exception
    {
        Player me = Player.getInstance();
        me.stage = in.readShort();
        questMap = in.readShort();
        Game.questType = in.readByte();
        Task task = null;
        if (in.readBoolean())
        {
            task = new Task();
            task.npc = Game.questType;
            task.progress = in.readByte();
            task.steps = new String[in.readByte()];
            for (int i = 0; i < task.steps.length; i++)
            {
                task.steps[i] = in.readUTF();
            }
        }
        me.task = task;
    }

    /** A line for the user. */
    public static void log(String text)
    {
        System.out.println("auto: " + text);
        GameMain.notify(text);
    }

    public static void cinitclone()
    {
        targets = new Vector();
        links = new Vector();
        monsterTargets = new SyncVector();
        playerTargets = new SyncVector();
    }

    public static void clears()
    {
        enabled = false;
        targets = null;
        busy = false;
        retries = 0;
        links = null;
        monsterTargets = null;
        playerTargets = null;
    }
}
