package game2;

import game2.angelchip.main.GameState;

public final class ScheduledEffect extends EffectBase {
    private Image image;
    private int x;
    /**
     * Used by render as the base vertical coordinate, not as a time; targeted effects overwrite it
     * every frame from their context.
     */
    private int duration;
    /**
     * A value of 1 draws with sprite transform 0 and adds frame offsets unchanged; any other value
     * scales the horizontal offset and selects transform 2.
     */
    private int mode = 1;
    private int frameIndex;
    private Context context;
    /**
     * Number of full frame passes before removal; a value of zero or less still plays one pass,
     * because tick decrements it before checking.
     */
    private short repeat = 0;
    /**
     * Nonzero only for timed effects: a wall-clock time in milliseconds that makes tick expire the
     * effect by time instead of by repeat count.
     */
    private long deadline = 0L;

    public static void schedule(int effectIndex, int x, int duration, int repeat) {
        ScheduledEffect effect = new ScheduledEffect();
        effect.image = Registry.effectTypes[effectIndex];
        effect.x = x;
        effect.duration = duration;
        effect.repeat = (short) repeat;
        EffectBase.effects.addElement(effect);
    }

    public static void scheduleWithMode(int effectIndex, int x, int duration, int repeat, byte mode) {
        ScheduledEffect effect = new ScheduledEffect();
        effect.image = Registry.effectTypes[effectIndex];
        effect.x = x;
        effect.duration = duration;
        effect.repeat = (short) repeat;
        effect.mode = mode;
        EffectBase.effects.addElement(effect);
    }

    public static void scheduleTarget(int effectIndex, Context context, int repeat) {
        ScheduledEffect effect = new ScheduledEffect();
        effect.image = Registry.effectTypes[effectIndex];
        effect.context = context;
        effect.repeat = (short) repeat;
        EffectBase.effects.addElement(effect);
    }

    public static void scheduleTimed(int effectIndex, Context context, int duration) {
        ScheduledEffect effect = new ScheduledEffect();
        effect.image = Registry.effectTypes[effectIndex];
        effect.context = context;
        // The duration is in seconds, so 3 gives a deadline 3000 ms from now.
        effect.deadline = System.currentTimeMillis() + duration * 1000;
        EffectBase.effects.addElement(effect);
    }

    public final void render(Graphics2 g) {
        if (this.context != null) {
            // Targeted effects follow their context by copying its elapsed and deadline fields
            // into the draw position on each render.
            this.x = this.context.elapsed;
            this.duration = this.context.deadline;
        }

        // With mode -1, a frame entry of 5 shifts the sprite 5 pixels left of x instead of right.
        int drawX = this.x + this.image.frames[this.frameIndex].entry * this.mode;
        int drawY = this.duration + this.image.frames[this.frameIndex].width;
        // When the slot is not free, drawing is skipped, but tick still advances the frame.
        if (GameState.isSlotFree(drawX, drawY)) {
            Sprites.draw(g, this.image.frames[this.frameIndex].sprite, drawX, drawY, this.mode == 1 ? 0 : 2, 3);
        }
    }

    public final void tick() {
        if (this.deadline != 0L) {
            // Timed effects cycle their frames endlessly and end only once the deadline has
            // passed.
            this.frameIndex++;
            if (this.frameIndex >= this.image.frames.length) {
                this.frameIndex = 0;
            }

            if (System.currentTimeMillis() - this.deadline > 0L) {
                // Removing an effect whose image id is 120 also clears GameState.paused.
                if (this.image.id == 120) {
                    GameState.paused = false;
                }

                EffectBase.effects.removeElement(this);
            }
        } else {
            this.frameIndex++;
            if (this.frameIndex >= this.image.frames.length) {
                // With 4 frames and repeat 2, the index reaches 4 twice: the first time it resets
                // to 0 with repeat 1, and the second time the effect is removed.
                this.repeat--;
                if (this.repeat <= 0) {
                    if (this.image.id == 120) {
                        GameState.paused = false;
                    }

                    EffectBase.effects.removeElement(this);
                } else {
                    this.frameIndex = 0;
                }
            }
        }

        // Periodically drop effects whose target is neither current nor buffered
        if (GameState.tick % 11 == 0
                && this.context != null
                && this.context != Context.current()
                && !Registry.buffer.contains(this.context)) {
            // This check runs only on ticks divisible by 11, so a stale target can stay for up to
            // 10 ticks.
            EffectBase.effects.removeElement(this);
        }
    }
}
