/*
 * Holds a named, numbered set of frame images.
 */
package game2;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
	public Image[] frames; // 帧图像数组
	public int index; // 序号
	public String name; // 名称
}
