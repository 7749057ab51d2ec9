package app.ui;

/**
 * Holds a pair of lists.
 */
public final class PageList {
  public Page head = new Page();
  public Page tail = new Page();

  /**
   * The passed references replace the empty initial lists directly, with no copy.
   */
  public PageList(Page before, Page after) {
    head = before;
    tail = after;
  }
}
