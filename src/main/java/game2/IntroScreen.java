/*
 * Shows an intro screen where a logo slides down from the top while a caption is revealed one
 * character at a time inside a centred panel, then resets the game state into one of two flows.
 * initGraphics sets the mode, layout and soft-key items, onPause advances the animation and timers
 * each time it is called, and render draws the current state. Static fields keep the logo, text
 * and notice timer; cinitclone fills them when the class loads and clears drops them.
 */
package game2;

import game2.angelchip.main.GameState;
import javax.microedition.lcdui.Image;

public final class IntroScreen extends Screen {

    /**
     * Created on first getInstance call; clears sets it back to null so the next call builds a new
     * screen.
     */
    private static IntroScreen instance;
    private static Image logo;
    private static String scrollText;
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    /**
     * Y of the logo's centre (anchor 3); grows by 2 per onPause call until it stops at panelY -
     * 60.
     */
    private int scrollOffset;
    private String visibleText = "";
    private int charIndex = 0;
    private long lastCharTime = 0;
    /**
     * Zero until the logo comes to rest, so the notice menu item is added only once per run.
     */
    public static long noticeStart;

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static IntroScreen getInstance() {
        if (instance == null) {
            instance = new IntroScreen();
        }
        return instance;
    }

    public final void initGraphics() {
        Game.viewHeight = GameState.screenHeight;
        // Mode 2 falls back to 0; otherwise the variant rolled on the previous entry is used,
        // before it is re-rolled below.
        if (GameState.mode == 2) {
            GameState.setMode(0);
        } else {
            GameState.setMode(Config.variant);
        }
        super.initGraphics();
        if (Game.instance != null) {
            Game.instance = null;
        }
        // pseudo-random variant 0..8, with 5 and 6 mapped to 4
        Config.variant = (byte) (System.currentTimeMillis() % 9L);
        if ((Config.variant == 5) || (Config.variant == 6)) {
            Config.variant = 4;
        }
        Game.computeLayout(true);
        Game.frameCounter = 100;
        panelWidth = 120;
        panelHeight = 38;
        panelX = GameState.screenWidth / 2 - panelWidth / 2;
        // On a 240x320 screen: panelX = 120 - 60 = 60, panelY = 160 - 19 + 22 = 163.
        panelY = GameState.screenHeight / 2 - panelHeight / 2 + 22;
        scrollOffset = 0;
        primary = new MenuItem(Resources.getString(19), menu.title(), 100, Resources.getString(20));
        hint = new MenuItem(Strings.titleKey, GameState.hintText, 8885, null);
        if (scrollText == null) {
            scrollText = Resources.getString(1);
        }
    }

    public final void render(Graphics2 g) {
        g.setColor(0);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        GameState.drawBackground(g);
        if (logo != null) {
            g.drawImage(logo, GameState.centerX, scrollOffset, 3);
        }
        panel.draw(panelX, panelY, panelWidth, panelHeight, g);
        g.setColor(panel.cooldown);
        // The same rectangle is filled and then outlined, sized to the caption width plus 40.
        g.fillRoundRect(GameState.centerX - TextFont.font.width(Strings.caption) / 2 - 22, panelY + 7, TextFont.font.width(Strings.caption) + 40, 24, 6, 6);
        g.setColor(panel.borderColor);
        g.drawRoundRect(GameState.centerX - TextFont.font.width(Strings.caption) / 2 - 22, panelY + 7, TextFont.font.width(Strings.caption) + 40, 24, 6, 6);
        TextFont.font.draw(g, visibleText, GameState.centerX, panelY + 12, 2);
        super.render(g);
        if (GameState.popup == null) {
            panel.drawSoftkeys(g, primary, secondary, hint);
        }
    }

    public final void onPause() {
        // reveal the text one character every 100 ms
        if (charIndex < scrollText.length() && System.currentTimeMillis() - lastCharTime >= 100L) {
            visibleText += scrollText.charAt(charIndex);
            charIndex++;
            lastCharTime = System.currentTimeMillis();
        }
        scrollOffset += 2;
        // With panelY 163 the logo stops at y 103, after about 52 calls.
        if (scrollOffset >= panelY - 60) {
            scrollOffset = panelY - 60;
            if (noticeStart == 0L) {
                noticeStart = System.currentTimeMillis();
                menu.addItem(Resources.getString(23), new MenuItem(Resources.getString(24), menu.title(), 101, null));
            }
        }
        // after 10 s continue, depending on whether a language is stored
        if (noticeStart > 0L && System.currentTimeMillis() - noticeStart > 10000L) {
            noticeStart = 0L;
            GameState.popup = null;
            // The branch depends on whether records contains "indLanguage".
            if (records.indexOf("indLanguage") >= 0) {
                GameState.reset();
                GameState.withLanguage.reset();
            } else {
                GameState.reset();
                GameState.withoutLanguage.reset();
            }
        }
        Game.frameCounter++;
        // On a 240-wide screen the counter wraps back to 100 once it passes 820.
        if (Game.frameCounter > GameState.screenWidth * 3 + 100) {
            Game.frameCounter = 100;
        }
        super.onPause();
    }

    public static void cinitclone() {
        scrollText = null;
        noticeStart = 0L;
        // The key chars must be set before their first char is used as the image name, and release
        // runs only after the image is loaded.
        Resources.setKeyChars(Settings.load(Resources.resourceName));
        logo = Resources.loadImage(String.valueOf((char) Resources.keyChars[0]));
        Resources.release();
    }

    /**
     * After this, logo stays null, so render skips drawing it until cinitclone runs again.
     */
    public static void clears() {
        instance = null;
        logo = null;
        scrollText = null;
        noticeStart = 0L;
    }

}
