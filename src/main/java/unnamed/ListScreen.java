package unnamed;

import angelchip.main.GameMain;
import javax.microedition.lcdui.Image;

/**
 * The list screen: labelled rows, one picked with up and down (or a tap) and fired with fire; the
 * right soft key goes back. The world's menus open in it as the active dialog.
 */
public final class ListScreen extends MenuScreen implements EventHandler {

    public boolean instance;

    public SyncVector menuItems;

    public int cursor;

    public int topMargin;

    public int topY;

    public int rowHeight;

    public int scaled;

    public int longCount;

    public static int scrollOffset;

    public static int savedOffset;

    public static int scrollRange;

    public static int init;

    public Button titleItem = new Button(StringTable.titleText, 0);

    public Button backItem = GameMain.shortScreen ? null : new Button(StringTable.Object, GameMain.screenHeight - 71, GameMain.screenHeight - GameScreen.itemHeight + 1);

    public Button nextItem = null;

    public static Image rowImage;

    public static Image cursorRowImage;

    public boolean footerVisible;

    public int listHeight;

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
        rowImage = GameMain.loadImage("/hd/btnlBig0.png");
        cursorRowImage = GameMain.loadImage("/hd/btnlBig1.png");
    }

    public final void layout(SyncVector items) {
        footerVisible = false;
        MessageBox.current = null;
        MotionController.resetText();
        // An empty list keeps the previous menu and layout.
        if (items.size() == 0) {
            return;
        }
        menuItems = items;
        rowHeight = scaled = 60;
        for (int i = 0; i < items.size(); i++) {
            Button entry = (Button) items.elementAt(i);
            if (Fonts.font.stringWidth(entry.text) > GameMain.screenWidth - 16) {
                entry.labels = Fonts.font.wrap(entry.text, GameMain.screenWidth - 16);
            }
        }
        // Top margin that centres the rows, e.g. (320 - 4*60)/2 = 40. It is forced to at least 1
        // when the rows overflow.
        topMargin = (GameMain.screenHeight - items.size() * rowHeight) / 2;
        if (topMargin <= 0) {
            topMargin = 1;
        }
        topY = GameMain.screenHeight - scaled - (GameScreen.itemHeight + 1);
        if (GameMain.shortScreen) {
            topY -= 3;
        }
        longCount = topY;
        instance = true;
        cursor = 0;
        // Scroll range is the list height beyond the screen above the soft key bar. For example, 8
        // rows of 60 on a 320-high screen with a 24 bar give 185, and a list that fits gives 0.
        scrollRange = menuItems.size() * rowHeight + GameScreen.itemHeight + 1 - GameMain.screenHeight;
        if (scrollRange < 0) {
            scrollRange = 0;
        }
        savedOffset = scrollOffset = 0;
        init = 50;
        // Highest list height, capped two pixels short of the screen.
        listHeight = items.size() * rowHeight - 1;
        if (listHeight > GameMain.screenHeight - 2) {
            listHeight = GameMain.screenHeight - 2;
        }
        if (GameMain.shortScreen) {
            cursor = -1;
        }
    }

    /** Shows the rows as the active dialog. */
    public final void show(SyncVector items) {
        layout(items);
        okButton = new Button(StringTable.backLabel, MenuHandler.getInstance(), 999, null);
        GameMain.lang = this;
    }

    public final void render(Graphics2 g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        int y = topMargin - scrollOffset;
        for (int i = 0; i < menuItems.size(); i++) {
            Button row = (Button) menuItems.elementAt(i);
            Image image = i == cursor ? cursorRowImage : rowImage;
            if (image != null) {
                g.drawImage(image, GameMain.centerX, y + rowHeight / 2, 3);
            } else {
                MenuRenderer.drawPanel(8, y + 2, GameMain.screenWidth - 16, rowHeight - 4, g);
            }
            if (i == cursor) {
                g.setColor(0xffcc00);
                g.drawRect(6, y, GameMain.screenWidth - 13, rowHeight - 1);
            }
            String[] lines = row.labels != null ? row.labels : new String[] { row.text };
            int lineY = y + (rowHeight - lines.length * Fonts.font.lineHeight) / 2;
            for (int l = 0; l < lines.length; l++) {
                Fonts.font.drawText(g, lines[l], GameMain.centerX, lineY, 2);
                lineY += Fonts.font.lineHeight;
            }
            y += rowHeight;
        }
        super.render(g);
    }

    public final void onKeyEvent(int key) {
        super.onKeyEvent(key);
    }

    /** Up and down move the cursor and keep its row on the screen; fire or a tap on a row picks it. */
    public final void onTick() {
        int picked = -1;
        if (GameMain.pressed[2] && cursor > 0) {
            cursor--;
        }
        if (GameMain.pressed[8] && cursor < menuItems.size() - 1) {
            cursor++;
        }
        if (GameMain.pressed[5] && cursor >= 0) {
            GameMain.pressed[5] = false;
            picked = cursor;
        }
        if (GameMain.canInput && GameMain.ready && GameMain.pointerY < GameMain.screenHeight - GameScreen.itemHeight - 5) {
            int row = (GameMain.pointerY - topMargin + scrollOffset) / rowHeight;
            if (GameMain.pointerY - topMargin + scrollOffset >= 0 && row < menuItems.size()) {
                picked = row;
                GameMain.canInput = false;
            }
        }
        scrollOffset = cursor * rowHeight + rowHeight - GameMain.screenHeight / 2;
        if (scrollOffset > scrollRange) {
            scrollOffset = scrollRange;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        super.onTick();
        if (picked >= 0) {
            GameMain.init();
            ((Button) menuItems.elementAt(picked)).activate();
        }
    }

    // Removes the chosen entry and rebuilds the menu from the remaining ones.
    public final void handleEvent(int eventType, Object data) {
        if (eventType != 1000) {
            return;
        }
        ChatLog channel = (ChatLog) data;
        menuItems.removeAllElements();
        ChoiceMenu.getInstance().addTag(channel.name);
        ChoiceMenu.getInstance().entries.removeElement(channel);
        for (int j = 0; j < ChoiceMenu.getInstance().entries.size(); j++) {
            ChatLog choice = (ChatLog) ChoiceMenu.getInstance().entries.elementAt(j);
            // Each row carries its index in the registry after the removal, so later entries shift
            // down by one.
            menuItems.addElement(new Button(choice.name, null, 12001, Integer.valueOf(j)));
        }
        menuItems.addElement(new Button(StringTable.backLabel, null, 12006, null));
        menuItems.addElement(new Button(StringTable.lastItemLabel, null, 12008, null));
        for (int k = 0; k < menuItems.size(); k++) {
            Button row = (Button) menuItems.elementAt(k);
            if (Fonts.font.stringWidth(row.text) > GameMain.screenWidth - 16) {
                row.labels = Fonts.font.wrap(row.text, GameMain.screenWidth - 16);
            }
        }
        // Recomputed for the rebuilt list but left unclamped here. Only scrollOffset is clamped
        // below.
        scrollRange = menuItems.size() * rowHeight + GameScreen.itemHeight + 1 - GameMain.screenHeight;
        // Places the selected row's bottom edge at mid-screen, then clamps to 0..scrollRange. The
        // upper clamp runs first, so when the list is shorter than the screen (scrollRange negative)
        // the offset still ends at 0.
        scrollOffset = cursor * rowHeight + rowHeight - GameMain.screenHeight / 2;
        if (scrollOffset > scrollRange) {
            scrollOffset = scrollRange;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        // The saved offset follows only when the cursor is on the first or last row.
        if (cursor == menuItems.size() - 1 || cursor == 0) {
            savedOffset = scrollOffset;
        }
    }

    public static void clears() {
        savedOffset = scrollOffset = 0;
        init = scrollRange = 0;
        rowImage = cursorRowImage = null;
    }
}
