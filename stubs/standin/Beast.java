package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * The stand-in's divine beast: a public chat line "/beast" makes the server announce, as a game
 * server does, that the beast has appeared in Rung Kappa (map 52, behind its town, map 48, which
 * lies behind the hill road); every player online hears it as a chat line (80) from "Server". The
 * beast (mob template 60) stands on map 52 and, like every mob, comes back a while after its death.
 * "/level N" (1 to 99) gives the sender's character level N: the beast hunt is for levels 40 to 60,
 * which no player of this world reaches by fighting.
 */
class Beast {
    static final String PLACE = "R\u1eebng Kappa";

    static boolean handles(Session s, int cmd, byte[] data) throws IOException {
        PlayerChar c = s.me;
        if (c == null || cmd != 23) return false;
        String[] words = new DataInputStream(new ByteArrayInputStream(data)).readUTF().trim().split(" +");
        if (words[0].equals("/beast")) {
            String text = "Th\u1ea7n th\u00fa \u0111\u00e3 xu\u1ea5t hi\u1ec7n t\u1ea1i " + PLACE;
            GameServer.log("beast: " + text + " (map 52), told to every player");
            Session[] all = s.server.sessionList();
            for (int i = 0; i < all.length; i++) if (all[i].me != null) Chat.line(all[i], Chat.PUBLIC, "", "Server", text);
            return true;
        }
        if (!words[0].equals("/level")) return false;
        int level = words.length > 1 && words[1].matches("[1-9][0-9]?") ? Integer.parseInt(words[1]) : 0;
        if (level == 0) {
            GameServer.log("level of " + c.name + " refused, 1 to 99");
            s.notice("Level: 1 to 99");
            return true;
        }
        c.maxHp += 10 * (level - c.level);
        c.hp = c.maxHp;
        c.level = level;
        c.exp = 0;
        GameServer.log("level of " + c.name + ": " + level + ", hp " + c.hp);
        s.sendMe();
        return true;
    }
}
