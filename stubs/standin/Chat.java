/*
 * Commands arrive from Session, and handle() works only for a session with a selected character.
 * Every chat line goes out through line() as frame 80 holding kind, tab, sender and text. Party
 * and challenge state sit in static tables shared by all sessions: parties is keyed by character
 * and challenges by session. A /challenge starts six rounds, and answer() counts each 108 in turn
 * against the stored picks.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import javax.imageio.ImageIO;

/**
 * The stand-in's chat: public chat (23) goes to the players of the sender's map and zone, party
 * chat (24) to the party, private chat (-22 name, text) to one player; each line comes back to
 * the sender too. A public line that starts with "/" is a command to the stand-in instead (see
 * the README): a private message from a second account, an SMS request, a URL message, the
 * "Diet ma" challenge (answered with 108), ranking lines, a party, or dropping the link.
 */
public class Chat {
    static final int LINE = 80, SMS = 81, URL = 82, CHALLENGE = 83, RANKING = 84, PARTY = 85;
    static final int PUBLIC = 0, PARTY_KIND = 1, PRIVATE = 2;

    /** PlayerChar -> Vector of the party's PlayerChars. */
    static final Hashtable parties = new Hashtable();
    /** Session -> int[] { answers given, right answers, the six expected picks... } */
    private static final Hashtable challenges = new Hashtable();
    private static final Random random = new Random();

    static boolean handles(int cmd) {
        return cmd == 23 || cmd == 24 || cmd == -22 || cmd == 108;
    }

    static void handle(Session s, int cmd, DataInputStream d) throws IOException {
        PlayerChar me = s.me;
        if (me == null) {
            GameServer.log("chat " + cmd + " ignored: no character selected");
            return;
        }
        if (cmd == 108) {
            answer(s, d.readByte());
            return;
        }
        if (cmd == -22) {
            String to = d.readUTF();
            String text = d.readUTF();
            Session other = find(s.server, to);
            if (other == null) {
                GameServer.log("private " + me.name + " -> " + to + " refused: not online");
                s.notice(to + " is not online");
                return;
            }
            GameServer.log("private " + me.name + " -> " + to + ": " + text);
            line(other, PRIVATE, me.name, me.name, text);
            line(s, PRIVATE, to, me.name, text);
            return;
        }
        String text = d.readUTF();
        if (cmd == 24) {
            Vector party = (Vector) parties.get(me);
            if (party == null) {
                GameServer.log("party chat " + me.name + " refused: no party");
                s.notice("You are in no party");
                return;
            }
            GameServer.log("party " + me.name + ": " + text);
            Session[] all = s.server.sessionList();
            for (int i = 0; i < all.length; i++) {
                if (party.contains(all[i].me)) line(all[i], PARTY_KIND, "", me.name, text);
            }
            return;
        }
        if (text.startsWith("/")) {
            command(s, text);
            return;
        }
        GameServer.log("public " + me.name + " (map " + me.mapId + " zone " + me.zone + "): " + text);
        Session[] all = s.server.sessionList();
        for (int i = 0; i < all.length; i++) {
            PlayerChar c = all[i].me;
            if (c != null && c.mapId == me.mapId && c.zone == me.zone) line(all[i], PUBLIC, "", me.name, text);
        }
    }

    private static Session find(GameServer server, String name) {
        Session[] all = server.sessionList();
        for (int i = 0; i < all.length; i++) {
            if (all[i].me != null && all[i].me.name.equalsIgnoreCase(name)) return all[i];
        }
        return null;
    }

    /** A chat line: kind, the private tab (partner's name), the sender and the text. */
    static void line(Session s, int kind, String tab, String from, String text) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        o.writeByte(kind);
        o.writeUTF(tab);
        o.writeUTF(from);
        o.writeUTF(text);
        s.sendFrame(LINE, b.toByteArray());
    }

    private static void command(Session s, String text) throws IOException {
        PlayerChar me = s.me;
        String[] words = text.trim().split(" +");
        String name = words[0];
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        if (name.equals("/pm")) {
            String from = mentor(s.server);
            GameServer.log("private " + from + " -> " + me.name + " (second account)");
            line(s, PRIVATE, from, from, "Hello " + me.name + ", welcome to the village.");
        } else if (name.equals("/sms")) {
            String body = "REG " + s.account.user;
            GameServer.log("sms request to " + me.name + ": \"" + body + "\" to 8785 (nothing is granted for it)");
            o.writeUTF(body);
            o.writeShort(8785);
            s.sendFrame(SMS, b.toByteArray());
        } else if (name.equals("/update")) {
            String url = "http://localhost/game/update.jad";
            GameServer.log("url to " + me.name + ": " + url);
            o.writeUTF(url);
            s.sendFrame(URL, b.toByteArray());
        } else if (name.equals("/challenge")) {
            int[] state = new int[8];
            for (int i = 0; i < 6; i++) state[2 + i] = random.nextInt(3);
            challenges.put(s, state);
            byte[] png = draw(state);
            GameServer.log("challenge to " + me.name + ": picks " + picks(state));
            o.writeInt(png.length);
            o.write(png);
            s.sendFrame(CHALLENGE, b.toByteArray());
        } else if (name.equals("/top")) {
            o.writeUTF(ranking(s.server));
            GameServer.log("ranking to " + me.name);
            s.sendFrame(RANKING, b.toByteArray());
        } else if (name.equals("/party") && words.length > 1) {
            Session other = find(s.server, words[1]);
            if (other == null || other == s) {
                GameServer.log("party " + me.name + " + " + words[1] + " refused: not online");
                s.notice(words[1] + " is not online");
                return;
            }
            Vector party = (Vector) parties.get(me);
            if (party == null) {
                party = new Vector();
                party.addElement(me);
                parties.put(me, party);
            }
            if (!party.contains(other.me)) party.addElement(other.me);
            parties.put(other.me, party);
            GameServer.log("party of " + me.name + ": " + party.size() + " members");
            o.writeByte(party.size());
            for (int i = 0; i < party.size(); i++) {
                PlayerChar c = (PlayerChar) party.elementAt(i);
                o.writeInt(c.id);
                o.writeByte(c.classId);
                o.writeUTF(c.name);
            }
            Session[] all = s.server.sessionList();
            for (int i = 0; i < all.length; i++) {
                if (party.contains(all[i].me)) all[i].sendFrame(PARTY, b.toByteArray());
            }
        } else if (name.equals("/drop")) {
            GameServer.log("drop the link of " + me.name);
            s.close();
        } else {
            GameServer.log("unknown command " + name + " from " + me.name);
            s.notice("Unknown command " + name);
        }
    }

    /** The character of the stand-in's second account, made on first use. */
    private static String mentor(GameServer server) {
        Account a = server.login("mentor", "mentor", new boolean[1]);
        if (a.chars.size() == 0) server.createChar(a, "Mentor", 0, 11);
        return ((PlayerChar) a.chars.elementAt(0)).name;
    }

    /**
     * Six cells of 10 x 10 in a 60 x 10 image. Pick 0: a bar along the cell's top row; 1: its
     * left column without the third pixel; 2: a block that covers the third pixel of that column.
     */
    private static byte[] draw(int[] state) throws IOException {
        BufferedImage img = new BufferedImage(60, 10, BufferedImage.TYPE_INT_ARGB);
        int ink = 0xff202020;
        for (int t = 0; t < 6; t++) {
            int x = 10 * t;
            if (state[2 + t] == 0) {
                for (int v = 0; v < 10; v++) img.setRGB(x + v, 0, ink);
            } else if (state[2 + t] == 1) {
                for (int v = 0; v < 10; v++) if (v != 2) img.setRGB(x, v, ink);
            } else {
                for (int v = 0; v < 4; v++) for (int w = 2; w < 6; w++) img.setRGB(x + v, w, ink);
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    private static String picks(int[] state) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 6; i++) sb.append(state[2 + i]);
        return sb.toString();
    }

    private static void answer(Session s, int pick) throws IOException {
        int[] state = (int[]) challenges.get(s);
        if (state == null) {
            GameServer.log("challenge answer " + pick + " from " + s.me.name + " ignored: no challenge");
            return;
        }
        // The round index reaches the expected pick at state[2 + round]. After the sixth answer
        // the entry is removed, so a seventh answer is logged as having no challenge.
        int round = state[0]++;
        if (state[2 + round] == pick) state[1]++;
        GameServer.log("challenge round " + (round + 1) + " of " + s.me.name + ": " + pick
                + (state[2 + round] == pick ? " right" : " wrong, was " + state[2 + round]));
        if (state[0] == 6) {
            challenges.remove(s);
            boolean right = state[1] == 6;
            GameServer.log("challenge of " + s.me.name + ": " + (right ? "right" : "wrong") + " (" + state[1] + "/6)");
            s.notice("Diệt ma: " + (right ? "right" : "wrong") + " (" + state[1] + "/6)");
        }
    }

    /** "name,type,amount,suffix" lines of the players online, by level. */
    private static String ranking(GameServer server) {
        Session[] all = server.sessionList();
        Vector chars = new Vector();
        for (int i = 0; i < all.length; i++) {
            PlayerChar c = all[i].me;
            if (c == null || chars.contains(c)) continue;
            // Insertion sort keeps the list highest level first, and an equal level goes after
            // those already placed; levels 5, 7, 5 in session order give 7, then the first 5, then
            // the second. The type field is then 0 for the first line, 1 for the next two and 2
            // for the rest.
            int at = 0;
            while (at < chars.size() && ((PlayerChar) chars.elementAt(at)).level >= c.level) at++;
            chars.insertElementAt(c, at);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.size(); i++) {
            PlayerChar c = (PlayerChar) chars.elementAt(i);
            sb.append(c.name).append(',').append(i == 0 ? 0 : i < 3 ? 1 : 2).append(',')
                    .append(c.level * 1000).append(',').append(World.MAP_NAME).append('\n');
        }
        return sb.toString();
    }
}
