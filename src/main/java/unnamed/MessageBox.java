package unnamed;

import angelchip.main.GameMain;

/**
 * Speech bubble drawn above a player's position that follows the player each tick and removes
 * itself from the screen lists once it times out or the player no longer points at it.
 */
public final class MessageBox extends Screen implements EventHandler {
    private int width = 100;
    private int timeLeft;
    private int slide = 0;
    private String[] lines;
    private int originX;
    private int baseY;
    private int offset;
    private Player image;

    /**
     * index and parts are set only for multi-line text, holding the split lines and which one is
     * showing.
     */
    private int index;
    private String[] parts;
    public Button next;

    public static MessageBox current;

    static {
        Static.regClass(61);
        cinitclone();
    }

    /**
     * Text with no newline gets a one-off bubble and leaves current untouched; otherwise the first
     * line is shown and a button carrying event 8000 steps through the rest.
     */
    public static void loadText(final String a_text, final Player a_image) {
        String[] lines = Trig.split(a_text, "\n", 0);
        if (lines.length == 1) {
            MessageBox.create(lines[0], 1000, a_image);
            return;
        }
        MessageBox.current = MessageBox.create(lines[0], 1000, a_image);
        MessageBox.current.index = 0;
        MessageBox.current.parts = lines;
        MessageBox.current.next = new Button(StringTable.label, MessageBox.current, 8000, null);
    }

    public static MessageBox create(final String a_text, final int a_timeLeft, final Player a_image) {
        MessageBox message = new MessageBox();
        // Text under 10 characters narrows the box to 64, but a 128-wide screen forces 128, and
        // wrapping leaves 10 pixels of margin, so the default wraps at 90.
        if (a_text.length() < 10) {
            message.width = 64;
        }
        if (GameMain.screenWidth == 128) {
            message.width = 128;
        }
        message.lines = Fonts.font.wrap(a_text, message.width - 10);
        message.timeLeft = a_timeLeft;
        message.image = a_image;
        message.originX = a_image.x;
        message.baseY = a_image.y;
        // A bubble already on this player sees activeMessage change and removes itself on its next
        // tick.
        a_image.activeMessage = message;
        // tick lowers slide from 7 to 1, so the bubble rises 6 pixels over its first six ticks.
        message.slide = 7;
        Screen.registry.addElement(message);
        return message;
    }

    @Override
    public void tick() {
        if (this.image != null) {
            this.originX = this.image.x;
            this.baseY = this.image.y;
            this.offset = this.image.height + 10;
        }
        if (this.timeLeft > 0) {
            --this.timeLeft;
        }
        if (this.slide > 1) {
            --this.slide;
        }
        // The bubble goes when another bubble replaced it on the player, the player's message was
        // cleared, or the countdown reached zero; starting at 1000, that is the 1000th tick.
        if ((this.image != null && this.image.activeMessage != null && this.image.activeMessage != this) || (this.image != null && this.image.activeMessage == null) || this.timeLeft == 0) {
            Screen.items.removeElement(this);
            Screen.registry.removeElement(this);
        }
    }

    @Override
    public void draw(final Graphics2 g) {
        int x = this.originX;
        int y = this.baseY;
        g.setColor(16777215);
        // With 2 lines, offset 0 and slide 1, the box spans from y-48 down to y-11, just above the
        // icon at y-12.
        g.fillRoundRect(x - this.width / 2 - 1, y - this.offset - 15 + this.slide - this.lines.length * 12 - 10, this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(x - this.width / 2 - 1, y - this.offset - 15 + this.slide - this.lines.length * 12 - 10, this.width + 1, (this.lines.length + 1) * 12, 12, 12);
        Sprites.drawIcon(g, 941, x - 3, y - this.offset - 15 + this.slide + 2, 0, 17);
        for (int i = 0; i < this.lines.length; ++i) {
            Fonts.textFont.drawText(g, this.lines[i], x, y - this.offset - 15 + this.slide + i * 12 - this.lines.length * 12 - 4, 2);
        }
    }

    // Event 8000 advances a multi-part message to its next part.
    @Override
    public void handleEvent(final int event, final Object arg) {
        if (event == 8000) {
            // Works on the static current box, not this; each step makes a new box whose create
            // call displaces the old one, and past the last part clearing activeMessage retires
            // the final box.
            int index = MessageBox.current.index;
            if (++index >= MessageBox.current.parts.length) {
                MessageBox.current.image.activeMessage = null;
                MessageBox.current = null;
                return;
            }
            MessageBox message = create(MessageBox.current.parts[index], 1000, MessageBox.current.image);
            message.index = index;
            message.parts = MessageBox.current.parts;
            message.next = MessageBox.current.next;
            MessageBox.current = message;
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        MessageBox.current = null;
    }
}
