/*
 * Mutable record that pairs a flag byte and a type byte with a count.
 */
package unnamed;

public final class ConfigEntry {
   public byte flag;
   public byte type;
   public int count;
}
