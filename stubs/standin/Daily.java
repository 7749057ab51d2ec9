package standin;

import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The stand-in's daily round in the village: the innkeeper (NPC template 5) lets a character rest
 * (row 1: hp and mp full), and the captain (template 25) gives the daily quest (row 1, option 0)
 * and takes it back (row 1, option 2) once three mobs have been killed by the character or its
 * party; once a day (the game's day, GMT+7). While it is taken, the client hears it as quest 1
 * (89) at the captain; on its hand-in it hears its quest chain again.
 */
class Daily {
    static final int INN = 5, CAPTAIN = 25, QUEST = 1, KILLS = 3;
    private static final Hashtable quests = new Hashtable(); // character name -> int[] {taken, kills}
    private static final Hashtable done = new Hashtable(); // character name -> the day it handed the quest in

    /** Row 1 of the innkeeper or of the captain (29); false for any other NPC or row. */
    static boolean menu(Session s, byte[] data) throws IOException {
        PlayerChar c = s.me;
        if (c == null || data.length < 3 || data[1] != 1 || data[0] != INN && data[0] != CAPTAIN) return false;
        if (data[0] == INN) {
            c.hp = c.maxHp;
            c.mp = c.maxMp;
            GameServer.log("npc " + INN + ": " + c.name + " rests, hp " + c.hp + "/" + c.maxHp);
            s.sendMe();
            message(s, INN, "Ngh\u1ec9 ng\u01a1i xong.");
            return true;
        }
        int[] q = (int[]) quests.get(c.name);
        String today = today();
        if (data[2] == 0 && q == null && !today.equals(done.get(c.name))) {
            quests.put(c.name, new int[] {1, 0});
            GameServer.log("daily quest taken by " + c.name);
            send(s, 0);
            message(s, CAPTAIN, "Nhi\u1ec7m v\u1ee5 ng\u00e0y: \u0111\u00e1nh " + KILLS + " qu\u00e1i.");
        } else if (data[2] == 2 && q != null && q[1] >= KILLS) {
            quests.remove(c.name);
            done.put(c.name, today);
            GameServer.log("daily quest handed in by " + c.name);
            Quests.send(s);
            message(s, CAPTAIN, "C\u1ea3m \u01a1n, " + c.name + ".");
        } else {
            GameServer.log("npc " + CAPTAIN + " option " + data[2] + " by " + c.name + ": " + (q != null ? q[1] + "/" + KILLS + " kills"
                    : today.equals(done.get(c.name)) ? "done today" : "no daily quest"));
            message(s, CAPTAIN, q != null ? q[1] + "/" + KILLS : today.equals(done.get(c.name)) ? "Ng\u00e0y mai nh\u00e9." : "Ch\u01b0a nh\u1eadn.");
        }
        return true;
    }

    /** The game's day, GMT+7. */
    private static String today() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+7"));
        return cal.get(Calendar.YEAR) + "-" + cal.get(Calendar.DAY_OF_YEAR);
    }

    /** The daily quest as the client reads a quest (89). */
    private static void send(Session s, int kills) throws IOException {
        Npcs.Frame o = new Npcs.Frame();
        o.writeShort(QUEST);
        o.writeShort(World.MAP_ID);
        o.writeByte(CAPTAIN);
        o.writeBoolean(true);
        o.writeByte(kills >= KILLS ? 1 : 0);
        o.writeByte(2);
        o.writeUTF("\u0110\u00e1nh qu\u00e1i " + kills + "/" + KILLS);
        o.writeUTF("Tr\u1ea3 nhi\u1ec7m v\u1ee5");
        s.sendFrame(89, o.bytes());
    }

    private static void message(Session s, int npc, String text) throws IOException {
        Npcs.Frame o = new Npcs.Frame();
        o.writeByte(1);
        o.writeByte(npc);
        o.writeUTF(text);
        o.writeByte(1);
        o.writeUTF("OK");
        o.writeByte(-1);
        s.sendFrame(29, o.bytes());
    }

    /** A mob killed: it counts for each daily quest of the killer and of its party. */
    static void killed(Session s) throws IOException {
        Vector party = Party.members(s.me);
        Session[] all = s.server.sessionList();
        for (int i = 0; i < all.length; i++) {
            PlayerChar c = all[i].me;
            int[] q = c == null ? null : (int[]) quests.get(c.name);
            if (q == null || q[1] >= KILLS || c != s.me && !party.contains(c)) continue;
            q[1]++;
            GameServer.log("daily quest of " + c.name + ": " + q[1] + "/" + KILLS + " kills");
            send(all[i], q[1]);
        }
    }
}
