/*
 * Plain data record whose nine public fields are filled by the constructor and stay writable
 * afterwards, with two range checks on the signed level byte.
 */
package unnamed;

public final class VersionInfo {
   public short index;
   public byte level;
   public byte kind;
   public String label;
   public String description;
   public byte mode;
   public short offset;
   public short span;
   public boolean enabled;

   public VersionInfo(short index, byte level, byte kind, String label, String description, byte mode, short offset, short span, boolean enabled) {
      this.index = index;
      this.level = level;
      this.kind = kind;
      this.label = label;
      this.description = description;
      this.mode = mode;
      this.offset = offset;
      this.span = span;
      this.enabled = enabled;
   }

   /**
    * True for levels 0 through 15 inclusive, so a negative byte such as -1 fails.
    */
   public final boolean isValidLevel() {
      return this.level >= 0 && this.level <= 15;
   }

   /**
    * Separate from the range above: only 23, 24 and 25 pass.
    */
   public final boolean isSpecialLevel() {
      return this.level >= 23 && this.level <= 25;
   }

}
