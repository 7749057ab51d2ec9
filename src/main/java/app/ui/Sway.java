/*
 * A sprite in one of two modes chosen by the constructor: one particle that rises to a height and
 * then homes in on a Track, or five particles that drift upward while bouncing sideways within 20
 * pixels of a center. update moves the particles each tick and removes this object from
 * Stage.sprites when finished, while draw flickers between two images on App.tick.
 */
package app.ui;

import app.angelchip.main.App;

public final class Sway {

    private int x, y, centerX, offset, phase, timer, state;
    private Track longCount;
    private int[] xs, ys, directions;

    public Sway(int x, int y, Track arrest) {
        this.x = x;
        this.y = y;
        this.centerX = x;
        // The rise target sits scale(40)+20 pixels above the starting y.
        this.offset = y - (Util.scale(40) + 20);
        this.phase = 1;
        this.state = 1;
        this.longCount = arrest;
    }

    public Sway(int centerX, int offset) {
        this.phase = 1;
        this.state = 2;
        this.centerX = centerX;
        this.offset = offset;
        this.xs = new int[5];
        this.ys = new int[5];
        this.directions = new int[5];

        timer = 300;
        for (int i = 0; i < xs.length; i++) {
            xs[i] = Util.random(centerX - 20, centerX + 20);
            ys[i] = offset - 10;
            directions[i] = i % 2 == 0 ? 1 : -1;
        }
    }

    public final void update() {
        if (state == 1) {
            if (longCount == null) {
                Stage.sprites.removeElement(this);
                return;
            }
            if (phase == 1) {
                // rise with a small sideways jitter until the offset height is reached
                if (y > offset) {
                    y -= 2;
                    x += 1 - App.tick % 3;
                } else {
                    phase = 2;
                }
                // Resetting timer on every rising tick means the homing countdown of 100 starts
                // only once the rise ends.
                timer = 100;
                return;
            }
            // move toward the target, slower while still far away
            timer--;
            // The tenth-step is used only when both axes are at least 50 apart: dx 200, dy 60
            // moves 20 and 6; otherwise a quarter-step closes in faster.
            if (Util.abs(longCount.x - x) >= 50 && Util.abs(longCount.y - y) >= 50) {
                x += (longCount.x - x) / 10;
                y += (longCount.y - y) / 10;
            } else {
                x += (longCount.x - x) / 4;
                y += (longCount.y - y) / 4;
            }
            // Once the countdown expires the particle snaps onto the target and is removed after
            // five more ticks.
            if (timer < 0) {
                x = longCount.x;
                y = longCount.y - longCount.height / 2;
                if (timer < -5) {
                    Stage.sprites.removeElement(this);
                }
            } else if (Util.abs(longCount.x - x) < 10 && Util.abs(longCount.y - y) < 10) {
                Stage.sprites.removeElement(this);
            }
            return;
        } else if (state == 2) {
            for (int i = 0; i < xs.length; i++) {
                // Rise speed varies from 0 to 4 pixels as tick cycles modulo 5.
                ys[i] -= App.tick % 5;
                if (directions[i] == -1) xs[i]--;
                else xs[i]++;
                // Reversal at the band edges keeps each particle within 20 pixels of centerX.
                if (xs[i] <= centerX - 20 || xs[i] >= centerX + 20) directions[i] = -directions[i];
                if (ys[i] < 0) Stage.sprites.removeElement(this);
            }
            return;
        }
    }

    public final void draw(Graphics2 g) {
        if (state == 1) {
            // tick%5 of 3 or 4 shows image 1433, and 0 to 2 show 1434.
            if (App.tick % 5 > 2) {
                Sprites.drawImage(g, 1433, x, y, 0, 3);
                return;
            }
            Sprites.drawImage(g, 1434, x, y, 0, 3);
            return;
        }
        for (int i = 0; i < xs.length; i++) {
            if (App.tick % 5 > 2) Sprites.drawImage(g, 1433, xs[i], ys[i], 0, 3);
            else Sprites.drawImage(g, 1434, xs[i], ys[i], 0, 3);
        }
    }
}
