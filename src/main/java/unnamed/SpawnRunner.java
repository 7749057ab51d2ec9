package unnamed;

public final class SpawnRunner implements Runnable {
    private final int index;
    
    SpawnRunner(int i) {
        this.index = i;
    }

    
    public final void run() {
        Item item = Game.loadItem(13);
        int code = -1;
        
        // With no item 13, or one of type 15, only the listed Config.code values go on, sending
        // tile 37 if found, else 35.
        if (item == null || item.type == 15) {
            if ((Config.code != 99) && (Config.code != 103) && (Config.code != 134) && 
                (Config.code != 135) && (Config.code != 136) && (Config.code != 137)) {
                return;
            }
            if ((code = Item.lookupTile(37)) < 0 && 
                (code = Item.lookupTile(35)) < 0) {
                return;
            }
        } else if ((Math.abs(item.x - Item.getPlayer().x) > 22) || (Math.abs(item.y - Item.getPlayer().y) > 22)) {
            Item.sendPair(item.x, item.y);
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
