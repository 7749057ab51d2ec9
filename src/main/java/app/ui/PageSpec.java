package app.ui;

/**
 * Named pair of short values with a selection flag.
 */
public final class PageSpec {
  public short start;
  public String label;
  public short stop;
  public boolean selected = false;

  /**
   * Values are stored as given; start is not checked against stop.
   */
  public PageSpec(String name, short startValue, short endValue) {
    start = startValue;
    stop = endValue;
    label = name;
  }
}
