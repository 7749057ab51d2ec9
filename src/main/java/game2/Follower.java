/*
 * Animates a short-lived sprite effect held in GameState.followers: tick advances it and removes
 * it from that list when it finishes, and draw paints it with one of two sprite frames. In mode 1
 * a single sprite first rises to a baseline and then eases toward the point given by its Limits
 * (init, max). It removes itself on arrival or once a countdown runs out. In mode 2 five sprites
 * zigzag within 20 of a center as their y values drop, until one passes above 0.
 */
package game2;

import game2.angelchip.main.Rng;

public final class Follower
{
    private int current;
    private int target;
    private int center;
    private int baseline;
    private int phase;
    private int shortCountdown;
    // 1: single sprite chasing its limits, 2: a group of five sprites drifting upwards
    private int mode;
    private Limits limits;
    private int[] xs;
    private int[] ys;
    private int[] voidDirections;

    public Follower(final int current, final int target, final Limits limits) {
        this.phase = 1;
        this.mode = 1;
        this.current = current;
        this.center = current;
        // Baseline lies levelData.scale(40) + 20 above the start target, and phase 1 lowers target
        // toward it by 2 per tick.
        this.baseline = target - (levelData.scale(40) + 20);
        this.target = target;
        this.limits = limits;
    }

    public Follower(final int center, final int baseline) {
        this.phase = 1;
        this.mode = 2;
        this.center = center;
        this.baseline = baseline;
        this.xs = new int[5];
        this.ys = new int[5];
        this.voidDirections = new int[5];
        this.shortCountdown = 300;
        for (int i = 0; i < this.xs.length; ++i) {
            this.xs[i] = levelData.randomBetween(center - 20, center + 20);
            this.ys[i] = baseline - 10;
            this.voidDirections[i] = ((i % 2 == 0) ? 1 : -1);
        }
    }

    public final void tick() {
        if (this.mode == 1) {
            // Without limits there is no goal to chase, so the follower drops out at once.
            if (this.limits == null) {
                GameState.followers.removeElement(this);
                return;
            }
            if (this.phase == 1) {
                if (this.target > this.baseline) {
                    this.target -= 2;
                    // This jitters x by +1, 0 or -1 when Rng.value is non-negative.
                    this.current += 1 - (Rng.value % 3);
                }
                else {
                    this.phase = 2;
                }
                // Resetting on every phase-1 tick means phase 2 always starts with 100 ticks.
                this.shortCountdown = 100;
                return;
            }
            --this.shortCountdown;
            // Within 50 of the goal on either axis, each tick covers a quarter of the gap (40
            // moves 10), otherwise a tenth (200 moves 20).
            if (levelData.abs(this.limits.init - this.current) < 50 || levelData.abs(this.limits.max - this.target) < 50) {
                this.current += (this.limits.init - this.current) / 4;
                this.target += (this.limits.max - this.target) / 4;
            }
            else {
                this.current += (this.limits.init - this.current) / 10;
                this.target += (this.limits.max - this.target) / 10;
            }
            // Once the countdown goes negative, the sprite snaps to the goal each tick and is
            // removed when the countdown reaches -6.
            if (this.shortCountdown < 0) {
                this.current = this.limits.init;
                this.target = this.limits.max - this.limits.span / 2;
                if (this.shortCountdown < -5) {
                    GameState.followers.removeElement(this);
                    return;
                }
            }
            else if (levelData.abs(this.limits.init - this.current) < 10 && levelData.abs(this.limits.max - this.target) < 10) {
                GameState.followers.removeElement(this);
                return;
            }
        }
        else if (this.mode == 2) {
            for (int i = 0; i < this.xs.length; ++i) {
                this.ys[i] -= Rng.value % 5;
                if (this.voidDirections[i] == -1) {
                    this.xs[i]--;
                }
                else {
                    this.xs[i]++;
                }
                // Reversing at either edge keeps each x bouncing inside center ±20.
                if (this.xs[i] <= this.center - 20 || this.xs[i] >= this.center + 20) {
                    this.voidDirections[i] = -this.voidDirections[i];
                }
                // Any single sprite passing above 0 removes the whole group.
                if (this.ys[i] < 0) {
                    GameState.followers.removeElement(this);
                }
            }
        }
    }

    public final void draw(final Graphics2 g) {
        if (this.mode == 1) {
            // The frame is picked from Rng.value each draw, so the sprite flickers between 1433
            // and 1434.
            if (Rng.value % 5 > 2) {
                sprites.draw(g, 1433, this.current, this.target, 0, 3);
            }
            else {
                sprites.draw(g, 1434, this.current, this.target, 0, 3);
            }
            return;
        }
        for (int i = 0; i < this.xs.length; ++i) {
            if (Rng.value % 5 > 2) {
                sprites.draw(g, 1433, this.xs[i], this.ys[i], 0, 3);
            }
            else {
                sprites.draw(g, 1434, this.xs[i], this.ys[i], 0, 3);
            }
        }
    }
}
