package app.ui;

import app.ui.angelchip.main.Settings;

// Intro screen: the logo slides down while a message is typed out in a box
public final class IntroScreen extends Screen {
    private static IntroScreen instance;
    private int scrollPos;
    private int boxHeight;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private java.lang.String displayText;
    private int charIndex;
    private long lastTime;
    private static javax.microedition.lcdui.Image logo;

    // Full message that gets typed out on screen
    private static java.lang.String message;
    public static long idleStart;

    static {
        Static.regClass(13);
        IntroScreen.cinitclone();
    }

    public IntroScreen() {
        this.displayText = "";
        this.charIndex = 0;
        this.lastTime = 0L;
    }

    public static IntroScreen instance() {
        if (instance == null) {
            instance = new IntroScreen();
        }
        return instance;
    }

    public final void show() {
        Backdrop.cellCount = Settings.screenHeight;
        // Mode is set from the variant left by the previous show, before a new one is drawn below.
        if (Settings.state == 2) {
            Settings.setMode(0);
        } else {
            Settings.setMode(Config.variant);
        }
        super.show();
        if (Backdrop.instance2 != null) {
            Backdrop.instance2 = null;
        }
        // Pick a variant from the clock; 5 and 6 are mapped to 4
        Config.variant = (byte)(System.currentTimeMillis() % 9L);
        if (Config.variant == 5 || Config.variant == 6) {
            Config.variant = 4;
        }
        Backdrop.updateLayout(true);
        Backdrop.idleFrames = 100;
        // Text box geometry
        boxHeight = 120;
        boxWidth = 38;
        // boxHeight is the box's width and boxWidth its height, so on a 240x320 screen the box
        // sits at (60, 163) and is 120 wide and 38 tall.
        boxX = Settings.screenWidth / 2 - boxHeight / 2;
        boxY = Settings.screenHeight / 2 - boxWidth / 2 + 22;
        scrollPos = 0;
        titleSprite = new svName(ResourceLoader.getString(19), MessageBox.instance(), 100, ResourceLoader.getString(20));
        hudPanel = new svName(Strings.introKey,
                Settings.introKeyValue, 8885, null);
        // Load intro text on first show
        if (message == null) {
            message = ResourceLoader.getString(1);
        }
    }

    public final void render(Graphics2 g) {
        g.setColor(0);
        g.fillRect(0, 0, Settings.screenWidth, Settings.screenHeight);
        Settings.draw(g);
        // Draw logo at its current slide position
        if (logo != null) {
            g.drawImage(logo, Settings.centerX, scrollPos, 3);
        }
        // Box frame, then a rounded label box holding the typed text
        Painter.drawPanel(boxX, boxY, boxHeight, boxWidth, g);
        g.setColor(Painter.fillColor);
        g.fillRoundRect(Settings.centerX - Fonts.regular.stringWidth(Strings.boxLabel) / 2 - 22, boxY + 7,
                Fonts.regular.stringWidth(Strings.boxLabel) + 40, 24, 6, 6);
        g.setColor(Painter.borderColor);
        g.drawRoundRect(Settings.centerX - Fonts.regular.stringWidth(Strings.boxLabel) / 2 - 22, boxY + 7,
                Fonts.regular.stringWidth(Strings.boxLabel) + 40, 24, 6, 6);
        Fonts.regular.drawString(g, displayText, Settings.centerX, boxY + 12, 2);
        super.render(g);
        if (Settings.popup == null) {
            Painter.drawSoftkeys(g, titleSprite, midPanel, hudPanel);
        }
    }

    public final void onHide() {
        // Add one character per 100ms for typewriter effect
        if (charIndex < message.length() && System.currentTimeMillis() - lastTime >= 100L) {
            displayText = (new StringBuffer()).append(displayText).append(message.charAt(charIndex)).toString();
            ++charIndex;
            lastTime = System.currentTimeMillis();
        }
        // Slide the logo down
        scrollPos += 2;
        // Once the logo reaches its stop, start the idle timer and wait
        if (scrollPos >= boxY - 60) {
            scrollPos = boxY - 60;
            // idleStart is static and nonzero only while waiting, so the prompt and the timer
            // start once per visit.
            if (idleStart == 0L) {
                idleStart = System.currentTimeMillis();
                // Show the prompt message once
                MessageBox.show(ResourceLoader.getString(23), new svName(ResourceLoader.getString(24), MessageBox.instance(), 101, null));
            }
        }
        // After 10 seconds idle, go to the main menu or the language menu
        if (idleStart > 0L && System.currentTimeMillis() - idleStart > 10000L) {
            // Clearing idleStart lets the next visit wait again from the start.
            idleStart = 0L;
            Settings.popup = null;
            // A negative stored index sends the user to the language menu first.
            if (Prefs.getInt("indLanguage") >= 0) {
                Settings.show();
                Settings.mainMenu.show();
            } else {
                Settings.show();
                Settings.languageMenu.show();
            }
        }
        // Loop idleFrames counter
        ++Backdrop.idleFrames;
        // On a 240-wide screen the counter wraps back to 100 after passing 820.
        if (Backdrop.idleFrames > Settings.screenWidth * 3 + 100) {
            Backdrop.idleFrames = 100;
        }
        super.onHide();
    }

    // --- Static initializer ---
    public static void cinitclone() {
        message = null;
        idleStart = 0L;
        ResourceLoader.xorKey(Cache.load(ResourceLoader.names));
        logo = ResourceLoader.loadImage((new Character((char)ResourceLoader.entryCount[0])).toString());
        ResourceLoader.release();
    }

    public static void clears() {
        instance = null;
        // With logo null, render skips drawing it.
        logo = null;
        message = null;
        idleStart = 0L;
    }
}
