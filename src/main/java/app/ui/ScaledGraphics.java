/*
 * Forwards drawing calls to a MIDP Graphics held in a public field, multiplying each position and
 * size by one static scale shared by every instance. Read-back values such as the translation and
 * image dimensions are divided by that same scale. The static initializer sets scale to 1 through
 * cinitclone. After clears sets it to 0, drawing collapses to zero sizes and every division throws
 * ArithmeticException. Colors, anchors and transforms pass through unscaled.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Wraps a Graphics and multiplies all coordinates and sizes by a common scale factor.
 */
public final class ScaledGraphics {

	
	public Graphics graphics;

    
	public static int scale; // set in cinitclone

	static {
		Static.regClass(12);
		cinitclone();
	}

	public ScaledGraphics(Graphics g) {
		graphics = g;
	}

	/**
	 * Leaves graphics null, so it must be assigned through the public field before any drawing
	 * method is called.
	 */
	public ScaledGraphics() {}

	public final void setColor(int rgb) {
		graphics.setColor(rgb);
	}

	public final void fillRect(int x, int y, int width, int height) {
		graphics.fillRect(x * scale, y * scale, width * scale, height	* scale);
	}

	public final void fillRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		graphics.fillRoundRect(x * scale, y * scale, 
                width * scale, height * scale, arcWidth * scale,
				arcHeight * scale);
	}

	public final void drawRect(int x, int y, int width, int height) {
		graphics.drawRect(x * scale, y * scale, width * scale, height * scale);
	}

	public final void drawRoundRect(int x, int y, int width, int height,
			int arcWidth, int arcHeight) {
		graphics.drawRoundRect(x * scale, y * scale, width * scale, height * scale,
				arcWidth * scale, arcHeight * scale);
	}

	// draws a full ellipse outline
	public final void drawArc(int x, int y, int width, int height){
		// Only the bounding box is scaled; the angles stay 0 and 360.
		graphics.drawArc(x * scale, y * scale, width * scale, 
                height * scale, 0, 360);
	}

	
	/**
	 * Only the position is scaled; the image is drawn at its own pixel size.
	 */
	public final void drawImage(Image img, int x, int y, int anchor) {
		graphics.drawImage(img, x * scale, y * scale, anchor);
	}

	public final void drawRegion(Image img, int srcX, int srcY,
			int width, int height, int transform, int destX, int destY,
			int anchor) {
		// Source coordinates are scaled too, so with scale 2 a srcX of 3 reads from image pixel 6.
		graphics.drawRegion(img, srcX * scale, srcY * scale, width * scale,
				height * scale, transform, destX * scale, destY * scale, anchor);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		graphics.drawLine(x1 * scale, y1 * scale, x2 * scale, y2 * scale);
	}

	public final int getTranslateX() {
		// Integer division truncates: with scale 2, a device translation of 5 reads back as 2.
		return graphics.getTranslateX() / scale;
	}

	public final int getTranslateY() {
		return graphics.getTranslateY() / scale;
	}

	public final void translate(int x, int y) {
		graphics.translate(x * scale, y * scale);
	}

	public final void setClip(int x, int y, int width, int height) {
		graphics.setClip(x * scale, y * scale, width * scale,
				height * scale);
	}

	public static int imageWidth(Image img) {
		return img.getWidth() / scale;
	}
	
	public static int imageHeight(Image img) {
		return img.getHeight() / scale;
	}
	
	public static void cinitclone() {
		scale = 1;
	}
	
	public static void clears() {
		scale = 0;
	}
}
