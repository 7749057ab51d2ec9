/*
 * Shows a speech bubble of wrapped text above an Image and removes it after a tick countdown or
 * once the Image holds another bubble. create builds a run, attaches it to the Image and adds it
 * to Scene.runs; each update follows the owner's position, and draw paints the box, a sprite and
 * the text. show splits text on newlines and, for several lines, keeps the visible run in the
 * static current so each voice event 8000 swaps in the next line.
 */
package game;

public final class run extends Scene implements Renderable {

    /**
     * Wrap width is lineWidth - 10: 54 for messages under 10 characters, 90 by default, 118 when
     * Config.mode is 128.
     */
    private int lineWidth = 100;
    private int anchorY;
    private int delay;

    private String[] lines;
    private Image owner;
    private int anchorX;
    private int anchorBottom;
    private String[] parts;
    public svName voice;
    public static run current;
    /**
     * Counts down from 7 to 1 and is added to every y, so the bubble rises 6 pixels over its first
     * updates.
     */
    private int hold;

    static {
        Static.regClass(61);
        cinitclone();
    }

    public static void show(String string, Image context) {
        String[] strings = TextUtil.split(string, "\n", 0);
        if (strings.length == 1)
            create(strings[0], 1000, context);
        else {
            // several lines are shown one after another, each one when the voice reports event 8000
            current = create(strings[0], 1000, context);
            current.index = 0;
            current.parts = strings;
            current.voice = new svName(Sounds.defaultSound,
                    current, 8000, null);
        }
    }

    /**
    * create the speech effect
    * @param delay Delay in ticks until the run stops
    * @param image the object the run is attached to
    */
    public static run create(String messages, int delay,
            Image image) {
        run run = new run();

        if (messages.length() < 10) run.lineWidth = 64;
        // Checked after the short-message width, so mode 128 overrides it.
        if (game.angelchip.main.Config.mode == 128) run.lineWidth = 128;
        run.lines = game.Game.font.wrap(messages, run.lineWidth - 10);
        run.delay = delay;
        run.owner = image;
        run.anchorX = (image.x );
        run.anchorY = (image.y );
        // Any earlier run on this image sees attached != this on its next update and removes
        // itself.
        image.attached = run;
        run.hold = 7;

        Scene.runs.addElement(run);

        return run;
    }

    public final void update() {
        if (owner != null) {
            anchorX = owner.x;
            anchorY = owner.y;
            anchorBottom = owner.bottom + 10;
        }
        // With delay 1000, removal comes on the 1000th update; a delay of 0 ends the run at its
        // first update.
        if (this.delay > 0) this.delay--;
        if (hold > 1) hold--;
        if ( (owner != null && owner.attached != null &&
                owner.attached != this) ||
             (owner != null && owner.attached == null) ||
             delay == 0) {
            Scene.timers.removeElement(this);
            Scene.runs.removeElement(this);
        }
    }

    public final void draw(ScaledGraphics g) {
        int x = anchorX,
            y = anchorY;
        g.setColor(0xffffff);
        // With 2 lines the box is 37 pixels tall and starts 34 pixels above the line base y -
        // anchorBottom - 15 + hold.
        g.fillRoundRect(x - lineWidth / 2 - 1,
             y - anchorBottom - 15 + hold - lines.length * 12 - 10,
            lineWidth + 2, (lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(x - lineWidth / 2 - 1,
             y - anchorBottom - 15 + hold - lines.length * 12 - 10,
            lineWidth + 1, (lines.length + 1) * 12, 12, 12);
        Sprites.drawSprite(g, 941,
                x - 3, y - anchorBottom - 15 + hold + 2, 0, 17);

        for (int i = 0; i < lines.length; i++) {
            game.Game.textRenderer.drawText(g,
                lines[i],
                 x,
                 y - anchorBottom - 15 + hold + i * 12 - lines.length * 12 - 4,
                2);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        current = null;
    }

    public final void handleEvent(int index, Object context) {
        if (index == 8000) {
            // Reads the static current, not the receiving run.
            index = current.index;
            index++;

            if (index >= current.parts.length) {
                // Clearing attached makes the last run remove itself on its next update.
                current.owner.attached = null;
                current = null;
            } else {
                // This local shadows the static field; this.current still means the static one.
                run current = create(this.current.parts[index], 1000, this.current.owner);
                current.index = index;
                current.parts = this.current.parts;
                current.voice = this.current.voice;
                this.current = current;
            }
        }
    }

    private int index;
}
