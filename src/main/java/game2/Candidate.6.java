/*
 * Decides whether a Candidate is shown by checking its level and position against GameState
 * bounds, then that its entry in the static slots array, shared by all instances, exists and,
 * while not ready, has an entry for the current frame.
 */
package game2;

public final class Candidate extends Base {
    public static CacheItem[] slots;
    public int level;
    private int phase;

    public final CacheItem getSlot() {
        return slots[slotIndex];
    }

    public final boolean isShown() {
        if (level < GameState.MIN_LEVEL) {
            return false;
        }
        if (level > GameState.MIN_LEVEL + GameState.LEVEL_RANGE) {
            return false;
        }
        if (position < GameState.MIN_POSITION) {
            return false;
        }
        // Position may exceed the extent by a margin of 30.
        if (position > GameState.MIN_POSITION + GameState.positionExtent + 30) {
            return false;
        }
        if (slots[slotIndex] == null) {
            return false;
        }

        if (!isReady) {
            // The length check comes first so indexing longCount cannot go out of bounds.
            int f = frameIndex;
            if (f >= slots[slotIndex].longCount.length) {
                return false;
            }
            if (slots[slotIndex].longCount[f] == null) {
                return false;
            }

            if (slotIndex == 179 || slotIndex == 175 || slotIndex == 202) {
                if (kind == 8) return false;
            } else if (slotIndex == 176) {
                if (frameIndex == 1 || frameIndex == 0) return false;
            }
        }

        // Kind 0 is never shown, even if every check above passes.
        if (kind == 0) {
            return false;
        }

        return true;
    }
}
