package standin;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The stand-in's quest chain. Each character has a quest (its number), taken or not, and the step
 * it has reached. The chief (NPC template 20, in the village) gives a quest from the first row of
 * its menu ("Nhiệm vụ", then option 0) and takes it back once its last step is reached. A step
 * is done when its condition is met: talking ("Nói chuyện" row), an option of the chief's menu,
 * using an item, buying from shop 9, killing a mob on a map, reaching a map. A hand-in moves on to
 * the next quest that has steps: 0 to 8, then the escort (17, see Escort), then quest 20, five
 * pigs (template 69) on map 74, each of which drops item 221, and then none. The client hears of
 * the quest on entering the world and after each change (89).
 */
public class Quests {
    static final int CHIEF = 20;
    static final int TALK = 0, OPTION = 1, USE = 2, BUY = 3, KILL = 4, REACH = 5;
    static final int PIGS = 5;

    // per quest number: its steps (kind, argument, map), the hand-in step comes after them
    static final int[][][] CHAIN = {
        {{TALK, 0, 1}},
        {{OPTION, 1, 1}, {OPTION, 0, 1}, {OPTION, 1, 1}, {OPTION, 2, 1}, {OPTION, 0, 1}},
        {{USE, 0, 0}, {KILL, 0, 22}},
        {{BUY, 0, 0}, {USE, 0, 0}, {KILL, 1, 23}, {KILL, 2, 23}},
        {{KILL, -1, 21}, {KILL, 3, 21}, {KILL, 4, 23}},
        {{KILL, 3, 20}, {KILL, 54, 20}},
        {{KILL, -1, 26}, {REACH, 2, 2}, {REACH, 71, 71}, {REACH, 26, 26}},
        {{KILL, -1, 71}, {OPTION, 1, 1}, {OPTION, 0, 1}, {OPTION, 1, 1}, {OPTION, 1, 1}, {OPTION, 2, 1},
         {OPTION, 2, 1}, {OPTION, 0, 1}, {OPTION, 2, 1}, {OPTION, 2, 1}, {OPTION, 1, 1}, {OPTION, 0, 1},
         {OPTION, 1, 1}, {OPTION, 2, 1}, {OPTION, 2, 1}, {OPTION, 1, 1}},
        {{KILL, -1, 26}, {TALK, 0, 1}},
    };
    static final int[][] PIG_QUEST = {{KILL, 69, 74}};

    private static final Hashtable states = new Hashtable(); // character name -> int[] {quest, taken, step, count}

    static int[] state(PlayerChar c) {
        synchronized (states) {
            int[] q = (int[]) states.get(c.name);
            if (q == null) {
                q = new int[4];
                states.put(c.name, q);
            }
            return q;
        }
    }

    /** Puts a character on a quest and step, as a test or a person at the server's side may. */
    public static void set(String name, int quest, boolean taken, int step) {
        int[] q;
        synchronized (states) {
            q = new int[4];
            states.put(name, q);
        }
        q[0] = quest;
        q[1] = taken ? 1 : 0;
        q[2] = step;
        q[3] = 0;
    }

    static int[][] steps(int quest) {
        if (quest == 20) return PIG_QUEST;
        if (quest == Escort.QUEST) return Escort.STEPS;
        return quest >= 0 && quest < CHAIN.length ? CHAIN[quest] : null;
    }

    private static String text(int[] step, int count) {
        switch (step[0]) {
        case TALK: return "N\u00f3i chuy\u1ec7n";
        case OPTION: return "Ch\u1ecdn " + step[1];
        case USE: return "D\u00f9ng v\u1eadt ph\u1ea9m";
        case BUY: return "Mua 3 b\u00ecnh";
        case KILL: return step[1] == 69 ? "\u0110\u00e1nh heo " + count + "/" + PIGS : "\u0110\u00e1nh qu\u00e1i " + step[1] + " \u1edf " + step[2];
        default: return "\u0110\u1ebfn " + step[1];
        }
    }

    /** The quest as the client reads it (89). */
    static void send(Session s) throws IOException {
        PlayerChar c = s.me;
        int[] q = state(c);
        int[][] steps = steps(q[0]);
        Npcs.Frame o = new Npcs.Frame();
        o.writeShort(q[0]);
        o.writeShort(World.MAP_ID);
        o.writeByte(CHIEF);
        o.writeBoolean(q[1] == 1 && steps != null);
        if (q[1] == 1 && steps != null) {
            o.writeByte(q[2]);
            o.writeByte(steps.length + 1);
            for (int i = 0; i < steps.length; i++) o.writeUTF(text(steps[i], q[3]));
            o.writeUTF("Tr\u1ea3 nhi\u1ec7m v\u1ee5");
        }
        s.sendFrame(89, o.bytes());
    }

    /** The chief's menu: the quest row (29), the talk row, and the options (12); false for any other NPC. */
    static boolean menu(Session s, int cmd, byte[] data) throws IOException {
        PlayerChar c = s.me;
        if (c == null || data.length < 2 || data[0] != CHIEF) return false;
        int[] q = state(c);
        int[][] steps = steps(q[0]);
        boolean last = q[1] == 1 && steps != null && q[2] >= steps.length;
        int[] step = q[1] == 1 && steps != null && !last ? steps[q[2]] : null;
        if (cmd == 29 && data[1] == 1) {
            GameServer.log("npc " + CHIEF + " talk by " + c.name);
            if (step != null && step[0] == TALK) advance(s, q);
            message(s, cmd, "Ch\u00e0o " + c.name + ".", "Bye", -1, null);
        } else if (cmd == 29) {
            GameServer.log("npc " + CHIEF + " quest row by " + c.name + ": quest " + q[0] + (q[1] == 1 ? " step " + q[2] : " not taken"));
            if (steps == null) message(s, cmd, "Kh\u00f4ng c\u00f2n nhi\u1ec7m v\u1ee5.", "Bye", -1, null);
            else if (q[1] == 0) message(s, cmd, "Nh\u1eadn nhi\u1ec7m v\u1ee5 " + q[0] + "?", "Nh\u1eadn", 0, "Th\u00f4i");
            else if (last) message(s, cmd, "Tr\u1ea3 nhi\u1ec7m v\u1ee5 " + q[0] + "?", "Tr\u1ea3", 0, "Th\u00f4i");
            else {
                Npcs.Frame o = new Npcs.Frame();
                o.writeByte(0);
                o.writeByte(CHIEF);
                o.writeUTF("Nhi\u1ec7m v\u1ee5 " + q[0]);
                o.writeByte(3);
                o.writeUTF("M\u1ed9t");
                o.writeUTF("Hai");
                o.writeUTF("Ba");
                s.sendFrame(cmd, o.bytes());
            }
        } else {
            int option = data[1];
            GameServer.log("npc " + CHIEF + " option " + option + " by " + c.name);
            if (steps != null && q[1] == 0 && option == 0) {
                q[1] = 1;
                q[2] = 0;
                q[3] = 0;
                GameServer.log("quest " + q[0] + " taken by " + c.name);
                send(s);
                message(s, cmd, "Nhi\u1ec7m v\u1ee5 " + q[0] + ": " + text(steps[0], 0), "OK", -1, null);
            } else if (last && option == 0) {
                GameServer.log("quest " + q[0] + " handed in by " + c.name);
                do q[0]++; while (steps(q[0]) == null && q[0] < 20);
                q[1] = 0;
                q[2] = 0;
                send(s);
                message(s, cmd, "C\u1ea3m \u01a1n, " + c.name + ".", "OK", -1, null);
            } else if (step != null && step[0] == OPTION && step[1] == option) {
                advance(s, q);
            } else {
                GameServer.log("npc " + CHIEF + " option " + option + " does nothing now");
            }
        }
        return true;
    }

    private static void message(Session s, int cmd, String text, String button, int option, String other) throws IOException {
        Npcs.Frame o = new Npcs.Frame();
        o.writeByte(1);
        o.writeByte(CHIEF);
        o.writeUTF(text);
        o.writeByte(other == null ? 1 : 2);
        o.writeUTF(button);
        o.writeByte(option);
        if (other != null) {
            o.writeUTF(other);
            o.writeByte(-1);
        }
        s.sendFrame(cmd, o.bytes());
    }

    private static void advance(Session s, int[] q) throws IOException {
        GameServer.log("quest " + q[0] + " step " + q[2] + " done by " + s.me.name);
        q[2]++;
        q[3] = 0;
        send(s);
    }

    private static int[] step(PlayerChar c, int kind) {
        int[] q = state(c);
        int[][] steps = steps(q[0]);
        if (q[1] == 0 || steps == null || q[2] >= steps.length || steps[q[2]][0] != kind) return null;
        return steps[q[2]];
    }

    /** An item used (11) or bought from shop 9 (13). */
    static void done(Session s, int cmd) throws IOException {
        if (s.me == null) return;
        if (step(s.me, cmd == 11 ? USE : BUY) != null) advance(s, state(s.me));
    }

    /** A map reached. */
    static void reached(Session s) throws IOException {
        int[] step = step(s.me, REACH);
        if (step != null && step[1] == s.me.mapId) advance(s, state(s.me));
    }

    /** A mob killed by the character; a pig drops item 221, which quest 20 counts. */
    static void killed(Session s, int template) throws IOException {
        PlayerChar c = s.me;
        int[] step = step(c, KILL);
        if (step == null || step[2] != c.mapId || step[1] >= 0 && step[1] != template) return;
        int[] q = state(c);
        if (template == 69) {
            q[3]++;
            GameServer.log("pig killed by " + c.name + " drops item 221: " + q[3] + "/" + PIGS);
            if (q[3] < PIGS) {
                send(s);
                return;
            }
        }
        advance(s, q);
    }
}
