/*
 * Candidate's advance picks a step from the current slot's code and counts down remaining, and
 * while time remains it may shift level within the slot's radius around center; once remaining
 * reaches zero it resets phase, accumulator and frames, chooses a mode, and clears cursor.
 */
package game2;

public final class Candidate extends Base {

    public int level;
    public int direction = 1;
    private int phase;
    private int accumulator;
    private int frames;
    public int center;
    private int remaining;

    public static Slot[] slots;

    private void advance() {
        // Debug mode skips everything, including the countdown.
        if (Settings.debugMode) return;

        if (ready) {
            switch (getSlot().code) {
                case 203, 204: step = 9; break;
                case 139: step = 4; break;
                case 160: step = 12; break;
                default: step = 10; break;
            }
        } else {
            step = 2;
        }

        // Listed codes override the ready-based step; for example, code 141 always gets 13, while
        // code 139 keeps 4 only when ready and 2 otherwise.
        switch (getSlot().code) {
            default: break;
            case 141:   step = 13; break;
            case 169, 170, 171, 172, 182: step = 3; break;
            case 168, 176, 177, 179, 180: step = 7; break;
            case 173, 184:                step = 6; break;
            case 181, 178, 185, 202:      step = 4; break;
            case 209, 210:                step = 3; break;
            case 174:                     step = 10; break;
            case 183:                     step = 5; break;
            case 175:                     step = 8; break;
        }

        remaining--;
        if (remaining > 0) {
            if (slots[slotIndex].flags != 0) {
                // This is twice the negated offset, so offset 3 gives -6 and level grows by 6.
                int shift = -cursor.offset << 1;
                // Only move while still inside the slot's range around the center
                if (level > center - slots[slotIndex].radius
                        && level < center + slots[slotIndex].radius) {
                    level -= shift;
                    return;
                }
            }
            return;
        }

        // && binds first, so pending == 0 alone selects mode 1.
        if (cursor != null && attached || pending == 0) {
            mode = 1;
            phase = -5;
            // Shifting by 3 multiplies the offset by 8.
            accumulator = cursor != null ? cursor.offset << 3 : 0;
            frames = 0;
        } else {
            mode = 5;
            if (cursor != null) {
                direction = -cursor.offset;
                int r = tracker.inRange(level - cursor.init);
                // Tracker results under 24 pick mode 2; otherwise mode stays 5.
                if (r < 24) mode = 2;
            }
            frames = 0;
            phase = 0;
            accumulator = 0;
            remaining = 0;
        }
        cursor = null;
    }
}
