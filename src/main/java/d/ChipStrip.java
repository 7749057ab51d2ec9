/*
 * Splits a vertical strip image into equal-height frames and draws one chosen frame at a position
 * through Graphics2.
 */
package d;

import javax.microedition.lcdui.Image;

public final class ChipStrip {
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int count;
    private int[] offsets;
    private int scaled;

    public ChipStrip(final Image image, final int frameWidth, final int frameHeight) {
        super();
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.scaled = image.getHeight();
        // Frames are stacked vertically in the image
        this.count = this.scaled / frameHeight;
        this.offsets = new int[this.count];
        for (int i = 0; i < this.count; ++i) {
            this.offsets[i] = i * frameHeight;
        }
    }
    
    public final void draw(final int frame, final int x, final int y, int opaque, final int n, final Graphics2 graphics) {
        // A negative or too-large frame index draws nothing rather than failing.
        if (frame >= 0 && frame < this.count) {
            graphics.drawRegion(this.image, 0, this.offsets[frame], this.frameWidth, this.frameHeight, opaque, x, y, n);
        }
    }
}
