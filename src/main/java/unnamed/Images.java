package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The images the program draws: those the server sends, by number, and the tiles of the titled boxes. */
public final class Images
{
    /** Six tiles of 29 x 27, one under the other: left, middle and right, plain then active. */
    public static Image panelSprite;
    private static Hashtable store;

    static
    {
        Static.regClass(32);
        cinitclone();
    }

    public static Image get(int id)
    {
        return (Image) store.get(new Integer(id));
    }

    /** Keeps an image the server sent; data that is no image is left out. */
    public static void put(int id, byte[] data)
    {
        try
        {
            store.put(new Integer(id), Image.createImage(data, 0, data.length));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** An image from the bytes of a PNG; none for no bytes or bytes that are no image. */
    public static Image loadImage(byte[] data)
    {
        try
        {
            return data == null ? null : Image.createImage(data, 0, data.length);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static void cinitclone()
    {
        store = new Hashtable();
        panelSprite = Image.createImage(29, 162);
        Graphics g = panelSprite.getGraphics();
        for (int i = 0; i < 6; i++)
        {
            g.setColor(i < 3 ? 0x642200 : 0x923200);
            g.fillRect(0, i * 27, 29, 27);
            g.setColor(0xd4d4d4);
            g.drawLine(0, i * 27, 28, i * 27);
            g.drawLine(0, i * 27 + 26, 28, i * 27 + 26);
        }
    }

    public static void clears()
    {
        panelSprite = null;
        store = null;
    }
}
