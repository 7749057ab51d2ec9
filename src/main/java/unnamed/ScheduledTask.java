/*
 * Runs short sprite animations that live in the shared active list: each spawn method builds one,
 * takes its frames from Game.images and adds it to that list. Each tick advances the frame and
 * removes the effect once a loop count runs out or a wall-clock deadline passes. An effect either
 * stays at a fixed point or follows a Player, whose coordinates draw copies on every frame. When
 * an effect with image id 120 finishes, GameMain.active is cleared.
 */
package unnamed;

import angelchip.main.GameMain;

public final class ScheduledTask extends Screen {

    private PartSprite image;
    private int slotIndex;
    private int originX;
    private int sequence;
    /**
     * Multiplies each frame's x offset, and any value other than 1 selects draw flag 2 instead of
     * 0.
     */
    private int step = 1;
    private Player item;
    private short countdown = 0;
    /**
     * Zero means the effect ends by countdown; any other value is a deadline in epoch
     * milliseconds.
     */
    private long expiresAt = 0L;

    public static void spawn(int imgIndex, int originX2, int sequence2, int countdown2) {
        ScheduledTask scheduledTask = new ScheduledTask();
        scheduledTask.image = Game.images[imgIndex];
        scheduledTask.originX = originX2;
        scheduledTask.sequence = sequence2;
        scheduledTask.countdown = (short) countdown2;
        active.addElement(scheduledTask);
    }

    public static void spawnWithByte(int imgIndex, int originX2, int sequence2, int countdown2, byte step2) {
        ScheduledTask scheduledTask = new ScheduledTask();
        scheduledTask.image = Game.images[imgIndex];
        scheduledTask.originX = originX2;
        scheduledTask.sequence = sequence2;
        scheduledTask.countdown = (short) countdown2;
        scheduledTask.step = step2;
        active.addElement(scheduledTask);
    }

    public static void spawnAt(int imgIndex, Player item2, int duration) {
        ScheduledTask scheduledTask = new ScheduledTask();
        scheduledTask.image = Game.images[imgIndex];
        scheduledTask.item = item2;
        scheduledTask.countdown = (short) duration;
        active.addElement(scheduledTask);
    }

    public static void spawnTimed(int imgIndex, Player item2, int timeMs) {
        ScheduledTask scheduledTask = new ScheduledTask();
        scheduledTask.image = Game.images[imgIndex];
        scheduledTask.item = item2;
        // timeMs is multiplied by 1000, so it is read as seconds: 3 puts the deadline 3000 ms
        // ahead.
        scheduledTask.expiresAt = System.currentTimeMillis() + timeMs * 1000;
        active.addElement(scheduledTask);
    }

    public final void draw(Graphics2 scaledGraphics) {
        // A followed player overrides originX and sequence on every draw.
        if (this.item != null) {
            this.originX = this.item.x;
            this.sequence = this.item.y;
        }
        // Example: offsetX 5 with step -1 puts the frame 5 pixels left of originX.
        int drawX = this.originX + (this.image.frames[this.slotIndex].offsetX * this.step);
        int drawY = this.sequence + this.image.frames[this.slotIndex].offsetY;
        if (Game.isVisible(drawX, drawY)) {
            Sprites.drawIcon(scaledGraphics, this.image.frames[this.slotIndex].imageId, drawX, drawY, this.step == 1 ? 0 : 2, 3);
        }
    }

    public final void tick() {
        if (this.expiresAt != 0) {
            // timed task: loop the animation until the deadline has passed
            this.slotIndex++;
            if (this.slotIndex >= this.image.frames.length) {
                this.slotIndex = 0;
            }
            if (System.currentTimeMillis() - this.expiresAt > 0) {
                if (this.image.id == 120) {
                    GameMain.active = false;
                }
                active.removeElement(this);
            }
        } else {
            // counted task: play the animation countdown times
            this.slotIndex++;
            if (this.slotIndex >= this.image.frames.length) {
                // Example: countdown 2 on a 4-frame image plays 8 frames, and a countdown of 0 or
                // less still plays one full loop because the test follows the decrement.
                this.countdown--;
                if (this.countdown <= 0) {
                    if (this.image.id == 120) {
                        GameMain.active = false;
                    }
                    active.removeElement(this);
                } else {
                    this.slotIndex = 0;
                }
            }
        }
        // Every 11 ticks, a followed player that is neither the local instance nor listed in
        // Game.players ends the effect, even mid-animation.
        if (Game.tickCount % 11 == 0 && this.item != null && this.item != Player.getInstance() && !Game.players.contains(this.item)) {
            active.removeElement(this);
        }
    }
}
