/*
 * Moves a point (stepCount, cooldown) toward a target taken each update from the context's player,
 * or else its enemy, and draws a directional sprite at that point. update eases the point with
 * fixed-point steps and counts down state; once the target is missing, state is zero, or the point
 * lies inside the target's box, it zeroes its fields and resets the context. draw reads the
 * remaining offset from the same fields and maps its angle through three static tables, which
 * cinitclone fills and clears releases.
 */
package game2;

public final class destroyApp {
    /**
     * Countdown decremented by each update; tracking continues only while it is still nonzero
     * after the decrement, so a caller must set it positive.
     */
    public int state;
    private Context context;
    private pauseApp pauseApp;
    /**
     * stepCount and cooldown are the current point, eased toward level and timer and used by draw
     * as the sprite position.
     */
    public int stepCount;
    public int cooldown;
    /**
     * level and timer hold the target coordinates that update reads each call.
     */
    private int level;
    private int shift;
    private int offset;
    /**
     * accumulator and carry keep the low four bits of each step as a fractional remainder, so
     * small scaled gaps still add up over several updates.
     */
    private int accumulator;
    private int timer;
    private int carry;
    private static byte[] init;
    private static int[] frameBounds;
    private static int[] frameWeights;
    
    public destroyApp(Context context, pauseApp pauseApp) {
        this.state = 0;
        this.pauseApp = null;
        this.context = context;
        this.pauseApp = pauseApp;
    }
    
    // Eases stepCount/cooldown toward the tracked target; resets everything once the target is gone or reached.
    public final void update() {
        if (this.context.player != null || this.context.enemy != null) {
            if (this.context.player != null) {
                this.level = this.context.player.posX;
                this.timer = this.context.player.posY - this.context.player.height / 4;
            }
            else if (this.context.enemy != null) {
                this.level = this.context.enemy.init;
                this.timer = this.context.enemy.posY - this.context.enemy.height / 4;
            }
            final int n = this.level - this.stepCount;
            final int n2 = this.timer - this.cooldown;
            // The gap is scaled by 4 and then shifted by n3: shifting by 4 moves a quarter of the
            // gap and shifting by 3 moves half. For example, a gap of 40 with a summed gap of 80
            // gives 160 >> 4 = 10, but with a summed gap of 50 it gives 160 >> 3 = 20.
            int n3 = 4;
            if (n + n2 < 60) {
                n3 = 3;
            }
            else if (n + n2 < 30) {
                n3 = 2;
            }
            if (this.stepCount != this.level) {
                // Gaps of 1 to 4 in either direction snap straight to the target instead of
                // easing.
                if (n > 0 && n < 5) {
                    this.stepCount = this.level;
                }
                else if (n < 0 && n > -5) {
                    this.stepCount = this.level;
                }
                else {
                    this.shift = this.level - this.stepCount << 2;
                    this.accumulator += this.shift;
                    this.stepCount += this.accumulator >> n3;
                    // For a negative sum, >> rounds down and the mask still leaves 0 to 15. For
                    // example, -40 steps by -3 and leaves 8.
                    this.accumulator &= 0xF;
                }
            }
            if (this.cooldown != this.timer) {
                if (n2 > 0 && n2 < 5) {
                    this.cooldown = this.timer;
                }
                else if (n2 < 0 && n2 > -5) {
                    this.cooldown = this.timer;
                }
                else {
                    this.offset = this.timer - this.cooldown << 2;
                    this.carry += this.offset;
                    this.cooldown += this.carry >> n3;
                    this.carry &= 0xF;
                }
            }
            int n4 = 0;
            int n5 = 0;
            int n6 = 0;
            int n7 = 0;
            // The target box spans a quarter of moveCount on each side horizontally and a quarter
            // of height vertically.
            if (this.context.player != null) {
                n4 = this.level - this.context.player.moveCount / 4;
                n6 = this.level + this.context.player.moveCount / 4;
                n5 = this.timer - this.context.player.height / 4;
                n7 = this.timer + this.context.player.height / 4;
            }
            else if (this.context.enemy != null) {
                n4 = this.level - this.context.enemy.moveCount / 4;
                n6 = this.level + this.context.enemy.moveCount / 4;
                n5 = this.timer - this.context.enemy.height / 4;
                n7 = this.timer + this.context.enemy.height / 4;
            }
            if (this.state > 0) {
                --this.state;
            }
            // Returning here skips the reset so tracking goes on next update.
            if (this.state != 0 && (this.stepCount < n4 || this.stepCount > n6 || this.cooldown < n5 || this.cooldown > n7)) {
                return;
            }
        }
        // The reset is reached when there is no target, when state is zero, or when the point is
        // inside the box.
        this.context.levelData = null;
        this.carry = 0;
        this.accumulator = 0;
        this.offset = 0;
        this.shift = 0;
        this.timer = 0;
        this.level = 0;
        this.cooldown = 0;
        this.stepCount = 0;
        this.context.reset();
        if (this.context.pendingUpdate) {
            this.context.applyUpdate();
        }
    }
    
    // Picks the frame whose angle range contains the direction toward the target.
    public final void draw(final Graphics2 graphics) {
        // The vertical offset is negated before Trig.angle.
        final int angle = Trig.angle(this.level - this.stepCount, -(this.timer - this.cooldown));
        int k = 0;
        while (true) {
            int frame;
            // The scan looks for the first k with frameBounds[k] <= angle <= frameBounds[k+1]; if
            // none matches, frame 0 is used.
            if (k >= destroyApp.frameBounds.length - 1) {
                frame = 0;
            }
            else {
                if (angle < destroyApp.frameBounds[k] || angle > destroyApp.frameBounds[k + 1]) {
                    ++k;
                    continue;
                }
                // Bounds are inclusive, so an angle of 15 matches k=0. The last range, 345 to 370,
                // wraps to frame 0.
                frame = k >= 16 ? 0 : k;
            }
            // Any exception from the lookup or the draw ends the call without drawing.
            try {
                Sprites.draw(graphics, this.pauseApp.frames[destroyApp.init[frame]], this.stepCount, this.cooldown, destroyApp.frameWeights[frame], 3);
                return;
            }
            catch (Exception ex) {
                return;
            }
        }
    }
    
    /**
     * draw reads frameBounds outside its try block, so cinitclone must run again after this before
     * draw is called.
     */
    public static void clears() {
        destroyApp.init = null;
        destroyApp.frameBounds = null;
        destroyApp.frameWeights = null;
    }
    
    static {
        Static.regClass(64);
        cinitclone();
    }
    
    /**
     * Fills the frame index table, the 18 angle bounds (0 to 370) and the 16 per-frame values
     * passed to Sprites.draw.
     */
    public static void cinitclone() {
        final byte[] init = new byte[25];
        init[1] = 1;
        init[2] = 2;
        init[3] = 1;
        init[5] = 1;
        init[6] = 2;
        init[7] = 1;
        init[9] = 1;
        init[10] = 2;
        init[11] = 1;
        init[13] = 1;
        init[14] = 2;
        init[15] = 1;
        init[17] = 1;
        init[18] = 2;
        init[19] = 1;
        init[21] = 1;
        init[22] = 2;
        init[23] = 1;
        destroyApp.init = init;
        final int[] frameBounds = new int[18];
        frameBounds[1] = 15;
        frameBounds[2] = 37;
        frameBounds[3] = 52;
        frameBounds[4] = 75;
        frameBounds[5] = 105;
        frameBounds[6] = 127;
        frameBounds[7] = 142;
        frameBounds[8] = 165;
        frameBounds[9] = 195;
        frameBounds[10] = 217;
        frameBounds[11] = 232;
        frameBounds[12] = 255;
        frameBounds[13] = 285;
        frameBounds[14] = 307;
        frameBounds[15] = 322;
        frameBounds[16] = 345;
        frameBounds[17] = 370;
        destroyApp.frameBounds = frameBounds;
        final int[] frameWeights = new int[16];
        frameWeights[3] = 7;
        frameWeights[4] = 6;
        frameWeights[5] = 6;
        frameWeights[6] = 6;
        frameWeights[7] = 2;
        frameWeights[8] = 2;
        frameWeights[9] = 3;
        frameWeights[10] = 3;
        frameWeights[11] = 4;
        frameWeights[12] = 5;
        frameWeights[13] = 5;
        frameWeights[14] = 5;
        frameWeights[15] = 1;
        destroyApp.frameWeights = frameWeights;
    }
}
