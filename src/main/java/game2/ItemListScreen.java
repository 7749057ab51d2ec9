/*
 * Lays out a horizontal row of fixed-size items along the bottom of the screen. It trims labels
 * that are too wide, centers the row and computes the scroll bounds. Event 1000 removes a channel,
 * rebuilds the row from the remaining angelchip_2 entries plus two fixed entries, and re-centers
 * the scroll on the selection. Scroll state and button images are static, so all instances share
 * them. setItems must run before handleEvent, because handleEvent relies on items and itemWidth.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class ItemListScreen
  implements Callback
{
  public int selected;
  public boolean active;
  public ElementList items;
  public int itemHeight;
  public int startY;
  public int itemWidth;
  public int left;
  public static int scrollOffset;
  public static int focusIndex;
  public static int maxScroll;
  public static int scrollSpeed;
  public boolean dirty;
  public int scrollLimit;
  public int extraA;
  public int extraB;
  public int listBottom;
  public svName titleEntry = new svName(Texts.firstName, 0);
  /**
   * Only created when the screen is not scaled, anchored 71 px from the right edge and just inside
   * the bottom menu margin.
   */
  public svName backEntry = game2.angelchip.main.Main.scaled ? null : new svName(Texts.backText, game2.angelchip.main.Main.screenWidth - 71, game2.angelchip.main.Main.screenHeight - Layout.menuMargin + 1);
  public svName pendingEntry = null;
  public static Image bigBtn0;
  public static Image bigBtn1;
  public int[] bands = new int[3];
  public boolean flagA;
  public boolean flagB;
  public int extraC;
  public int extraD;
  public int extraE;
  public int extraF;
  
  /**
   * Runs once when the class loads: registers it and loads the shared button images.
   */
  static
  {
    Static.regClass(33);
    loadImages();
  }
  
  public static void loadImages()
  {
    bigBtn0 = game2.angelchip.main.Main.loadImage("/hd/btnlBig0.png");
    bigBtn1 = game2.angelchip.main.Main.loadImage("/hd/btnlBig1.png");
  }
  
  public final void setItems(ElementList list)
  {
    dirty = false;
    run.selectedEntry = null;
    MotionController.resetMessage();
    // An empty list returns early, keeping the previous items and layout, although dirty and the
    // selection were already reset.
    if (list.size() == 0) {
      return;
    }
    items = list;
    itemWidth = 60;
    itemHeight = 60;
    // shorten labels that are wider than an item
    for (int i = 0; i < list.size(); i++)
    {
      svName entry = (svName)list.elementAt(i);
      // Labels are measured against itemWidth - 8, so 52 px at the fixed width of 60.
      if (Hud.init.version(entry.label) > itemWidth - 8) {
        entry.displayLabel = Hud.init.fit(entry.label, itemWidth - 8);
      }
    }
    // Centers the row, e.g. screen 240 with 3 items gives (240-180)/2 = 30; 5 items would go
    // negative and is forced to 1.
    left = ((game2.angelchip.main.Main.screenWidth - list.size() * itemWidth) / 2);
    if (left <= 0) {
      left = 1;
    }
    startY = (game2.angelchip.main.Main.screenHeight - itemHeight - (footer.height + 1));
    if (game2.angelchip.main.Main.scaled) {
      startY -= 3;
    }
    listBottom = startY;
    active = true;
    selected = 0;
    // With 5 items on a 240 px screen this is 300-240 = 60; a row that fits yields 0.
    maxScroll = (items.size() * itemWidth - game2.angelchip.main.Main.screenWidth);
    if (maxScroll < 0) {
      maxScroll = 0;
    }
    scrollOffset = 0;
    focusIndex = 0;
    scrollSpeed = 50;
    // Row width minus one, capped at screenWidth - 2.
    scrollLimit = (list.size() * itemWidth - 1);
    if (scrollLimit > game2.angelchip.main.Main.screenWidth - 2) {
      scrollLimit = (game2.angelchip.main.Main.screenWidth - 2);
    }
    if (game2.angelchip.main.Main.scaled) {
      // Scaled screens start with no item selected.
      selected = -1;
    }
  }
  
  public final void handleEvent(int event, java.lang.Object data)
  {
    if (event == 1000)
    {
      Channel channel = (Channel)data;
      // The whole list is rebuilt: each channel entry carries its index as data, and the two fixed
      // entries always come last.
      items.removeAllElements();
      angelchip_2.getInstance().removeChannel(channel.channelName);
      angelchip_2.getInstance().entries.removeElement(channel);
      for (int i = 0; i < angelchip_2.getInstance().entries.size(); i++)
      {
        channel = (Channel)angelchip_2.getInstance().entries.elementAt(i);
        items.addElement(new svName(channel.channelName, null, 12001, Integer.valueOf(i)));
      }
      items.addElement(new svName(Texts.channelsLabel, null, 12006, null));
      items.addElement(new svName(Texts.optionLabel, null, 12008, null));
      for (int i = 0; i < items.size(); i++)
      {
        svName entry = (svName)items.elementAt(i);
        if (Hud.init.version(entry.label) > itemWidth - 8) {
          entry.displayLabel = Hud.init.fit(entry.label, itemWidth - 8);
        }
      }
      maxScroll = (items.size() * itemWidth - game2.angelchip.main.Main.screenWidth);
      // Puts the selected item near mid-screen, e.g. selected 2 on 240 px gives 120+60-120 = 60,
      // then clamped to maxScroll and 0.
      scrollOffset = (selected * itemWidth + itemWidth - game2.angelchip.main.Main.screenWidth / 2);
      if (scrollOffset > maxScroll) {
        scrollOffset = maxScroll;
      }
      if (scrollOffset < 0) {
        scrollOffset = 0;
      }
      // At either end of the row, focusIndex snaps to the new offset.
      if ((selected == items.size() - 1) || (selected == 0)) {
        focusIndex = scrollOffset;
      }
    }
  }
  
  public static void clearState()
  {
    scrollOffset = 0;
    focusIndex = 0;
    maxScroll = 0;
    scrollSpeed = 0;
    // The images stay null until loadImages is called again.
    bigBtn0 = null;
    bigBtn1 = null;
  }
}
