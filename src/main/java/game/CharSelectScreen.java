/*
 * Lays out a horizontal strip of fixed-width cells from a list of sprites, shortening labels that
 * do not fit, centring the strip when it is narrower than the screen and working out how far it
 * can scroll. setItems must run first, because handleMessage reuses the items, scaled and index
 * values it sets. Scroll state lives in static fields shared by every instance; clears zeroes them
 * and drops the two button images that the static initializer loads.
 */
package game;

import game.angelchip.main.Settings;

public final class CharSelectScreen
   implements Screen
{
   public boolean instance;
   public ItemList items;
   public Sprite header;
   public int index;
   public int column;
   public Sprite hint;
   public int spacing;
   public int scaled;
   public int padding;
   public int longCount;
   public static int scrollOffset;
   public static int scrollLimit;
   public static int moveCount;
   public static int init;
   public Sprite cursor;
   public boolean needsRedraw;
   public static javax.microedition.lcdui.Image btnImage0;
   public static javax.microedition.lcdui.Image btnImage1;
   public int boolFlag;
   public int shiftX;
   public int shiftY;
   public int[] rowBounds;
   public boolean hasFocus;
   public boolean isLocked;
   public int bandTable;
   public int pageCount;
   public int pageIndex;
   public int pageSize;


   public CharSelectScreen()
   {
      this.header = new Sprite(Strings.headerTitle, 0);
      // In debug mode no hint sprite is created; otherwise it sits 71 pixels from the right edge.
      this.hint = (Settings.debug ?
            null :
            new Sprite(Strings.hintLabel, Settings.screenWidth - 71, Settings.layoutOffset - GameScreen.menuBottom + 1));
      this.cursor = null;
      this.needsRedraw = false;
      this.rowBounds = new int[3];
   }

   public final void setItems(ItemList list) {
      this.needsRedraw = false;
      run.current = null;
      Logger.flush();
      // An empty list leaves all earlier state untouched, so items stays as it was, possibly null.
      if(list.size() != 0) {
         this.items = list;
         this.scaled = 60;
         this.padding = 60;

         int i;
         for(i = 0; i < list.size(); ++i) {
            Sprite item;
            // shorten labels that do not fit into one cell
            if(Fonts.init.stringWidth((item = (Sprite)list.elementAt(i)).label) > this.scaled - 8) {
               item.displayText = Fonts.init.truncate(item.label, this.scaled - 8);
            }
         }

         // Centres the strip, e.g. 3 items on a 240-pixel screen give (240 - 180) / 2 = 30; with 5
         // items the result is negative and is clamped to 1.
         this.column = (Settings.screenWidth - list.size() * this.scaled) / 2;
         if(this.column <= 0) {
            this.column = 1;
         }

         this.spacing = Settings.layoutOffset - this.padding - (TextMetrics.scale + 1);
         if(Settings.debug) {
            this.spacing -= 3;
         }

         this.longCount = this.spacing;
         this.instance = true;
         this.index = 0;
         // Maximum scroll distance, e.g. 5 items on 240 pixels give 300 - 240 = 60; it is 0 when
         // the strip fits.
         moveCount = this.items.size() * this.scaled - Settings.screenWidth;
         if(moveCount < 0) {
            moveCount = 0;
         }

         scrollOffset = 0;
         scrollLimit = 0;
         init = 50;
         // Strip width minus one, capped at screen width minus 2.
         this.boolFlag = this.items.size() * this.scaled - 1;
         if(this.boolFlag > Settings.screenWidth - 2) {
            this.boolFlag = Settings.screenWidth - 2;
         }

         if(Settings.debug) {
            // In debug mode the screen starts with no cell selected.
            this.index = -1;
         }

      }
   }

   public final void handleMessage(int message, Object data) {
      // message 1000: the given entry was removed, rebuild the item list
      if(message == 1000) {
         // data must be a Choice; it is removed from ChatStore after its text is tagged, and the
         // strip is rebuilt with one sprite per remaining entry, carrying its position, plus the
         // two fixed trailing entries.
         Choice choice = (Choice)data;
         this.items.removeAllElements();
         ChatStore.getInstance().addTag(choice.text);
         ChatStore.getInstance().items.removeElement(choice);

         int i;
         Choice entry;
         for(i = 0; i < ChatStore.getInstance().items.size(); ++i) {
            entry = (Choice)ChatStore.getInstance().items.elementAt(i);
            this.items.addElement(new Sprite(entry.text, null, 12001, Integer.valueOf(i)));
         }

         this.items.addElement(new Sprite(Strings.backLabel, null, 12006, null));
         this.items.addElement(new Sprite(Strings.encodedValue39, null, 12008, null));

         for(i = 0; i < this.items.size(); ++i) {
            Sprite item;
            if(Fonts.init.stringWidth((item = (Sprite)this.items.elementAt(i)).label) > this.scaled - 8) {
               item.displayText = Fonts.init.truncate(item.label, this.scaled - 8);
            }
         }

         // moveCount is not clamped here and can go negative, but the checks below still pull
         // scrollOffset into 0..moveCount.
         moveCount = this.items.size() * this.scaled - Settings.screenWidth;
         // Puts the selected cell near mid-screen, e.g. index 2 with 60-pixel cells on 240 pixels
         // gives 180 - 120 = 60.
         scrollOffset = this.index * this.scaled + this.scaled - Settings.screenWidth / 2;
         if(scrollOffset > moveCount) {
            scrollOffset = moveCount;
         }

         if(scrollOffset < 0) {
            scrollOffset = 0;
         }

         // At either end of the strip, scrollLimit jumps straight to the new offset.
         if(this.index == this.items.size() - 1 || this.index == 0) {
            scrollLimit = scrollOffset;
         }

      }
   }

   public static void clears() {
      scrollOffset = 0;
      scrollLimit = 0;
      moveCount = 0;
      init = 0;
      btnImage0 = null;
      btnImage1 = null;
   }

   static {
      Static.regClass(33);
      cinitclone();
   }

   public static void cinitclone() {
      btnImage0 = Settings.loadImage("/hd/btnlBig0.png");
      btnImage1 = Settings.loadImage("/hd/btnlBig1.png");
   }
}
