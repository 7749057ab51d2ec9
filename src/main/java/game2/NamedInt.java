/*
 * Mutable record pairing an integer id and count with a name.
 */
package game2;

public final class NamedInt
{
  public int id;
  public String name;
  public int count;
}
