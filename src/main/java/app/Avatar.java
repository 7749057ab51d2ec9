/*
 * Places an image, looked up by its instance number, on a 24-pixel grid and draws it unless images
 * are hidden.
 */
package app;

import app.angelchip.main.MainCanvas;
import javax.microedition.lcdui.Image;

public final class Avatar {
	public int instance;
	private int posX;
	private int posY;

	public Avatar(int column, int row) {
		// Column 2, row 1 gives x 60, the cell centre, and y 51; anchor 33 (HCENTER | BOTTOM) puts
		// the image's bottom centre there.
		posX = column * 24 + 12;
		posY = row * 24 + 24 + 3;
	}

	private Object image() {
		Object image2;
		if ((image2 = Resources.images.get(String.valueOf(instance))) != null) {
			return image2;
		}
		return null;
	}

	public final void render(GraphicsWrapper graphics) {
		if (!MainCanvas.imagesHidden && image() != null)
			graphics.drawImage((Image) image(), posX, posY, 33);
	}
}
