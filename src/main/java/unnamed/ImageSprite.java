/*
 * Draws the image for id bottom-centered on a 24-pixel tile grid, skipping it when images are
 * disabled or missing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import angelchip.main.GameMain;

public final class ImageSprite {

	public int id;
	
	private int x;
	private int y;
	
	public ImageSprite(int x, int y) {
		// Tile (2,1) maps to x 60, the tile center, and y 51, three pixels below its bottom edge.
		this.x = x * 24 + 12;
		this.y = y * 24 + 24 + 3;
	}
	
	private Object getImage() {
		Object image = Images.get(this.id);
		return image != null ? image : null;
	}

	public final void render(final Graphics2 graphics) {
		if (GameMain.imagesDisabled || getImage() == null) 
			return;
		graphics.drawImage((Image) this.getImage(), x, y, Graphics.BOTTOM | Graphics.HCENTER);
	}
	
}
