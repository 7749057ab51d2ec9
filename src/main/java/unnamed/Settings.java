package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

/**
 * Settings and controller of the auto-play add-on: it sees every incoming message and runs the
 * chosen task. It also holds the text helpers that the resource archive reads its names with.
 */
public final class Settings implements Runnable, EventHandler
{
    /** Codes of the add-on's menu: open it, start the task of a row, stop. */
    public static final int MENU = 1;
    public static final int START = 2;
    public static final int STOP = 3;
    /** Codes of the settings form, the PK list and its rows, the zone scan, the bag clean-up and the PK list's switch. */
    public static final int FORM = 4;
    public static final int PKS = 5;
    public static final int PK_ADD = 6;
    public static final int PK_REMOVE = 7;
    public static final int PK_CLEAR = 8;
    public static final int SCAN = 9;
    public static final int SELL = 10;
    public static final int PK_TOGGLE = 11;
    /** Pause, in milliseconds, when a task hops from one map to the next. */
    public static long nextMapSpeed;
    /** How the add-on plays; 3 lets the touch stick steer without steadying. */
    public static byte mode;
    /** The settings form's values: the arena opponent's name, arena map and zone, reputation map and zone. */
    public static String opponentName = "";
    public static int arenaMap;
    public static int arenaZone;
    public static int reputationMap;
    public static int reputationZone;
    /** The tasks waiting their turn after the current one. */
    public static Vector queue;
    /** The task whose step runs, or null when auto-play is off. */
    public static BaseTask current;
    /** The party's leader and the names of its members. */
    public static String leaderName;
    public static Vector names;
    /** What the party hunts, as the leader last set it. */
    public static Target target;
    /** The thread that runs the current task's steps; a stop replaces it with null. */
    private static Thread thread;
    /** Where the PK wait stands: map, zone (below 0: any) and spot; -1 while unset. */
    public static int waitMapId;
    public static int waitZoneId;
    public static int waitX;
    public static int waitY;
    /** When the last chat line went out. */
    private static long lastChat;

    static
    {
        Static.regClass(1);
        cinitclone();
    }

    /** The text whose characters have the given codes. */
    public static String fromIntArray(int[] codes)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < codes.length; i++)
        {
            text.append((char) codes[i]);
        }
        return text.toString();
    }

    /** The parts of a text between separators; no text has no parts. */
    public static String[] split(String text, String separator)
    {
        if (text == null)
        {
            return new String[0];
        }
        return Utils.split(text, separator);
    }

    /**
     * Sees each incoming message before the game does: it releases the task that waits for it and
     * keeps what the tasks read (the quest, the links between the maps).
     */
    public static void parseRecords(byte type, byte[] data)
    {
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            byte kind = data.length > 0 ? data[0] : 0;
            if (type == -29 && kind == -117)
            {
                WaitGate.releaseMap();
            }
            else if (type == -29 && kind == -118)
            {
                WaitGate.releaseCharacter();
            }
            else if (type == 88)
            {
                BaseTask.readLinks(in);
            }
            else if (type == 89)
            {
                BaseTask.readQuest(in);
                if (current != null)
                {
                    current.count++;
                }
                Task daily = Player.getInstance().stage == 1 ? Player.getInstance().task : null;
                if (target.active && queue.size() > 0 && daily != null && daily.progress >= daily.steps.length - 1)
                {
                    target.active = false;
                    advance();
                }
                WaitGate.releaseInit();
            }
            else if (type == 15 || type == 29 || type == 12 || type == 47 || type == 92 || type == 13)
            {
                WaitGate.releaseNpcAnswer();
            }
            else if (type == 85 && data.length > 5)
            {
                // The party as the server lists it: its first member leads.
                in.readByte();
                in.readInt();
                in.readByte();
                leaderName = in.readUTF();
            }
            else if (type == 80 && current instanceof BuffScheduler)
            {
                in.readByte();
                in.readUTF();
                in.readUTF();
                ((BuffScheduler) current).onMessage(in.readUTF());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** Starts the task on its own thread, in place of any running one. */
    public static void start(BaseTask task)
    {
        resetAll();
        queue.removeAllElements();
        task.prepare();
        current = task;
        Player.active = true;
        thread = new Thread(new Settings());
        thread.start();
        System.out.println("auto: " + task);
    }

    /** Runs a task in place of the current one, which waits first in the queue; starts it when none runs. */
    public static void push(BaseTask task)
    {
        if (current == null)
        {
            start(task);
            return;
        }
        queue.insertElementAt(current, 0);
        task.prepare();
        current = task;
        System.out.println("auto: " + task);
    }

    /** The current task is done: the next queued one runs, or auto-play ends. */
    public static void advance()
    {
        if (queue.size() == 0)
        {
            shutdown();
            return;
        }
        BaseTask next = (BaseTask) queue.elementAt(0);
        queue.removeElementAt(0);
        next.prepare();
        current = next;
        System.out.println("auto: " + next);
    }

    /** Ends auto-play from inside a task: its loop ends after this step. */
    public static void shutdown()
    {
        if (current != null)
        {
            System.out.println("auto: off");
            current.stop();
        }
        current = null;
        thread = null;
        Player.active = false;
    }

    /** Stops the running task and releases whatever it waits for. */
    public static void resetAll()
    {
        Thread running = thread;
        shutdown();
        WaitAbort.requested = true;
        WaitGate.reset6();
        if (running != null && running != Thread.currentThread())
        {
            running.interrupt();
        }
    }

    /** Runs the current task's step over and over until a stop. */
    public final void run()
    {
        Thread me = Thread.currentThread();
        WaitAbort.requested = false;
        while (thread == me && current != null)
        {
            try
            {
                current.step();
                Thread.sleep(50L);
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                try
                {
                    Thread.sleep(500L);
                }
                catch (InterruptedException stop)
                {
                    return;
                }
            }
        }
    }

    /**
     * The add-on's menu: each task by its name (a massacre for each mob of the map), and a stop
     * while a task runs.
     */
    public static SyncVector menuRows()
    {
        Settings listener = new Settings();
        SyncVector tasks = new SyncVector();
        tasks.addElement(new AutoQuest10());
        tasks.addElement(new Threshold());
        tasks.addElement(new PigTask());
        SyncVector seen = new SyncVector();
        for (int i = 0; i < Game.mobs.size(); i++)
        {
            Integer type = new Integer(((Candidate) Game.mobs.elementAt(i)).type);
            if (!seen.contains(type))
            {
                seen.addElement(type);
                SlaughterTask massacre = new SlaughterTask();
                massacre.configure(type.intValue(), Game.mapId, Game.zoneId);
                tasks.addElement(massacre);
            }
        }
        tasks.addElement(new AutoAttackTask());
        tasks.addElement(new AutoWaitTask());
        tasks.addElement(new WinScreen());
        tasks.addElement(new ChildGuideTask());
        for (int i = 0; i < seen.size(); i++)
        {
            BuffScheduler stamina = new BuffScheduler();
            stamina.configure(((Integer) seen.elementAt(i)).intValue(), Game.mapId, Game.zoneId, false, false);
            tasks.addElement(stamina);
        }
        for (int i = 0; i < 4; i++)
        {
            BuffScheduler stamina = new BuffScheduler();
            stamina.configure(-1, Game.mapId, Game.zoneId, i % 2 == 1, i >= 2);
            tasks.addElement(stamina);
        }
        SyncVector rows = new SyncVector();
        for (int i = 0; i < tasks.size(); i++)
        {
            BaseTask task = (BaseTask) tasks.elementAt(i);
            boolean running = current != null && current.toString().equals(task.toString());
            rows.addElement(new Button(task.toString(), listener, running ? STOP : START, task));
        }
        rows.addElement(new Button("C\u00e0i \u0111\u1eb7t", listener, FORM, null));
        rows.addElement(MenuHandler.createItem("T\u1ed1c \u0111\u1ed9 next map"));
        rows.addElement(new Button("Danh s\u00e1ch PK", listener, PKS, null));
        rows.addElement(new Button("Qu\u00e9t khu 15-29", listener, SCAN, null));
        rows.addElement(new Button("B\u00e1n \u0111\u1ed3", listener, SELL, null));
        if (current != null)
        {
            rows.addElement(new Button("Stop", listener, STOP, null));
        }
        return rows;
    }

    public final void handleEvent(int code, Object data)
    {
        switch (code)
        {
            case MENU:
                Game.list.show(menuRows());
                return;
            case START:
                start((BaseTask) data);
                return;
            case STOP:
                resetAll();
                return;
            case FORM:
                SettingsForm.loadSettings();
                Display.getDisplay(AngelChip.instance).setCurrent(SettingsForm.getInstance());
                return;
            case PK_ADD:
                RecentList.add((String) data);
                break;
            case PK_REMOVE:
                RecentList.remove((String) data);
                break;
            case PK_CLEAR:
                RecentList.clearAll();
                break;
            case PK_TOGGLE:
                BaseTask.enabled = !BaseTask.enabled;
                break;
            case SCAN:
                new Thread(new LevelLoader()).start();
                return;
            case SELL:
                new Thread(new ItemSender()).start();
                return;
            case PKS:
                break;
            default:
                return;
        }
        // The PK list: a row per name, which takes it off, the players here to add, and a clear.
        SyncVector rows = new SyncVector();
        SyncVector names = RecentList.getNumbered();
        for (int i = 0; i < names.size(); i++)
        {
            String row = (String) names.elementAt(i);
            rows.addElement(new Button(row, this, PK_REMOVE, row.substring(row.indexOf(". ") + 2)));
        }
        for (int i = 0; i < Game.players.size(); i++)
        {
            String name = ((Player) Game.players.elementAt(i)).name;
            if (!RecentList.contains(name))
            {
                rows.addElement(new Button("+ " + name, this, PK_ADD, name));
            }
        }
        rows.addElement(new Button("X\u00f3a h\u1ebft", this, PK_CLEAR, null));
        rows.addElement(new Button("\u0110\u00e1nh PK: " + (BaseTask.enabled ? "b\u1eadt" : "t\u1eaft"), this, PK_TOGGLE, null));
        Game.list.show(rows);
    }

    /** The leader's hunt: the target's mob on its map and zone, run in place of the current task until the daily quest's kills are made. */
    public static void setTarget(Target hunt)
    {
        target = hunt;
        SlaughterTask task = new SlaughterTask();
        task.configure(hunt.mobId, hunt.mapId, hunt.zoneId);
        push(task);
    }

    /** The user's own menu is open, not an NPC's answer: a running task's dialogs leave it alone. */
    public static boolean menuOpen()
    {
        return GameMain.lang == Game.list && Game.list.menuItems.size() > 0 && ((Button) Game.list.menuItems.elementAt(0)).index != Game.NPC_OPTION;
    }

    /** Playing in a party: a leader is set. */
    public static boolean isPartyMode()
    {
        return leaderName != null;
    }

    /** The party is big enough for a run again: four or more members. */
    public static boolean hasRepeatedRun()
    {
        return names.size() >= 4;
    }

    /** A bag item that the clean-up sells: any but the potions. */
    public static boolean isTargetable(BoxEntry item)
    {
        return item != null && item.info != null && item.info.index != 16 && item.info.index != 17;
    }

    /** A chat line to the players around, with the time it went out. */
    public static void sendTimestamped(String text)
    {
        lastChat = System.currentTimeMillis();
        PacketSender.getInstance().sendStringF(text);
    }

    /** After a minute without a chat line the server is reminded that the character is there. */
    public static void flushIfDue()
    {
        if (System.currentTimeMillis() - lastChat > 60000L)
        {
            PacketSender.getInstance().sendFlush();
            lastChat = System.currentTimeMillis();
        }
    }

    public static void cinitclone()
    {
        queue = new Vector();
        names = new Vector();
        target = new Target();
        waitMapId = -1;
        waitZoneId = -1;
        waitX = -1;
        waitY = -1;
        nextMapSpeed = 1000L;
        String saved = SkillEntry.loadString("nmSleep");
        if (saved != null)
        {
            nextMapSpeed = Long.parseLong(saved);
        }
        SettingsForm.loadSettings();
    }

    public static void clears()
    {
        queue = null;
        current = null;
        leaderName = null;
        names = null;
        thread = null;
        nextMapSpeed = 0L;
    }
}
