/*
 * Holds a position, speed, timer and flag byte for one object, plus one state shared by every unit
 * that canMove checks along with the Viewport bounds.
 */
package game;

public final class Unit {

    public Unit(int xPos, int yPos) {
        this.timer = 0;
        this.flags = 0;
        this.xPos = xPos;
        this.yPos = yPos;
    }

    public int xPos;
    public int yPos;
    public int speed;
    public int timer;
    public byte flags;
    /**
     * Because this is static, setting it affects every Unit at once. clears resets it to null,
     * which lets canMove pass on position alone.
     */
    public static Candidate state;

    // Inside the viewport (with 30 extra below) and not blocked by a kind-8 state
    public final boolean canMove() {
        return this.xPos >= Viewport.minX
                && this.xPos <= Viewport.minX
                + Viewport.spanX
                && this.yPos >= Viewport.minY
                && this.yPos <= Viewport.minY + Viewport.count + 30
                && (state == null || state.kind != 8);
    }

    static {
        Static.regClass(26);
        cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        Unit.state = null;
    }
}
