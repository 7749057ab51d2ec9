package game;

import javax.microedition.lcdui.Image;

// A strip image in which all tiles are equal in width and height,
// stacked vertically.
//
public final class ImageStrip {
	private Image 			image;
	private int[]			offsets;
	private int 			frameWidth, frameHeight, frameCount, scaled;

	// Constructs this strip image.
	//   img            - The image that contains all tiles.
	//   width          - The width of each tile.
	//   height         - The height of each tile.
	public ImageStrip(Image img, int width, int height) {
		image	    = img;
		frameWidth  = width;
		frameHeight = height;
		scaled      = image.getHeight();
		// Integer division drops leftover rows: a 100-pixel-high image with 32-pixel tiles gives 3
		// frames.
		frameCount  = scaled / frameHeight;

		// Calculate y-offsets to each frame's origin in the source image.
		offsets = new int[frameCount];
		for (int i = 0; i < frameCount; ++i) {
			offsets[i] = i * frameHeight;
		}
	}

	public final void draw(int index, int x, int y, int transform, int anchor, ScaledGraphics g) {
		// An out-of-range index draws nothing instead of throwing.
		if (index < 0 || index >= frameCount)
			return;
		// Every tile is taken from the image's left edge.
		g.drawRegion(image, 0, offsets[index], frameWidth, frameHeight, transform, x, y, anchor);
	}
}
