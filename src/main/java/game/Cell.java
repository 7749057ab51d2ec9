/*
 * Mutable record of public int fields; the no-argument constructor zeroes id and tag, the other
 * sets both.
 */
package game;

public final class Cell
{
  public int spare = 0;
  public int id;
  public int tag;
  public int row;
  public int column;
  public int scaled;
  
  public Cell()
  {
    this.id = 0;
    this.tag = 0;
  }
  
  public Cell(int id, int tag)
  {
    this.id = id;
    this.tag = tag;
  }
}
