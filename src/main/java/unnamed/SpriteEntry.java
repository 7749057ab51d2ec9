/*
 * Mutable record pairing an index and size with a name.
 */
package unnamed;

public final class SpriteEntry
{
  public int index;
  public int size;
  public String name;
}
