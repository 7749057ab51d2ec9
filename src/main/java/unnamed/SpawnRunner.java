package unnamed;

/** Walks to the zone keeper and asks for a zone; on the maps without one, uses the ticket item instead. */
public final class SpawnRunner implements Runnable {
    private final int index;
    
    public SpawnRunner(int i) {
        this.index = i;
    }

    
    public final void run() {
        Piece item = Game.loadItem(Game.ZONE_KEEPER);
        int code = -1;
        
        // With no item 13, or one of type 15, only the listed Game.mapId values go on, sending
        // tile 37 if found, else 35.
        if (item == null || item.kind == 15) {
            if ((Game.mapId != 99) && (Game.mapId != 103) && (Game.mapId != 134) && 
                (Game.mapId != 135) && (Game.mapId != 136) && (Game.mapId != 137)) {
                return;
            }
            if ((code = Player.lookupTile(37)) < 0 && 
                (code = Player.lookupTile(35)) < 0) {
                return;
            }
        } else if ((Math.abs(item.x - Player.getInstance().x) > 22) || (Math.abs(item.y - Player.getInstance().y) > 22)) {
            Player.moveTo(item.x, item.y);
        }

        PacketSender.getInstance().sendPosition(this.index, code);
        
        Config.advanceIndex();
        
        try {
            Thread.sleep(100L);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }
}
