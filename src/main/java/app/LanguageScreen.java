/*
 * Runs a language-choice screen. show() resets game state, rolls a new Config.randomValue and
 * sizes a centred panel from the screen size. render() draws that panel with one row per entry of
 * Strings.ch and highlights selectedIndex. updateInput() moves the selection by keys or pointer
 * and confirms through onMessage(1000), which stores the choice in preferences and shows Settings
 * and its menu. show() must run before render() or updateInput(), because it sets x, y, width,
 * height and both widgets.
 */
package app;

import app.angelchip.main.Settings;

public final class LanguageScreen extends Screen implements Listener {
    private int width, height, x, y, selectedIndex = -1;

    public final void show() {
        Game.cellCount = Settings.screenHeight;
        // The state reset uses the previous randomValue, so this step must come before the new
        // value is rolled below.
        if (Settings.state == 2)
            Settings.setState(0);
        else
            Settings.setState(Config.randomValue);

        super.activate();

        if (Game.instance != null) {
            Game.instance = null;
        }
        // value in 0..8, where 5 and 6 become 4
        Config.randomValue = (byte) (System.currentTimeMillis() % 9L);
        if (Config.randomValue == 5 || Config.randomValue == 6)
            Config.randomValue = 4;
        Game.updateLayout(true);
        Game.idleTicks = 100;
        this.width = 170;
        this.height = 175;
        // Narrow (128 px) or short screens get a smaller 126x160 panel.
        if (Settings.screenWidth == 128 || Settings.screenHeight <= 208) {
            this.width = 126;
            this.height = 160;
        }
        // The panel is centred; for example, a 240 px wide screen with width 170 gives x = 120 -
        // 85 = 35.
        this.x = Settings.screenWidth / 2 - this.width / 2;
        this.y = Settings.screenHeight / 2 - this.height / 2;
        if (Settings.screenHeight <= 250) {
            this.y -= 10;
        }
        this.hudPanel = new Widget(Settings.shortMode ? "" : Strings.title, this, 1000, null);
        this.overlay = new Widget(Strings.okLabel, Settings.owner, 8885, null);
        // Short mode starts with nothing selected (-1); otherwise the first row is preselected.
        this.selectedIndex = -1;
        if (!Settings.shortMode) {
            this.selectedIndex = 0;
        }
        // In short mode on wide screens, both widgets sit on one bar 26 px above the bottom edge.
        if (Settings.shortMode && Settings.screenWidth >= 320) {
            this.hudPanel.posX = Settings.screenWidth / 2 - 35;
            this.overlay.posX = Settings.screenWidth / 2 + 88;
            this.hudPanel.posY = this.overlay.posY = Settings.screenHeight - 26;
        }

    }

    public final void render(Graphics2 gfx) {
        gfx.setColor(0);
        gfx.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);
        Settings.render(gfx);
        frame.draw(this.x, this.y, this.width, this.height, gfx);

        // title box around the heading
        gfx.setColor(frame.panelColor);
        // The heading box is the heading's width plus 22 px and starts 12 px left of the centred
        // text.
        gfx.fillRoundRect(Settings.centerX - Fonts.large.stringWidth(Strings.lang) / 2 - 12, this.y + 7,
                Fonts.large.stringWidth(Strings.lang) + 22, 24, 6, 6);
        gfx.setColor(frame.highlightColor);
        gfx.drawRoundRect(Settings.centerX - Fonts.large.stringWidth(Strings.lang) / 2 - 12, this.y + 7,
                Fonts.large.stringWidth(Strings.lang) + 22, 24, 6, 6);
        Fonts.large.draw(gfx, Strings.lang, Settings.centerX, this.y + 12, 2);

        String[] languageOptions = Strings.ch;

        int fileTab = y + 50;
        // Rows start 50 px below the panel top; each is 28 px tall and they are spaced 35 px
        // apart.
        for (int i = 0; i < languageOptions.length; i++) {
            gfx.setColor(frame.panelColor);
            gfx.fillRect(x + 10, fileTab + i * 35, width - 20, 28);
            gfx.setColor(5720393);
            gfx.drawRect(x + 10, fileTab + i * 35, width - 20, 28);
            if (i == this.selectedIndex) {
                gfx.setColor(frame.highlightColor);
                gfx.fillRect(x + 10, fileTab + i * 35, width - 20, 28);
                gfx.setColor(11053224);
                gfx.drawRect(x + 10, fileTab + i * 35, width - 20, 28);
            }
            Fonts.small.draw(gfx, languageOptions[i], x + width / 2, fileTab + i * 35 + 8, 2);
        }
        super.render(gfx);
        frame.drawButtons(gfx, buttonBar, this.hudPanel, this.overlay);
    }

    public final void onHide() {
        // idleTicks rises on each hide and wraps back to 100 once it passes screenWidth*3+100, for
        // example past 820 on a 240 px screen.
        if (++Game.idleTicks > Settings.screenWidth * 3 + 100)
            Game.idleTicks = 100;
        super.onHide();
    }

    public final void updateInput() {
        if (Settings.keyFlags[2] || Settings.keyFlags[4] || Settings.keyFlags[6] || Settings.keyFlags[8]) {
            // Any of these four key flags flips between rows 0 and 1, so keys reach only two rows;
            // from -1 it goes to 0.
            selectedIndex = selectedIndex == 0 ? 1 : 0;
        }
        if (Settings.touchEnabled
                && Settings.isPointerInside(this.x + 10,
                 this.y + 45, this.width - 10, 70)) {
            
            if (Settings.hasSelection) {
                // The row comes from the pointer's offset in 35 px bands; for example, an offset
                // of 40 gives row 1.
                selectedIndex = ((Settings.pointerY - (y + 45)) / 35);
            }
            // A touch inside the area confirms at once, whether or not the selection changed.
            onMessage(1000, null);
        }
        super.updateInput();
        Settings.refresh();
    }

    public final void onMessage(int message, Object args) {

        switch (message) {
            case 1000:
                Settings.lang = null;
                // Any index other than 0, including -1, is stored as language 1.
                Prefs.put("indLanguage",
                 Strings.languageIndex = selectedIndex == 0 ? 0 : 1);
                Strings.save();
                Prefs.save();
                Settings.show();
                Settings.menu.show();
                break;
            default:
                break;
        }
    }
}
