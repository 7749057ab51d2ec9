/*
 * Steps through zone ids 15 to 29. For each id other than the current Game.zoneId, it walks to the
 * zone keeper when that keeper is more than 22 units away on either axis, sends the id, advances
 * the config index and waits for the reply. It stops at the first pass that finds a flagged,
 * living mob with a nonzero count. readFlags sets the statusEffect flags that this loop checks.
 */
package unnamed;

public final class LevelLoader implements Runnable {
    LevelLoader() { }

    
    public final void run() {
        int lvl = 15;
        int lvlEnd = 30;
        
        while (lvl < lvlEnd) {
            int currLvl = lvl;
            
            if (Game.zoneId != currLvl) {
            
                Piece item = Game.loadItem(Game.ZONE_KEEPER);
                
                // With no keeper loaded nothing is sent for this id, but the mob check below still
                // runs.
                if (item != null) {
                    
                    if ((Math.abs(item.x - Player.getInstance().x) > 22) || (Math.abs(item.y - Player.getInstance().y) > 22)) {
                        Player.moveTo(item.x, item.y);
                    }

                    PacketSender.getInstance().sendPosition(currLvl, -1);
                    
                    Config.advanceIndex();
                    
                    try {
                        Thread.sleep(100L);
                        // The answer is handled on the frame thread: the check below waits for it.
                        RequestQueue.awaitHandled();
                    } catch (InterruptedException ie) { }
                }
            }

            // stop as soon as an active animation is found
            for (int i = 0; i < Game.mobs.size(); i++) {
                Candidate sAnim = (Candidate) Game.mobs.elementAt(i);
                if ((sAnim.statusEffect) && (sAnim.hp > 0) && (sAnim.count != 0)) {
                    return;
                }
            }

            lvl++;
        }
    }

    /** The zone's flagged mobs (97): their count, then each one's index. */
    public static void readFlags(java.io.DataInputStream in) throws Exception {
        // readByte is signed, so a count byte above 127 reads as negative and no mob is flagged.
        int count = in.readByte();
        for (int i = 0; i < count; i++) {
            int index = in.readByte();
            for (int j = 0; j < Game.mobs.size(); j++) {
                Candidate mob = (Candidate) Game.mobs.elementAt(j);
                if (mob.init == index) {
                    mob.statusEffect = true;
                }
            }
        }
    }
}
