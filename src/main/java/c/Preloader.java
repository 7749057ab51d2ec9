/*
 * Walks every tile in the shared Context, asking GameLogic whether each one should be preloaded.
 * The first exception is printed and ends the walk.
 */
package c;

//tải trước hình của các tile cần thiết
public final class Preloader implements Runnable {

  Preloader() {
  }

  public final void run() {
    try {
      Context ctx = Context.getInstance();     
      for (int i = 0; i < ctx.tiles.length; i++) {
    	  Tile tile;
        if (GameLogic.shouldPreload(tile = ctx.tiles[i])) {
        	ResourceManager.getInstance().preloadTile(tile.id, 1);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
