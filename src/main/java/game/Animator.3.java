package game;

public final class Animator extends EventDispatcher {
    public int position;
    public int direction = 1;
    private Animator parent;
    private short channel;
    private byte frame;
    private int phase;
    private int counter;
    private int steps;
    private long startTime = 0L;
    private byte mode;

    // Colour as packed RGB: blue for mode 2, grey-green for mode 3, red otherwise.
    public final int colourForMode() {
        if (colourMode
                > 1) {
            if (colourMode
                    == 2) {
                return 33023;
            }
            if (colourMode
                    == 3) {
                return 7443811;
            }
        }
        return 16711680;
    }

    public final void reset() {
        elapsedTicks = 0;
        startTime = System.currentTimeMillis();
        // With a target set, the state, phase, counter and steps are left unchanged.
        if (target
                != null) {
            active = true;
            return;
        }
        active = true;
        elapsedTicks = 0;
        state = 1;
        phase = -5;
        // Direction 1 gives -4; direction 0 gives 0.
        counter = -direction << 2;
        steps = 0;
    }

    public final void setPrevious(Animator anim) {
        parent = anim;
    }

    public final void setHandler(StatEntry handler) {
        this.handler = handler;
    }

    // Moves a quarter of the remaining distance toward the parent or handler each call and
    // schedules the arrival effect once the target has finished or is close enough.
    private void advance() {
        if (parent != null) {
            if (interrupted) {
                state = 3;
            } else {
                int dx = parent.position - position;
                int dy = parent.y - y;
                // Integer division truncates toward zero, so a gap of 100 closes by 25, then 18,
                // and so on, but any gap under 4 never closes. The distance-under-20 test is what
                // ends the approach.
                position += dx / 4;
                y += dy / 4;
                // 0 means at or past the target, which becomes -1 in the scheduled effect below. 1
                // becomes +1.
                direction = position >= parent.position ? 0 : 1;
                if (parent.state == 1 || parent.state == 0 || MathUtil.abs(dx) < 20 && MathUtil.abs(dy) < 20) {
                    if (mode == 0) {
                        // Mode 0 falls back to 59 when channel is -1. Mode 1 schedules nothing for
                        // a negative channel.
                        TimedEvent.schedule(channel == -1 ? 59 : (int) channel, parent.position, parent.y, direction == 0 ? -1 : 1);
                    } else if (mode == 1 && channel >= 0) {
                        EffectScheduler.schedule(channel, parent.position, parent.y, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                    }

                    // Clearing the parent makes the arrival effect fire only once.
                    parent = null;
                }
            }
        }

        if (handler != null) {
            if (interrupted) {
                state = 3;
                return;
            }
            int dx = handler.init - position;
            int dy = handler.y - y;
            position += dx / 4;
            y += dy / 4;
            direction = position >= handler.init ? 0 : 1;
            if (handler.status == 5
                    || handler.status == 14
                    || MathUtil.abs(dx) < 20 && MathUtil.abs(dy) < 20) {
                if (mode == 0) {
                    TimedEvent.schedule(channel == -1 ? 59 : (int) channel, handler.init, handler.y, direction == 0 ? -1 : 1);
                } else if (mode == 1 && channel >= 0) {
                    EffectScheduler.schedule(channel, handler.init, handler.y, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                }
                handler = null;
            }
        }
    }

    public final void configure(short channel, byte frame, byte mode) {
        this.channel = channel;
        this.frame = frame;
        this.mode = mode;
    }
}
