/*
 * Pairs an image with the time it was last used.
 */
package c;

import javax.microedition.lcdui.Image;

public final class ImageHolder {

	public Image image;
    public long lastUsed;
	    
}
