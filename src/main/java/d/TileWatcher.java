/*
 * Thread body that dispatches a tile's level data up to tile.count times, 20 ms apart.
 */
package d;

public final class TileWatcher implements Runnable {
    private final Tile tile;

    TileWatcher(Tile tile) {
        this.tile = tile;
    }

    public final void run() {
        try {
            // Stops early once no candidates are pending, or when the current application is no
            // longer a clinit.
            for (int i = 0; i < tile.count && Candidate.pendingCount() > 0; i++) {
                if (!(d.angelchip.main.Application.current instanceof clinit)) {
                    return;
                }
                Dispatcher.getInstance().dispatchLevel(tile.levelData);
                Thread.sleep(20L);
            }
        } catch (InterruptedException e) {
        }
    }
}
