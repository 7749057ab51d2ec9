/*
 * Groups an index and a name with an array of LCDUI images.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Skin {
	public int index;
	public String name;
	public Image[] images;
}
