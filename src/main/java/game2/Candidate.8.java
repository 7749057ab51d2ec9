/*
 * Tracks a candidate's position (level, span) and facing direction, picks a colour value from its
 * mode, and resets its motion state. Each call to advance eases the position a quarter of the way
 * toward a linked candidate and then toward a handler target. On arrival it fires an effect whose
 * kind depends on the values set by configure.
 */
package game2;

public final class Candidate extends ListenerList {

    public int level;
    public int direction = 1;
    private int phase;
    private int accumulator;
    private int offset;
    private short channel;
    private byte animationIndex;
    private byte keyState;

    private long lastClickTime = 0L;
    private Candidate next;

    /**
     * Modes 0, 1 and any unlisted mode return 255 << 16, which is 0xff0000.
     */
    public final int pickColor() {
        switch (mode) {
        case 2:
            return 0x80ff;
        case 3:
            return 0x719563;
        case 0:
        case 1:
        default:
            return 255 << 16;
        }
    }

    /**
     * pendingCount, lastClickTime and done are always updated; state, phase, accumulator and
     * offset are reset only when owner is null.
     */
    public final void reset() {
        pendingCount = 0;
        lastClickTime = System.currentTimeMillis();

        if (owner != null) {
            done = true;
            return;
        }

        done = true;
        pendingCount = 0;
        state = 1;
        phase = -5;
        // Unary minus applies before the shift, so direction 1 gives -4 and direction 0 gives 0.
        accumulator = -direction << 2;
        offset = 0;
    }

    public final void setNext(Candidate candidate) {
        next = candidate;
    }

    public final void setHandler(Target handler) {
        this.handler = handler;
    }

    // Moves a quarter of the remaining distance toward the linked candidate and the handler;
    // once close enough, plays the effect at that position and drops the link.
    private void advance() {
        if (next != null) {
            if (isLocked)
                state = 3;
            else {
                // Integer division truncates, so a gap of 100 moves 25, but a gap under 4 moves
                // nothing; the 20-unit arrival check ends the approach before it stalls.
                int dx = next.level - level;
                int dy = next.span - span;
                level += dx / 4;
                span += dy / 4;
                direction = level >= next.level ? 0 : 1;
                // && binds tighter than ||, so a next state of 0 or 1 counts as arrival at any
                // distance.
                if (next.state == 1 || next.state == 0 || MathUtil.abs(dx) < 20 && MathUtil.abs(dy) < 20) {
                    // A channel of -1 falls back to 59; keyState 1 fires only for a non-negative
                    // channel, and any other keyState fires nothing but still drops the link.
                    if (keyState == 0)
                        ScheduledEffect.schedule(channel == -1 ? 59 : channel, next.level, next.span, direction == 0 ? -1 : 1);
                    else if (keyState == 1 && channel >= 0)
                        EffectCache.addEffect(channel, next.level, next.span, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                    next = null;
                }
            }
        }
        // Runs after the linked-candidate step in the same call, so both targets can move the
        // position once each.
        if (handler != null) {
            if (isLocked) {
                state = 3;
                return;
            }

            int dx = handler.x - level;
            int dy = handler.y - span;
            level += dx / 4;
            span += dy / 4;
            direction = level >= handler.x ? 0 : 1;
            // Handler kinds 5 and 14 count as arrival at any distance.
            if (handler.kind == 5 || handler.kind == 14 || MathUtil.abs(dx) < 20 && MathUtil.abs(dy) < 20) {
                if (keyState == 0)
                    ScheduledEffect.schedule(channel == -1 ? 59 : channel, handler.x, handler.y, direction == 0 ? -1 : 1);
                else if (keyState == 1 && channel >= 0)
                    EffectCache.addEffect(channel, handler.x, handler.y, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                handler = null;
            }
        }
    }

    public final void configure(short channel, byte animationIndex, byte keyState) {
        this.channel = channel;
        this.animationIndex = animationIndex;
        this.keyState = keyState;
    }
}
