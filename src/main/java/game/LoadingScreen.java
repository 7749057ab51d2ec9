/*
 * Runs a loading screen that types out a loading message while an image slides down toward a
 * centered panel. initCanvas sets the theme, the panel geometry and the soft-key items. Each
 * onStart call then advances the typing, the slide and the backdrop scroll, and render draws the
 * current state. Once the slide ends, a dialog appears and a ten-second timeout starts, after
 * which state is reset and the menu or language screen is initialised. The image and text are
 * static: cinitclone fills them when the class is first used, and clears drops them along with the
 * singleton.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen
{
 	private int timer;
	private int panelWidth;
	private int panelHeight;
	private int panelX; private int panelY;
	private static Image image;
	private static String loadingText;
	private String shownText = "";
	private int charIndex = 0;
	private long lastCharTime = 0;
	
	public static long timeoutStart = 0;
	private static LoadingScreen instance;
	
	public static LoadingScreen getInstance()
	{
		if (instance == null)
			instance = new LoadingScreen();
		return instance;
	}
	
    public final void initCanvas()
	{
		Backdrop.height = game.angelchip.main.Settings.screenHeight;
		if(game.angelchip.main.Settings.channelID == 2) game.angelchip.main.Settings.setTheme(0); else
        game.angelchip.main.Settings.setTheme(Config.themeIndex);
        
        super.initCanvas();
        
        if(Backdrop.overlay != null) Backdrop.overlay = null;
        
        // The clock modulo 9 gives 0 to 8; 5 and 6 fold into 4, so 4 is picked three times as
        // often as any other value.
        Config.themeIndex = (byte)(int)(System.currentTimeMillis() % 9);
        if(Config.themeIndex == 5 || Config.themeIndex == 6) Config.themeIndex = 4;
        Backdrop.setActive(true);
        Backdrop.scrollX = 100;

		int menuMaxWidth = 120;
		int menuMaxHeight = 38;
		panelWidth = menuMaxWidth;
		panelHeight = menuMaxHeight;
		panelX = (game.angelchip.main.Settings.screenWidth / 2) - (menuMaxWidth / 2);
		// Centres the panel, then moves it 22 px lower; with a 320 px screen, 160 - 19 + 22 = 163.
		panelY = (game.angelchip.main.Settings.screenHeight / 2) - (menuMaxHeight / 2) + 22;
		timer = 0;
		
		menuPanel = new svName(Resources.getText(19), Dialogs.getHandler(), 100, Resources.getText(20));
		pauseScreen = new svName(Localization.statusText, game.angelchip.main.Settings.mainHandler, 8885, null);
		// Fetched only when null, because clears and cinitclone null it.
		if(loadingText == null) loadingText = Resources.getText(1);
	}
	
	public final void render(ScaledGraphics g)
	{
		g.setColor(0x000000);
		g.fillRect(0, 0, game.angelchip.main.Settings.screenWidth, game.angelchip.main.Settings.screenHeight);

        game.angelchip.main.Settings.paintBackground(g);
		if(image != null) 
			g.drawImage(image, game.angelchip.main.Settings.centerX, timer, Graphics.HCENTER|Graphics.VCENTER);
		Skin.drawFrame(panelX, panelY, panelWidth, panelHeight, g);
		g.setColor(Skin.fillColor);
		g.fillRoundRect(game.angelchip.main.Settings.centerX - Fonts.normal.stringWidth(Localization.lang)/2 - 22, panelY+7, Fonts.normal.stringWidth(Localization.lang)+40, 24, 6, 6);
		g.setColor(Skin.borderColor);
		g.drawRoundRect(game.angelchip.main.Settings.centerX - Fonts.normal.stringWidth(Localization.lang)/2 - 22, panelY+7, Fonts.normal.stringWidth(Localization.lang)+40, 24, 6, 6);
		
		Fonts.normal.drawString(g, shownText, game.angelchip.main.Settings.centerX, panelY+12, 2);

        super.render(g);
		// Soft keys are drawn only while lang is null.
		if(game.angelchip.main.Settings.lang == null) Skin.drawSoftKeys(g, menuPanel, activeItem, pauseScreen);
	}
	
	public final void onStart()
	{
		// Adds at most one character per call, at least 100 ms apart, so a 10-character text needs
		// at least a second.
		if (charIndex < loadingText.length() && System.currentTimeMillis() - lastCharTime >= 100) { // typing speed
			shownText += loadingText.charAt(charIndex);
			charIndex++;
			lastCharTime = System.currentTimeMillis();
		}
		
		// Stop scrolling when the image reaches the text panel
		if ((timer += 2) >= panelY - 60) {
			// With panelY 163 the image stops at 103, reached after 52 calls of +2.
			timer = panelY - 60;
			
			// Start timeout when animation ends
			if (timeoutStart == 0) {
				// The zero check means the dialog is shown once per timeout cycle.
				timeoutStart = System.currentTimeMillis();
				Dialogs.show(Resources.getText(23), new svName(Resources.getText(24), 
					Dialogs.getHandler(), 101, null));
			}
		}

		final int THROOT = 10000;

		// Check for timeout
		if (timeoutStart > 0 && 
			System.currentTimeMillis() - timeoutStart > THROOT) {
				
			// Cleared before switching screens, so the next clamped call starts a fresh cycle
			// instead of firing again.
			timeoutStart = 0;
			
			game.angelchip.main.Settings.lang = null;
			
			// A non-negative find result leads to the menu screen, anything else to the language
			// screen; both paths reset state first.
			if (Prefs.find("indLanguage") >= 0) {
				game.angelchip.main.Settings.resetState();
				game.angelchip.main.Settings.menuScreen.initCanvas();
			} else {	
				game.angelchip.main.Settings.resetState();
				game.angelchip.main.Settings.languageScreen.initCanvas();
			}
		}

        // Wraps back to 100; with a 240 px width, that happens once scrollX passes 820.
        if(++Backdrop.scrollX > game.angelchip.main.Settings.screenWidth * 3 + 100)
            Backdrop.scrollX = 100;

		super.onStart();  
	}

	public static void clears() {
		instance = null;
        image = null;
		loadingText = null;
		timeoutStart = 0;
    }
    public static void cinitclone() {
        loadingText = null;
        timeoutStart = 0;
        // Resources must be loaded before loadImage and released after it; the image key is the
        // first imageKeys entry as a one-character string.
        Resources.load(Unpacker.unpack(Resources.packedData));
        image = Resources.loadImage(String.valueOf((char)Resources.imageKeys[0]));
        Resources.release();
    }
	
	static {
        // Runs once when the class initialises, so the image is ready before any instance exists.
        Static.regClass(13);
        cinitclone();
    }

}
