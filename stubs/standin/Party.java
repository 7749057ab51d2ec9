package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The stand-in's party skills, and what a party hears of its members. The members of a party that
 * share a map and zone hear each other's hp (98) when the party forms, when one of them comes into
 * the zone and whenever it changes. The revive skill (44, the member's id) brings a dead member
 * back to life where it lies, with half its hp. The buff skill (chosen with 41, cast with -30/-77)
 * guards the members within reach of the caster for a while; each member in the zone hears who is
 * guarded (-30/-77). A member leaves its party with 46. A public chat line "/class N" gives the character class N.
 */
class Party {
    static final int HP = 98, REACH = 60, GUARD_SECONDS = 30;
    private static final Hashtable told = new Hashtable(); // PlayerChar -> "map:zone:hp:party size" last told

    static boolean handles(int cmd, byte[] data) {
        if (cmd == 44 || cmd == 46 || cmd == -30 && data.length > 0 && data[0] == -77) return true;
        try {
            return cmd == 23 && new DataInputStream(new ByteArrayInputStream(data)).readUTF().startsWith("/class ");
        } catch (IOException e) {
            return false;
        }
    }

    static void handle(Session s, int cmd, DataInputStream d) throws IOException {
        PlayerChar c = s.me;
        if (c == null) {
            GameServer.log("party request " + cmd + " ignored: no character selected");
            return;
        }
        if (cmd == 23) setClass(s, c, d.readUTF().substring(7).trim());
        else if (cmd == 44) revive(s, c, d.readInt());
        else if (cmd == 46) leave(s, c);
        else buff(s, c);
    }

    /** The party of a character, itself included; empty when it has none. */
    static Vector members(PlayerChar c) {
        Vector party = (Vector) Chat.parties.get(c);
        return party == null ? new Vector() : party;
    }

    /** The sessions of the other members in the character's map and zone. */
    private static Vector near(Session s) {
        Vector party = members(s.me);
        Vector near = new Vector();
        Session[] all = s.server.sessionList();
        for (int i = 0; i < all.length; i++) {
            PlayerChar m = all[i].me;
            if (all[i] != s && m != null && party.contains(m) && m.mapId == s.me.mapId && m.zone == s.me.zone) near.addElement(all[i]);
        }
        return near;
    }

    private static void hp(Session to, PlayerChar c) throws IOException {
        Npcs.Frame o = new Npcs.Frame();
        o.writeInt(c.id);
        o.writeInt(c.hp);
        to.sendFrame(HP, o.bytes());
    }

    /** After each request: when the character's hp, place or party changed, the members near hear of it. */
    static void after(Session s) throws IOException {
        PlayerChar c = s.me;
        if (c == null) return;
        String now = c.mapId + ":" + c.zone + ":" + c.hp + ":" + members(c).size();
        if (now.equals(told.put(c, now))) return;
        tell(s);
    }

    /** The members near hear the character's hp, and the character theirs. */
    static void tell(Session s) throws IOException {
        Vector near = near(s);
        for (int i = 0; i < near.size(); i++) {
            Session m = (Session) near.elementAt(i);
            hp(m, s.me);
            hp(s, m.me);
        }
        if (near.size() > 0) GameServer.log("party: hp of " + s.me.name + " told to " + near.size() + " in zone " + s.me.zone + ": " + s.me.hp + "/" + s.me.maxHp);
    }

    private static void setClass(Session s, PlayerChar c, String text) throws IOException {
        int classId = -1;
        try {
            classId = Integer.parseInt(text);
        } catch (NumberFormatException e) {
        }
        if (classId < 0 || classId >= World.CLASS_NAMES.length) {
            GameServer.log("class " + text + " for " + c.name + " refused: no such class");
            s.notice("No class " + text);
            return;
        }
        c.classId = classId;
        GameServer.log("class of " + c.name + ": " + classId + " (" + World.CLASS_NAMES[classId] + ")");
        s.sendMe();
    }

    /** The character leaves its party (46): it hears an empty party, the others the party left (85). */
    private static void leave(Session s, PlayerChar c) throws IOException {
        Vector party = members(c);
        if (!party.removeElement(c)) {
            GameServer.log("leave party by " + c.name + " ignored: no party");
            return;
        }
        Chat.parties.remove(c);
        GameServer.log("party: " + c.name + " leaves, " + party.size() + " left");
        s.sendFrame(Chat.PARTY, new byte[] {0});
        Npcs.Frame o = new Npcs.Frame();
        o.writeByte(party.size());
        for (int i = 0; i < party.size(); i++) {
            PlayerChar m = (PlayerChar) party.elementAt(i);
            o.writeInt(m.id);
            o.writeByte(m.classId);
            o.writeUTF(m.name);
        }
        Session[] all = s.server.sessionList();
        for (int i = 0; i < all.length; i++) if (party.contains(all[i].me)) all[i].sendFrame(Chat.PARTY, o.bytes());
    }

    private static void revive(Session s, PlayerChar c, int id) throws IOException {
        Vector near = near(s);
        Session m = null;
        for (int i = 0; i < near.size(); i++) if (((Session) near.elementAt(i)).me.id == id) m = (Session) near.elementAt(i);
        String refused = c.hp <= 0 ? "the caster is dead" : m == null ? "no member " + id + " in the zone"
                : m.me.hp > 0 ? m.me.name + " is alive"
                : Math.abs(m.me.x - c.x) > REACH || Math.abs(m.me.y - c.y) > REACH ? m.me.name + " is out of reach" : null;
        if (refused != null) {
            GameServer.log("revive by " + c.name + " refused: " + refused);
            return;
        }
        PlayerChar dead = m.me;
        dead.hp = Math.max(1, dead.maxHp / 2);
        GameServer.log("revive: " + c.name + " brings " + dead.name + " back to life on map " + dead.mapId + " zone " + dead.zone
                + ", hp " + dead.hp + "/" + dead.maxHp);
        m.sendMe();
        told.put(dead, dead.mapId + ":" + dead.zone + ":" + dead.hp + ":" + members(dead).size());
        tell(m);
    }

    private static void buff(Session s, PlayerChar c) throws IOException {
        int skill = Shop.bag(c).skill;
        if (c.hp <= 0 || skill < 0 || Shop.SKILLS[skill][1] != 2) {
            GameServer.log("buff by " + c.name + " refused: " + (c.hp <= 0 ? "dead" : "no buff skill chosen"));
            return;
        }
        Vector near = near(s);
        Vector guarded = new Vector();
        guarded.addElement(c);
        for (int i = 0; i < near.size(); i++) {
            PlayerChar m = ((Session) near.elementAt(i)).me;
            if (m.hp > 0 && Math.abs(m.x - c.x) <= REACH && Math.abs(m.y - c.y) <= REACH) guarded.addElement(m);
        }
        Npcs.Frame o = new Npcs.Frame();
        o.writeByte(-77);
        o.writeShort(skill);
        o.writeShort(GUARD_SECONDS);
        o.writeByte(guarded.size());
        StringBuffer names = new StringBuffer();
        for (int i = 0; i < guarded.size(); i++) {
            PlayerChar m = (PlayerChar) guarded.elementAt(i);
            o.writeInt(m.id);
            names.append(i == 0 ? "" : ", ").append(m.name);
        }
        GameServer.log("buff: " + c.name + " casts " + Shop.SKILL_NAMES[skill] + " on " + names + " for " + GUARD_SECONDS + " s");
        byte[] data = o.bytes();
        s.sendFrame(-30, data);
        for (int i = 0; i < near.size(); i++) ((Session) near.elementAt(i)).sendFrame(-30, data);
    }
}
