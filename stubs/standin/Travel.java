package standin;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The stand-in's maps beyond the start village and the exits that join them: a character that
 * walks onto an exit enters the map behind it. Each map has its own NPCs (the zone keeper stands
 * where it stands in the village) and its own mobs. On entering the world the client gets the
 * whole net of exits (88), so that the add-on can find its way. A dead character asks to revive (56) and
 * comes back to life in the village, zone 0.
 */
public class Travel {
    /** How near an exit a character must stand to take it. */
    static final int EXIT_REACH = 30;
    static final int W = 1800, H = 700;
    private static final Hashtable sessions = new Hashtable(); // character name -> the session it plays in

    // id, name
    static final Object[][] MAPS = {
        {new Integer(1), World.MAP_NAME}, {new Integer(2), "Hill road"}, {new Integer(20), "Old mill"},
        {new Integer(21), "Bamboo grove"}, {new Integer(22), "River bank"}, {new Integer(23), "Cave mouth"},
        {new Integer(26), "Pine forest"}, {new Integer(70), "Arena field"}, {new Integer(71), "Mountain pass"},
        {new Integer(74), "Pig farm"},
        {new Integer(33), "Outskirts"}, {new Integer(110), "Arena hall"}, {new Integer(111), "Arena ring"},
        {new Integer(91), "Training field"}, {new Integer(94), "Wolf hills"}, {new Integer(105), "Bear woods"},
        {new Integer(114), "Haunted road"}, {new Integer(125), "Ghost shrine"},
        {new Integer(48), "Kappa town"}, {new Integer(52), Beast.PLACE},
    };
    // exits: from, to, x, y (the way back stands on the other map)
    static final int[][] EXITS = {
        {1, 2, 1160, 300}, {2, 1, 40, 350}, {1, 20, 600, 40}, {20, 1, 900, 660}, {20, 21, 1760, 350},
        {21, 20, 40, 350}, {21, 22, 1760, 350}, {22, 21, 40, 350}, {22, 23, 1760, 350}, {23, 22, 40, 350},
        {1, 26, 600, 560}, {26, 1, 900, 40}, {26, 71, 1760, 350}, {71, 26, 40, 350}, {71, 70, 1760, 350},
        {70, 71, 40, 350}, {2, 74, 1760, 350}, {74, 2, 40, 350},
        {1, 33, 40, 560}, {33, 1, 40, 350}, {110, 1, 40, 350}, {1, 110, 1160, 560}, {111, 110, 40, 350},
        {2, 91, 900, 40}, {91, 2, 900, 660}, {91, 94, 1760, 350}, {94, 91, 40, 350}, {94, 105, 1760, 350},
        {105, 94, 40, 350}, {105, 114, 1760, 350}, {114, 105, 40, 350}, {114, 125, 1760, 350}, {125, 114, 40, 350},
        {2, 48, 900, 660}, {48, 2, 900, 40}, {48, 52, 1760, 350}, {52, 48, 40, 350},
    };
    // NPCs of the other maps: map, template, x, y
    static final int[][] NPCS = {
        {2, 13, 560, 300}, {20, 13, 560, 300}, {21, 13, 560, 300}, {22, 13, 560, 300}, {23, 13, 560, 300},
        {26, 13, 560, 300}, {70, 13, 560, 300}, {71, 13, 560, 300}, {74, 13, 560, 300}, {74, 4, 300, 200},
        {33, 13, 560, 500}, {33, 17, 300, 200}, {110, 0, 400, 200}, {111, 13, 560, 300},
        {91, 13, 560, 300}, {94, 13, 560, 300}, {105, 13, 560, 300}, {114, 13, 560, 300}, {125, 13, 560, 300},
        {48, 13, 560, 300}, {52, 13, 560, 300},
    };
    // mobs of the other maps: map, template, x, y
    static final int[][] MOBS = {
        {2, 0, 900, 300}, {2, 0, 1000, 400}, {20, 3, 900, 300}, {20, 54, 1100, 400}, {21, 3, 900, 300},
        {21, 3, 1100, 400}, {22, 0, 900, 300}, {22, 0, 1100, 400}, {23, 1, 900, 300}, {23, 2, 1100, 400},
        {23, 4, 1300, 300}, {26, 0, 900, 300}, {26, 1, 1100, 400}, {71, 2, 900, 300}, {74, 69, 800, 300},
        {74, 69, 900, 420}, {74, 69, 1000, 300}, {74, 69, 1100, 420}, {74, 69, 1200, 300},
        {33, 0, 700, 300}, {33, 1, 950, 380},
        {91, 3, 900, 300}, {91, 3, 1100, 400}, {94, 2, 900, 300}, {94, 2, 1100, 400}, {105, 4, 900, 300},
        {105, 4, 1100, 400}, {114, 54, 900, 300}, {114, 54, 1100, 400}, {125, 54, 900, 300}, {125, 4, 1100, 400},
        {52, 60, 1000, 350},
    };

    static String name(int map) {
        for (int i = 0; i < MAPS.length; i++) if (((Integer) MAPS[i][0]).intValue() == map) return (String) MAPS[i][1];
        return "Map " + map;
    }

    static int width(int map) {
        return map == World.MAP_ID ? World.MAP_W : W;
    }

    static int height(int map) {
        return map == World.MAP_ID ? World.MAP_H : H;
    }

    /** The NPCs of a map: template, x, y. */
    static int[][] npcs(int map) {
        if (map == World.MAP_ID) return World.NPCS;
        return rows(NPCS, map);
    }

    /** Where the mobs of a map spawn: template, x, y. */
    static int[][] spawns(int map) {
        if (map == World.MAP_ID) return World.MOBS;
        return rows(MOBS, map);
    }

    private static int[][] rows(int[][] table, int map) {
        int n = 0;
        for (int i = 0; i < table.length; i++) if (table[i][0] == map) n++;
        int[][] r = new int[n][];
        n = 0;
        for (int i = 0; i < table.length; i++) if (table[i][0] == map) r[n++] = new int[] {table[i][1], table[i][2], table[i][3]};
        return r;
    }

    /** After a move: a character on an exit enters the map behind it, beside the exit back. */
    static void moved(Session s) throws IOException {
        PlayerChar c = s.me;
        if (c == null) return;
        for (int i = 0; i < EXITS.length; i++) {
            int[] e = EXITS[i];
            if (e[0] == c.mapId && Math.abs(e[2] - c.x) <= EXIT_REACH && Math.abs(e[3] - c.y) <= EXIT_REACH) {
                int[] back = exit(e[1], e[0]);
                if (back == null) back = new int[] {e[1], e[0], width(e[1]) / 2, height(e[1]) / 2}; // a one-way exit, as the ring's
                Npcs.tellZone(s, 70);
                c.mapId = e[1];
                c.x = back[2] + (back[2] < width(e[1]) / 2 ? 80 : -80);
                c.y = back[3] + (back[3] < 100 ? 80 : back[3] > height(e[1]) - 100 ? -80 : 0);
                GameServer.log("exit " + c.name + ": enters map " + c.mapId + " zone " + c.zone + " at " + c.x + "," + c.y);
                s.sendMap();
                Npcs.tellZone(s, 69);
                Quests.reached(s);
                return;
            }
        }
    }

    private static int[] exit(int from, int to) {
        for (int i = 0; i < EXITS.length; i++) if (EXITS[i][0] == from && EXITS[i][1] == to) return EXITS[i];
        return null;
    }

    /** The net of exits (88), sent on entering the world. */
    static void sendLinks(Session s) throws IOException {
        sessions.put(s.me.name, s);
        Npcs.Frame o = new Npcs.Frame();
        o.writeShort(EXITS.length);
        for (int i = 0; i < EXITS.length; i++) for (int j = 0; j < 4; j++) o.writeShort(EXITS[i][j]);
        s.sendFrame(88, o.bytes());
    }

    /** A character falls dead where it stands, as a test or a person at the server's side may make it. */
    public static void die(String name) throws IOException {
        Session s = (Session) sessions.get(name);
        s.me.hp = 0;
        GameServer.log("death of " + s.me.name + " on map " + s.me.mapId + " at " + s.me.x + "," + s.me.y);
        s.sendMe();
        Party.tell(s);
    }

    /** A dead character comes back to life, at full hp in the village (56). */
    static void revive(Session s) throws IOException {
        PlayerChar c = s.me;
        if (c == null) return;
        if (c.hp > 0) {
            GameServer.log("revive " + c.name + " ignored: alive");
            return;
        }
        Npcs.tellZone(s, 70);
        c.hp = c.maxHp;
        c.mapId = World.MAP_ID;
        c.zone = 0;
        c.x = World.SPAWN_X;
        c.y = World.SPAWN_Y;
        GameServer.log("revive " + c.name + ": back in map " + c.mapId + " zone " + c.zone + " with " + c.hp + " hp");
        s.sendMe();
        s.sendMap();
        Npcs.tellZone(s, 69);
    }
}
