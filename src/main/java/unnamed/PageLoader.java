/*
 * Shows short text messages one at a time in a bar across the top of the screen, each sliding in
 * from the right, holding, then scrolling off to the left. enqueue adds messages to a capped queue
 * and merges repeats into the showing or last queued message, advance runs the state machine once
 * per tick, and draw paints the current message. All state is static and shared, so cinitclone
 * must run (the static initializer does this) before enqueue or advance, and again after clears,
 * which sets the queue to null.
 */
package unnamed;

import java.util.Vector;

import angelchip.main.GameMain;

public final class PageLoader
{
    private static int state;
    private static int scrollPos;
    public static int height;
    private static int target;
    private static int ticks;
    private static int offset;
    private static Vector queue;
    private static Label current;

    public static void draw(final Graphics2 g) {
        final int width = GameMain.screenWidth;
        // With no current message nothing is drawn; the text is clipped to the bar height plus
        // five pixels, and the full-screen clip is restored afterwards.
        if (PageLoader.current != null) {
            g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
            if (!GameMain.shortScreen) {
                MenuRenderer.drawPanel(-6, -4, width + 10, PageLoader.height + 8, g);
            }
            else {
                g.setColor(0);
                g.fillRect(0, 0, width, PageLoader.height);
            }
            g.setClip(0, 0, width, PageLoader.height + 5);
            PageLoader.current.font.drawText(g, PageLoader.current.text, PageLoader.scrollPos, 5, 0);
            g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        }
    }

    // States: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next queued message.
    public static void advance() {
        if (GameMain.shortScreen) {
            PageLoader.height = 20;
        }
        if (PageLoader.state == 0) {
            // Integer division steps a third of the remaining distance; from 176 toward 2 this
            // gives 118, 80, 54 and so on.
            PageLoader.scrollPos += (PageLoader.target - PageLoader.scrollPos) / 3;
            // Once within three pixels a third of the gap rounds to zero, so the position is
            // snapped here to stop it stalling.
            if (PageLoader.scrollPos - PageLoader.target < 3) {
                PageLoader.scrollPos = PageLoader.target + 2;
                PageLoader.state = 2;
                PageLoader.ticks = 0;
            }
        }
        else if (PageLoader.state == 2) {
            ++PageLoader.ticks;
            // Holds for one tick more than the label's size value.
            if (PageLoader.ticks > PageLoader.current.size) {
                PageLoader.state = 3;
                PageLoader.ticks = 0;
            }
        }
        else if (PageLoader.state == 3) {
            // The right edge of the text is scrollPos plus offset; the text moves 2 pixels a tick
            // while that edge is still far right, then 6.
            if (PageLoader.scrollPos + PageLoader.offset < PageLoader.target + GameMain.screenWidth - 160) {
                PageLoader.scrollPos -= 6;
            }
            else {
                PageLoader.scrollPos -= 2;
            }
            // Finished once the whole text is left of target.
            if (PageLoader.scrollPos + PageLoader.offset < PageLoader.target) {
                PageLoader.state = 4;
                PageLoader.ticks = 0;
            }
        }
        else if (PageLoader.state == 4) {
            ++PageLoader.ticks;
            if (PageLoader.ticks > 10) {
                PageLoader.state = 5;
                PageLoader.ticks = 0;
            }
        }
        else if (PageLoader.state == 5) {
            if (PageLoader.queue.size() > 0) {
                final Label msg = (Label) PageLoader.queue.firstElement();
                PageLoader.queue.removeElementAt(0);
                // A message equal to the one just shown is dropped; state stays 5, so the next
                // tick tries the next queued entry.
                if (PageLoader.current != null && msg.text.equals(PageLoader.current.text)) {
                    return;
                }
                PageLoader.current = msg;
                PageLoader.offset = msg.font.stringWidth(PageLoader.current.text);
                PageLoader.ticks = 0;
                PageLoader.state = 0;
                // Starting at the screen width places the text just off the right edge.
                PageLoader.scrollPos = GameMain.screenWidth;
            }
            else {
                // An empty queue leaves nothing current, so draw stops drawing, and short screens
                // give their bar height back.
                PageLoader.current = null;
                if (GameMain.shortScreen) {
                    PageLoader.height = 0;
                }
            }
        }
    }

    public static void enqueue(String text, final int t, final Fonts f)
    {
        boolean replaced = false;
        String qtext = null;
        // An exact repeat of the current or last queued text is ignored.
        if (PageLoader.current != null &&
                PageLoader.current.text != null &&
                text.equals(PageLoader.current.text)) {
            replaced = true;
        }
        else if (PageLoader.queue.size() > 0 &&
                text.equals(((Label) PageLoader.queue.lastElement()).text)) {
            replaced = true;
        }
        else if (text.length() >= 8 &&
                PageLoader.current != null &&
                PageLoader.current.text != null &&
                PageLoader.state < 3 &&
                PageLoader.current.text.length() >= 8 &&
                text.substring(0, 8).equals(PageLoader.current.text.substring(0, 8))) {
            int ndx;
            // Finds the first differing character from index 7 on; "Picked: apple" then "Picked:
            // pear" differ at 8, giving "Picked: apple, pear".
            for (ndx = 7; ndx < text.length() && ndx < PageLoader.current.text.length() && text.charAt(ndx) == PageLoader.current.text.charAt(ndx); ++ndx) {
            }
            text = text.substring(ndx, text.length());
            PageLoader.current.text = PageLoader.current.text + ", " + text;
            PageLoader.offset = PageLoader.current.font.stringWidth(PageLoader.current.text);
            // Merging keeps a slide-in going, and otherwise restarts the hold so the longer text
            // stays up.
            if (PageLoader.state != 0) {
                PageLoader.state = 2;
            }
            PageLoader.ticks = 0;
            replaced = true;
        }
        else if (text.length() >= 8 &&
                 PageLoader.queue.size() > 0 &&
                 (qtext = ((Label) PageLoader.queue.lastElement()).text).length() >= 8 &&
                 text.substring(0, 8).equals(qtext.substring(0, 8))) {
            int ndx;
            for (ndx = 7; ndx < text.length() && ndx < qtext.length() && text.charAt(ndx) == qtext.charAt(ndx); ++ndx) {
            }
            text = text.substring(ndx, text.length());
            qtext += ", " + text;
            ((Label) PageLoader.queue.lastElement()).text = qtext;
            replaced = true;
        }
        if (!replaced) {
            if (GameMain.screenWidth == 128) {
                PageLoader.target = 1;
            }
            // Drops the oldest entry when eleven are waiting, so at most eleven remain after the
            // add.
            if (PageLoader.queue.size() > 10) {
                PageLoader.queue.removeElementAt(0);
            }
            PageLoader.queue.addElement(new Label(text, f, t));
        }
    }

    public static void clears() {
        PageLoader.queue = null;
        PageLoader.current = null;
        PageLoader.state = 0;
        PageLoader.ticks = 0;
        PageLoader.scrollPos = 0;
        PageLoader.offset = 0;
        PageLoader.target = 0;
        PageLoader.height = 0;
    }

    public static void cinitclone() {
        PageLoader.queue = new Vector();
        // State 5 makes the first advance take from the queue.
        PageLoader.state = 5;
        PageLoader.target = 2;
        PageLoader.height = 15;
    }

    static {
        Static.regClass(36);
        cinitclone();
    }
}
