package unnamed;

import javax.microedition.lcdui.Image;

/** Draws the images of the image store by their number. */
public final class Sprites
{
    static
    {
        Static.regClass(31);
        cinitclone();
    }

    public static void drawIcon(Graphics2 g, int id, int x, int y, int transform, int anchor)
    {
        Image image = Images.get(id);
        if (image != null)
        {
            g.drawRegion(image, 0, 0, Graphics2.getScaledWidth(image), Graphics2.getScaledHeight(image), transform, x, y, anchor);
        }
    }

    public static boolean isLoaded(Image image)
    {
        return image != null;
    }

    public static void drawImage(Graphics2 g, Image image, int x, int y, int transform, int anchor)
    {
        if (image != null)
        {
            g.drawRegion(image, 0, 0, Graphics2.getScaledWidth(image), Graphics2.getScaledHeight(image), transform, x, y, anchor);
        }
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
    }
}
