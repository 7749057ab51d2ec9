package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * The stand-in's arena. A character beside the arena master (NPC template 0) challenges another
 * character of its map and zone by name (92: 2, name): both enter the arena hall (map 110). There
 * the challenger confirms (92: 3, "1000"): both enter the ring (map 111) and each hears the other's
 * hp (98). In the ring the characters may hit each other (61): 10 hp a hit. The bout ends when one
 * of them is down to 0 hp: both go back, with full hp, to the map and zone where the challenge was
 * made, beside the arena master. Ring and hall have exits (Travel).
 */
class Arena {
    static final int HALL = 110, RING = 111;
    private static final Hashtable rivals = new Hashtable(); // PlayerChar -> PlayerChar
    private static final Hashtable from = new Hashtable(); // PlayerChar -> int[] {map, zone, x, y} where the challenge was made

    /** The challenge and the confirmation of 92; other 92 answers go on to the NPCs. */
    static boolean handles(int cmd, byte[] data) {
        return cmd == 92 && data.length > 2 && data[0] == 0 && (data[1] == 2 || data[1] == 3);
    }

    static void handle(Session s, DataInputStream d) throws IOException {
        PlayerChar c = s.me;
        int sub = d.readShort();
        String text = d.readUTF();
        if (c == null) return;
        if (sub == 2) {
            Session other = find(s.server, text);
            if (other == null || other == s || other.me.mapId != c.mapId || other.me.zone != c.zone) {
                GameServer.log("arena: challenge of " + c.name + " to " + text + " refused: not here");
                s.notice(text + " is not here");
                return;
            }
            rivals.put(c, other.me);
            rivals.put(other.me, c);
            from.put(c, new int[] {c.mapId, c.zone, c.x, c.y});
            from.put(other.me, new int[] {c.mapId, c.zone, c.x + 30, c.y});
            GameServer.log("arena: " + c.name + " challenges " + text);
            enter(s, HALL, 300);
            enter(other, HALL, 500);
        } else if (c.mapId == HALL && rivals.get(c) != null) {
            Session other = find(s.server, ((PlayerChar) rivals.get(c)).name);
            GameServer.log("arena: " + c.name + " confirms " + text);
            enter(s, RING, 300);
            if (other != null) {
                enter(other, RING, 500);
                hp(s, other.me);
                hp(other, c);
            }
        } else {
            GameServer.log("arena: confirmation of " + c.name + " ignored: no challenge");
        }
    }

    /** A hit in the ring (61): the character's rival loses 10 hp; true when the hit was the ring's. */
    static boolean hit(Session s, int cmd, byte[] data) throws IOException {
        PlayerChar c = s.me;
        if (cmd != 61 || c == null || c.mapId != RING || rivals.get(c) == null) return false;
        PlayerChar rival = (PlayerChar) rivals.get(c);
        rival.hp = Math.max(0, rival.hp - 10);
        GameServer.log("arena: " + c.name + " hits " + rival.name + ", hp " + rival.hp);
        hp(s, rival);
        Session other = find(s.server, rival.name);
        if (other != null) hp(other, rival);
        if (rival.hp == 0) {
            GameServer.log("arena: " + rival.name + " loses to " + c.name + ", the bout is over");
            rivals.remove(c);
            rivals.remove(rival);
            back(s, c);
            back(other, rival);
        }
        return true;
    }

    private static void enter(Session s, int map, int x) throws IOException {
        enter(s, map, 0, x, 300);
    }

    /** After the bout: back where the challenge was made, beside the arena master, with full hp. */
    private static void back(Session s, PlayerChar c) throws IOException {
        int[] at = (int[]) from.remove(c);
        c.hp = c.maxHp;
        if (s == null) {
            c.mapId = at[0];
            c.zone = at[1];
            c.x = at[2];
            c.y = at[3];
            return;
        }
        s.sendMe();
        enter(s, at[0], at[1], at[2], at[3]);
    }

    private static void enter(Session s, int map, int zone, int x, int y) throws IOException {
        PlayerChar c = s.me;
        Npcs.tellZone(s, 70);
        c.mapId = map;
        c.zone = zone;
        c.x = x;
        c.y = y;
        GameServer.log("arena: " + c.name + " enters map " + map + " zone " + zone);
        s.sendMap();
        Npcs.tellZone(s, 69);
    }

    /** Tells a session the hp of a character (98). */
    static void hp(Session s, PlayerChar c) throws IOException {
        Npcs.Frame o = new Npcs.Frame();
        o.writeInt(c.id);
        o.writeInt(c.hp);
        s.sendFrame(98, o.bytes());
    }

    static Session find(GameServer server, String name) {
        Session[] all = server.sessionList();
        for (int i = 0; i < all.length; i++) if (all[i].me != null && all[i].me.name.equals(name)) return all[i];
        return null;
    }
}
