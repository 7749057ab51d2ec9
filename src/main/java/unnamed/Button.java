/*
 * A clickable on-screen button that draws either its image or a text label, hit-tests its
 * rectangle against GameMain's pointer state, and dispatches its index and payload to a listener
 * or to GameMain. Each frame, update calls canPress, which also sets the pressed flag that paint
 * reads, so the press state and the drawing stay in step. The class also holds a standalone Base64
 * decoder.
 */
package unnamed;

import angelchip.main.GameMain;
import javax.microedition.lcdui.Image;

public final class Button
{

    /**
     * left and style become the draw position, and top and baseY the hit-box size, taken from
     * GameScreen.panelWidth and itemHeight.
     */
    public Button(String s, EventHandler listener, int i, int j, int k)
    {
        left = 0;
        style = 0;
        top = GameScreen.panelWidth;
        baseY = GameScreen.itemHeight;
        pressed = false;
        text = s;
        index = i;
        this.listener = listener;
        payload = null;
        left = j;
        style = k;
        top = GameScreen.panelWidth;
        baseY = GameScreen.itemHeight;
    }

    public Button(String s, EventHandler listener, int i, Object obj)
    {
        left = 0;
        style = 0;
        top = GameScreen.panelWidth;
        baseY = GameScreen.itemHeight;
        pressed = false;
        text = s;
        index = i;
        this.listener = listener;
        payload = obj;
    }

    public Button(String s, int i, Object obj)
    {
        left = 0;
        style = 0;
        top = GameScreen.panelWidth;
        baseY = GameScreen.itemHeight;
        pressed = false;
        text = s;
        index = i;
        payload = obj;
    }

    public Button(String s, int i)
    {
        left = 0;
        style = 0;
        top = GameScreen.panelWidth;
        baseY = GameScreen.itemHeight;
        pressed = false;
        text = s;
        index = i;
    }

    public Button(String s, int i, int j)
    {
        left = 0;
        style = 0;
        top = GameScreen.panelWidth;
        baseY = GameScreen.itemHeight;
        pressed = false;
        text = s;
        index = 0;
        left = i;
        style = j;
    }

    public final void activate()
    {
        // Index 0 means no action, which is what the (String, int, int) constructor gives. Without
        // a listener the central GameMain instance receives the dispatch.
        if(index > 0)
            if(listener != null)
                listener.handleEvent(index, payload);
            else
                GameMain.getInstance().handleEvent(index, payload);
    }

    /**
     * With an image, the x and y passed are shifted by half the scaled size so that anchor 3 lands
     * the image at left and style. Otherwise the label is drawn with the text offset by 36 and 6.
     */
    public final void paint(Graphics2 d)
    {
        if(image != null)
        {
            d.drawImage(image, left + Graphics2.getScaledWidth(image) / 2, style + Graphics2.getScaledHeight(image) / 2, 3);
        } else
        {
            if(text != "")
                if(!pressed)
                    d.drawImage(GameMain.normalLabel, left, style, 0);
                else
                    d.drawImage(GameMain.pressedLabel, left, style, 0);
            Fonts.scaled.drawText(d, text, left + 36, style + 6, 2);
        }
    }

    /**
     * The hit box grows by 3 pixels on every side. For example, left 10 with top 100 tests x from
     * 7 with width 106. pressed only highlights the label, and a true result also needs canInput
     * and ready.
     */
    public final boolean canPress()
    {
        pressed = false;
        if(GameMain.contains(left - 3, style - 3, top + 6, baseY + 6))
        {
            if(GameMain.busy)
                pressed = true;
            if(GameMain.canInput && GameMain.ready)
                return true;
        }
        return false;
    }

    /**
     * Buttons at a non-positive position are never updated. Clearing busy and pressed after
     * activate makes one press fire only once.
     */
    public final void update()
    {
        if(left > 0 && style > 0)
            if(canPress())
            {
                activate();
                GameMain.busy = false;
                pressed = false;
            }
    }

    public Button()
    {
    }

    /**
     * The output length is the input length times 6/8, minus the padding. An 8-character input
     * ending in two '=' gives 8*6/8-2 = 4 bytes. The input must be a multiple of 4 characters
     * long, or charAt throws.
     */
    public static byte[] decodeBase64(String s)
    {
        // count trailing '=' padding characters
        int i = 0;
        for(int p = s.length() - 1; s.charAt(p) == '='; p--)
            i++;
        byte abyte0[] = new byte[(s.length() * 6 / 8) - i];
        int j = 0;
        for(int k = 0; k < s.length(); k += 4)
        {
            int l = (base64Value(s.charAt(k)) << 18) + (base64Value(s.charAt(k + 1)) << 12) + (base64Value(s.charAt(k + 2)) << 6) + base64Value(s.charAt(k + 3));
            // The bound on j+i1 drops the bytes that came from padding in the last group.
            for(int i1 = 0; i1 < 3 && j + i1 < abyte0.length; i1++)
                abyte0[j + i1] = (byte)(l >> 8 * (2 - i1));

            j += 3;
        }

        return abyte0;
    }

    private static int base64Value(char c)
    {
        if(c >= 'A' && c <= 'Z')
            return c - 65;
        if(c >= 'a' && c <= 'z')
            return 26 + (c - 97);
        if(c >= '0' && c <= '9')
            return 52 + (c - 48);
        if(c == '+')
            return 62;
        if(c == '/')
            return 63;
        // '=' maps to 0 so that padded groups add nothing. Any other character outside the
        // alphabet gives -1.
        return c != '=' ? -1 : 0;
    }

    public String text;
    public String labels[];
    public int index;
    public EventHandler listener;
    public Object payload;
    public int left;
    public int style;
    public int top;
    public int baseY;
    private boolean pressed;
    public Image image;
}
