/*
 * Stores one buffer's display lines. appendTagged adds a "c3@" header line, then the message
 * wrapped to width 160 with each line prefixed "c0". appendLines adds wrapped lines without
 * prefixes. Both then trim to 50 entries and scroll to the end if this buffer was being viewed
 * with its last line selected.
 */
package app.ui;

/**
 * Message lines, trimmed to 50 entries; the entry at index 0 is never removed.
 */
public final class MessageBuffer {
  public Page lines;
  public String tag;
  public int pageNumber;
  public long stamp;

  public MessageBuffer(String tag, int startingPage) {
    lines = new Page();
    stamp = 0L;
    this.tag = tag;
    pageNumber = startingPage;
  }

  public final void appendTagged(String tail, String msg) {
    // Checked before adding, since afterwards lines.size() - 1 no longer points at the old last
    // line.
    int r = 0;
    if (Main.viewActive && BufferManager.getInstance().getCurrent() == this) {
      if (Main.selectedIndex == lines.size() - 1) {
        r = 1;
      }
    }
    lines.addElement("c3@" + String.valueOf(tail));
    Page wrapped = Fonts.defaultFont.wrap(msg, 160);
    for (int i = 0; i < wrapped.size(); i++) {
      lines.addElement("c0" + String.valueOf(wrapped.elementAt(i)));
    }
    trimToLimit();
    if (r != 0) {
      Main.getInstance().scrollToEnd();
    }
  }

  private void trimToLimit() {
    while (lines.size() > 50) {
      lines.removeElementAt(1);
    }
  }

  public final void appendLines(String s) {
    int i = 0;
    if (Main.viewActive && BufferManager.getInstance().getCurrent() == this) {
      if (Main.selectedIndex == lines.size() - 1) {
        i = 1;
      }
    }
    Page wrapped = Fonts.defaultFont.wrap(s, 160);
    for (int j = 0; j < wrapped.size(); j++) {
      lines.addElement(wrapped.elementAt(j));
    }
    trimToLimit();
    if (i != 0) {
      Main.getInstance().scrollToEnd();
    }
  }
}
