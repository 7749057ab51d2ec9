package standin;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The stand-in's one small world: character classes, NPC and mob templates, body parts with
 * their generated images, the start map, and the mobs of each map zone.
 */
public class World {
    public static final int MAP_ID = 1;
    public static final String MAP_NAME = "Village";
    public static final int MAP_W = 1200, MAP_H = 600, SPAWN_X = 300, SPAWN_Y = 300, ZONES = 30;

    public static final String[] CLASS_NAMES = {"Warrior", "Mage", "Archer", "Lancer", "Monk", "Dancer", "Healer"};
    public static final int[][] CLASS_HEADS = {{11, 26, 27, 28}, {2, 23, 24, 25}};
    public static final int[] CLASS_BODY = {9, 0};
    public static final int[] CLASS_LEG = {10, 1};
    public static final int[] CLASS_WEAPON = {15, 16};
    public static final int[] CLASS_HP = {150, 100};
    public static final int[] CLASS_MP = {40, 120};

    // NPC templates: id, head, body, leg; with names and menu rows (row[0] is the label)
    static final int[][] NPC_T = {{2, 30, 33, 35}, {4, 31, 34, 35}, {7, 32, 33, 35}, {13, 30, 34, 35}, {20, 32, 34, 35}, {0, 31, 33, 35}, {17, 32, 34, 35}, {5, 30, 33, 35}, {25, 31, 34, 35}};
    static final String[] NPC_NAMES = {"Elder", "Shopkeeper", "Guard", "Zone Keeper", "Chief", "Arena Master", "Child Keeper", "Innkeeper", "Captain"};
    static final String[][][] NPC_ROWS = {
        {{"Talk", "Welcome to the village, traveller."}, {"Sign the book"}},
        {{"Buy", "Potions"}, {"Talk", "Fine wares, fair prices."}},
        {{"Talk", "Keep away from the wolves in the east."}},
        {{"Change zone"}, {"Talk", "Every zone is a copy of this village."}},
        {{"Nhi\u1ec7m v\u1ee5"}, {"N\u00f3i chuy\u1ec7n", "The chief nods."}},
        {{"Talk", "Challenge someone by name."}},
        {{"Talk", "Lead the child home, please."}},
        {{"Talk", "A bed for the night?"}, {"Ngh\u1ec9 ng\u01a1i"}},
        {{"Talk", "Every day has its task."}, {"Nhi\u1ec7m v\u1ee5 ng\u00e0y"}},
    };
    // NPCs on the start map: template, x, y
    static final int[][] NPCS = {{2, 180, 280}, {4, 420, 260}, {7, 80, 330}, {13, 560, 300}, {20, 240, 420}, {0, 700, 520}, {5, 380, 500}, {25, 840, 500}};

    // mob templates: id, level, maxHp
    static final int[][] MOB_T = {{0, 1, 30}, {1, 3, 80}, {2, 5, 150}, {3, 6, 120}, {4, 8, 200}, {54, 10, 260}, {69, 2, 40}, {60, 12, 1200}, {115, 1, 30}, {116, 3, 80}, {138, 5, 150}};
    static final String[] MOB_NAMES = {"Slime", "Boar", "Wolf", "Bandit", "Bear", "Ghost", "Pig", "Th\u1ea7n th\u00fa", "Slime", "Boar", "Wolf"};
    // mobs on the start map: template, x, y; their templates are of the kinds whose hits show an effect (the index is the position in this list)
    static final int[][] MOBS = {
        {115, 330, 310}, {115, 760, 360}, {115, 820, 300}, {116, 900, 240}, {116, 960, 400}, {138, 1080, 300}, {138, 1140, 440}
    };

    // parts: id, type (0 head, 1 body, 2 leg, 3 weapon)
    static final int[][] PARTS = {
        {2, 0}, {11, 0}, {23, 0}, {24, 0}, {25, 0}, {26, 0}, {27, 0}, {28, 0}, {30, 0}, {31, 0}, {32, 0},
        {0, 1}, {9, 1}, {33, 1}, {34, 1},
        {1, 2}, {10, 2}, {35, 2},
        {15, 3}, {16, 3},
    };
    static final int[][] PART_SIZE = {{14, 14}, {16, 14}, {16, 10}, {6, 18}};
    static final int[] PART_FRAMES = {8, 18, 10, 2}; // the client sizes a part's frames by its type

    public byte[] templatesPayload;
    public byte[] partsPayload;
    public Vector imageIds = new Vector(); // of Integer, in the order they are first used
    public Hashtable images = new Hashtable(); // Integer imageId -> PNG bytes
    private Hashtable zoneMobs = new Hashtable(); // "map:zone" -> int[][] {index, tpl, x, y, hp, maxHp, status}

    public World() {
        try {
            templatesPayload = buildTemplates();
            partsPayload = buildParts();
            Npcs.addImages(this);
            Shop.addImages(this);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /** Image id of a part's image variant (0 or 1). */
    public static int imageId(int partId, int variant) {
        return 1000 + partId * 2 + variant;
    }

    public static int mobMaxHp(int templateId) {
        for (int i = 0; i < MOB_T.length; i++) if (MOB_T[i][0] == templateId) return MOB_T[i][2];
        return 1;
    }

    /** The row of a mob template in MOB_T and MOB_NAMES. */
    public static int mobIndex(int templateId) {
        for (int i = 0; i < MOB_T.length; i++) if (MOB_T[i][0] == templateId) return i;
        return 0;
    }

    public static boolean isClassHead(int classId, int head) {
        int[] h = CLASS_HEADS[classId];
        for (int i = 0; i < h.length; i++) if (h[i] == head) return true;
        return false;
    }

    /** The mobs of one map zone, made at full health the first time the zone is asked for. */
    public synchronized int[][] mobs(int mapId, int zone) {
        String k = mapId + ":" + zone;
        int[][] m = (int[][]) zoneMobs.get(k);
        if (m == null) {
            int[][] spawn = Travel.spawns(mapId);
            m = new int[spawn.length][];
            for (int i = 0; i < spawn.length; i++) {
                int hp = mobMaxHp(spawn[i][0]);
                m[i] = new int[] {i, spawn[i][0], spawn[i][1], spawn[i][2], hp, hp, 2};
            }
            zoneMobs.put(k, m);
        }
        return m;
    }

    private byte[] buildTemplates() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.writeByte(-116);
        d.writeByte(NPC_T.length);
        for (int i = 0; i < NPC_T.length; i++) {
            d.writeByte(NPC_T[i][0]);
            d.writeUTF(NPC_NAMES[i]);
            d.writeShort(NPC_T[i][1]);
            d.writeShort(NPC_T[i][2]);
            d.writeShort(NPC_T[i][3]);
            String[][] rows = NPC_ROWS[i];
            d.writeByte(rows.length);
            for (int r = 0; r < rows.length; r++) {
                d.writeByte(rows[r].length);
                for (int c = 0; c < rows[r].length; c++) d.writeUTF(rows[r][c]);
            }
        }
        d.writeByte(MOB_T.length);
        for (int i = 0; i < MOB_T.length; i++) {
            d.writeShort(MOB_T[i][0]);
            d.writeUTF(MOB_NAMES[i]);
            d.writeByte(MOB_T[i][1]);
            d.writeInt(MOB_T[i][2]);
        }
        return bo.toByteArray();
    }

    // Each part has two images (the second a shade darker); its frames alternate between them.
    private byte[] buildParts() throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bo);
        d.writeByte(-120);
        d.writeShort(PARTS.length);
        for (int i = 0; i < PARTS.length; i++) {
            int id = PARTS[i][0], type = PARTS[i][1];
            int w = PART_SIZE[type][0], h = PART_SIZE[type][1];
            Color c = Color.getHSBColor((id * 0.137f) % 1f, 0.6f, 0.9f);
            for (int v = 0; v < 2; v++) {
                Integer key = new Integer(imageId(id, v));
                imageIds.addElement(key);
                images.put(key, Png.make(w, h, v == 0 ? c : c.darker()));
            }
            d.writeShort(id);
            d.writeByte(type);
            for (int f = 0; f < PART_FRAMES[type]; f++) {
                d.writeShort(imageId(id, f % 2));
                d.writeByte(-w / 2);
                d.writeByte(-h / 2);
            }
        }
        return bo.toByteArray();
    }
}
