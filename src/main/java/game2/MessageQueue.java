/*
 * Shows queued text notices one at a time in a box near the bottom of the screen: each slides in
 * from the right, holds, slides out to the left, and a short pause follows before the next one.
 * add queues a notice unless isDuplicate drops it as a repeat or folds it into a notice with the
 * same start. update advances the state machine once per tick, and render draws the current notice
 * clipped to the box. All state is static and shared, so cinitclone must have run before these
 * calls.
 */
package game2;

import game2.angelchip.main.GameState;

public final class MessageQueue {


    /**
     * Pending notices, oldest first; add keeps at most 11.
     */
    private static NoticeList instance;
    private static ListItem current;
    // 0 slide in, 2 hold, 3 slide out, 4 pause, 5 idle
    private static int cooldown;
    /**
     * Ticks counted during hold and pause, reset to 0 on every state change.
     */
    private static int timer;
    /**
     * X of the text's left edge, eased from screenWidth toward boxX, then moved left out of the
     * box.
     */
    private static int slide;
    /**
     * Pixel width of the current text; slide out uses it to tell when the text's right end has
     * passed boxX.
     */
    private static int scaled;
    /**
     * Left edge of the box and target of slide in; render overwrites it in scaled mode.
     */
    private static int boxX;
    /**
     * Box height in pixels.
     */
    private static int longCount;

    static {
            Static.regClass(25);
            cinitclone();
    }

    public static void cinitclone() {
        instance = new NoticeList();
        cooldown = 5;
        boxX = 2;
        longCount = 20;
    }

    public static void render(Painter g) {
        // i, k and j are the box's x, y and width; y is 23 pixels above the bottom, or 60 when
        // scaled.
        int k = GameState.screenHeight - 23;
        int i = boxX;
        int j = GameState.screenWidth;
        if(GameState.scaled) {
            if(GameState.screenWidth >= 450) {
                i = 130;
                j = GameState.screenWidth - 260;
            } else {
                i = 80;
                j = GameState.screenWidth - 160 - 10;
            }
            k = GameState.screenHeight - 60;
            // Keeps the slide-in target 2 pixels inside the scaled box.
            boxX = i + 2;
        }
        if(current != null)
            if(GameState.lang == null || GameState.lang.levelData == null) {
                g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
                if(GameState.scaled) {
                    Hud.draw(i, k - 4, j + 10, longCount + 8, g);
                } else {
                    g.setColor(0);
                    g.fillRect(i - 2, k, j + 2, longCount);
                }
                // Clipping to the box cuts the sliding text off at the box edges.
                g.setClip(i, k, j, longCount);
                current.font.draw(g, current.text, slide, k + 3, 0);
            }
    }

    public static void update() {
        if(cooldown == 0) {
            // Moves a third of the remaining gap each tick; with slide 240 and boxX 2 it goes 240,
            // 161, 82 and so on, and integer division still moves at least 1 until the gap drops
            // below 3.
            slide += (boxX - slide) / 3;
            if(slide - boxX < 3) {
                slide = boxX + 2;
                cooldown = 2;
                timer = 0;
            }
        } else
        if(cooldown == 2) {
            timer++;
            if(timer > current.duration) {
                cooldown = 3;
                timer = 0;
            }
        } else
        if(cooldown == 3) {
            // Moves 2 pixels per tick while the text's right end is still near the right side,
            // then 6 per tick.
            if(slide + scaled < boxX + GameState.screenWidth - 20)
                slide -= 6;
            else
                slide -= 2;
            if(slide + scaled < boxX) {
                cooldown = 4;
                timer = 0;
            }
        } else
        if(cooldown == 4) {
            timer++;
            // The pause lasts 11 ticks.
            if(timer > 10) {
                cooldown = 5;
                timer = 0;
            }
        } else
        if(cooldown == 5)
            if(instance.size() > 0) {
                ListItem i = (ListItem)instance.firstElement();
                instance.removeElementAt(0);
                // A notice identical to the one just shown is dropped; the state stays 5, so the
                // next tick takes the following notice.
                if(current != null && i.text.equals(current.text)) {
                    return;
                }
                current = i;
                scaled = i.font.measure(current.text);
                timer = 0;
                cooldown = 0;
                // Starts just off the right edge.
                slide = GameState.screenWidth;
            } else {
                current = null;
            }
    }

    public static void add(String s) {
        if(isDuplicate(s)) {
            return;
        }
        if(GameState.screenWidth == 128) {
            boxX = 1;
        }
        // Drops the oldest notice when 11 are queued, so the queue never exceeds 11.
        if(instance.size() > 10) {
            instance.removeElementAt(0);
        }
        instance.addElement(new ListItem(s));
    }

    // Also merges a message sharing the first 8 characters into the one being shown
    private static boolean isDuplicate(String s) {
        if(current != null && current.text != null && s.equals(current.text)) {
            return true;
        }
        if(instance.size() > 0 && s.equals(((ListItem) instance.lastElement()).text)) {
            return true;
        }
        if(s.length() < 8)
            return false;
        // Merges only while current has not begun sliding out, and restarts its hold; "Picked up 3
        // coins" onto "Picked up 2 arrows" gives "Picked up 2 arrows, 3 coins".
        if(current != null && current.text != null && cooldown < 3
                && current.text.length() >= 8 && s.substring(0, 8).equals(current.text.substring(0, 8))) {
            int i;
            // Skips matching non-digit characters from index 7; the rest of s, from the first
            // digit or mismatch, is appended.
            for(i = 7; i < s.length() && i < current.text.length() && (s.charAt(i) < '0' || s.charAt(i) > '9') && s.charAt(i) == current.text.charAt(i); i++) {
            }
            String s1 = s.substring(i, s.length());
            current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(s1).toString();
            cooldown = 2;
            timer = 0;
            return true;
        } else
        if(instance.size() > 0) {
            // Otherwise merges the same way into the newest queued notice, without changing
            // timing.
            String s2 = ((ListItem)instance.lastElement()).text;
            if(s2.length() >= 8 && s.substring(0, 8).equals(s2.substring(0, 8))) {
                int j;
                for(j = 7; j < s.length() && j < s2.length() && (s.charAt(j) < '0' || s.charAt(j) > '9') && s.charAt(j) == s2.charAt(j); j++) {
                }
                String s3 = s.substring(j, s.length());
                ((ListItem)instance.lastElement()).text = new StringBuffer(String.valueOf(s2)).append(", ").append(s3).toString();
                return true;
            }
        }
        return false;
    }

    public static void add(String s, int i, Font font) {
        if(isDuplicate(s)) {
            return;
        }
        if(GameState.screenWidth == 128) {
            boxX = 1;
        }
        if(instance.size() > 10) {
            instance.removeElementAt(0);
        }
        instance.addElement(new ListItem(s, font, i));
    }

    public static boolean isIdle() {
        // True even if current is still set after the pause, until the next update clears it.
        if(cooldown == 5 && instance.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static void clears() {
        // After this, cinitclone must run before add, update or isIdle, since they dereference
        // instance.
        instance = null;
        current = null;
        cooldown = 0;
        timer = 0;
        slide = 0;
        scaled = 0;
        boxX = 0;
        longCount = 0;
    }
}
