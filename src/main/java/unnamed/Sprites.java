package unnamed;

import javax.microedition.lcdui.Image;

/** Draws the images of the image store by their number. */
public final class Sprites
{
    /** The shots' sheet: three rows of 31 x 23, the smaller shots at its top left. */
    public static Image sheet;
    /** The trails' sheets, four frames one under the other: 3, 20, 14 x 15, 8, 8 and 14 pixels. */
    public static Image sheet0;
    public static Image sheet1;
    public static Image sheet2;
    public static Image sheet3;
    public static Image sheet4;
    public static Image sheet5;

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
        sheet = strip(31, 23, 3, 0xffd040);
        sheet0 = strip(3, 3, 4, 0xffffff);
        sheet1 = strip(20, 20, 4, 0xff8020);
        sheet2 = strip(14, 15, 4, 0xffe080);
        sheet3 = strip(8, 8, 4, 0x80c0ff);
        sheet4 = strip(8, 8, 4, 0xc080ff);
        sheet5 = strip(14, 14, 4, 0xff4040);
    }

    /** Frames of a shot, one under the other, each smaller than the last. */
    private static Image strip(int width, int height, int frames, int rgb)
    {
        Image image = Image.createImage(width, height * frames);
        javax.microedition.lcdui.Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, width, height * frames);
        g.setColor(rgb);
        for (int i = 0; i < frames; i++)
        {
            g.fillArc(i, height * i + i, width - 2 * i, height - 2 * i, 0, 360);
        }
        return image;
    }

    public static void clears()
    {
        sheet = null;
        sheet0 = null;
        sheet1 = null;
        sheet2 = null;
        sheet3 = null;
        sheet4 = null;
        sheet5 = null;
    }
}
