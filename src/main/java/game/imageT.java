/*
 * Plain holder pairing an Image with a lastUpdate timestamp.
 */
package game;

import javax.microedition.lcdui.Image;

public final class imageT
{
    public Image image;
    public long lastUpdate;

    public imageT()
    {

    }
}
