/*
 * Lays out a screen of wrapped text lines above a Page, with a left button, a listener button and
 * a right button. The constructor sizes the Page from the screen size and takes the Page's button
 * as the right button. show must run before draw, because it fills labels and sets the listener;
 * it also registers the screen as Settings.lang. draw, setColor and update act on the Page first
 * and then on the base screen.
 */
package app;

import app.angelchip.main.Settings;

public final class MenuPage extends BaseScreen {
	private String[] labels;
	public Page instance;
	
	/**
	 * Side margin in pixels; text wraps to the screen width less twice this value.
	 */
	private int scaled = 40;
	
	public MenuPage() {
		// narrow screens get a smaller side margin
		if (Settings.screenWidth <= 176) {
			scaled = 10;
		}
		instance = new Page();
		instance.x = scaled + 10;
		instance.shortTypeName = Settings.screenHeight - Strings.lineHeight - 43;
		// The Page width leaves margin plus 10 on each side, e.g. 240 wide with margin 40 gives
		// 240 - 100 = 140.
		instance.mode = Settings.screenWidth - 2 * (scaled + 10);
		instance.shortValue = Strings.lineHeight + 2;	
		instance.visible = true;
		rightButton = instance.button;
	}
	
	public final void show(String s, svName listener, int i) {
		try {
			instance.setText("");
			instance.index = i;
			labels = EncodedStrings.font.decodeBase64(s, Settings.screenWidth - (scaled << 1));
			// The left button is created anew on every call to show.
			leftButton = new svName(Assets.Object, Settings.getDepth(), 8882, null);
			this.listener = listener;
			// On wide touch screens all three buttons sit 26 above the bottom, offset -160, -35 and
			// +88 from the centre; elsewhere they stay on the soft keys.
			if (Settings.shortMode && Settings.screenWidth >= 320) {
				if (leftButton != null) {
					leftButton.scaled = Settings.screenWidth / 2 - 160;
					leftButton.offset = Settings.screenHeight - 26;
				}
				if (this.listener != null) {
					this.listener.scaled = Settings.screenWidth / 2 - 35;
					this.listener.offset = Settings.screenHeight - 26;
				}
				if (rightButton != null) {
					rightButton.scaled = Settings.screenWidth / 2 + 88;
					rightButton.offset = Settings.screenHeight - 26;
				}
			}
			Settings.lang = this;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void draw(ListItem e) {
		// Text starts at the side margin, 77 plus Strings.height above the bottom edge.
		TextPainter.drawLines(e, scaled, Settings.screenHeight - 77 - Strings.height, Settings.screenWidth - (scaled << 1), 69, labels);
		instance.draw(e);
		super.draw(e);
	}
	
	public final void setColor(int i) {
		instance.setColor(i);
		super.setColor(i);
	}
	
	public final void update() {
		instance.update();
		super.update();
	}
}
