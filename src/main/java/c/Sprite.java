/*
 * Draws the image stored under its instance number at a position taken from a grid cell, skipped
 * while the game is hidden.
 */
package c;

import c.angelchip.main.GameState;
import javax.microedition.lcdui.Image;

public final class Sprite
{

    private int x, y;
    public int instance;
	
    public Sprite(int col, int row) 
    {
        // Cells are 24 pixels. Column 2 gives x 60, the cell centre. Row 1 gives y 51.
        x = col * 24 + (24 / 2);
        y = row * 24 + (24 + 3);
    }

    private Object lookup()
    {
        Object obj;
        if((obj = ImageStore.images.get(String.valueOf(instance))) != null)
        	return obj;
        return null;
    }

    public final void render(Painter g)
    {
        if (!GameState.hidden && lookup() != null) 
        {
            // anchor 33: horizontally centred, bottom aligned
            g.drawImage((Image) lookup(), x, y, 33);
        }
    }
}
