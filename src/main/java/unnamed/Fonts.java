package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The fonts of the program: a phone font with its colour. Texts are drawn from their top, aligned
 * left (0), right (1) or centred (2) on x.
 */
public final class Fonts
{
    public static Fonts regular;
    public static Fonts font;
    public static Fonts textFont;
    public static Fonts scaled;
    public static int highlight;

    private Font face;
    private int color;
    public int lineHeight;

    static
    {
        Static.regClass(15);
        cinitclone();
    }

    public Fonts(Font face, int color)
    {
        this.face = face;
        this.color = color;
        this.lineHeight = face.getHeight() / Graphics2.SCALE;
    }

    public final int stringWidth(String text)
    {
        if (text == null)
        {
            return 0;
        }
        return face.stringWidth(text) / Graphics2.SCALE;
    }

    public final void drawText(Graphics2 g, String text, int x, int y, int align)
    {
        drawColored(g, text, x, y, align, color);
    }

    public final void drawColored(Graphics2 g, String text, int x, int y, int align, int rgb)
    {
        if (text == null)
        {
            return;
        }
        int anchor = Graphics.TOP | Graphics.LEFT;
        if (align == 1)
        {
            anchor = Graphics.TOP | Graphics.RIGHT;
        }
        else if (align == 2)
        {
            anchor = Graphics.TOP | Graphics.HCENTER;
        }
        g.graphics.setFont(face);
        g.graphics.setColor(rgb);
        g.graphics.drawString(text, Graphics2.SCALE * x, Graphics2.SCALE * y, anchor);
    }

    /** Breaks a text into lines no wider than width, at spaces and at new lines. */
    public final String[] wrap(String text, int width)
    {
        Vector lines = new Vector();
        if (text != null)
        {
            String[] paragraphs = Utils.split(text, "\n");
            for (int i = 0; i < paragraphs.length; i++)
            {
                String line = "";
                String[] words = Utils.split(paragraphs[i], " ");
                for (int j = 0; j < words.length; j++)
                {
                    String longer = line.length() == 0 ? words[j] : line + " " + words[j];
                    if (line.length() > 0 && stringWidth(longer) > width)
                    {
                        lines.addElement(line);
                        longer = words[j];
                    }
                    line = longer;
                }
                lines.addElement(line);
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static void cinitclone()
    {
        regular = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffffff);
        font = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffffff);
        textFont = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0);
        scaled = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffffff);
        highlight = 0xffcc00;
    }

    public static void clears()
    {
        regular = null;
        font = null;
        textFont = null;
        scaled = null;
        highlight = 0;
    }
}
