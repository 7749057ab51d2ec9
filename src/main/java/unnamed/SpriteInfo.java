/*
 * Mutable shape, grid size, flags and name record, with the name empty by default.
 */
package unnamed;

public final class SpriteInfo
{
  public BoxEntry shape;
  public int rows;
  public int cols;
  public int flags;
  public String name = "";
}
