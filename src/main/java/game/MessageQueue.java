package game;

import game.angelchip.main.Settings;

/**
 * Queues status messages and plays them one at a time as scrolling banners.
 * Eliminates duplicate consecutive messages with smart merging.
 */
public final class MessageQueue {
  static {
    Static.regClass(25);
    cinitclone();
  }

  private static Vector entries;
  private static Page currentPage;
  private static int mode; // 0=slide-in, 2=hold, 3=slide-out, 4=gap, 5=next
  private static int persistTimer;
  private static int offset;
  private static int labelWidth;

  /**
   * Sets up the initial queue state.
   */
  public static void cinitclone() {
    entries = new Vector();
    mode = 5;
    slideTarget = 2;
    longCount = 20;
  }

  /**
   * Returns true if there are no pending messages and none displaying.
   */
  public static boolean isIdle() {
    return mode == 5 && entries.size() == 0;
  }

  /**
   * Renders the current scrolling message banner.
   */
  public static void draw(Graphics2 g) {
    int w = slideTarget;
    int y = Settings.panelY - 23;
    int x = Settings.screenWidth;
    if (Settings.scaled) {
      if (Settings.screenWidth >= 450) {
        w = 130;
        x = Settings.screenWidth - 260;
      } else {
        w = 80;
        x = Settings.screenWidth - 160 -10;
      }
      y = Settings.panelY - 60;
      // In scaled mode the slide target follows the banner's left edge, and it is set even when no
      // page is drawn.
      slideTarget = w + 2;
    }

    if (currentPage == null) return;

    // Nothing is drawn while the language settings hold data
    if (Settings.lang != null && Settings.lang.data != null) return;

    g.setClip(0, 0, Settings.screenWidth, Settings.panelY);
    if (Settings.scaled) {
      IconRenderer.drawPanel(w, y - 4, x+10, longCount + 8, g);
    } else {
      g.setColor(0);
      g.fillRect(w - 2, y, x + 2, longCount);
    }
    g.setClip(w, y, x, longCount);
    currentPage.layout.drawString(g, currentPage.text, offset, y + 3, 0);
  }

  /**
   * Advances the banner animation state machine by one tick.
   */
  public static void update() {
    if (mode == 0) { // slide in
      // Moves a third of the remaining distance each tick: from 240 toward 2 the offset becomes
      // 161, then 108, and so on, until it is within 3 and snaps.
      offset += (slideTarget - offset) / 3;
      if (offset - slideTarget < 3) {
        offset = slideTarget + 2;
        mode = 2;
        persistTimer = 0;
      }
      return;
    }
    if (mode == 2) { // persist
      if (++persistTimer > currentPage.duration) {
        mode = 3;
        persistTimer = 0;
      }
      return;
    }
    if (mode == 3) { // slide out
      // Scrolls 6 pixels per tick until the text's right edge is 20 pixels inside the screen edge,
      // then 2.
      if (offset + labelWidth < slideTarget + Settings.screenWidth - 20) {
        offset -= 6;
      } else {
        offset -= 2;
      }
      if (offset + labelWidth < slideTarget) {
        mode = 4;
        persistTimer = 0;
      }
      return;
    }
    if (mode == 4) { // pause between messages
      if (++persistTimer > 10) {
        mode = 5;
        persistTimer = 0;
      }
    } else if (mode == 5) { // advance or poll
      if (entries.size() > 0) {
        Page pg = (Page) entries.firstElement();
        entries.removeElementAt(0);
        // Skip if it repeats the current page
        if (currentPage != null && pg.text.equals(currentPage.text)) return;
        currentPage = pg;
        labelWidth = pg.layout.stringWidth(currentPage.text);
        persistTimer = 0;
        mode = 0;
        offset = Settings.screenWidth;
      } else {
        // With no page, draw returns before painting anything.
        currentPage = null;
      }
    }
  }

  /**
   * Queues a message unless it repeats or merges into a shown or queued one.
   */
  public static void add(String text) {
    if (isDuplicate(text)) {
      return;
    }
    if (Settings.screenWidth == 128) slideTarget = 1;
    // Drops the oldest entry first, so the queue never holds more than 11.
    if (entries.size() > 10) entries.removeElementAt(0);
    entries.addElement(new Page(text));
  }

  /**
   * Checks whether the given text duplicates the current or last pending message.
   * When similar messages are detected, merges numeric suffixes instead.
   */
  private static boolean isDuplicate(String text) {
    if (currentPage != null && currentPage.text != null && text.equals(currentPage.text)) return true;
    if (entries.size() > 0 && text.equals(((Page)entries.lastElement()).text)) return true;

    if (text.length() < 8) return false;

    // Merges only while the current page is sliding in or held. The scan starts at index 7 and
    // passes matching non-digit characters, so "You got 3 arrows" plus "You got 2 keys" becomes
    // "You got 3 arrows, 2 keys". Texts shorter than 8 characters were returned above, so both
    // substrings are in range.
    if (currentPage != null && currentPage.text != null && mode < 3 && currentPage.text.length() >= 8 && text.substring(0, 8).equals(currentPage.text.substring(0, 8))) {
      int pos = 7;
      while (pos < text.length() && pos < currentPage.text.length() && (text.charAt(pos) < 48 || text.charAt(pos) > 57) && text.charAt(pos) == currentPage.text.charAt(pos)) pos++;
      currentPage.text += ", " + text.substring(pos, text.length());
      labelWidth = currentPage.layout.stringWidth(currentPage.text);
      // Switching to hold and zeroing the timer keeps the merged text up for a full duration.
      mode = 2;
      persistTimer = 0;
      return true;
    }

    String last;
    // Same merge against the newest queued entry, which has not been shown yet, so no animation
    // state changes.
    if (entries.size() > 0 && (last = ((Page)entries.lastElement()).text).length() >= 8 && (text.substring(0, 8).equals(last.substring(0, 8)))) {
      int pos = 7;
      while (pos < text.length() && pos < last.length() && ((text.charAt(pos) < 48 || text.charAt(pos) > 57) && text.charAt(pos) == last.charAt(pos))) pos++;
      String nmsg = text.substring(pos, text.length());
      ((Page)entries.lastElement()).text = last + ", " + nmsg;
      return true;
    }

    return false;
  }

  /**
   * Queues a message drawn with the given font unless it repeats or merges
   * into a shown or queued one.
   */
  public static void add(String text, int duration, Fonts renderer) {
    if (isDuplicate(text)) {
      return;
    }
    if (Settings.screenWidth == 128) slideTarget = 1;
    if (entries.size() > 10) entries.removeElementAt(0);
    entries.addElement(new Page(text, renderer, duration));
  }

  /**
   * Resets the queue state and drops the queue.
   */
  public static void clears()
  {
    // cinitclone must run again before add, update or isIdle, because they use entries.
    entries = null;
    currentPage = null;
    mode = 0;
    persistTimer = 0;
    offset = 0;
    labelWidth = 0;
    slideTarget = 0;
    longCount = 0;
  }

  private static int slideTarget; // target x position for current message
  private static int longCount; // banner height
}
