package app.ui;

import app.ui.angelchip.main.Settings;

/**
 * A short-lived speech bubble anchored to a party player.
 *
 * <p>Created via {@link #show(String, Player)}, which splits the
 * message on newline characters and plays them back one at a time.
 * Each following segment is shown by a newly created bubble once the
 * current {@link #label} reports event 8000.
 */
public final class Bubble extends Layer implements Renderable
{

    /** Remaining lifetime in ticks; the bubble is removed when it reaches 0. */
    private int lifetime;

    /** Vertical offset that shrinks each update tick down to 1, sliding the bubble upward. */
    private int fadeFrames;

    /** Wrapped display lines. */
    private String[] lines;

    /** Width of the rectangle box in pixels. */
    private int width = 100;

    /** Anchor X taken from the owner. */
    private int originX;

    /** Anchor Y taken from the owner. */
    private int originY;

    /** Vertical offset taken from the owner's base Y plus 10. */
    private int bottomY;

    /** The player this bubble is pinned to. */
    private Player owner;

    /** Index of the currently displayed segment in a multi-line batch. */
    private int lineIndex;

    /** Pre-split message segments (non-null when chaining). */
    private String[] segments;

    /** Label that reports event 8000 to advance to the next segment. */
    public TextLabel label;

    /** Bubble currently showing a chained multi-segment message. */
    public static Bubble current;

    static
    {
        Static.regClass(61);
        cinitclone();
    }

    /**
     * Show a speech bubble above the specified party member.
     * Multi-segment messages are displayed one at a time, advancing
     * when the label reports event 8000.
     *
     * @param message the string to show (split on newline characters)
     * @param party   the player that owns the bubble
     */
    public static void show(String message, Player party)
    {
        String[] parts = TextUtil.split(message, "\n", 0);
        // A single segment sets up no chaining and leaves current unchanged.
        if (parts.length == 1)
        {
            create(parts[0], 1000, party);
            return;
        }
        current = create(parts[0], 1000, party);
        current.lineIndex = 0;
        current.segments = parts;
        current.label = new TextLabel(Strings.labelText, current, 8000, null);
    }

    /**
     * Allocate, attach to {@code owner}, and register a new bubble.
     */
    public static Bubble create(String text, int lifetime, Player owner)
    {
        Bubble bubble = new Bubble();
        if (text.length() < 10)
        {
            bubble.width = 64;
        }
        // Screen mode 128 overrides the narrower width used for short text.
        if (Settings.screenMode == 128)
        {
            bubble.width = 128;
        }
        // Wrapping leaves 10 pixels of padding, so the default width of 100 wraps at 90.
        bubble.lines = TextLayout.layout.wrap(text, bubble.width - 10);
        bubble.lifetime = lifetime;
        bubble.owner = owner;
        bubble.originX = owner.anchorX;
        bubble.originY = owner.anchorY;
        owner.activeBubble = bubble;
        bubble.fadeFrames = 7;
        Layer.list.addElement(bubble);
        return bubble;
    }

    @Override
    public final void update()
    {
        if (owner != null)
        {
            originX = owner.anchorX;
            originY = owner.anchorY;
            bottomY = owner.baseY + 10;
        }
        if (lifetime > 0)
        {
            lifetime--;
        }
        if (fadeFrames > 1)
        {
            fadeFrames--;
        }
        // && binds tighter than ||, so the bubble is removed when its owner has moved on to
        // another bubble, when the owner's bubble was cleared, or when its lifetime runs out.
        if (owner != null
            && owner.activeBubble != null
            && owner.activeBubble != this
            || owner != null
            && owner.activeBubble == null
            || lifetime == 0)
        {
            pending.removeElement(this);
            list.removeElement(this);
        }
    }

    @Override
    public final void draw(ScaledGraphics ctx)
    {
        // One extra row of height is added for padding; for example, 2 lines give (2 + 1) * 12 + 1
        // = 37.
        int boxHeight = (lines.length + 1) * 12 + 1;
        int boxX = originX - width / 2 - 1;
        // fadeFrames falls from 7 to 1, so the box starts 6 pixels lower and rises into place.
        int boxY = originY - bottomY - 15 + fadeFrames - lines.length * 12 - 10;

        ctx.setColor(0xFFFFFF);
        ctx.fillRoundRect(boxX, boxY, width + 2, boxHeight, 12, 12);
        ctx.setColor(0x000000);
        ctx.drawRoundRect(boxX, boxY, width + 1, boxHeight - 1, 12, 12);
        Sprites.drawSprite(ctx, 941, originX - 3, originY - bottomY - 15 + fadeFrames + 2, 0, 17);
        for (int i = 0; i < lines.length; i++)
        {
            TextLayout.renderer.drawText(ctx, lines[i], originX,
                originY - bottomY - 15 + fadeFrames + i * 12 - lines.length * 12 - 4, 2);
        }
    }

    @Override
    public final void handleEvent(int eventId, Object param)
    {
        if (eventId == 8000)
        {
            // This works on the static current bubble, not on this, so the label only has to be
            // shared along the chain.
            int nextIndex = current.lineIndex + 1;
            if (nextIndex >= current.segments.length)
            {
                // Clearing the owner's active bubble makes the last segment's bubble remove itself
                // on its next update.
                current.owner.activeBubble = null;
                current = null;
            }
            else
            {
                // The next segment inherits what is left of the current lifetime, not a fresh 1000
                // ticks. create also makes it the owner's active bubble, so the previous one drops
                // out on its next update.
                Bubble next = create(current.segments[nextIndex], current.lifetime, current.owner);
                next.lineIndex = nextIndex;
                next.segments = current.segments;
                next.label = current.label;
                current = next;
            }
        }
    }

    /** Hook called from the static initializer. */
    public static void cinitclone()
    {
    }

    /** Resets the static current bubble. */
    public static void clears()
    {
        current = null;
    }
}
