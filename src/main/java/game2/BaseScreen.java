/*
 * Abstract screen base with four shared static Screen slots, created at class load after
 * registration and nulled together by clears; subclasses supply update and draw.
 */
package game2;

public abstract class BaseScreen {
   public static Screen instance;
   public static Screen next;
   public static Screen cooldown;
   public static Screen levelData;

   static {
      Static.regClass(59);
      cinitclone();
   }

   public static void cinitclone() {
      instance = new Screen();
      next = new Screen();
      cooldown = new Screen();
      levelData = new Screen();
   }

   public abstract void update();

   public abstract void draw(Graphics2 g);

   public static void clears() {
      // The slots stay null until cinitclone runs again.
      instance = null;
      next = null;
      cooldown = null;
      levelData = null;
   }
}
