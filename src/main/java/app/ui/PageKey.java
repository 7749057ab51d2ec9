/*
 * Holds three page numbers narrowed to short, plus a kind byte and flags starting at zero.
 */
package app.ui;

public final class PageKey
{
  public short lastPage;
  public short firstPage;
  public short endPage;
  public byte kind;
  public byte flags = 0;
  
  public PageKey(int first, int end, int last)
  {
    lastPage = ((short)last);
    firstPage = ((short)first);
    endPage = ((short)end);
  }
}
