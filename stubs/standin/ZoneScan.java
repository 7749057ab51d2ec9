package standin;

import java.io.IOException;

/** The stand-in's flagged mob: the last wolf of the village's zone 22 is flagged (97: count, indexes). */
class ZoneScan {
    static final int MAP = 1, ZONE = 22, MOB = 6;

    /** After a map is sent: the zone's flagged mobs. */
    static void afterMap(Session s) throws IOException {
        PlayerChar c = s.me;
        if (c.mapId != MAP || c.zone != ZONE) return;
        Npcs.Frame o = new Npcs.Frame();
        o.writeByte(1);
        o.writeByte(MOB);
        s.sendFrame(97, o.bytes());
        GameServer.log("flagged mob " + MOB + " in map " + MAP + " zone " + ZONE + " shown to " + c.name);
    }
}
