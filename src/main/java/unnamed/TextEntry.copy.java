/*
 * Mutable record of a level with its title and text.
 */
package unnamed;

public final class TextEntry {
  public int level;
  public String title;
  public String text;
}
