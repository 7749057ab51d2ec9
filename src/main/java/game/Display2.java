/*
 * Animated sprites are added to a static list by factory methods, each either at a fixed position
 * or following a Context. process draws the current frame when it is on screen. tick advances the
 * frame and removes the sprite after a wall-clock timeout, or else after a set number of full
 * animation loops.
 */
package game;

import game.angelchip.main.Settings;

public final class Display2 extends Sprites {   
    private int x;  
    private Image image;
    private int scale=1;
    private Context context;
    public static void schedule(int index, int x, int delayTicks, int delayValue){
        Display2 sprite = new Display2();
        sprite.image = Assets.SPRITES[index];
        sprite.x = x; sprite.baseOffset = delayTicks;
        // In this mode moveCount counts full loops: with delayValue 3 the frames play three times
        // before removal.
        sprite.moveCount = (short) delayValue;
        vector.addElement(sprite);
    }    
    public static void scheduleWithFlags(int index, int x, int topY, int flags, byte extra){
        Display2 sprite = new Display2();
        sprite.image = Assets.SPRITES[index];
        sprite.x = x; sprite.baseOffset = topY;
        sprite.moveCount = (short) flags;
        // scale multiplies only the horizontal frame offset, and any value other than 1 switches
        // the draw alignment from 0 to 2.
        sprite.scale = extra;
        vector.addElement(sprite);
    }
    public static void scheduleTarget(int index, Context target, int ticks){
        Display2 sprite = new Display2();
        sprite.image = Assets.SPRITES[index];
        sprite.context = target;
        sprite.moveCount = (short) ticks;
        vector.addElement(sprite);
    }
    // Follows the target until the given number of seconds has passed.
    public static void scheduleTimed(int index, Context target, int seconds){
        Display2 sprite = new Display2();
        sprite.image = Assets.SPRITES[index];
        sprite.context = target;
        // A nonzero timeout selects timed mode in tick, where moveCount is ignored.
        sprite.timeout = System.currentTimeMillis() + seconds * 1000;
        vector.addElement(sprite);
    }
    private int tickCount;  
    private int baseOffset;
    private short moveCount= 0;
    private long timeout = 0;
    public final void process(Graphics2 graphics) {
        // Following sprites copy the target's position on every draw, overwriting any fixed
        // position.
        if (context != null)
        {
            x = context.x;
            baseOffset = context.y;
        }
        int left = x + image.frames[tickCount].offsetX * scale;
        int top = baseOffset + image.frames[tickCount].offsetY;
        
        if (Settings.isVisible(left, top))
        {
            int align = (scale == 1 ? 0 : 2);
            Renderer.drawImage(graphics, image.frames[tickCount].bitmap, left, top, align, 3);
        }
    }
    public final void tick(){
         if (timeout != 0)
         {   tickCount++;
             if (tickCount >= image.frames.length) tickCount = 0;
             
             // Comparing by subtraction removes the sprite on the first tick after the deadline
             // passes.
             if (System.currentTimeMillis() - timeout > 0){                  
                  if (image.code == 120) Settings.effectActive = false;
                  vector.removeElement(this);
             }
         } else {
             tickCount++;
             // With 4 frames and moveCount 2, the sprite is removed on the eighth tick.
             if (tickCount >= image.frames.length){
                 moveCount--;
                 if (moveCount <= 0){
                      if (image.code == 120) Settings.effectActive = false;
                      vector.removeElement( this ); 
                 } else tickCount = 0;
             }    
        }
         
        // Every eleventh frame, a sprite drops if its target is neither the current state nor in
        // bodyObject.
        if ( (Settings.frameCounter % 11 == 0) && context != null && context != Context.state() && !Assets.bodyObject.contains(context))
             vector.removeElement(this);
     }
}
