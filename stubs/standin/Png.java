package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Makes the small PNG images of the body parts (a filled rounded shape with a darker outline) and of the shots. */
public class Png {
    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    public static byte[] make(int w, int h, Color fill) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int arc = Math.min(w, h) / 2;
        g.setColor(fill);
        g.fillRoundRect(0, 0, w - 1, h - 1, arc, arc);
        g.setColor(fill.darker().darker());
        g.drawRoundRect(0, 0, w - 1, h - 1, arc, arc);
        return png(img, g);
    }

    /** An arrow pointing right, turned up by the given degrees, as a shot flies. */
    public static byte[] arrow(double degrees) {
        BufferedImage img = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.rotate(-Math.toRadians(degrees), 12, 12);
        g.setColor(new Color(0xe0e0e0));
        g.fillRect(2, 11, 16, 2);
        g.setColor(new Color(0xffd040));
        g.fillPolygon(new int[] {22, 15, 15}, new int[] {12, 7, 17}, 3);
        return png(img, g);
    }

    private static byte[] png(BufferedImage img, Graphics2D g) {
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", bo);
        } catch (IOException e) {
            throw new RuntimeException("png: " + e.getMessage());
        }
        return bo.toByteArray();
    }
}
