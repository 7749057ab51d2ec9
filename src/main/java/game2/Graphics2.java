/*
 * Converts drawing calls from logical coordinates to device pixels by multiplying each position
 * and size by the shared static scale before passing it to the wrapped MIDP Graphics. Queries that
 * go the other way, such as translation offset and image size, divide by the same scale. That
 * integer division truncates, so a 7-pixel-wide image at scale 2 reports 3. The scale is shared by
 * all instances and is set to 1 when the class loads.
 */
package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Graphics2 {

    public Graphics2(Graphics g)
    {
        graphics = g;
    }

    /**
     * Leaves graphics null, so the public field must be assigned before any instance method runs.
     */
    public Graphics2() {}

    public final void drawImage(Image pImg, int pX, int pY, int pAnchor)
    {
    	graphics.drawImage(pImg, pX * scale, pY * scale, pAnchor);
    }
	
    public final void drawLine(int pX, int pY, int pX2, int pY2)
    {
    	graphics.drawLine(pX * scale, pY * scale,
                          pX2 * scale, pY2 * scale);
    }

    public final void drawRect(int pX, int pY, int pWidth, int pHeight)
    {
        graphics.drawRect(pX * scale, pY * scale,
                          pWidth * scale, pHeight * scale);
    }

    public final void drawRegion(Image pImg, int pX, int pY, int pWidth, int pHeight, int pTransform, int pX2, int pY2, int pAnchor)
    {
    	// Both the source region within pImg and the destination point are scaled, so the region
    	// is read in the same pixel units as the screen.
    	graphics.drawRegion(pImg, pX * scale, pY * scale,
    			(pWidth) * scale, (pHeight) * scale, pTransform, pX2 * scale, pY2 * scale, pAnchor);
    }
    
    public final void drawRoundRect(int pX, int pY, int pWidth, int pHeight, int pArcWidth, int pArcHeight)
    {
    	graphics.drawRoundRect(pX * scale, pY * scale,
                               pWidth * scale, pHeight * scale,
                               pArcWidth * scale, pArcHeight * scale);
    }

    public final void fillRect(int pX, int pY, int pWidth, int pHeight)
    {
    	graphics.fillRect(pX * scale, pY * scale, pWidth * scale,pHeight * scale);
    }

    public final void fillRoundRect(int pX, int pY, int pWidth, int pHeight, int pArcWidth, int pArcHeight)
    {
    	graphics.fillRoundRect(pX * scale, pY * scale,
                               pWidth * scale, pHeight * scale,
                               pArcWidth * scale, pArcHeight * scale);
    }

    public final int getOffsetX()
    {
        // At scale 2, a device translation of 5 pixels reports 2.
        return graphics.getTranslateX() / scale;
    }

    public final int getOffsetY()
    {
        return graphics.getTranslateY() / scale;
    }

    public final void setClip(int pX, int pY, int pWidth, int pHeight)
    {
    	graphics.setClip(pX * scale, pY * scale,
                         pWidth * scale, pHeight * scale);   	
    }

    /**
     * Colour is not a coordinate, so it passes through unscaled.
     */
    public final void setColor(int pColour)
    {
        graphics.setColor(pColour);
    }

    public final void translate(int pX, int pY)
    {
        graphics.translate(pX * scale, pY * scale);
    }

    public static int imageWidth(Image pImage)
    {
        return pImage.getWidth() / scale;
    }

    public static int imageHeight(Image pImage)
    {
        return pImage.getHeight() / scale;
    }

    /**
     * Always draws a full 360-degree arc, which outlines the whole ellipse inside the scaled
     * bounding box.
     */
    public final void drawArc(int pX, int pY, int pWidth, int pHeight)
    {
    	graphics.drawArc(pX * scale, pY * scale,
                         pWidth * scale, pHeight * scale,
                         0, 360);
    }

    public static void cinitclone()
    {
    	scale = 1;
    }

    /**
     * Until cinitclone runs again, the offset and image-size queries divide by zero and throw
     * ArithmeticException, and drawing calls collapse to the origin with zero size.
     */
    public static void clears()
    {
    	scale = 0;
    }

    static 
    {
        Static.regClass(12);
        cinitclone();
    }

    public Graphics graphics;
    // Factor applied to all coordinates and sizes passed to the wrapped Graphics
    public static int scale;

}
