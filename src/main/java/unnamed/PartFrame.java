package unnamed;

import javax.microedition.lcdui.Image;

/** One frame of a body part: its image, by number, and where the image sits from the part's anchor. */
public final class PartFrame
{
    public Image image;
    public int imageId;
    public int offsetX;
    public int offsetY;

    public PartFrame(Image image, int imageId, int offsetX, int offsetY)
    {
        this.image = image;
        this.imageId = imageId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
