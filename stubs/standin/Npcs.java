/*
 * Answers a selected character's NPC requests and sends each reply back under the request's own
 * command, as a Frame whose first byte is its kind (0 menu, 1 message, 2 prompt). Command 92
 * carries a prompt answer, used only for signing the Elder's book; 15 opens an NPC's menu built
 * from World.NPC_ROWS; 29 picks a row, which leads to a talk, the book prompt, the zone list or a
 * submenu; any other command picks an option, such as the guard's count of live wolves or the
 * shop. The signed names and the per-character talk counts are static and shared by all sessions,
 * each updated under a lock on itself. tellZone pushes a move, arrival or departure to the other
 * sessions on the same map and zone.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The stand-in's NPCs and the characters that share a zone: the answers to the NPC menu requests
 * (15 open, 29 row, 12 and 47 option, 92 prompt answer), computed from what the NPCs remember, and
 * the pushes that tell the others in a zone of a move (68), an arrival (69) and a departure (70).
 * An answer carries its kind (0 menu, 1 message, 2 prompt) and the NPC's template.
 */
class Npcs {
    static final int ELDER = 2, GUARD = 7, KEEPER = 13;
    /** The prompt of the Elder's book. */
    static final int BOOK = 1;
    /** How near the zone keeper a character must stand to change zone. */
    static final int KEEPER_REACH = 30;

    private static final Vector book = new Vector(); // names signed in the Elder's book
    private static final Hashtable talks = new Hashtable(); // "template:char id" -> Integer times talked

    /** The images the client draws NPCs with by number: the mark over the NPC beside, the zone keeper. */
    static void addImages(World w) {
        int[][] images = {{988, 8, 6, 0xffd700}, {1060, 18, 30, 0x8a5a2b}};
        for (int i = 0; i < images.length; i++) {
            Integer key = new Integer(images[i][0]);
            w.imageIds.addElement(key);
            w.images.put(key, Png.make(images[i][1], images[i][2], new java.awt.Color(images[i][3])));
        }
    }

    static void answer(Session s, int cmd, DataInputStream d) throws IOException {
        PlayerChar c = s.me;
        if (c == null) {
            GameServer.log("npc request " + cmd + " ignored: no character selected");
            return;
        }
        if (cmd == 92) {
            int id = d.readShort();
            String text = d.readUTF();
            GameServer.log("prompt " + id + " from " + c.name + ": \"" + text + "\"");
            if (id == BOOK) sign(s, cmd, c, text.trim());
            else GameServer.log("prompt " + id + " unknown, ignored");
            return;
        }
        int npc = d.readByte();
        int row = cmd == 15 ? 0 : d.readByte();
        GameServer.log("npc " + npc + (cmd == 29 ? " row " : cmd == 15 ? " opened" : " option ") + (cmd == 15 ? "" : "" + row) + " by " + c.name);
        int t = template(npc);
        if (t < 0) {
            GameServer.log("npc " + npc + " is not on this map");
            return;
        }
        if (cmd == 15) {
            menu(s, cmd, npc, World.NPC_NAMES[t], labels(World.NPC_ROWS[t], 0));
            return;
        }
        if (cmd == 29) {
            if (row < 0 || row >= World.NPC_ROWS[t].length) {
                GameServer.log("npc " + npc + " has no row " + row);
                return;
            }
            String label = World.NPC_ROWS[t][row][0];
            if (label.equals("Talk")) talk(s, cmd, c, t);
            else if (label.equals("Sign the book")) prompt(s, cmd, npc, BOOK, "Write your name in the book (" + book.size() + " names so far)");
            else if (label.equals("Change zone")) zones(s, cmd, c);
            else if (World.NPC_ROWS[t][row].length > 1) menu(s, cmd, npc, label, labels(World.NPC_ROWS[t], row));
            else GameServer.log("npc " + npc + " row " + label + " has no answer");
            return;
        }
        if (npc == GUARD && row == 0) {
            int wolves = 0;
            int[][] mobs = s.server.world.mobs(c.mapId, c.zone);
            for (int i = 0; i < mobs.length; i++) if (mobs[i][1] == 138 && mobs[i][4] > 0) wolves++;
            message(s, cmd, npc, wolves + " wolves roam zone " + c.zone + " now.", new String[] {"Thanks"}, new int[] {-1});
        } else if (npc == Shop.NPC && row == 0) {
            Shop.open(s);
        } else {
            GameServer.log("npc " + npc + " option " + row + " has no answer");
        }
    }

    private static int template(int npc) {
        for (int i = 0; i < World.NPC_T.length; i++) if (World.NPC_T[i][0] == npc) return i;
        return -1;
    }

    private static String[] labels(String[][] rows, int row) {
        String[] l;
        if (row == 0 && rows[0].length == 1) {
            l = new String[rows.length];
            for (int i = 0; i < rows.length; i++) l[i] = rows[i][0];
        } else {
            l = new String[rows[row].length - 1];
            System.arraycopy(rows[row], 1, l, 0, l.length);
        }
        return l;
    }

    private static void talk(Session s, int cmd, PlayerChar c, int t) throws IOException {
        int npc = World.NPC_T[t][0];
        String key = npc + ":" + c.id;
        int times;
        synchronized (talks) {
            Integer n = (Integer) talks.get(key);
            times = n == null ? 1 : n.intValue() + 1;
            talks.put(key, new Integer(times));
        }
        String text = World.NPC_ROWS[t][rowOf(t, "Talk")][1];
        text = times == 1 ? "Hello, " + c.name + ". " + text : text + " (We have talked " + times + " times.)";
        if (npc == GUARD) message(s, cmd, npc, text, new String[] {"Wolves?", "Bye"}, new int[] {0, -1});
        else message(s, cmd, npc, text, new String[] {"Bye"}, new int[] {-1});
    }

    private static int rowOf(int t, String label) {
        for (int i = 0; i < World.NPC_ROWS[t].length; i++) if (World.NPC_ROWS[t][i][0].equals(label)) return i;
        return 0;
    }

    private static void sign(Session s, int cmd, PlayerChar c, String name) throws IOException {
        if (name.length() == 0) {
            prompt(s, cmd, ELDER, BOOK, "The book needs a name");
            return;
        }
        int n;
        synchronized (book) {
            book.addElement(name);
            n = book.size();
        }
        message(s, cmd, ELDER, "Thank you, " + name + ". The book holds " + n + (n == 1 ? " name." : " names."), new String[] {"Bye"}, new int[] {-1});
    }

    /** The zones of the map, each with the number of characters in it. */
    private static void zones(Session s, int cmd, PlayerChar c) throws IOException {
        String[] rows = new String[World.ZONES];
        for (int z = 0; z < rows.length; z++) {
            PlayerChar probe = new PlayerChar();
            probe.mapId = c.mapId;
            probe.zone = z;
            int n = s.server.othersNear(probe).size();
            rows[z] = "Zone " + z + " (" + n + (n == 1 ? " player)" : " players)") + (z == c.zone ? " *" : "");
        }
        menu(s, cmd, KEEPER, "Zones", rows);
    }

    static boolean besideKeeper(Session s) throws IOException {
        PlayerChar c = s.me;
        for (int i = 0; i < World.NPCS.length; i++) {
            int[] n = World.NPCS[i];
            if (n[0] == KEEPER && Math.abs(n[1] - c.x) <= KEEPER_REACH && Math.abs(n[2] - c.y) <= KEEPER_REACH) return true;
        }
        GameServer.log("zone " + c.name + " refused: not beside the zone keeper (at " + c.x + "," + c.y + ")");
        Frame o = begin(-123);
        o.writeUTF("Talk to the zone keeper to change zone");
        s.sendFrame(-29, bytes(o));
        return false;
    }

    private static void menu(Session s, int cmd, int npc, String title, String[] rows) throws IOException {
        Frame o = begin(0);
        o.writeByte(npc);
        o.writeUTF(title);
        o.writeByte(rows.length);
        for (int i = 0; i < rows.length; i++) o.writeUTF(rows[i]);
        s.sendFrame(cmd, bytes(o));
        GameServer.log("npc " + npc + " answers a menu of " + rows.length + " rows");
    }

    private static void message(Session s, int cmd, int npc, String text, String[] buttons, int[] options) throws IOException {
        Frame o = begin(1);
        o.writeByte(npc);
        o.writeUTF(text);
        o.writeByte(buttons.length);
        for (int i = 0; i < buttons.length; i++) {
            o.writeUTF(buttons[i]);
            o.writeByte(options[i]);
        }
        s.sendFrame(cmd, bytes(o));
        GameServer.log("npc " + npc + " says: " + text);
    }

    private static void prompt(Session s, int cmd, int npc, int id, String text) throws IOException {
        Frame o = begin(2);
        o.writeByte(npc);
        o.writeShort(id);
        o.writeUTF(text);
        s.sendFrame(cmd, bytes(o));
        GameServer.log("npc " + npc + " asks (prompt " + id + "): " + text);
    }

    /** Tells the others in my zone that I moved (68), came (69) or left (70). */
    static void tellZone(Session s, int cmd) {
        PlayerChar c = s.me;
        if (c == null) return;
        Vector others = s.server.sessionsNear(c);
        try {
            Frame o = new Frame();
            o.writeInt(c.id);
            if (cmd == 69) o.writeUTF(c.name);
            if (cmd != 70) {
                o.writeShort(c.x);
                o.writeShort(c.y);
            }
            if (cmd == 69) {
                o.writeShort(c.head);
                o.writeShort(c.body);
                o.writeShort(c.leg);
                o.writeShort(c.weapon);
                o.writeByte(c.pkMode);
            }
            byte[] data = bytes(o);
            for (int i = 0; i < others.size(); i++) ((Session) others.elementAt(i)).sendFrame(cmd, data);
        } catch (IOException e) {
            // a session that went away drops out by itself
        }
        if (others.size() > 0) GameServer.log("told " + others.size() + " in zone " + c.zone + (cmd == 68 ? " of the move of " : cmd == 69 ? " of the arrival of " : " of the departure of ") + c.name);
    }

    private static Frame begin(int first) throws IOException {
        Frame o = new Frame();
        o.writeByte(first);
        return o;
    }

    private static byte[] bytes(Frame o) {
        return o.bytes();
    }

    /** A frame's payload as it is written. */
    static class Frame extends DataOutputStream {
        Frame() {
            super(new ByteArrayOutputStream());
        }

        byte[] bytes() {
            return ((ByteArrayOutputStream) out).toByteArray();
        }
    }
}
