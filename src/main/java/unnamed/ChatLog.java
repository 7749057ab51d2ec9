/*
 * Keeps a named log of chat entries in a vector and caps it at 50 entries. setAttribute adds a
 * "c3@"-prefixed tag entry followed by the body wrapped to width 160, each piece prefixed "c0".
 * addLine adds wrapped text with no prefix. Both methods test whether the view sits on this log's
 * last entry and, if so, scroll to the end after adding.
 */
package unnamed;

public final class ChatLog {
    public int priority;
    public String name;
    public SyncVector entries;
    public long timestamp;

    public ChatLog(String name, int priority) {
        this.entries = new SyncVector();
        this.timestamp = 0L;
        this.name = name;
        this.priority = priority;
    }

    public final void setAttribute(String tag, String body) {
        // Evaluated before appending, because adding grows size() and the last-index check would
        // then fail.
        final boolean scroll = Game.chatOn
                && ChoiceMenu.getInstance().getCurrent() == this
                && Game.selectedIndex2 == this.entries.size() - 1;
        this.entries.addElement("c3@" + tag);
        final String[] lines = Fonts.font.wrap(body, 160);
        for (int i = 0; i < lines.length; ++i) {
            this.entries.addElement("c0" + lines[i]);
        }
        // Trimming runs before the scroll, leaving at most 50 entries, so the selection lands on
        // the last one.
        this.trim();
        if (scroll) {
            Game.getInstance().scrollChatToEnd();
        }
    }

    // Caps the log at 50 entries, always keeping the first one.
    private void trim() {
        while (this.entries.size() > 50) {
            // Index 1 is the oldest removable entry; for example, 53 entries take three removals.
            this.entries.removeElementAt(1);
        }
    }

    public final void addLine(String text) {
        final boolean scroll = Game.chatOn
                && ChoiceMenu.getInstance().getCurrent() == this
                && Game.selectedIndex2 == this.entries.size() - 1;
        final String[] lines = Fonts.font.wrap(text, 160);
        for (int i = 0; i < lines.length; ++i) {
            // Unlike setAttribute, no prefix is added to these lines.
            this.entries.addElement(lines[i]);
        }
        this.trim();
        if (scroll) {
            Game.getInstance().scrollChatToEnd();
        }
    }
}
