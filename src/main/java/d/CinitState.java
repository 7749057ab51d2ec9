/*
 * Lays out a horizontal strip of fixed 60-pixel svName cells and keeps its scroll state in static
 * fields shared by every instance. handleEvent relies on the items vector and cell width that
 * setItems stores, so setItems runs first. Event 1000 rebuilds the strip from the remaining
 * entries, adds close and back cells, and recomputes the scroll limit and offset. The class loads
 * two button images when it initialises, and clears drops them and zeroes the static scroll
 * values.
 */
package d;

import d.angelchip.main.Settings;
import javax.microedition.lcdui.Image;

public final class CinitState implements Task {
	public Vector items;
	public int scaled;
	public int cellWidth;
	public int selectedIndex;
	public int levelData;
	public int gap;
	public int longCount;
	public boolean instance;
	public svName header = new svName(StringTable.title, 0);
	public svName footer;
	public svName selection = null;
	public static int pageSize;
	public static int pageOffset;
	public static int moveCount;
	public static int initValue;
	public static Image imageA;
	public static Image imageB;
	public boolean flagA;
	public int lastIndex;
	public int rowCount;
	public int colCount;
	public int bandIndex;
	public int topRow;
	public int maxRow;
	public int maxCol;
	public int[] slots = new int[3];
	public boolean dirty;
	public boolean paused;
	
	static {
		Static.regClass(33);
		cinitclone();
	}
	
	public static void cinitclone() {
		CinitState.imageA = Settings.loadImage("/hd/btnlBig0.png");
		CinitState.imageB = Settings.loadImage("/hd/btnlBig1.png");
	}
	
	public CinitState() {
		footer = (Settings.shortMode ? null : new svName(StringTable.footerLabel,
				Settings.screenWidth - 71, Settings.screenHeight - GameScreen.footerMargin + 1));
	}
	
	public final void setItems(final Vector items) {
		flagA = false;
		Popup.current = null;
		AngleController.reset();
		// An empty list returns before anything is stored, so items, widths and scroll values keep
		// their earlier state.
		if (items.size() == 0) {
			return;
		}
		this.items = items;
		final int scaled;
		this.scaled = (scaled = 60);
		this.cellWidth = scaled;
		for (int i = 0; i < items.size(); ++i) {
			final svName name = (svName)items.elementAt(i);
			// A label wider than the cell minus an 8-pixel margin gets a truncated shownText, and
			// its text stays whole.
			if (Fonts.current.stringWidth(name.text) > scaled - 8) {
				name.shownText = Fonts.current.truncate(name.text, scaled - 8);
			}
		}
		// This left margin centres the row: 3 cells on a 240-pixel screen give (240 - 180) / 2 =
		// 30, and a row wider than the screen is clamped to 1.
		this.levelData = (Settings.screenWidth - items.size() * scaled) / 2;
		if (this.levelData <= 0) {
			this.levelData = 1;
		}
		this.gap = Settings.screenHeight - this.cellWidth - (Layout.scaled + 1);
		if (Settings.shortMode) {
			this.gap -= 3;
		}
		this.longCount = this.gap;
		this.instance = true;
		this.selectedIndex = 0;
		// The scroll limit is how far the row overflows the screen: 5 cells on 240 give 300 - 240
		// = 60, and a row that fits gives 0.
		if ((moveCount = this.items.size() * scaled - Settings.screenWidth) < 0) {
			moveCount = 0;
		}
		pageSize = 0;
		pageOffset = 0;
		initValue = 50;
		// The rightmost cell pixel, capped two pixels short of the screen width.
		this.lastIndex = this.items.size() * scaled - 1;
		if (this.lastIndex > Settings.screenWidth - 2) {
			this.lastIndex = Settings.screenWidth - 2;
		}
		if (Settings.shortMode) {
			this.selectedIndex = -1;
		}
	}
	
	public final void handleEvent(final int n, final Object o) {
		if (n == 1000) {
			final MessageBuffer messageBuffer = (MessageBuffer)o;
			this.items.removeAllElements();
			AngelChip.getInstance().addName(messageBuffer.lines);
			AngelChip.getInstance().entries.removeElement(messageBuffer);
			for (int i = 0; i < AngelChip.getInstance().entries.size(); ++i) {
				final MessageBuffer messageBuffer2 = (MessageBuffer)AngelChip.getInstance().entries.elementAt(i);
				this.items.addElement(new svName(messageBuffer2.lines, null, 12001, Integer.valueOf(i)));
			}
			this.items.addElement(new svName(StringTable.close, null, 12006, null));
			this.items.addElement(new svName(StringTable.back, null, 12008, null));
			for (int j = 0; j < this.items.size(); ++j) {
				final svName name = (svName)this.items.elementAt(j);
				if (Fonts.current.stringWidth(name.text) > this.scaled - 8) {
					name.shownText = Fonts.current.truncate(name.text, this.scaled - 8);
				}
			}
			// With 6 cells on a 240-pixel screen this is 360 - 240 = 120.
			moveCount = this.items.size() * this.scaled - Settings.screenWidth;
			// scroll offset that keeps the selected cell near the centre
			if ((pageSize = this.selectedIndex * this.scaled + this.scaled - Settings.screenWidth / 2) > moveCount) {
				pageSize = moveCount;
			}
			// With that limit, selectedIndex 2 gives 180 - 120 = 60 and is kept, while index 0
			// gives -60 and is clamped to 0.
			if (pageSize < 0) {
				pageSize = 0;
			}
			// Only at the first or last cell does pageOffset jump to the new pageSize; elsewhere
			// it keeps its old value.
			if (this.selectedIndex == this.items.size() - 1 || this.selectedIndex == 0) {
				pageOffset = pageSize;
			}
		}
	}
	
	public static void clears() {
		initValue = (moveCount = (pageOffset = (pageSize = 0)));
		// The images are not reloaded unless cinitclone runs again.
		CinitState.imageA = (CinitState.imageB = null);
	}
}
