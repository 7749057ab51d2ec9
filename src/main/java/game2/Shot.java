/*
 * Animates a projectile sprite. advance moves the frame counter at a pace set by style, and draw
 * picks the sprite sheet for that style and cuts out the cell whose top edge is frame times the
 * cell height. Calling advance between draws makes the shot animate.
 */
package game2;

public final class Shot {

   private int index; 

   private int originY; 

   public int frame = 0; 

   private int style; 

   /**
    * Counts calls for styles 1 to 5, so frame steps on the second, fourth, and later calls.
    */
   private int tick = 0; 

   public Shot(int x, int y, int style) { 
      // The x argument is stored as index and used as the horizontal draw position.
      this.index = x; 
      this.originY = y; 
      this.style = style; 
   } 

   // Style 0 advances every call; the other styles advance every second call.
   public final void advance() { 
      if(style == 1) { 
         tick++; 
         if(tick % 2 == 0) { 
            frame++; 
         } 
      } else if(style == 0) { 
         frame++; 
      } else if(style == 2 || style == 3 || style == 4 || style == 5) { 
         tick++; 
         if(tick % 2 == 0) { 
            frame++; 
         } 
      } 
   } 

   public final void draw(Graphics2 g) { 
      if(style == 0) { 
         g.drawRegion(Sprites.tinyShotImage, 0, frame * 3, 3, 3, 0, index, originY, 0); 
      } else if(style == 1) { 
         g.drawRegion(Sprites.largeShotImage, 0, frame * 20, 20, 20, 0, index, originY, 33); 
      } else if(style == 2) { 
         // Styles 2 to 5 are drawn 20 pixels right of and 4 pixels below the stored position.
         g.drawRegion(Sprites.mediumShotImage, 0, frame * 15, 14, 15, 0, index + 20, originY + 4, 20); 
      } else if(style == 3) { 
         // For example, frame 2 reads the 8x8 cell starting at source y 16, since 2 << 3 is 16.
         g.drawRegion(Sprites.smallShotImage, 0, frame << 3, 8, 8, 0, index + 20, originY + 4, 20); 
      } else if(style == 4) { 
         g.drawRegion(Sprites.smallShotAltImage, 0, frame << 3, 8, 8, 0, index + 20, originY + 4, 20); 
      } else if(style == 5) { 
         g.drawRegion(Sprites.narrowShotImage, 0, frame * 14, 14, 14, 0, index + 20, originY + 4, 20); 
      } 
   } 
}
