package unnamed;

import angelchip.main.GameMain;
import javax.microedition.lcdui.Image;

public final class ListScreen implements Handler {

    public boolean instance;

    public ItemList menuItems;

    public int cursor;

    public int levelData;

    public int topY;

    public int rowHeight;

    public int scaled;

    public int longCount;

    public static int maxOffset;

    public static int savedOffset;

    public static int moveCount;

    public static int init;

    public svName titleItem = new svName(StringTable.titleLabel, 0);

    public svName backItem = GameMain.shortScreen ? null : new svName(StringTable.Object, GameMain.screenHeight - 71, GameMain.titleHeight - BarMetrics.height + 1);

    public svName nextItem = null;

    public static Image byteCount;

    public static Image footerImage;

    public boolean footerVisible;

    public int boolFlag;

    public int footerOffset;

    public int footerY;

    public int[] bandTable = new int[3];

    public boolean pressedFlag;

    public boolean releasedFlag;

    public int bandIndex;

    public int rowY;

    public int rowX;

    public int bottomY;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void cinitclone() {
        byteCount = GameMain.createImage("/hd/btnlBig0.png");
        footerImage = GameMain.createImage("/hd/btnlBig1.png");
    }

    public final void layout(ItemList items) {
        footerVisible = false;
        run.current = null;
        StatusDisplay.reset();
        // An empty list keeps the previous menu and layout.
        if (items.size() == 0) {
            return;
        }
        menuItems = items;
        rowHeight = scaled = 60;
        for (int i = 0; i < items.size(); i++) {
            svName entry = (svName) items.elementAt(i);
            if (TextRenderer.init.text(entry.text) > rowHeight - 8) {
                entry.label = TextRenderer.init.code(entry.text, rowHeight - 8);
            }
        }
        // Top margin that centres the rows, e.g. (320 - 4*60)/2 = 40. It is forced to at least 1
        // when the rows overflow.
        levelData = (GameMain.screenHeight - items.size() * rowHeight) / 2;
        if (levelData <= 0) {
            levelData = 1;
        }
        topY = GameMain.titleHeight - scaled - (GameScreen.rowSpacing + 1);
        if (GameMain.shortScreen) {
            topY -= 3;
        }
        longCount = topY;
        instance = true;
        cursor = 0;
        // Scroll range is the list height beyond the screen. For example, 8 rows of 60 on a
        // 320-high screen give 160, and a list that fits gives 0.
        moveCount = menuItems.size() * rowHeight - GameMain.screenHeight;
        if (moveCount < 0) {
            moveCount = 0;
        }
        savedOffset = maxOffset = 0;
        init = 50;
        // Highest list height, capped two pixels short of the screen.
        boolFlag = items.size() * rowHeight - 1;
        if (boolFlag > GameMain.screenHeight - 2) {
            boolFlag = GameMain.screenHeight - 2;
        }
        if (GameMain.shortScreen) {
            cursor = -1;
        }
    }

    // Removes the chosen entry and rebuilds the menu from the remaining ones.
    @Override
    public final void handleEvent(int eventType, Object data) {
        if (eventType != 1000) {
            return;
        }
        ChoiceEntry rowHeight1 = (ChoiceEntry) data;
        menuItems.removeAllElements();
        ChoiceRegistry.getInstance().addTag(rowHeight1.text);
        ChoiceRegistry.getInstance().entries.removeElement(rowHeight1);
        for (int j = 0; j < ChoiceRegistry.getInstance().entries.size(); j++) {
            ChoiceEntry choice = (ChoiceEntry) ChoiceRegistry.getInstance().entries.elementAt(j);
            // Each row carries its index in the registry after the removal, so later entries shift
            // down by one.
            menuItems.addElement(new svName(choice.text, null, 12001, Integer.valueOf(j)));
        }
        menuItems.addElement(new svName(StringTable.backLabel, null, 12006, null));
        menuItems.addElement(new svName(StringTable.lastItemLabel, null, 12008, null));
        for (int k = 0; k < menuItems.size(); k++) {
            svName svName2 = (svName) menuItems.elementAt(k);
            if (TextRenderer.init.text(svName2.text) > rowHeight - 8) {
                svName2.label = TextRenderer.init.code(svName2.text, rowHeight - 8);
            }
        }
        // Recomputed for the rebuilt list but left unclamped here. Only maxOffset is clamped
        // below.
        moveCount = menuItems.size() * rowHeight - GameMain.screenHeight;
        // Places the selected row's bottom edge at mid-screen, then clamps to 0..moveCount. The
        // upper clamp runs first, so when the list is shorter than the screen (moveCount negative)
        // the offset still ends at 0.
        maxOffset = cursor * rowHeight + rowHeight - GameMain.screenHeight / 2;
        if (maxOffset > moveCount) {
            maxOffset = moveCount;
        }
        if (maxOffset < 0) {
            maxOffset = 0;
        }
        // The saved offset follows only when the cursor is on the first or last row.
        if (cursor == menuItems.size() - 1 || cursor == 0) {
            savedOffset = maxOffset;
        }
    }

    public static void clears() {
        savedOffset = maxOffset = 0;
        init = moveCount = 0;
        byteCount = footerImage = null;
    }
}
