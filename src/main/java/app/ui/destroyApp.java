/*
 * Eases a position (limit, offset) toward a target taken from the player's tile map, or else its
 * sprites, and draws a sprite there. update moves the position by part of the remaining gap each
 * call, or clears all state and resets the player's view. draw turns the remaining gap into an
 * index into three shared static tables.
 */
package app.ui;

public final class destroyApp {
   private static byte[] codes;
   private static int[] thresholds;
   private static int[] sizes;
   public int limit;
   public int offset;
   private int base;
   private int anchorX;
   private int scaled;
   private int delta;
   /**
    * longCount and accum hold the easing remainders for limit and offset, kept in 0..15 so
    * fractional steps carry into the next call.
    */
   private int longCount;
   private int accum;
   private Player player;
   private pauseApp pause = null;
   /**
    * Counts down once per update; while it is nonzero, a position outside the window keeps easing
    * instead of being reset.
    */
   public int delayCounter = 0;

   public destroyApp(Player _player, pauseApp _pauseappx) {
      player = _player;
      pause = _pauseappx;
   }

   public final void update() {
      if (player.tileMap != null || player.sprites != null) {
         if (player.tileMap != null) {
            base = player.tileMap.levelBase;
            anchorX = player.tileMap.tileWidth - player.tileMap.tileX / 4;
         } else if (player.sprites != null) {
            base = player.sprites.init;
            anchorX = player.sprites.tileSize - player.sprites.tileOrigin / 4;
         }

         int num5 = 60;
         int num6 = 4;
         // Gaps are scaled by 4 before shifting, so a shift of 4 moves about a quarter of the gap
         // per call and a shift of 3 about half.
         if (base - limit + (anchorX - offset) < num5) {
            num6 = 3;
         } else if (base - limit + (anchorX - offset) < (num5 = 30)) {
            num6 = 2;
         }

         // ease toward the target, carrying the low bits over to the next call
         if (limit != base) {
            if (base - limit > 0 && base - limit < 5) {
               limit = base;
            } else if (base - limit < 0 && base - limit > -5) {
               limit = base;
            } else {
               // Example with shift 4: a gap of 10 gives 40, limit rises by 2 and longCount keeps
               // 8. Negative gaps floor the same way because & 15 leaves the non-negative
               // remainder.
               scaled = base - limit << 2;
               longCount += scaled;
               limit += longCount >> num6;
               longCount &= 15;
            }
         }

         if (offset != anchorX) {
            if (anchorX - offset > 0 && anchorX - offset < 5) {
               offset = anchorX;
            } else if (anchorX - offset < 0 && anchorX - offset > -5) {
               offset = anchorX;
            } else {
               delta = anchorX - offset << 2;
               accum += delta;
               offset += accum >> num6;
               accum &= 15;
            }
         }

         int num3 = 0;
         int num4 = 0;
         int num1 = 0;
         int num2 = 0;
         if (player.tileMap != null) {
            num3 = base - player.tileMap.levelSpan / 4;
            num1 = base + player.tileMap.levelSpan / 4;
            num4 = anchorX - player.tileMap.tileX / 4;
            num2 = anchorX + player.tileMap.tileX / 4;
         } else if (player.sprites != null) {
            num3 = base - player.sprites.tileSpan / 4;
            num1 = base + player.sprites.tileSpan / 4;
            num4 = anchorX - player.sprites.tileOrigin / 4;
            num2 = anchorX + player.sprites.tileOrigin / 4;
         }

         if (delayCounter > 0) {
            --delayCounter;
         }

         // The method returns with its state kept only while the delay runs and the position is
         // outside the window. Otherwise it falls through to the reset.
         if (delayCounter != 0 && (limit < num3 || limit > num1 || offset < num4 || offset > num2)) {
            return;
         }
      }

      player.map = null;
      limit = 0;
      longCount = 0;
      scaled = 0;
      accum = 0;
      base = 0;
      offset = 0;
      anchorX = 0;
      delta = 0;
      player.resetView();
      if (player.resetPending) {
         player.reset();
      }
   }

   public final void draw(Graphics2 graphics) {
      // The remaining gap, with its horizontal part negated, becomes the direction value that is
      // matched against thresholds.
      int direction = lookup.index(base - limit, -(anchorX - offset));
      int i = 0;

      // pick the table entry whose range contains the direction value
      for (int i1 = 0; i1 < thresholds.length - 1; i1++) {
         // A shared endpoint goes to the lower entry, so 37 gives 1 and 40 gives 2. The range from
         // 345 to 370, and any value that matches no range, fall back to entry 0.
         if (direction >= thresholds[i1] && direction <= thresholds[i1 + 1]) {
            if (i1 < 16) {
               i = i1;
               break;
            }

            i = 0;
            break;
         }
      }

      try {
         sprites.drawSprite(graphics, pause.slots[codes[i]], limit, offset, sizes[i], 3);
      } catch (Exception ex) {
         // drawing failures are ignored
      }
   }

   /**
    * Until cinitclone runs again, draw throws when it reads thresholds, and that read sits outside
    * its try.
    */
   public static void clears() {
      codes = null;
      thresholds = null;
      sizes = null;
   }

   public static void cinitclone() {
      // Entry i of codes and sizes belongs to the range from thresholds[i] to thresholds[i+1].
      // Only entries 0 to 15 are ever picked.
      codes = new byte[] {
         0, 1, 2, 1, 0, 1, 2, 1, 0, 1,
         2, 1, 0, 1, 2, 1, 0, 1, 2, 1,
         0, 1, 2, 1, 0
      };
      thresholds = new int[] {
         0, 15, 37, 52, 75, 105, 127, 142, 165, 195,
         217, 232, 255, 285, 307, 322, 345, 370
      };
      sizes = new int[] {
         0, 0, 0, 7, 6, 6, 6, 2, 2, 3,
         3, 4, 5, 5, 5, 1
      };
   }

   static {
      Static.regClass(64);
      cinitclone();
   }
}
