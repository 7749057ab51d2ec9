/*
 * A full-screen panel offering a choice between rows of text, where the chosen row is saved as the
 * "indLanguage" setting. initCanvas sets up the shared Game and Settings state and the panel
 * geometry that render and updateState then read each frame. A keypad flag or a pointer hit inside
 * the row area changes the highlighted row in mode. Confirming, through message 1000, stores the
 * choice, reloads the strings, saves and rebuilds the current screen.
 */
package game;

import game.angelchip.main.Settings;

public final class CharCreateScreen
        extends GameScreen
        implements ScreenCallbacks {
    private int instance;
    private int height;
    private int frame;
    private int column;
    /**
     * Index of the highlighted row; -1 means none, so render highlights nothing.
     */
    private int mode = -1;

    public final void initCanvas() {
        Game.count = Settings.screenHeight;

        if (Settings.phase == 2) {
            Settings.setPhase(0);
        } else {
            Settings.setPhase(Limits.cursorPosition);
        }

        super.initCanvas();

        if (Game.instance != null) {
            Game.instance = null;
        }

        // Pseudo-random cursor position in 0..8, with 5 and 6 mapped to 4
        if ((Limits.cursorPosition = (byte) (int) (System.currentTimeMillis() % 9L)) == 5 || Limits.cursorPosition == 6) {
            Limits.cursorPosition = 4;
        }

        // Layout runs before the panel size is chosen; the panel geometry below reads only
        // Settings and not this layout.
        Game.computeLayout(true);
        Game.timer = 100;
        this.instance = 170;
        this.height = 175;

        // Narrow or short screens get the smaller 126x160 panel instead of 170x175.
        if (Settings.screenWidth == 128 || Settings.screenHeight <= 208) {
            this.instance = 126;
            this.height = 160;
        }

        // Centres the panel, e.g. width 240 and panel 170 give 120 - 85 = 35.
        this.frame = Settings.screenWidth / 2 - this.instance / 2;
        this.column = Settings.screenHeight / 2 - this.height / 2;

        if (Settings.screenHeight <= 250) {
            this.column -= 10;
        }

        // The label carries message 1000, the same code handleMessage treats as confirm; its text
        // is empty for a new game.
        this.nameLabel = new TextLabel(Settings.isNewGame ? "" : EncodedStrings.prompt, this, 1000, null);
        this.pauseScreen = new TextLabel(EncodedStrings.nameHint, Settings.userName, 8885, null);
        this.mode = -1;

        if (!Settings.isNewGame) {
            this.mode = 0;
        }

        // On wide screens in a new game, both labels are moved to fixed offsets from the screen
        // centre.
        if (Settings.isNewGame && Settings.screenWidth >= 320) {
            this.nameLabel.offset = Settings.screenWidth / 2 - 35;
            this.pauseScreen.offset = Settings.screenWidth / 2 + 88;
            this.nameLabel.labelWidth = this.pauseScreen.labelWidth = Settings.screenHeight - 26;
        }
    }

    public final void render(ScaledGraphics g) {
        g.setColor(0);
        g.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);
        Settings.draw(g);
        panelPainter.drawPanel(this.frame, this.column, this.instance, this.height, g);
        g.setColor(GameScreen.panelPainter.background);
        g.fillRoundRect(Settings.titleX - Fonts.regular.width(EncodedStrings.lang) / 2 - 12, this.column + 7, Fonts.regular.width(EncodedStrings.lang) + 22, 24, 6, 6);
        g.setColor(GameScreen.panelPainter.accent);
        g.drawRoundRect(Settings.titleX - Fonts.regular.width(EncodedStrings.lang) / 2 - 12, this.column + 7, Fonts.regular.width(EncodedStrings.lang) + 22, 24, 6, 6);
        Fonts.regular.drawString(g, EncodedStrings.lang, Settings.titleX, this.column + 12, 2);
        String[] ch = EncodedStrings.ch;
        int i = this.column + 50;

        // Rows are 28 pixels tall on a 35-pixel pitch, the same pitch updateState uses to map the
        // pointer to a row.
        for (int i1 = 0; i1 < ch.length; ++i1) {
            g.setColor(GameScreen.panelPainter.background);
            g.fillRect(this.frame + 10, i + i1 * 35, this.instance - 20, 28);
            g.setColor(5720393);
            g.drawBox(this.frame + 10, i + i1 * 35, this.instance - 20, 28);

            if (i1 == this.mode) {
                g.setColor(GameScreen.panelPainter.accent);
                g.fillRect(this.frame + 10, i + i1 * 35, this.instance - 20, 28);
                g.setColor(11053224);
                g.drawBox(this.frame + 10, i + i1 * 35, this.instance - 20, 28);
            }

            Fonts.small.drawString(g, ch[i1], this.frame + this.instance / 2, i + i1 * 35 + 8, 2);
        }

        super.render(g);
        GameScreen.panelPainter.drawText(g, this.menuPanel, this.nameLabel, this.pauseScreen);
    }

    public final void onStart() {
        // The counter wraps back to 100 once it passes three screen widths plus 100, e.g. above
        // 820 for width 240.
        if (++Game.timer > Settings.screenWidth * 3 + 100) {
            Game.timer = 100;
        }

        super.onStart();
    }

    public final void updateState() {
        // Any of these four flags toggles between rows 0 and 1; from -1 it goes to 0.
        if (Settings.flags[2] || Settings.flags[4] || Settings.flags[6] || Settings.flags[8]) {
            this.mode = this.mode == 0 ? 1 : 0;
        }

        // The hit area is 70 pixels tall, exactly two 35-pixel rows, so a pointer at column + 45 +
        // 40 gives 40 / 35 = 1.
        if (Settings.connected && Settings.isInside(this.frame + 10, this.column + 45, this.instance - 10, 70)) {
            if (Settings.ready) {
                this.mode = (Settings.mouseY - (this.column + 45)) / 35;
            }

            // Confirms whenever the pointer is inside the area, even when ready is false and mode
            // is left as it was.
            this.handleMessage(1000, null);
        }

        super.updateState();
        Settings.reset();
    }

    public final void handleMessage(int message, Object context) {
        switch (message) {
            case 1000:
                Settings.lang = null;
                // Row 0 stores index 0, and any other mode, including -1, stores 1.
                Messages.put("indLanguage", EncodedStrings.languageIndex = this.mode == 0 ? 0 : 1);
                EncodedStrings.reload();
                Messages.save();
                Settings.refresh();
                Settings.currentScreen.initCanvas();
                break;
            default:
                break;
        }
    }
}
