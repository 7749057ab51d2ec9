package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The stand-in's PK modes and fights between characters. A public chat line "/pk N" (N 0 to 3) sets
 * the sender's PK mode: the sender hears it with its own character (-29/-118), the others of its map
 * and zone with its arrival again (69); both end with the mode byte. An attack on characters (61)
 * hits each one that may be fought as the client's code judges it: either side in mode 3, or both in
 * mode 1. The attacker hears the hp of each (61), the one hit its own character, the zone its hp
 * (98); at 0 hp it is dead.
 */
class Pk {
    static boolean handles(Session s, int cmd, byte[] data) throws IOException {
        PlayerChar c = s.me;
        if (c == null || cmd != 61 && cmd != 23) return false;
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(data));
        if (cmd == 23) {
            String[] words = d.readUTF().trim().split(" +");
            if (!words[0].equals("/pk")) return false;
            int mode = words.length > 1 && words[1].matches("[0-3]") ? Integer.parseInt(words[1]) : -1;
            if (mode < 0) {
                GameServer.log("pk: mode of " + c.name + " refused, 0 to 3");
                s.notice("PK mode: 0 to 3");
                return true;
            }
            c.pkMode = mode;
            GameServer.log("pk: " + c.name + " is in PK mode " + mode);
            s.sendMe();
            Npcs.tellZone(s, 69);
            return true;
        }
        Npcs.Frame o = new Npcs.Frame();
        o.writeByte(0);
        Vector hit = new Vector();
        for (int i = 0; i < data.length / 4; i++) {
            int id = d.readInt();
            Session t = target(s, id);
            PlayerChar p = t == null ? null : t.me;
            if (p == null) {
                GameServer.log("pk: " + c.name + " attacks " + id + ", refused: not here");
            } else if (c.hp <= 0 || p.hp <= 0) {
                GameServer.log("pk: " + c.name + " attacks " + p.name + ", refused: " + (c.hp <= 0 ? c.name : p.name) + " is dead");
            } else if (!(p.pkMode == 3 || c.pkMode == 3 || p.pkMode == 1 && c.pkMode == 1)) {
                GameServer.log("pk: " + c.name + " (mode " + c.pkMode + ") attacks " + p.name + " (mode " + p.pkMode + "), refused: not PK");
            } else if ((p.x - c.x) * (p.x - c.x) + (p.y - c.y) * (p.y - c.y) > Combat.REACH * Combat.REACH) {
                GameServer.log("pk: " + c.name + " attacks " + p.name + ", refused: out of reach");
            } else {
                int dmg = Math.min(Combat.damage(c), p.hp);
                p.hp -= dmg;
                GameServer.log("pk: " + c.name + " hits " + p.name + ": -" + dmg + ", hp " + p.hp + "/" + p.maxHp);
                hit.addElement(t);
            }
        }
        o.writeByte(hit.size() + 1);
        for (int i = 0; i < hit.size(); i++) {
            PlayerChar p = ((Session) hit.elementAt(i)).me;
            o.writeInt(p.id);
            o.writeInt(p.hp);
        }
        o.writeInt(c.id);
        o.writeInt(c.hp);
        s.sendFrame(61, o.bytes());
        for (int i = 0; i < hit.size(); i++) {
            Session t = (Session) hit.elementAt(i);
            if (t.me.hp == 0) Travel.die(t.me.name);
            else t.sendMe();
            Vector zone = s.server.sessionsNear(t.me);
            for (int j = 0; j < zone.size(); j++) if (zone.elementAt(j) != s) Arena.hp((Session) zone.elementAt(j), t.me);
        }
        return true;
    }

    /** The session of a character on the attacker's map and zone. */
    private static Session target(Session s, int id) {
        Vector v = s.server.sessionsNear(s.me);
        for (int i = 0; i < v.size(); i++) if (((Session) v.elementAt(i)).me.id == id) return (Session) v.elementAt(i);
        return null;
    }
}
