/*
 * Mutable pair of an LCDUI image and a long offset, with no behaviour of its own.
 */
package d;

import javax.microedition.lcdui.Image;

public final class ImageHolder {
    public Image image;
    public long offset;
}
