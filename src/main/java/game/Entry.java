/*
 * Mutable record of id, index and count; the two-argument constructor leaves count at its default
 * zero.
 */
package game;

public final class Entry
{
  public int id;
  public int index;
  public int count;
  
  public Entry(int id, int index, int count)
  {
    this.id = id;
    this.index = index;
    this.count = count;
  }
  
  public Entry(int id, int index)
  {
    this.id = id;
    this.index = index;
  }
}
