/*
 * Base for menu screens with up to three soft buttons: key events set GameMain's shared init and
 * pressed flags, and each tick consumes those flags or touch triggers to activate a button, then
 * hands control to GameMain.
 */
package unnamed;

import angelchip.main.GameMain;

public abstract class MenuScreen {

	public Button leftButton;
	public Button rightButton;
	public Button okButton;
	
	public void render(final Graphics2 graphics) {
		// Negating the current offsets moves the origin back to the screen corner, so the clip
		// covers the whole display.
		int translateX = -graphics.getTranslateX();
		graphics.translate(translateX, -graphics.getTranslateY());
		graphics.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);

		MenuRenderer.drawScrollBar(graphics);
		MenuRenderer.drawMenuItems(graphics, leftButton, rightButton, okButton);
	}
	
	// Maps raw key codes to the game's input slots
	public void onKeyEvent(final int key) {
		switch (key) {
		// Unlisted codes are ignored.
		case -39:
		case -2:
			GameMain.init[8] = true;
			GameMain.pressed[8] = true;
			break;
		case -38:
		case -1:
			GameMain.init[2] = true;
			GameMain.pressed[2] = true;
			break;
		case -22:
		case -7:
			GameMain.init[13] = true;
			GameMain.pressed[13] = true;
			break;
		case -21:
		case -6:
			GameMain.init[12] = true;
			GameMain.pressed[12] = true;
			break;
		case -5:
		case 10:
			GameMain.init[5] = true;
			GameMain.pressed[5] = true;
			break;
		}
	}

	public void onTick() {
		// Slot 5 (codes -5, 10) fires the right button; clearing the flag first makes one press
		// fire once.
		if (rightButton != null && (GameMain.pressed[5] || GameScreen.isTriggered(rightButton))) {
			GameMain.pressed[5] = false;
			GameMain.canInput = false;
			GameScreen.selected = -1;
			GameMain.busy = false;
			if (rightButton != null) {
				rightButton.activate();
			}
			GameScreen.selected = -1;
		}
		if (leftButton != null && (GameMain.pressed[12] || GameScreen.isTriggered(leftButton))) {
			GameMain.pressed[12] = false;
			GameMain.canInput = false;
			GameScreen.selected = -1;
			GameMain.busy = false;
			if (leftButton != null) {
				leftButton.activate();
			}
			GameScreen.selected = -1;
		}
		if (okButton != null
				&& (GameMain.pressed[13] || GameScreen.isTriggered(okButton))) {
			GameMain.pressed[13] = false;
			GameMain.canInput = false;
			GameMain.busy = false;
			GameScreen.selected = -1;

			if (okButton != null) {
				okButton.activate();
			}
			GameScreen.selected = -1;
		}
		// Runs after the buttons, so consumed presses are already cleared.
		GameMain.handleInput();
		GameMain.refresh();
	}

}
