package standin;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The stand-in's effects and notices: it names effects on its events (arrival on a map, a hit, a
 * mob's death, a level up) and answers the client's effect requests (-28/122) with a frame page and a
 * plain image of its own; it sends the top announcements (77) now and then, the bottom info line
 * (78) on events, and lets the Elder speak (79) after the character's first kill.
 */
public class Effects {
    /** Effect numbers the client keeps in slots 0 to 19. */
    public static final int ARRIVAL = 1, DEATH = 2, LEVEL_UP = 3, HIT = 4;
    /** Frames (16 x 16 regions side by side) of each effect's image. */
    static final int FRAMES = 4;
    static final String[] ANNOUNCEMENTS = {
        "Welcome to the stand-in server", "The wolves in the east grow restless", "Double exp weekend starts soon"
    };
    /** The effect images a mob's hit shows, by the mob's kind. */
    static final int[] HIT_IMAGES = {81, 84, 90, 91, 103, 105, 110, 121, 124, 126};
    /** The image of a mob kind's hit, as the client's hit piece shows it: template, image. */
    static final int[][] SHOT_IMAGES = {{115, 81}, {116, 84}, {138, 90}};
    static final int ELDER = 2;
    static final String SPEECH = "Well fought, traveller.\nThe wolves live in the east.\nCome back when you are stronger.";
    private static Hashtable tickers = new Hashtable();
    private static Hashtable fought = new Hashtable();

    /** The character entered a map or zone: an arrival effect, an info line, the announcements. */
    static void entered(Session s) throws IOException {
        PlayerChar c = s.me;
        name(s, ARRIVAL, c.x, c.y);
        info(s, "Entered " + Travel.name(c.mapId) + ", zone " + c.zone);
        weather(s, c.mapId == World.MAP_ID ? 1 : 0);
        if (tickers.get(s) == null) {
            Thread t = new Thread(new Ticker(s));
            t.setDaemon(true);
            tickers.put(s, t);
            t.start();
        }
    }

    /** A mob {index, template, x, y, ...} died by the character's hand: its death, the exp, a level up. */
    static void killed(Session s, PlayerChar c, int[] m, int gained, boolean levelUp) throws IOException {
        name(s, DEATH, m[2], m[3]);
        info(s, "You gained " + gained + " exp");
        if (fought.put(s, Boolean.TRUE) == null) speak(s, ELDER, SPEECH);
        if (levelUp) {
            name(s, LEVEL_UP, c.x, c.y);
            info(s, "You reached level " + c.level);
        }
    }

    /** An effect image by number (76/1): three frames, drawn with images of the body parts. */
    static void image(Session s, int id) throws IOException {
        Out o = begin(1);
        o.writeByte(id);
        o.writeByte(3);
        for (int f = 0; f < 3; f++) {
            o.writeShort(World.imageId(World.PARTS[(id + f) % World.PARTS.length][0], f % 2));
            o.writeByte(-8 + 4 * f);
            o.writeByte(-30 - 4 * f);
        }
        s.sendFrame(76, bytes(o));
    }

    /** The weather of the map entered (76/2): type 1 is ten falling leaves, 0 none. */
    static void weather(Session s, int type) throws IOException {
        Out o = begin(2);
        o.writeByte(type);
        o.writeByte(10);
        s.sendFrame(76, bytes(o));
        GameServer.log("weather " + type);
    }

    /** Each mob {index, template, x, y, ...} an attack struck: a hit effect on it, three passes long. */
    static void struck(Session s, java.util.Vector mobs) throws IOException {
        for (int i = 0; i < mobs.size(); i++) {
            int[] m = (int[]) mobs.elementAt(i);
            name(s, HIT, m[2], m[3], 3, -1);
        }
    }

    /** Each mob {index, template, damage} that struck the character back shoots at it (65): the damage is its power, its kind's hit image its style. */
    static void shots(Session s, PlayerChar c, java.util.Vector shots) throws IOException {
        for (int i = 0; i < shots.size(); i++) {
            int[] t = (int[]) shots.elementAt(i);
            int style = HIT_IMAGES[0];
            for (int k = 0; k < SHOT_IMAGES.length; k++) if (SHOT_IMAGES[k][0] == t[1]) style = SHOT_IMAGES[k][1];
            Out o = new Out();
            o.writeByte(t[0]);
            o.writeInt(c.id);
            o.writeShort(t[2]);
            o.writeByte(style);
            s.sendFrame(65, bytes(o));
            GameServer.log("mob " + t[0] + " shoots at " + c.name + ": power " + t[2] + ", image " + style);
        }
    }

    /** Tells the client to play effect id at x, y for two seconds. */
    static void name(Session s, int id, int x, int y) throws IOException {
        name(s, id, x, y, 1, 2);
    }

    /** Tells the client to play effect id at x, y: loops passes, or seconds long when above 0. */
    static void name(Session s, int id, int x, int y, int loops, int seconds) throws IOException {
        Out o = begin(0);
        o.writeShort(id);
        o.writeShort(x);
        o.writeShort(y);
        o.writeByte(loops);
        o.writeShort(seconds);
        o.writeByte(1);
        s.sendFrame(76, bytes(o));
        GameServer.log("effect " + id + " at " + x + "," + y);
    }

    static void announce(Session s, String text) throws IOException {
        Out o = new Out();
        o.writeUTF(text);
        o.writeShort(40);
        s.sendFrame(77, bytes(o));
        GameServer.log("announcement: " + text);
    }

    static void info(Session s, String text) throws IOException {
        Out o = new Out();
        o.writeUTF(text);
        s.sendFrame(78, bytes(o));
        GameServer.log("info: " + text);
    }

    static void speak(Session s, int npcTemplate, String text) throws IOException {
        Out o = new Out();
        o.writeByte(npcTemplate);
        o.writeUTF(text);
        s.sendFrame(79, bytes(o));
        GameServer.log("npc " + npcTemplate + " says: " + text.replace('\n', ' '));
    }

    /** -28/122: kind 1 asks for an effect's frame page, kind 0 for its image. */
    static void request(Session s, DataInputStream d) throws IOException {
        int kind = d.readByte();
        int id = d.readByte();
        Out o = new Out();
        o.writeByte(122);
        o.writeByte(kind);
        o.writeShort(id);
        byte[] data = kind == 1 ? page() : Png.make(16 * FRAMES, 16, Color.getHSBColor((0.15f + id * 0.3f) % 1f, 0.8f, 1f));
        o.writeInt(data.length);
        o.write(data);
        s.sendFrame(-28, bytes(o));
        GameServer.log("effect " + id + (kind == 1 ? " page" : " image") + " sent (" + data.length + " bytes)");
    }

    /** A page of FRAMES frames, each one 16 x 16 region of the image, standing on the point. */
    private static byte[] page() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(FRAMES);
        for (int i = 0; i < FRAMES; i++) {
            o.writeByte(0);
            o.writeByte(16 * i);
            o.writeByte(0);
            o.writeByte(16);
            o.writeByte(16);
        }
        o.writeShort(FRAMES);
        for (int i = 0; i < FRAMES; i++) {
            o.writeByte(1);
            o.writeShort(-8);
            o.writeShort(-16 - 2 * i);
            o.writeByte(i);
        }
        o.writeShort(FRAMES);
        for (int i = 0; i < FRAMES; i++) o.writeShort(i);
        return bo.toByteArray();
    }

    private static Out begin(int kind) throws IOException {
        Out o = new Out();
        o.writeByte(kind);
        return o;
    }

    private static byte[] bytes(Out o) {
        return ((ByteArrayOutputStream) o.out()).toByteArray();
    }

    static class Out extends DataOutputStream {
        Out() {
            super(new ByteArrayOutputStream());
        }

        java.io.OutputStream out() {
            return out;
        }
    }

    /** Sends the hit images, then an announcement every 20 seconds while the session lasts. */
    static class Ticker implements Runnable {
        private final Session s;

        Ticker(Session s) {
            this.s = s;
        }

        public void run() {
            try {
                for (int i = 0; i < HIT_IMAGES.length; i++) image(s, HIT_IMAGES[i]);
                for (int i = 0; ; i++) {
                    announce(s, ANNOUNCEMENTS[i % ANNOUNCEMENTS.length]);
                    Thread.sleep(20000);
                }
            } catch (Exception e) {
                tickers.remove(s);
                fought.remove(s);
            }
        }
    }
}
