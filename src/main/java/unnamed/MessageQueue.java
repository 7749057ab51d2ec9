package unnamed;

import angelchip.main.GameMain;

public final class MessageQueue {

    private static SyncVector queue;
    private static Label current;
    private static int stage;
    private static int counter;
    private static int scrollPos;
    private static int target;
    private static int textWidth;
    private static int stripHeight;

    public static void cinitclone() {
        queue = new SyncVector();
        // Stage 5 means the first update takes a queued message.
        stage = 5;
        target = 2;
        stripHeight = 20;
    }

    public static void paint(Graphics2 g) {
        int x = target;
        int y = GameMain.screenHeight - 23;
        int width = GameMain.screenWidth;
        int height = stripHeight;
        if (GameMain.shortScreen) {
            if (GameMain.screenWidth >= 450) {
                x = 130;
                width = GameMain.screenWidth - 260;
            } else {
                x = 80;
                width = (GameMain.screenWidth - 160) - 10;
            }
            y = GameMain.screenHeight - 60;
            // Keeps update's slide target and scroll-out bound in line with the moved strip.
            target = x + 2;
        }
        if (current != null && GameMain.lang == null) {
            g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
            if (GameMain.shortScreen) {
                MenuRenderer.drawPanel(x, y - 4, width + 10, height + 8, g);
            } else {
                g.setColor(0);
                g.fillRect(x - 2, y, width + 2, height);
            }
            g.setClip(x, y, width, height);
            current.font.drawText(g, current.text, scrollPos, y + 3, 0);
        }
    }

    // Stages: 0 slide in, 2 hold, 3 scroll out, 4 pause, 5 take the next queued message
    public static void update() {
        if (stage == 0) {
            // Moves a third of the remaining distance each tick: from 240 toward 2, the first step
            // lands at 161.
            scrollPos += (target - scrollPos) / 3;
            // Integer steps stall short of the target, so snap once within 3 px.
            if (scrollPos - target < 3) {
                scrollPos = target + 2;
                stage = 2;
                counter = 0;
            }
        } else if (stage == 2) {
            counter++;
            if (counter > current.size) {
                stage = 3;
                counter = 0;
            }
        } else if (stage == 3) {
            // While the text's right end is still past the strip edge it moves 2 px per tick; once
            // the end is in view it moves 6.
            if (scrollPos + textWidth < target + GameMain.screenWidth - 20) {
                scrollPos -= 6;
            } else {
                scrollPos -= 2;
            }
            if (scrollPos + textWidth < target) {
                stage = 4;
                counter = 0;
            }
        } else if (stage == 4) {
            counter++;
            if (counter > 10) {
                stage = 5;
                counter = 0;
            }
        } else if (stage == 5) {
            if (queue.size() > 0) {
                Label slot = (Label) queue.firstElement();
                queue.removeElementAt(0);
                // A queued slot equal to the current text is discarded and current stays on
                // screen.
                if (current == null || !slot.text.equals(current.text)) {
                    current = slot;
                    textWidth = slot.font.stringWidth(current.text);
                    counter = 0;
                    stage = 0;
                    scrollPos = GameMain.screenWidth;
                }
            } else {
                current = null;
            }
        }
    }

    public static void show(String notificationString) {
        if (!matches(notificationString)) {
            if (GameMain.screenWidth == 128) {
                target = 1;
            }
            // Drops the oldest first, so the queue never holds more than 11.
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new Label(notificationString));
        }
    }

    private static boolean matches(final String notificationString) {
        if (current != null && current.text != null && notificationString.equals(current.text)) {
            return true;
        }
        if (queue.size() > 0 && notificationString.equals(((Label) queue.lastElement()).text)) {
            return true;
        }
        if (notificationString.length() < 8) {
            return false;
        }
        // Merge into the shown message only before it starts scrolling out (stage below 3).
        if (current != null && current.text != null && stage < 3 && current.text.length() >= 8) {
            if (notificationString.substring(0, 8).equals(current.text.substring(0, 8))) {
                int j = 7;
                // Scanning starts at 7 because the first 8 chars already match, and stops at the
                // first digit or difference, so only the differing tail is appended. E.g. current
                // "Picked up 3 coins" plus "Picked up 4 keys" stops at index 10, giving "Picked up
                // 3 coins, 4 keys".
                while (j < notificationString.length() && j < current.text.length() && (notificationString.charAt(j) < '0' || notificationString.charAt(j) > '9') && notificationString.charAt(j) == current.text.charAt(j)) {
                    ++j;
                }
                final String prefix = notificationString.substring(j, notificationString.length());
                current.text = String.valueOf(current.text) + ", " + prefix;
                textWidth = current.font.stringWidth(current.text);
                // Back to hold with the counter reset, so the longer text gets its full duration
                // again; a slide-in carries on.
                if (stage != 0) {
                    stage = 2;
                }
                counter = 0;
                return true;
            }
        }
        if (queue.size() <= 0) {
            return false;
        }
        final String compare = ((Label) queue.lastElement()).text;
        if (compare.length() < 8) {
            return false;
        }
        // Otherwise merge into the last queued message; its stage is not touched because it is not
        // on screen yet.
        if (compare.length() >= 8 && notificationString.substring(0, 8).equals(compare.substring(0, 8))) {
            int i = 7;
            while (i < notificationString.length() && i < compare.length() && (notificationString.charAt(i) < '0' || notificationString.charAt(i) > '9') && notificationString.charAt(i) == compare.charAt(i)) {
                ++i;
            }
            final String prefix2 = notificationString.substring(i, notificationString.length());
            ((Label) queue.lastElement()).text = String.valueOf(compare) + ", " + prefix2;
            return true;
        }
        return false;
    }

    public static void show(final String notificationString, final int resId, final Fonts resMgr) {
        if (!matches(notificationString)) {
            if (GameMain.screenWidth == 128) {
                target = 1;
            }
            if (queue.size() > 10) {
                queue.removeElementAt(0);
            }
            queue.addElement(new Label(notificationString, resMgr, resId));
        }
    }

    public static boolean isIdle() {
        return stage == 5 && queue.size() == 0;
    }

    public static void clears() {
        // The queue is null after this; cinitclone must run again before show or update.
        queue = null;
        current = null;
        stage = 0;
        counter = 0;
        scrollPos = 0;
        target = 0;
        textWidth = 0;
        stripHeight = 0;
    }

    static {
        Static.regClass(25);
        cinitclone();
    }
}
