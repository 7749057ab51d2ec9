/*
 * Runs short-lived animations held in the shared Display2.shots list. Each factory builds one,
 * takes its frames from Assets.images and adds it to that list. tick advances the frame and
 * removes a timed shot once its deadline passes, or any other shot once its loop count runs out.
 * draw follows the owner's position when one is set.
 */
package app.ui;

import d.angelchip.main.Settings;

public final class Shot extends Display2 {
    private Animation animation;
    private int frameIndex;
    private int posX;
    private int posY;
    private int direction = 1;
    private Context owner;
    private short loops = (short) 0;
    private long startTime = 0;

    public static void spawnTimed(int i, Context context, int i2) {
        Shot Shot1 = new Shot();
        Shot1.animation = Assets.images[i];
        Shot1.owner = context;
        // startTime is a deadline of now plus i2 seconds, and a nonzero value makes tick treat the
        // shot as timed.
        Shot1.startTime = System.currentTimeMillis() + i2 * 1000;
        Display2.shots.addElement(Shot1);
    }

    public static void spawnFor(int i, Context context, int i2) {
        Shot Shot1 = new Shot();
        Shot1.animation = Assets.images[i];
        Shot1.owner = context;
        // loops counts full passes through the frames; 0 and 1 both end after the first pass,
        // because tick decrements before testing loops <= 0.
        Shot1.loops = (short) i2;
        Display2.shots.addElement(Shot1);
    }

    public static void spawnAlpha(int i, int i2, int i3, int i4, byte b) {
        Shot Shot1 = new Shot();
        Shot1.animation = Assets.images[i];
        Shot1.posX = i2;
        Shot1.posY = i3;
        Shot1.loops = (short) i4;
        // direction multiplies the frame's x offset in draw; 1 draws unflipped, and any other
        // value selects transform 2.
        Shot1.direction = b;
        Display2.shots.addElement(Shot1);
    }

    public static void spawn(int i, int i2, int i3, int i4) {
        Shot Shot1 = new Shot();
        Shot1.animation = Assets.images[i];
        Shot1.posX = i2;
        Shot1.posY = i3;
        Shot1.loops = (short) i4;
        Display2.shots.addElement(Shot1);
    }

    public final void tick() {
        if (this.startTime != 0) {
            this.frameIndex++;
            if (this.frameIndex >= animation.frames.length) {
                this.frameIndex = 0;
            }
            // A timed shot keeps cycling its frames until the deadline passes.
            if (System.currentTimeMillis() - this.startTime > 0) {
                if (animation.id == 120) {
                    Settings.specialEffectActive = false;
                }
                Display2.shots.removeElement(this);
            }
        } else {
            this.frameIndex++;
            if (this.frameIndex >= animation.frames.length) {
                // With loops 2 and 4 frames, the first pass leaves loops at 1 and restarts at
                // frame 0; the second leaves 0 and removes the shot.
                this.loops = (short) (this.loops - 1);
                if (this.loops <= 0) {
                    if (animation.id == 120) {
                        Settings.specialEffectActive = false;
                    }
                    Display2.shots.removeElement(this);
                } else {
                    this.frameIndex = 0;
                }
            }
        }
        // Every 11th tick, drop shots whose owner is neither the current one nor listed in Assets.blocked
        if (Settings.tickCounter % 11 == 0 && this.owner != null && this.owner != Context.current() && !Assets.blocked.contains(this.owner)) {
            Display2.shots.removeElement(this);
        }
    }

    public final void draw(ScaledGraphics scaledGraphics) {
        if (this.owner != null) {
            // Copying the owner's position on every draw makes owned shots move with it.
            this.posX = this.owner.posX;
            this.posY = this.owner.posY;
        }
        // With posX 100, info 5 and direction -1, the frame's x is 95.
        int i = this.posX + (animation.frames[this.frameIndex].info * this.direction);
        int i2 = this.posY + animation.frames[this.frameIndex].originY;
        if (Settings.isVisible(i, i2)) {
            Header.draw(scaledGraphics, animation.frames[this.frameIndex].originX, i, i2, this.direction == 1 ? 0 : 2, 3);
        }
    }
}
