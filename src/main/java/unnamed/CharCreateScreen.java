package unnamed;

import angelchip.main.GameMain;

public final class CharCreateScreen extends GameScreen implements Handler {

    private int instance;

    private int height;

    private int cursorRow;

    private int cursorCol;

    private int pendingAction;

    public CharCreateScreen() {
        pendingAction = -1;
    }

    public final void showFullScreen() {
        GameState.counter = GameMain.screenHeight;
        if (GameMain.platform == 2) {
            GameMain.setScreen(0);
        } else {
            GameMain.setScreen(Config.variant);
        }
        super.showFullScreen();
        if (GameState.instance != null) {
            GameState.instance = null;
        }
        // pick a time-based variant, replacing 5 and 6 with 4
        if ((Config.variant = (byte) (int) (System.currentTimeMillis() % 9)) == 5 || Config.variant == 6) {
            Config.variant = (byte) 4;
        }
        GameState.applyLayout(true);
        GameState.frameCounter = 100;
        instance = 170;
        height = 175;
        if (GameMain.screenWidth == 128 || GameMain.screenHeight <= 208) {
            instance = 126;
            height = 160;
        }
        // cursorRow is the frame's left x and cursorCol its top y, both centred. For example,
        // width 240 with instance 170 gives 35.
        cursorRow = (GameMain.screenWidth / 2) - (instance / 2);
        cursorCol = (GameMain.screenHeight / 2) - (height / 2);
        if (GameMain.screenHeight <= 250) {
            cursorCol -= 10;
        }
        popupMenu = new MenuButton(GameMain.shortScreen ? "" : StringTable.fullLabel, this, 1000, null);
        backButton = new MenuButton(StringTable.backLabel, GameMain.menuListener, 8885, null);
        // Short screens start with no row highlighted; others start on the first row.
        pendingAction = -1;
        if (!GameMain.shortScreen) {
            pendingAction = 0;
        }
        if (GameMain.shortScreen && GameMain.screenWidth >= 320) {
            popupMenu.left = (GameMain.screenWidth / 2) - 35;
            backButton.left = (GameMain.screenWidth / 2) + 88;
            popupMenu.top = backButton.top = GameMain.screenHeight - 26;
        }
    }

    public final void render(ScaledGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        GameMain.render(g);
        Theme.drawFrame(cursorRow, cursorCol, instance, height, g);
        g.setColor(Theme.bgColor);
        g.fillRoundRect((GameMain.centerX - (Font.title.stringWidth(StringTable.lang) / 2)) - 12, cursorCol + 7, Font.title.stringWidth(StringTable.lang) + 22, 24, 6, 6);
        g.setColor(Theme.selectedColor);
        g.drawRoundRect((GameMain.centerX - (Font.title.stringWidth(StringTable.lang) / 2)) - 12, cursorCol + 7, Font.title.stringWidth(StringTable.lang) + 22, 24, 6, 6);
        Font.title.drawText(g, StringTable.lang, GameMain.centerX, cursorCol + 12, 2);
        String[] chFlag = StringTable.chFlag;
        int _cCol = cursorCol + 50;
        for (int row = 0; row < chFlag.length; row++) {
            g.setColor(Theme.bgColor);
            // Rows are 28 tall and 35 apart, leaving 7-pixel gaps.
            g.fillRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
            g.setColor(5720393);
            g.drawRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
            if (row == pendingAction) {
                g.setColor(Theme.selectedColor);
                g.fillRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
                g.setColor(11053224);
                g.drawRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
            }
            Font.list.drawText(g, chFlag[row], cursorRow + (instance / 2), (_cCol + (row * 35)) + 8, 2);
        }
        super.render(g);
        Theme.drawMenu(g, hudMenu, popupMenu, backButton);
    }

    public final void onTick() {
        // advance the shared frame counter and wrap it back to 100
        if (++GameState.frameCounter > GameMain.screenWidth * 3 + 100) {
            GameState.frameCounter = 100;
        }
        super.onTick();
    }

    public final void handleInput() {
        if (GameMain.effects[2] || GameMain.effects[4] || GameMain.effects[6] || GameMain.effects[8]) {
            // Any of these keys flips between the two rows; from -1 (no selection) it goes to 0.
            pendingAction = pendingAction == 0 ? 1 : 0;
        }
        if (GameMain.buttonDown && GameMain.hitTest(cursorRow + 10, cursorCol + 45, instance - 10, 70)) {
            if (GameMain.slotsEnabled) {
                // Rows start 45 pixels below the frame top and are 35 pixels apart, so a pointer
                // 60 pixels down gives 60 / 35 = 1. The 70-pixel hit area limits this to rows 0
                // and 1.
                pendingAction = (GameMain.pointerY - (cursorCol + 45)) / 35;
            }
            handleEvent(1000, null);
        }
        super.handleInput();
        GameMain.pollInput();
    }

    public final void handleEvent(int eventId, Object data) {
        switch (eventId) {
            case 1000:
                GameMain.lang = null;
                // Any value other than 0 stores 1, so on short screens, where nothing is
                // preselected (-1), a tap or toggle stores the second language.
                Storage.put("indLanguage", StringTable.anText = pendingAction == 0 ? 0 : 1);
                StringTable.reload();
                Storage.flush();
                GameMain.reloadScreen();
                GameMain.buttonTwo.refresh();
                return;
            default:
                return;
        }
    }
}
