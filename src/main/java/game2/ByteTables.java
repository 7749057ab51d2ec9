/*
 * Drives one animated entity and keeps shared tables for all such entities. update is a two-phase
 * state machine. Phase 0 steps an animation taken from slots[typeCode], fires an effect or shot
 * near the end of each cycle, and moves level toward a target. When level leaves the band of
 * frames plus or minus range, phase 1 eases level and carry back toward frames and offset until
 * both are within 5. The static finders scan World.accessor from the end, and clears empties the
 * shared static tables.
 */
package game2;

public final class ByteTables extends ListenerList {

    public int level;
    /**
     * Only the values 0 and 1 do anything in update; any other value makes update a no-op.
     */
    private int phase;
    private int accumulator;
    /**
     * Recomputed on every phase-0 update: 0 when level is at or past the target level, otherwise
     * 1, and turned into -1 or +1 for spawns.
     */
    public int direction = 1;

    // Maps an index to a value that depends on the type code, cycling every five indices.
    private int mapIndex(int index) {

        // A non-negative index gives 0 to 4, so the table repeats every five indices; for example,
        // index 7 gives 2, which returns 7 for type 178.
        int i1 = index % 5;
        if (typeCode == 178) {
            switch (i1) {

                // For type 178, remainder 4 and negative remainders land here and end at the final
                // return 0.
                default:
                    break;

                case 0:
                    return 5;

                case 1:
                    return 6;

                case 2:
                    return 7;

                case 3:
                    return 8;

            }

        } else if (typeCode == 168) {

            switch (i1) {

                default:
                    break;

                case 0:
                    return 1;

                case 1:
                    return 2;

                case 2:
                    return 3;

                case 3:
                    return 4;

                case 4:
                    return 5;

            }

        } else if (typeCode == 179) {

            switch (i1) {

                default:
                    break;

                case 0:
                    return 0;

                case 1:
                    return 2;

                case 2:
                    return 3;

                case 3:
                    return 4;

                case 4:
                    return 5;

            }

        } else if (typeCode == 175) {

            switch (i1) {

                default:
                    break;

                case 0:
                    return 0;

                case 1:
                    return 2;

                case 2:
                    return 3;

                case 3:
                    return 4;

                case 4:
                    return 5;

            }

        } else if (typeCode == 176) {

            switch (i1) {

                default:
                    break;

                case 0:
                    return 2;

                case 1:
                    return 3;

                case 2:
                    return 4;

                case 3:
                    return 5;

                case 4:
                    return 6;

            }

        } else if (typeCode == 177) {

            switch (i1) {

                default:
                    break;

                case 0:
                    return 1;

                case 1:
                    return 2;

                case 2:
                    return 3;

                case 3:
                    return 4;

                case 4:
                    return 5;

            }

        } else if (typeCode == 174) {

            switch (i1) {

                default:
                    break;

                case 0:
                    return 5;

                case 1:
                    return 6;

                case 2:
                    return 7;

                case 3:
                    return 8;

                case 4:
                    return 9;

            }

        }

        // Reached for any unmatched type code or remainder.
        return 0;

    }
    public int frames;
    public int auxValue;
    public short id;
    public boolean blinking;
    public boolean isVisible;

    // Phase 0 steps the animation and moves toward the current target;
    // phase 1 moves back toward the resting position until close enough.
    private void update() {

        if (phase == 0) {

            // The target defaults to 0,0; when both next and handler are set, handler wins because
            // it is read second.
            int i = 0;
            int i2 = 0;
            if (next != null) {
                i = next.level;
                i2 = next.carry;
            }

            if (handler != null) {
                i = handler.level;
                i2 = handler.bandTable;
            }

            currentAnimation = animationIndex;
            direction = level >= i ? 0 : 1;
            if (isActive) {

                // Once action reaches the animation length, the cycle ends: stage becomes 2, both
                // targets are dropped and the accumulator is cleared.
                action++;
                if (action >= slots[typeCode].animations[currentAnimation].length) {
                    action = 0;
                    stage = 2;
                    next = null;
                    handler = null;
                    phase = 0;
                    accumulator = 0;
                }

                if (action == slots[typeCode].animations[currentAnimation].length - 2) {

                    if (keyState == 0) {
                        // With keyState 0, an effect is spawned on channel, or on 59 when channel
                        // is -1; with keyState 1, a shot is spawned only when channel is
                        // non-negative.
                        Effects.spawn(channel == -1 ? 59 : (int) channel, i, i2, 1, (byte) (direction == 0 ? -1 : 1));
                    } else if (keyState == 1 && channel >= 0) {
                        Shots.spawn(channel, i, i2, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                    }

                }
                nextValue = slots[typeCode].animations[animationIndex][action];
            }
            if (slots[typeCode].followMode != 0 && !blinking && isVisible
                    && engaged) {

                // Integer division closes a third of the gap: level 0 with target 10 moves to 3,
                // while a gap under 3 gives no movement.
                level += (i - level) / 3;
            }
            // For example, with frames 100 and range 20, level 121 or 79 switches to phase 1.
            if (level > frames + slots[typeCode].range) {
                phase = 1;
            }
            if (level < frames - slots[typeCode].range) {
                phase = 1;
            }
        } else if (phase == 1) {
            if (slots[typeCode].followMode != 0 && !blinking && !isVisible
                    && !engaged) {

                // This closes a quarter of each gap, truncated toward zero: level 140 with frames
                // 100 becomes 130.
                level += (frames - level) / 4;
                carry += (offset
                        - carry) / 4;
            }
            // Both gaps must be under 5 by target.distance before the entity returns to phase 0
            // with a fresh animation.
            if (target.distance(frames
                    - level) < 5
                    && target.distance(offset
                    - carry)
                    < 5) {
                stage = 2;
                action = 0;
                phase = 0;
                accumulator = 0;
            }
        }

    }

    /**
     * Searching from the last element means that when ids repeat, the entry with the highest index
     * wins; null means no match. The cast requires every element to be a ByteTables.
     */
    public static ByteTables findByKey(int key) {

        for (int i1 = World.accessor.size() - 1; i1 >= 0; i1--) {

            ByteTables em1;
            if ((em1 = (ByteTables) World.accessor.elementAt(i1)) != null && em1.id == key) {
                return em1;
            }

        }
        return null;

    }


    /**
     * Matches on ownerKey and skips active entries, again returning the highest-index match or
     * null.
     */
    public static ByteTables findVisibleByKey(int key) {

        for (int i1 = World.accessor.size() - 1; i1 >= 0; i1--) {
            ByteTables em1;
            if ((em1 = (ByteTables) World.accessor.elementAt(i1)) != null
                    && em1.ownerKey == key
                    && !em1.isActive) {
                return em1;
            }
        }

        return null;

    }

    /**
     * After this runs, slots must be set again before any update, since update indexes
     * slots[typeCode].
     */
    public static void clears() {

        slots = null;
        bandTable = null;
        staticCarry = null;
        player = null;
        startTime = 0L;
        tableA = null;
        levelData = null;
        tableB = null;
    }
    /**
     * Indexed by typeCode and supplies animations, followMode and range to update.
     */
    public static CacheItem[] slots;
    private int currentAnimation;
    /**
     * Frame position within the current animation, reset to 0 at the end of each cycle.
     */
    private int action = 0;
    private static Player player;
    private static long startTime;
    /**
     * Optional target whose level and carry set the aim point; cleared when a cycle completes.
     */
    private ByteTables next;
    private short channel;
    private byte animationIndex;
    private byte keyState;
    private static byte[][] tableA;
    private static byte[][] levelData;
    private static byte[][] tableB;
}
