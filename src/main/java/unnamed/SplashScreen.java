/*
 * A splash screen that types out a message one character at a time while the logo slides down
 * toward a centered panel. Once the logo stops, it opens a dialog and, after 10 seconds, moves on
 * to the main or language screen. Calling show() resets the game singleton, rerolls the random
 * seed, lays out the panel and builds the buttons. After that, update() advances the animation and
 * timers each frame, and render() draws the current state. The logo, message and idle timer are
 * static: the static initializer sets them and clears() wipes them.
 */
package unnamed;

import angelchip.main.GameMain;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen 
{
    /**
     * Lazily created by getInstance(); clears() nulls it so the next call builds a fresh screen.
     */
    private static SplashScreen instance;
    private static Image logo;
    private static String message;
    private int scrollY;
    private int rowHeight;
    private int panelY;
    private String typedText = "";
    private int charIndex = 0;
    private int panelHeight;
    private int panelX;
    private long lastCharTime = 0L;
    /**
     * Zero until the logo comes to rest; it then holds the rest time, which gates the one-time
     * dialog and the timeout.
     */
    public static long idleStartTime;
    
    static {
        Static.regClass(13);
        cinitclone();
    }
    
    public static SplashScreen getInstance() {
        if (instance == null) {
            instance = new SplashScreen();
        }
        return instance;
    }
    
    public final void show() {
        Game.counter =  GameMain.screenHeight;
        // The state is taken from the previous seed, before it is rerolled below, so this order
        // matters.
        if (GameMain.state == 2) {
            GameMain.setState(0);
        } else {
            GameMain.setState(Config.randomSeed);
        }
        super.show();
        if (Game.instance != null) {
            Game.instance = null;
        }

        // Gives 0 to 8, with 5 and 6 folded into 4, so only 0 to 4, 7 and 8 remain.
        Config.randomSeed = (byte)(System.currentTimeMillis() %9L) ;
        if (Config.randomSeed == 5 || Config.randomSeed == 6){
        	Config.randomSeed = 4;			
        }
      
        Game.applyLayout(true);
        Game.tickCount = 100;
        this.panelHeight = 120;
        this.rowHeight = 38;
        // Centers using panelHeight as the width: a 240-px-wide screen gives 120 - 60 = 60.
        this.panelX = GameMain.screenWidth / 2 - this.panelHeight / 2;
        // On a 320-px-high screen: 160 - 19 + 22 = 163.
        this.panelY = GameMain.screenHeight / 2 - this.rowHeight / 2 + 22;
        this.scrollY = 0;
        
        super.hudMenu = new Button(
                ImageArchive.lookupName(19), MenuHandler.getInstance(),
                100, ImageArchive.lookupName(20));
        
        super.menuButton = new Button(
                StringTable.titleText,
                GameMain.getInstance(), 8885, null);

        // The message is loaded once and kept across shows until cinitclone() or clears() nulls
        // it.
        if (message == null) {
            message = ImageArchive.lookupName(1);
        }
    }

    public final void render(final Graphics2 g) {
        g.setColor(0);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        GameMain.render(g);

        if (logo != null) {
            g.drawImage(logo, GameMain.centerX, this.scrollY, 3);
        }

        MenuRenderer.drawPanel(this.panelX, this.panelY, this.panelHeight,
                this.rowHeight, g);

        // rounded box behind the typed text, sized to the label width
        g.setColor(MenuRenderer.shadowColor);
        // The box width follows the full label, so it stays fixed while typedText grows.
        g.fillRoundRect(GameMain.centerX - Fonts.regular.stringWidth(StringTable.lang) / 2 - 22,
                this.panelY + 7,
                Fonts.regular.stringWidth(StringTable.lang) + 40, 24, 6, 6);
        g.setColor(MenuRenderer.bodyColor);
        g.drawRoundRect(GameMain.centerX - Fonts.regular.stringWidth(StringTable.lang) / 2 - 22,
                this.panelY + 7,
                Fonts.regular.stringWidth(StringTable.lang) + 40, 24, 6, 6);
        Fonts.regular.drawText(g, this.typedText, GameMain.centerX, this.panelY + 12, 2);

        super.render(g);

        // Menu items are drawn only while no language is set.
        if (GameMain.lang == null) {
            MenuRenderer.drawMenuItems(g, hudMenu, popupMenu, menuButton);
        }
    }

  
    public final void update() {
        // reveal the message one character every 100 ms
        if (this.charIndex < message.length()
                && System.currentTimeMillis() - this.lastCharTime >= 100L) {
            this.typedText = new StringBuffer().append(this.typedText)
                    .append(message.charAt(this.charIndex)).toString();
            ++this.charIndex;
            this.lastCharTime = System.currentTimeMillis();
        }

        // With panelY 163, the logo rests at 103 after about 52 updates.
        this.scrollY = this.scrollY + 2;
        if (this.scrollY >= this.panelY - 60) {
            this.scrollY = this.panelY - 60;
            // The zero check keeps the dialog from opening more than once.
            if (idleStartTime == 0L) {
                idleStartTime = System.currentTimeMillis();
                MenuHandler.showDialog(
                        ImageArchive.lookupName(23),
                        new Button(
                                ImageArchive.lookupName(24),
                                MenuHandler.getInstance(), 101, null));
            }
        }

        // after 10 seconds leave the splash screen
        if (idleStartTime > 0L && System.currentTimeMillis() - idleStartTime > 10000L) {
            // Reset before switching so the timeout fires once and a later show starts fresh.
            idleStartTime = 0L;
            GameMain.lang = null;
            // A non-negative stored language index goes to the main screen; otherwise the user is
            // sent to the language screen.
            if(SkillEntry.loadByte("indLanguage")>=0){
                GameMain.reset();
            GameMain.mainScreen.show();
            }else{
                GameMain.reset();
                GameMain.languageScreen.show();
            }
        }

        ++Game.tickCount;
        // Cycles from 100 upward; on a 240-px-wide screen it wraps back to 100 after passing 820.
        if (Game.tickCount > GameMain.screenWidth * 3 + 100) {
            Game.tickCount = 100;
        }

        super.update();
    }

    /**
     * Resets the statics and reads the logo, opening the archive just around that single image
     * read.
     */
    public static void cinitclone() {
        message = null;
        idleStartTime = 0L;
        ImageArchive.open(Settings.fromIntArray(ImageArchive.key));
        logo = ImageArchive.getImage(String.valueOf((char) ImageArchive.keyCodes[0]));
        ImageArchive.release();  
    }

    /**
     * The logo is left null here; only cinitclone() reloads it.
     */
    public static void clears() {
        instance = null;
        logo = null;
        message = null;
        idleStartTime = 0L;
    }
    
        
}
