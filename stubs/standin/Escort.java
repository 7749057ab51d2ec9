package standin;

import java.io.IOException;

/**
 * The stand-in's escort quest (17), on the outskirts (map 33). Asking the child's keeper (NPC
 * template 17: 29 with 17, 0, 0) while on quest 17 brings the child (96: id, name, x, y). The child
 * walks home, 40 px every 300 ms, while its escort stays within 200 px of it; at home the quest's
 * step is done and the child leaves (96 with id -1).
 */
class Escort {
    static final int MAP = 33, KEEPER = 17, QUEST = 17, START_X = 300, HOME_X = 1100, Y = 300, REACH = 200;
    static final int[][] STEPS = {{6, MAP, MAP}};

    /** The keeper's menu on the outskirts; false for any other NPC or map. */
    static boolean menu(final Session s, int cmd, byte[] data) throws IOException {
        final PlayerChar c = s.me;
        if (cmd != 29 || c == null || data.length < 1 || data[0] != KEEPER || c.mapId != MAP) return false;
        int[] q = Quests.state(c);
        if (q[0] != QUEST || q[1] == 0 || q[2] > 0) {
            GameServer.log("escort: " + c.name + " is not on quest " + QUEST);
            s.notice("No child to lead");
            return true;
        }
        GameServer.log("escort: the child follows " + c.name);
        Thread walk = new Thread() {
            public void run() {
                int x = START_X;
                try {
                    send(s, x);
                    while (x < HOME_X && s.me == c && c.mapId == MAP) {
                        Thread.sleep(300);
                        if (Math.abs(c.x - x) <= REACH && Math.abs(c.y - Y) <= REACH) {
                            x += 40;
                            send(s, x);
                        }
                    }
                    if (x >= HOME_X) {
                        Quests.state(c)[2]++;
                        GameServer.log("escort: the child is home, quest " + QUEST + " done by " + c.name);
                        Npcs.Frame o = new Npcs.Frame();
                        o.writeInt(-1);
                        s.sendFrame(96, o.bytes());
                        Quests.send(s);
                    }
                } catch (Exception e) {
                    // the escort's link went away
                }
            }
        };
        walk.start();
        return true;
    }

    private static void send(Session s, int x) throws IOException {
        Npcs.Frame o = new Npcs.Frame();
        o.writeInt(1000 + s.me.id);
        o.writeUTF("Child");
        o.writeShort(x);
        o.writeShort(Y);
        s.sendFrame(96, o.bytes());
    }
}
