/*
 * Wraps an LCDUI Graphics so callers draw in logical units, multiplied by the shared static SCALE
 * before reaching the device graphics, while the translate getters and image-size helpers divide
 * by SCALE to convert back. SCALE starts at 1, so coordinates pass through unchanged unless it is
 * changed. A Graphics must be supplied before any drawing call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Graphics2 {

    public Graphics graphics;
    /**
     * Static, so one change rescales every wrapper at once.
     */
    public static int SCALE;

    static {
        Static.regClass(12);
        cinitclone();
    }

    public static void cinitclone() {
        SCALE = 1;
    }

    public Graphics2(Graphics g) {
        graphics = g;
    }

    /**
     * Leaves graphics null; drawing calls throw NullPointerException until the field is assigned.
     */
    public Graphics2() {
    }

    public final void drawImage(Image img, int x, int y, int anchor) {
        graphics.drawImage(img, SCALE * x, SCALE * y, anchor);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        graphics.drawLine(SCALE * x1, SCALE * y1, SCALE * x2, SCALE * y2);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(SCALE * x, SCALE * y, SCALE * width, SCALE * height);
    }

    public final void drawRegion(Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor) {
        // Transform and anchor are flag values, so only positions and sizes are scaled.
        graphics.drawRegion(src, SCALE * x_src, SCALE * y_src, SCALE * width, SCALE * height, transform, SCALE * x_dest, SCALE * y_dest, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(SCALE * x, SCALE * y, SCALE * width, SCALE * height, SCALE * arcWidth, SCALE * arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(SCALE * x, SCALE * y, SCALE * width, SCALE * height);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(SCALE * x, SCALE * y, SCALE * width, SCALE * height, SCALE * arcWidth, SCALE * arcHeight);
    }

    public final int getTranslateX() {
        // Integer division truncates, so with SCALE 2 a device offset of 5 reports 2.
        return graphics.getTranslateX() / SCALE;
    }

    public final int getTranslateY() {
        return graphics.getTranslateY() / SCALE;
    }

    public final void setClip(int x, int y, int width, int height) {
        graphics.setClip(SCALE * x, SCALE * y, SCALE * width, SCALE * height);
    }

    public final void setColor(int rgb) {
        graphics.setColor(rgb);
    }

    public final void translate(int x, int y) {
        graphics.translate(SCALE * x, SCALE * y);
    }

    public static int getScaledWidth(Image img) {
        // With SCALE 2, a 64-pixel-wide image reports 32.
        return img.getWidth() / SCALE;
    }

    public static int getScaledHeight(Image img) {
        return img.getHeight() / SCALE;
    }

    // Outlines the full ellipse inside the given bounds.
    public final void drawArc(int i, int j, int k, int l) {
        // Arc angles are degrees, not coordinates, so they stay unscaled.
        graphics.drawArc(SCALE * i, SCALE * j, SCALE * k, SCALE * l, 0, 360);
    }

    public static void clears() {
        // While SCALE is 0 the dividing methods throw ArithmeticException; cinitclone restores it
        // to 1.
        SCALE = 0;
    }
}
