/*
 * Draws a full-screen soft-key bar with three labels and turns key codes into slots of the shared
 * MainCanvas init and pressedKeys arrays. On update, slot 5 fires nameTwo, slot 12 fires nameOne
 * and slot 13 fires nameThree, in that order, then the canvas state is advanced and redrawn.
 */
package app;

import app.angelchip.main.MainCanvas;

public abstract class NamePanel {
	public TextLabel nameOne;
	public TextLabel nameTwo;
	public TextLabel nameThree;

	public void render(GraphicsWrapper graphics) {
		// Undo any translation and reset the clip so the bar is drawn in screen coordinates.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		SoftKeys.drawBackground(graphics);
		SoftKeys
				.drawLabels(graphics, this.nameOne, this.nameTwo, this.nameThree);
	}

	public void onEvent(int event) {
		// Each pair of codes sets one slot in both arrays, and unlisted codes are ignored.
		switch (event) {
		case -6:
		case -21:
			MainCanvas.init[12] = true;
			MainCanvas.pressedKeys[12] = true;
			break;
		case -38:
		case -1:
			MainCanvas.init[2] = true;
			MainCanvas.pressedKeys[2] = true;
			break;
		case -39:
		case -2:
			MainCanvas.init[8] = true;
			MainCanvas.pressedKeys[8] = true;
			break;
		case -7:
		case -22:
			MainCanvas.init[13] = true;
			MainCanvas.pressedKeys[13] = true;
			break;
		case 10:
		case -5:
			MainCanvas.init[5] = true;
			MainCanvas.pressedKeys[5] = true;
			break;
		}
	}

	public void update() {
		// A label also fires when ScreenInput reports it enabled, and the flag is cleared first so
		// the same press is not handled again.
		if (this.nameTwo != null && (MainCanvas.pressedKeys[5] || ScreenInput.isEnabled(nameTwo))) {
			MainCanvas.pressedKeys[5] = false;
			MainCanvas.keyRepeat = false;
			ScreenInput.selectedIndex = -1;
			MainCanvas.keyHeld = false;
			if (this.nameTwo != null) {
				this.nameTwo.update();
			}
			ScreenInput.selectedIndex = -1;
		}
		if (this.nameOne != null && (MainCanvas.pressedKeys[12] || ScreenInput.isEnabled(nameOne))) {
			MainCanvas.pressedKeys[12] = false;
			MainCanvas.keyRepeat = false;
			ScreenInput.selectedIndex = -1;
			MainCanvas.keyHeld = false;
			if (this.nameOne != null) {
				this.nameOne.update();
			}
			ScreenInput.selectedIndex = -1;
		}
		if (this.nameThree != null && (MainCanvas.pressedKeys[13] || ScreenInput.isEnabled(nameThree))) {
			MainCanvas.pressedKeys[13] = false;
			MainCanvas.keyRepeat = false;
			MainCanvas.keyHeld = false;
			ScreenInput.selectedIndex = -1;
			if (this.nameThree != null) {
				this.nameThree.update();
			}
			ScreenInput.selectedIndex = -1;
		}
		MainCanvas.updateState();
		MainCanvas.refresh();
	}
}
