/*
 * Draws single frames from an image whose frames are stacked vertically: the constructor
 * precomputes each frame's top offset, and draw copies one frame-sized region through Graphics2.
 */
package unnamed;

public final class SpriteStrip {

    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private javax.microedition.lcdui.Image image;
    private int[] offsets;
    private int imageHeight;


    public SpriteStrip(javax.microedition.lcdui.Image stripImage, int width, int height) {
        image = stripImage;
        frameWidth = width;
        frameHeight = height;

        imageHeight = image.getHeight();
        // Integer division drops a partial frame, so a 50-pixel image with 16-pixel frames gives 3
        // frames at offsets 0, 16 and 32.
        frameCount = (imageHeight / frameHeight);

        offsets = new int[frameCount];

        for (int i = 0; i < frameCount; i++) {
            offsets[i] = i * frameHeight;
        }
    }

    public final void draw(int frameIndex, int x, int y, int transform, int anchor, Graphics2 g) {
        // An out-of-range index draws nothing.
        if (frameIndex < 0 || frameIndex >= frameCount) {
            return;
        }

        g.drawRegion(image,
                0,
                offsets[frameIndex],
                frameWidth,
                frameHeight,
                transform,
                x,
                y,
                anchor
        );
    }
}
