/*
 * Holds the public fields of one chip entry. The six-argument constructor maps a kind from 0 to 6
 * to a fixed code and copies the other arguments, while the no-argument constructor leaves every
 * field at its default.
 */
package game2;

public final class AngelChip {
   public int code;
   public int x;
   public int level;
   public String label;
   public int delta;
   public boolean visible;
   /**
    * Neither constructor sets extra.
    */
   public int extra;

   public AngelChip() {
   }

   public AngelChip(int kind, int x, int level, String label, int delta, boolean visible) {
      // A kind outside 0 to 6 matches no case, so code stays 0; kind 7, for example, gives code 0.
      switch (kind) {
         case 0:
            this.code = 647;
            break;
         case 1:
            this.code = 1182;
            break;
         case 2:
            this.code = 1181;
            break;
         case 3:
            this.code = 643;
            break;
         case 4:
            this.code = 645;
            break;
         case 5:
            this.code = 676;
            break;
         case 6:
            this.code = 1119;
      }

      this.x = x;
      this.level = level;
      this.label = label;
      this.delta = delta;
      this.visible = visible;
   }
}
