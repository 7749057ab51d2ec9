/*
 * Shows a word-wrapped message in a panel anchored near the screen bottom, with up to three
 * buttons placed in a row below it. bind must run before render, since render reads the wrapped
 * lines and panel height it sets. onTick counts countdown down and calls GameMain.init once it
 * reaches one.
 */
package unnamed;

import angelchip.main.GameMain;

public final class ScrollingList extends MenuScreen {
	private String[] labels;
	public boolean expanded;
	public int countdown;
	private int baseY;
	/**
	 * Horizontal panel inset, reduced to 10 on screens 176 pixels wide or less.
	 */
	private int speed = 30;
	
	public ScrollingList() {
		if (GameMain.screenWidth <= 176) speed = 10;
	}
	
	public final void initTitle() {
		bind(StringTable.TITLE, null, null, null);
		GameMain.lang = this;
	}
	
	public final void bind(String text, Button lis, Button ind,
			Button name) {
		// On a 240-wide screen with inset 30, lines wrap at 240 - 100 = 140.
		labels = Fonts.font.wrap(text, 
				GameMain.screenWidth - (2 * speed + 40));
		this.leftButton = lis;
		this.rightButton = ind;
		this.okButton = name;
		if (rightButton != null) {
			rightButton.left = GameMain.screenWidth / 2 - 35;
			rightButton.style = GameMain.screenHeight - 26;
			if (leftButton != null) {
				leftButton.left = GameMain.screenWidth / 2 - 115;
				leftButton.style = GameMain.screenHeight - 26;
			}
			if (okButton != null) {
				okButton.left = GameMain.screenWidth / 2 + 45;
				okButton.style = GameMain.screenHeight - 26;
			}
		} else {
			if (leftButton != null) {
				leftButton.left = GameMain.screenWidth / 2 - 80;
				leftButton.style = GameMain.screenHeight - 26;
			}
			if (okButton != null) {
				okButton.left = GameMain.screenWidth / 2 + 10;
				okButton.style = GameMain.screenHeight - 26;
			}
		}
		expanded = false;
		baseY = 80;
		// Up to four lines keep height 80; more sizes the panel to fit them.
		if (labels.length >= 5) {
			baseY = labels.length * Fonts.font.lineHeight +  20;
		}
	}
	
	public final void render(Graphics2 g) {
		int y = GameMain.screenHeight - baseY - 38;
		MenuRenderer.drawPanel(speed, y, GameMain.screenWidth - 2 * speed, baseY, g);
		y = y + (baseY - labels.length * Fonts.font.lineHeight) / 2 - 2;
		if (expanded) {
			y += 8;
			GameMain.drawAt(GameMain.centerX, y - 12, g);
		}
		for (int i = 0; i < labels.length; i++) {
			Fonts.font.drawText(g, labels[i], GameMain.centerX, y, 2);
			y += Fonts.font.lineHeight;
		}
		super.render(g);
	}
	public final void onTick() {
		if (countdown > 0) {
			countdown--;
			// A countdown set to 1 drops straight to 0 and never triggers init; 2 triggers it on
			// the next tick.
			if (countdown == 1) {
				GameMain.init();
				countdown = 0;
			}
		}
		super.onTick();
	}
}
