/*
 * attack() reads the frame by command. For 60, each of len bytes is a mob id; for 61, len/4
 * characters are counted; otherwise a count byte is followed by that many ids, and the rest is
 * counted as 4-byte characters. A mob row is read and changed under the world lock: 0 its id, 1
 * its template, 2 and 3 its place, 4 hp, 5 full hp, and 6 set to 0 at death and 2 at respawn. The
 * reply repeats the command with the hits and the attacker's hp. Each kill then gives exp and
 * starts a daemon thread that restores the mob.
 */
package standin;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The stand-in's fighting: the attack requests (60 mobs, 61 characters, 4 and 73 both), the images
 * of a mob template (-29/-108), and what follows a kill: the mob's death (62) to everyone in its
 * zone, the killer's exp (64), and the mob's respawn (63) a few seconds later. A mob that lives on
 * strikes back with a shot (65).
 */
public class Combat {
    /** How far from a mob's place a character can hit it: the client's reach and the mob's wander. */
    static final int REACH = 100;
    // per mob template: id, move kind, speed, wander range, width, height of its images
    static final int[][] LOOKS = {{0, 1, 1, 16, 20, 16}, {1, 2, 2, 20, 26, 20}, {2, 3, 3, 24, 30, 22},
        {3, 2, 2, 20, 26, 20}, {4, 3, 3, 24, 30, 22}, {54, 3, 3, 24, 30, 22}, {69, 1, 1, 16, 20, 16}, {60, 3, 3, 24, 30, 22},
        {115, 1, 1, 16, 20, 16}, {116, 2, 2, 20, 26, 20}, {138, 3, 3, 24, 30, 22}};

    private final GameServer server;
    private final Session session;

    Combat(GameServer server, Session session) {
        this.server = server;
        this.session = session;
    }

    /** Exp a character needs to leave its level. */
    static long expToLevel(int level) {
        return 100L * level;
    }

    /** Damage of one hit by that character: it grows with the level, warriors hit harder. */
    static int damage(PlayerChar c) {
        return 6 + 4 * c.level + (c.classId == 0 ? 4 : 0);
    }

    void attack(int cmd, DataInputStream d, int len) throws IOException {
        PlayerChar c = session.me;
        Vector mobIds = new Vector();
        int players = 0;
        if (cmd == 60) {
            for (int i = 0; i < len; i++) mobIds.addElement(new Integer(d.readByte()));
        } else if (cmd == 61) {
            players = len / 4;
        } else {
            int n = d.readByte();
            for (int i = 0; i < n; i++) mobIds.addElement(new Integer(d.readByte()));
            players = (len - 1 - n) / 4;
        }
        if (c == null) {
            GameServer.log("attack " + cmd + " ignored: no character selected");
            return;
        }
        if (c.hp <= 0) {
            GameServer.log("attack " + cmd + " by " + c.name + " refused: dead");
            return;
        }
        if (players > 0) GameServer.log("attack " + cmd + " by " + c.name + ": " + players + " character(s) refused, no fighting between characters here");
        int[][] mobs = server.world.mobs(c.mapId, c.zone);
        ByteArrayOutputStream hits = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(hits);
        int nHits = 0;
        Vector killed = new Vector();
        Vector struck = new Vector();
        Vector shots = new Vector();
        for (int i = 0; i < mobIds.size(); i++) {
            int id = ((Integer) mobIds.elementAt(i)).intValue();
            if (id < 0 || id >= mobs.length) {
                GameServer.log("attack " + cmd + " by " + c.name + ": no mob " + id);
                continue;
            }
            int[] m = mobs[id];
            int dx = m[2] - c.x, dy = m[3] - c.y;
            synchronized (server.world) {
                if (m[4] <= 0) {
                    GameServer.log("attack " + cmd + " by " + c.name + ": mob " + id + " is dead, no hit");
                    continue;
                }
                if (dx * dx + dy * dy > REACH * REACH) {
                    GameServer.log("attack " + cmd + " by " + c.name + ": mob " + id + " out of reach");
                    continue;
                }
                int dmg = Math.min(damage(c), m[4]);
                m[4] -= dmg;
                if (m[4] == 0) {
                    m[6] = 0;
                    killed.addElement(m);
                }
                GameServer.log("attack " + cmd + " by " + c.name + ": mob " + id + " -" + dmg + ", hp " + m[4] + "/" + m[5]);
                h.writeByte(id);
                h.writeInt(m[4]);
                h.writeInt(dmg);
                nHits++;
                struck.addElement(m);
                if (m[4] > 0 && c.hp > 0) shots.addElement(new int[] {m[0], m[1], strikeBack(c, m)});
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(nHits);
        o.write(hits.toByteArray());
        o.writeByte(1);
        o.writeInt(c.id);
        o.writeInt(c.hp);
        session.sendFrame(cmd, bo.toByteArray());
        Effects.struck(session, struck);
        Effects.shots(session, c, shots);
        for (int i = 0; i < killed.size(); i++) kill(c, (int[]) killed.elementAt(i));
    }

    /** A mob that lives on after a hit strikes back: its level sets the damage; at 0 hp the character is dead. Gives the damage. */
    private static int strikeBack(PlayerChar c, int[] m) {
        int dmg = Math.min(2 + 3 * World.MOB_T[World.mobIndex(m[1])][1], c.hp);
        c.hp -= dmg;
        GameServer.log("mob " + m[0] + " strikes " + c.name + ": -" + dmg + ", hp " + c.hp + "/" + c.maxHp + (c.hp == 0 ? ", dead" : ""));
        return dmg;
    }

    private void kill(PlayerChar c, int[] m) throws IOException {
        int mapId = c.mapId, zone = c.zone;
        toZone(mapId, zone, 62, new byte[] {(byte) m[0]});
        int level = World.MOB_T[World.mobIndex(m[1])][1];
        int gained = 10 * level;
        int before = c.level;
        synchronized (c) {
            // Leftover exp carries over level by level. A level-1 character with 95 exp that kills
            // a level-3 mob reaches 125, drops to 25 at level 2 with full hp, and stops because
            // level 2 needs 200.
            c.exp += gained;
            while (c.exp >= expToLevel(c.level)) {
                c.exp -= expToLevel(c.level);
                c.level++;
                c.maxHp += 10;
                c.hp = c.maxHp;
            }
        }
        GameServer.log("mob " + m[0] + " killed by " + c.name + ": +" + gained + " exp, " + c.exp + " at level " + c.level);
        Quests.killed(session, m[1]);
        Daily.killed(session);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeInt(gained);
        o.writeLong(c.exp);
        o.writeShort(c.level);
        o.writeInt(c.hp);
        o.writeInt(c.maxHp);
        session.sendFrame(64, bo.toByteArray());
        Effects.killed(session, c, m, gained, c.level > before);
        respawnLater(mapId, zone, m, 1500 + 500 * level);
    }

    /** The mob comes back at its place with full hp after delay ms. */
    private void respawnLater(final int mapId, final int zone, final int[] m, final long delay) {
        Thread t = new Thread() {
            public void run() {
                try {
                    Thread.sleep(delay);
                    ByteArrayOutputStream bo = new ByteArrayOutputStream();
                    DataOutputStream o = new DataOutputStream(bo);
                    synchronized (server.world) {
                        m[4] = m[5];
                        m[6] = 2;
                        o.writeByte(m[0]);
                        o.writeShort(m[2]);
                        o.writeShort(m[3]);
                        o.writeInt(m[4]);
                        o.writeByte(m[6]);
                    }
                    GameServer.log("mob " + m[0] + " of map " + mapId + " zone " + zone + " respawns after " + delay + " ms");
                    toZone(mapId, zone, 63, bo.toByteArray());
                } catch (Exception e) {
                    // the server is stopping
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private void toZone(int mapId, int zone, int cmd, byte[] data) throws IOException {
        Vector v = server.sessionsIn(mapId, zone);
        for (int i = 0; i < v.size(); i++) {
            try {
                ((Session) v.elementAt(i)).sendFrame(cmd, data);
            } catch (IOException e) {
                // that client went away
            }
        }
    }

    /** The images of a mob template, and how it moves; asked for once per template. */
    void sprites(DataInputStream d) throws IOException {
        int id = d.readUnsignedByte();
        int[] look = null;
        for (int i = 0; i < LOOKS.length; i++) if (LOOKS[i][0] == id) look = LOOKS[i];
        if (look == null) {
            GameServer.log("mob images " + id + ": no such template");
            return;
        }
        GameServer.log("mob images " + id + " (" + World.MOB_NAMES[World.mobIndex(id)] + ")");
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(bo);
        o.writeByte(-108);
        o.writeShort(id);
        o.writeByte(look[1]);
        o.writeByte(look[2]);
        o.writeShort(look[3]);
        o.writeByte(1);
        o.writeByte(2);
        Color c = Color.getHSBColor(0.05f + id * 0.3f, 0.7f, 0.8f);
        for (int v = 0; v < 2; v++) {
            byte[] png = Png.make(look[4], look[5] - v * 2, v == 0 ? c : c.darker());
            o.writeInt(png.length);
            o.write(png);
        }
        session.sendFrame(-29, bo.toByteArray());
    }
}
