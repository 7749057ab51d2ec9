package unnamed;

import angelchip.main.GameMain;

public final class LanguageScreen extends GameScreen implements EventHandler {

    private int instance;

    private int height;

    private int cursorRow;

    private int cursorCol;

    private int pendingAction;

    public LanguageScreen() {
        pendingAction = -1;
    }

    public final void show() {
        Game.counter = GameMain.screenHeight;
        if (GameMain.state == 2) {
            GameMain.setState(0);
        } else {
            GameMain.setState(Config.randomSeed);
        }
        super.show();
        if (Game.instance != null) {
            Game.instance = null;
        }
        // pick a time-based variant, replacing 5 and 6 with 4
        if ((Config.randomSeed = (byte) (int) (System.currentTimeMillis() % 9)) == 5 || Config.randomSeed == 6) {
            Config.randomSeed = (byte) 4;
        }
        Game.applyLayout(true);
        Game.tickCount = 100;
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
        popupMenu = new Button(GameMain.shortScreen ? "" : StringTable.fullLabel, this, 1000, null);
        menuButton = new Button(StringTable.backLabel, GameMain.getInstance(), 8885, null);
        // Short screens start with no row highlighted; others start on the first row.
        pendingAction = -1;
        if (!GameMain.shortScreen) {
            pendingAction = 0;
        }
        if (GameMain.shortScreen && GameMain.screenWidth >= 320) {
            popupMenu.left = (GameMain.screenWidth / 2) - 35;
            menuButton.left = (GameMain.screenWidth / 2) + 88;
            popupMenu.style = menuButton.style = GameMain.screenHeight - 26;
        }
    }

    public final void render(Graphics2 g) {
        g.setColor(0);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        GameMain.render(g);
        MenuRenderer.drawPanel(cursorRow, cursorCol, instance, height, g);
        g.setColor(MenuRenderer.shadowColor);
        g.fillRoundRect((GameMain.centerX - (Fonts.regular.stringWidth(StringTable.lang) / 2)) - 12, cursorCol + 7, Fonts.regular.stringWidth(StringTable.lang) + 22, 24, 6, 6);
        g.setColor(MenuRenderer.bodyColor);
        g.drawRoundRect((GameMain.centerX - (Fonts.regular.stringWidth(StringTable.lang) / 2)) - 12, cursorCol + 7, Fonts.regular.stringWidth(StringTable.lang) + 22, 24, 6, 6);
        Fonts.regular.drawText(g, StringTable.lang, GameMain.centerX, cursorCol + 12, 2);
        String[] chFlag = StringTable.chFlag;
        int _cCol = cursorCol + 50;
        for (int row = 0; row < chFlag.length; row++) {
            g.setColor(MenuRenderer.shadowColor);
            // Rows are 28 tall and 35 apart, leaving 7-pixel gaps.
            g.fillRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
            g.setColor(5720393);
            g.drawRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
            if (row == pendingAction) {
                g.setColor(MenuRenderer.bodyColor);
                g.fillRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
                g.setColor(11053224);
                g.drawRect(cursorRow + 10, _cCol + (row * 35), instance - 20, 28);
            }
            Fonts.font.drawText(g, chFlag[row], cursorRow + (instance / 2), (_cCol + (row * 35)) + 8, 2);
        }
        super.render(g);
        MenuRenderer.drawMenuItems(g, hudMenu, popupMenu, menuButton);
    }

    public final void update() {
        // advance the shared frame counter and wrap it back to 100
        if (++Game.tickCount > GameMain.screenWidth * 3 + 100) {
            Game.tickCount = 100;
        }
        super.update();
    }

    public final void handleInput() {
        if (GameMain.pressed[2] || GameMain.pressed[4] || GameMain.pressed[6] || GameMain.pressed[8]) {
            // Any of these keys flips between the two rows; from -1 (no selection) it goes to 0.
            pendingAction = pendingAction == 0 ? 1 : 0;
        }
        if (GameMain.canInput && GameMain.contains(cursorRow + 10, cursorCol + 45, instance - 10, 70)) {
            if (GameMain.ready) {
                // Rows start 45 pixels below the frame top and are 35 pixels apart, so a pointer
                // 60 pixels down gives 60 / 35 = 1. The 70-pixel hit area limits this to rows 0
                // and 1.
                pendingAction = (GameMain.pointerY - (cursorCol + 45)) / 35;
            }
            handleEvent(1000, null);
        }
        super.handleInput();
        GameMain.refresh();
    }

    public final void handleEvent(int eventId, Object data) {
        switch (eventId) {
            case 1000:
                GameMain.lang = null;
                // Any value other than 0 stores 1, so on short screens, where nothing is
                // preselected (-1), a tap or toggle stores the second language.
                SkillEntry.saveByte("indLanguage", StringTable.languageIndex = pendingAction == 0 ? 0 : 1);
                StringTable.reload();
                GameMain.reset();
                GameMain.mainScreen.show();
                return;
            default:
                return;
        }
    }
}
