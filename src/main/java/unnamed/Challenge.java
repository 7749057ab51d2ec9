package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The server's "Diệt ma" challenge: the pixels of its image, which StatusTicker reads round by
 * round, and the request that carries each round's pick back to the server.
 */
public final class Challenge
{
    public int[] buffer;
    public String[] directionNames = { "0", "1", "2" };

    /** Reads the challenge image and starts the solver on its own thread. */
    public static void start(byte[] png)
    {
        Image image = Image.createImage(png, 0, png.length);
        Challenge challenge = new Challenge();
        challenge.buffer = new int[image.getWidth() * image.getHeight()];
        image.getRGB(challenge.buffer, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        new Thread(new StatusTicker(challenge)).start();
    }

    public static void dispatch(Challenge challenge, byte direction)
    {
        PacketSender.getInstance().sendByteF(direction);
    }
}
