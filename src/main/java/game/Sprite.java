/*
 * Draws a cached image, looked up by its instance number, at a fixed position derived from a
 * column and row.
 */
package game;

import game.angelchip.main.Settings;
import javax.microedition.lcdui.Image;

public final class Sprite
{
  public int instance;
  private int x;
  private int y;
  
  public Sprite(int column, int row)
  {
    // Cells are 24 pixels wide; x is the column's centre and y is three pixels past the cell's
    // lower edge, so column 2, row 1 gives (60, 51).
    this.x = (column * 24 + 12);
    this.y = (row * 24 + 24 + 3);
  }
  
  private Object getImage()
  {
    Object image;
    if ((image = ImageCache.images.get(String.valueOf(this.instance))) != null) {
      return image;
    }
    return null;
  }
  
  public final void render(ScaledGraphics graphics)
  {
    // Nothing is drawn while Settings.disabled is set or no image is cached for this instance.
    if ((Settings.disabled) || (getImage() == null)) {
      return;
    }
    // anchor 33 = HCENTER | BOTTOM
    graphics.drawImage((Image)getImage(), this.x, this.y, 33);
  }
}
