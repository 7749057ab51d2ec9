/*
 * Candidate, a subclass of Base, chooses its next state from the current block's id and then
 * counts `remaining` down. While the count is still positive and the position lies near `target`,
 * it moves the position. Once the count runs out, it sets `jump`, resets `phase`, `counter` and
 * `mode`, and drops `pendingNode`. The static `blockTable` supplies per-index step counts and
 * spans.
 */
package app.ui;

public final class Candidate extends Base {
    private int phase, counter, mode;

    public int position, direction = 1, count, target;

    private int remaining;
    public static CacheItem[] blockTable;

    // Chooses the next state from the current block's id, then counts down the remaining steps.
    private void step() {
        // When `Settings.bold` is set, nothing changes, not even `nextState` or `remaining`.
        if (Settings.bold)
            return;

        // Default state: 2 when not in flight; in flight, ids 203 and 204 give 9, 139 gives 4, 160
        // gives 12, and any other id gives 10. The chain below overrides this for its ids whether
        // in flight or not.
        nextState = inFlight ? (currentBlock().blockId == 204 ? 9 : (currentBlock().blockId == 203 ? 9 : (currentBlock().blockId == 139 ? 4 : (currentBlock().blockId == 160 ? 12 : 10)))) : 2;
        if (currentBlock().blockId == 209 || currentBlock().blockId == 210)
            nextState = 3;
        else if (currentBlock().blockId == 141)
            nextState = 13;
        else if (currentBlock().blockId == 169 || currentBlock().blockId == 170 || currentBlock().blockId == 171 || currentBlock().blockId == 172 || currentBlock().blockId == 182)
            nextState = 3;
        else if (currentBlock().blockId == 168 || currentBlock().blockId == 176 || currentBlock().blockId == 177 || currentBlock().blockId == 179 || currentBlock().blockId == 180)
            nextState = 7;
        else if (currentBlock().blockId == 173 || currentBlock().blockId == 184)
            nextState = 6;
        else if (currentBlock().blockId == 181 || currentBlock().blockId == 178 || currentBlock().blockId == 185 || currentBlock().blockId == 202)
            nextState = 4;
        else if (currentBlock().blockId == 174)
            nextState = 10;
        else if (currentBlock().blockId == 183)
            nextState = 5;
        else if (currentBlock().blockId == 175)
            nextState = 8;

        --remaining;
        if (remaining > 0) {
            if (blockTable[index].stepCount != 0) {
                // For example, a `pathStep` of 1 gives a stride of -2, so `position` grows by 2.
                final int stride = -pendingNode.pathStep << 1;
                // Both bounds are strict, so a position exactly `span` away from `target` is left
                // alone.
                if (position > target - blockTable[index].span && position < target + blockTable[index].span) {
                    position -= stride;
                    return;
                }
            }
        } else if (pendingNode != null && (lead || ready == 0)) {
            // `counter` is `pathStep` times 8, so a `pathStep` of 2 gives 16.
            jump = 1;
            counter = pendingNode.pathStep << 3;
            phase = -5;
            mode = 0;
            pendingNode = null;
            return;
        } else {
            jump = 5;
            if (pendingNode != null) {
                direction = -pendingNode.pathStep;
                // `jump` drops from 5 to 2 only when the tracker's result for the offset from
                // `pendingNode.init` is below 24.
                if (tracker
                        .advance(position - pendingNode.init) < 24)
                    jump = 2;
            }
            mode = 0;
            counter = 0;
            phase = 0;
            // `remaining` is reset to 0 here, so a count that went negative does not carry into
            // the next call.
            remaining = 0;
            pendingNode = null;
            return;
        }

    }
}
