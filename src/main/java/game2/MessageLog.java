/*
 * Holds a named channel's text lines, capped at 50 entries. A message adds a header line for the
 * sender, then the message wrapped to width 160. A plain line adds only the wrapped text. Both
 * kinds of add first note whether this log is the current one and the selection sits on its last
 * line. If it does, GameState scrolls to the latest line after the append and trim, so the view
 * follows new text.
 */
package game2;

import java.util.Vector;

public final class MessageLog {
    public int channelId;
    public String name;
    public Vector lines;
    public long lastUpdate;

    public MessageLog(String name, int channelId) {
        this.lines = new Vector();
        this.lastUpdate = 0;
        this.name = name;
        this.channelId = channelId;
    }

    public final void addMessage(String sender, String message) {
        boolean isLatest = false;
        // This has to be checked before appending, since the size changes. For example, with 10
        // lines and selectedIndex 9 the flag is set.
        if (GameState.active && AngelChip2.getInstance().getCurrentLog() == this && GameState.selectedIndex == this.lines.size() - 1) {
            isLatest = true;
        }
        // Header lines and wrapped message lines get different fixed prefixes, while addLine adds
        // neither.
        this.lines.addElement(new StringBuffer("c3@").append(sender).toString());
        Vector wrapLines = Hud.wrapper.wrap(message, 160);
        for (int i = 0; i < wrapLines.size(); i++) {
            this.lines.addElement(new StringBuffer("c0").append(wrapLines.elementAt(i)).toString());
        }
        trimLines();
        if (isLatest) {
            GameState.getInstance().scrollToLatest();
        }
    }

    private void trimLines() {
        // keeps the first line and drops the oldest ones after it until at most 50 remain
        while (this.lines.size() > 50) {
            this.lines.removeElementAt(1);
        }
    }

    public final void addLine(String text) {
        boolean isLatest = false;
        if (GameState.active && AngelChip2.getInstance().getCurrentLog() == this && GameState.selectedIndex == this.lines.size() - 1) {
            isLatest = true;
        }
        Vector wrapLines = Hud.wrapper.wrap(text, 160);
        for (int i = 0; i < wrapLines.size(); i++) {
            this.lines.addElement(wrapLines.elementAt(i));
        }
        trimLines();
        if (isLatest) {
            GameState.getInstance().scrollToLatest();
        }
    }
}
