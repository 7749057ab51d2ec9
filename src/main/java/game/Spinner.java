/*
 * Draws an icon sprite and shades the part of it still waiting out a countdown of timeoutMs from
 * startTime. The three getters return a Settings value when its flag is on and otherwise the
 * spinner's own field.
 */
package game;

import game.angelchip.main.Page;

public final class Spinner {
    public Image instance;
    public short speed;
    public int paintIndex;
    public int model;
    public int timeoutMs;
    public long startTime;
    public int labelId;
    public int longCount;
    public int defaultCount;
    public int offset;
    public SpinnerItem[] moveCount;
    public boolean init = false;

    public final void draw(int x, int y, Graphics2 g) {
        Sprites.draw(g, this.instance.frameSource, x, y, 0, SpinnerFrames.FRAME);
        long elapsed = System.currentTimeMillis() - this.startTime;
        if (elapsed < (long)this.timeoutMs) {
            g.setColor(3355443);
            // While init is set, the shade switches to the lighter gray on three of every six
            // ticks, so it blinks.
            if (this.init && Page.tickCounter % 6 > 2) {
                g.setColor(4473924);
            }
            // cover the part of the 18px icon that is still waiting for the timeout
            int step = (int)(elapsed * 18L / (long)this.timeoutMs);
            // With timeoutMs 3000 and 1500 ms elapsed, step is 9, so the fill covers the lower 9
            // px from y to y+9.
            g.fillRect(x - 9, y - 9 + step, 18, 18 - step);
        } else {
            this.init = false;
        }
    }

    public final boolean isActive() {
        long elapsed = System.currentTimeMillis() - this.startTime;
        return elapsed < (long)this.timeoutMs;
    }

    public final int getLabelId() {
        if (Settings.lang) {
            return Settings.langText;
        }
        return this.labelId;
    }

    public final int getFrame() {
        if (Settings.chatOn) {
            return Settings.frame;
        }
        return this.longCount;
    }

    public final int getCountValue() {
        if (Settings.countOn) {
            return Settings.countValue;
        }
        return this.defaultCount;
    }
}
