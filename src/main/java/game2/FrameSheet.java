package game2;

import javax.microedition.lcdui.Image;

/* a set of equally sized frames stacked in one image,
 so you can scan through with an integer-based frame
 */
public final class FrameSheet {

	private Image image;
	private int frameWidth, frameHeight;
	private int frameCount, scaled; // number of frames that fit in the image height
	private int[] offsets;

	/*assumes:
	 * rectangles are arranged in a vertical column 
	 * frames are width*height big
	 */
	public FrameSheet(Image i, int w, int h) {
		image = i;
		frameWidth = w;
		frameHeight = h;
		scaled = i.getHeight();
		// Integer division drops a partial frame at the bottom: a 100px-tall image with h=32 gives
		// 3 frames, and the last 4px are never drawn.
		frameCount = scaled / h;
		offsets = new int[frameCount];
		for (int c = 0; c < frameCount; c++) {
			offsets[c] = c * h;
		}
	}

	// yes this also handles flipping!
	final public void draw(int index, int xoffset, int yoffset, int flipFlags,
			int anchor, Graphics g) {
		// An out-of-range index draws nothing rather than reading past offsets.
		if (index < 0 || index >= frameCount)
			return;

		g.drawRegion(image, 0,
				offsets[index], frameWidth,
				frameHeight, flipFlags,
				xoffset, yoffset, anchor);

	}

}
