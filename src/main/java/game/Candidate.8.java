package game;

public final class Candidate extends Base {
    public int position;
    public int direction = 1;
    private int frameIndex;
    private int phase;
    private int counter;
    public int target;
    public int auxValue;
    public short id;
    public boolean paused;
    public boolean dirty;
    private int frameCounter = 0;
    private static Panel activePanel;
    private static long startMillis;
    private Candidate parent;
    private short channel;  // effect id, -1 selects the default one
    private byte frame;
    private byte mode;
    private static byte[][] frameTable;
    private static byte[][] dataCols;
    private static byte[][] stateTable;

    public static CacheItem[] instance;

    // Maps an index to a value that depends on deviceCode.
    private int remapIndex(int index) {
        // Only deviceCode 168 and 174 to 179 map to anything. Every other code, a negative index
        // (its remainder is negative) and slot 4 under 178 all fall through to 0.
        int slot = index % 5;
        if (deviceCode == 178) {
            switch (slot) {
                case 0:
                    return 5;
                case 1:
                    return 6;
                case 2:
                    return 7;
                case 3:
                    return 8;
                default:
                    break;
            }
        } else if (deviceCode == 168) {
            switch (slot) {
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
                default:
                    break;
            }
        } else if (deviceCode == 179) {
            switch (slot) {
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
                default:
                    break;
            }
        } else if (deviceCode == 175) {
            switch (slot) {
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
                default:
                    break;
            }
        } else if (deviceCode == 176) {
            switch (slot) {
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
                default:
                    break;
            }
        } else if (deviceCode == 177) {
            switch (slot) {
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
                default:
                    break;
            }
        } else if (deviceCode == 174) {
            switch (slot) {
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
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Phase 0 plays the frame sequence while chasing the parent or handler. Phase 1 eases position
     * toward target and carry toward nextValue, then returns to phase 0.
     */
    private void updateMotion() {
        if (phase == 0) {
            int limit = 0;
            int slot = 0;
            // A handler, when set, overrides the parent as the source of limit and slot.
            if (parent != null) {
                limit = parent.position;
                slot = parent.carry;
            }
            if (this.handler != null) {
                limit = this.handler.x;
                slot = this.handler.y;
            }
            frameIndex = frame;
            // Direction 0 means limit is at or behind position. The effect calls below turn it
            // into a -1 sign.
            direction = position >= limit ? 0 : 1;
            if (canAdvance) {
                frameCounter++;
                // Wrapping ends the sequence and drops both references, so later passes chase
                // limit 0 until one is set again.
                if (frameCounter >= instance[deviceCode].frames[frameIndex].length) {
                    frameCounter = 0;
                    stepState = 2;
                    parent = null;
                    this.handler = null;
                    phase = 0;
                    counter = 0;
                }
                // This fires once per sequence, two frames before the end. In mode 0 channel -1
                // selects 59; in mode 1 a negative channel fires nothing.
                if (frameCounter == instance[deviceCode].frames[frameIndex].length - 2) {
                    if (mode == 0) {
                        TimedEvent.fire(channel == -1 ? 59 : (int) channel, limit, slot, 1, (byte) (direction == 0 ? -1 : 1));
                    } else if (mode == 1 && channel >= 0) {
                        EffectScheduler.schedule(channel, limit, slot, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
                    }
                }
                stepCell = instance[deviceCode].frames[frame][frameCounter];
            }
            if (instance[deviceCode].moveMode != 0 && !paused && dirty
                    && isMoving) {
                // Integer division moves a third of the gap, e.g. position 0 and limit 10 gives 3.
                // A gap of 2 or less either way stops moving.
                position += (limit - position) / 3;
            }
            if (position > target
                    + instance[deviceCode].range) {
                phase = 1;
            }
            if (position < target
                    - instance[deviceCode].range) {
                phase = 1;
                return;
            }
        } else if (phase == 1) {
            if (instance[deviceCode].moveMode != 0 && !paused && !dirty
                    && !isMoving) {
                // Both values take a quarter step, so a gap of 3 or less either way stays put.
                position += (target - position) / 4;
                carry += (nextValue
                        - carry) / 4;
            }
            if (MathUtil.distance(target
                    - position) < 5
                    && MathUtil.distance(nextValue
                    - carry) < 5) {
                stepState = 2;
                frameCounter = 0;
                phase = 0;
                counter = 0;
            }
        }
    }

    public static Candidate findById(int id) {
        // The scan runs newest first, so the last added match wins. Null entries are skipped, and
        // any other non-Candidate entry makes the cast throw.
        for (int index = Game.actionCount.size() - 1; index >= 0; index--) {
            Candidate candidate;
            if ((candidate = (Candidate) Game.actionCount.elementAt(index)) != null && candidate.id == id) {
                return candidate;
            }
        }
        return null;
    }

    public static Candidate findActive(int id) {
        for (int index = Game.actionCount.size() - 1; index >= 0; index--) {
            Candidate candidate;
            if ((candidate = (Candidate) Game.actionCount.elementAt(index)) != null
                    && candidate.stateId
                    == id
                    && !candidate.canAdvance) {
                return candidate;
            }
        }
        return null;
    }

    public static void clears() {
        // instance must be set again before updateMotion runs, since that method indexes it
        // directly.
        instance = null;
        bandTable = null;
        cacheRef = null;
        activePanel = null;
        startMillis = 0L;
        frameTable = null;
        dataCols = null;
        stateTable = null;
    }
}
