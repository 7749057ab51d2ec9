/*
 * Runnable that walks the current Context's tiles and, for each tile Settings.isValidTarget
 * accepts, calls sendRange on the GameSender instance with the tile id and 1. An exception stops
 * the walk and its stack trace is printed.
 */
package d;

public final class TileLoader implements Runnable {
    TileLoader() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Context ctx = Context.getCurrent();
            for (int i = 0; i < ctx.tiles.length; i++) {
                Tile tile = ctx.tiles[i];
                if (Settings.isValidTarget(tile)) {
                    GameSender.getInstance().sendRange(tile.id, 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
