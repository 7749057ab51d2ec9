/*
 * Candidate extends Base with a per-tick update that moves a level value back and forth within a
 * band set by its current slot, and picks the next step to take. The static slots table, indexed
 * by slotIndex, supplies each slot's kind, offset, start and steps, and kind selects the movement
 * branch. The shared Page.tick counter drives parity-based speed changes and step choice. The
 * update writes the inherited state, nextStep and stageTotal fields.
 */
package game2;

import game2.angelchip.main.Page;

public final class Candidate extends Base {
    /**
     * Shared by every instance; update reads the entry at slotIndex, so the array must hold one
     * there.
     */
    public static Slot[] slots;
    public int level;
    private int action = 0;
    private long lastTime;
    private byte mode = (byte) -1;
    /**
     * Sign of each level step, 1 up or -1 down, flipped when level leaves its band.
     */
    public int direction = 1;
    /**
     * Sign (1 or -1) applied to additions to stageTotal in kinds 4 and 5, flipped to keep
     * stageTotal near limit.
     */
    private int bonusCount = 1;
    private int phase;
    private int accumulator;
    private int stage;
    public int frames;
    public short init;
    public boolean blinking;
    public boolean isVisible;

    /**
     * 根据当前槽位的类型移动位置，并选出下一步动作
     */
    private void update() {
        try {
            if (Game.paused) {
                return;
            }
            // The reset runs before the early returns below, so it happens even when the candidate
            // is hidden.
            if (ready) {
                state = (byte) 1;
                accumulator = seed.holder<<3;
                phase = -5;
                stage = 0;
            }
            if (isVisible) {
                return;
            }
            // Holds the candidate still: level is untouched and nextStep is zeroed.
            if (blinking ||  skipRender) {
                nextStep = (byte) 0;
                return;
            }
            switch (slots[slotIndex].kind) {
                case 0:
                    // Kind 0 never moves level; it only zeroes nextStep and sets state 9 at slot
                    // 176.
                    if (slotIndex == 176) {
                        state = (byte) 9;
                    }
                    nextStep = (byte) 0;
                    return;
                case 1:
                case 2:
                case 3:
                    byte b = slots[slotIndex].offset;
                    // Offset 1 moves only on even ticks, half a unit per tick on average. Offsets
                    // above 2 add init % 2, so offset 3 with init 5 moves 4 units. Other offsets
                    // drop by 1 on odd ticks, so offset 2 averages 1.5.
                    if (slots[slotIndex].offset == 1) {
                        if (Page.tick % 2 == 1) {
                            return;
                        }
                    } else if (b > (byte) 2) {
                        b = (byte) (b + (init % 2));
                    } else if (Page.tick % 2 == 1) {
                        b = (byte) (b - 1);
                    }
                    this.level += direction * b;
                    // Integer division: start 10 compares against 3.
                    if (settledFlag.offsetC(0, slots[slotIndex].start) == slots[slotIndex].start / (byte) 3) {
                        state = (byte) 2;
                        lastTime = System.currentTimeMillis();
                    }
                    // Level turns at the edges of frames - start to frames + start, so frames 100
                    // and start 20 turn above 120 or below 80. The check comes after the move, so
                    // level can overshoot an edge by up to one step.
                    if (this.level > slots[slotIndex].start + frames) {
                        direction = -1;
                        if (slotIndex == 168 || slotIndex == 177) {
                            state = (byte) 9;
                            phase = 0;
                        }
                    } else if (this.level < frames - slots[slotIndex].start) {
                        direction = 1;
                        if (slotIndex == 168 || slotIndex == 177) {
                            state = (byte) 9;
                            phase = 0;
                        }
                    }
                    // Without gate, slots below 168 take step 0 when tick % 4 is 2 or 3 and step 1
                    // otherwise, and later slots read the table at the tick. With gate, steps is
                    // indexed by action, which this class only ever leaves at 0.
                    if (!gate) {
                        if (slotIndex < 168) {
                            nextStep = (byte) (Page.tick % 4 > 1 ? 0 : 1);
                        } else {
                            nextStep = readTableByte(Page.tick);
                        }
                    } else {
                        nextStep = slots[slotIndex].steps[action];
                    }
                    return;
                case 4:
                    byte b2 = (byte) (slots[slotIndex].offset + init % 2);
                    this.level += direction * b2;
                    // Runs on ticks where tick % 10 is above 2, so 7 of every 10, and never for
                    // slots 205 to 208.
                    if (Page.tick % 10 > 2 && slotIndex != 205 && slotIndex != 206 && slotIndex != 207 && slotIndex != 208) {
                        mode = (byte) -1;
                        stageTotal += b2 * bonusCount;
                    }
                    if (this.level > slots[slotIndex].start + frames) {
                        direction = -1;
                        if (slotIndex == 179 || slotIndex == 175) {
                            state = (byte) 9;
                        }
                        phase = 0;
                    } else if (this.level < frames - slots[slotIndex].start) {
                        direction = 1;
                        if (slotIndex == 179 || slotIndex == 175) {
                            state = (byte) 9;
                        }
                        phase = 0;
                    }
                    // Hysteresis around limit: with limit 100 and tick 37, bonusCount turns -1
                    // above 124 and 1 below 73, and keeps its sign in between.
                    if (stageTotal > limit + 24) {
                        bonusCount = -1;
                    } else if (stageTotal < limit - (20 + Page.tick % 10)) {
                        bonusCount = 1;
                    }
                    if (!gate) {
                        if (slotIndex < 168) {
                            nextStep = (byte) (Page.tick % 4 > 1 ? 0 : 1);
                        } else {
                            nextStep = readTableByte(Page.tick);
                        }
                    } else {
                        nextStep = slots[slotIndex].steps[action];
                    }
                    return;
                case 5:
                    b = (byte) (slots[slotIndex].offset + init % 2);
                    this.level += direction * b;
                    // Adds 1 when (tick + init) is odd, so stageTotal grows by the step or one
                    // more.
                    byte b3 = (byte) ((Page.tick + init) % 2 + b);
                    if (Page.tick % 10 > 2) {
                        stageTotal += b3 * bonusCount;
                    }
                    // Unlike kind 4, an edge sets state 2 for slots other than 179 and 175.
                    if (this.level > slots[slotIndex].start + frames) {
                        direction = -1;
                        if (slotIndex == 179 || slotIndex == 175) {
                            state = (byte) 9;
                        } else {
                            state = (byte) 2;
                        }
                        phase = 0;
                    } else if (this.level < frames - slots[slotIndex].start) {
                        direction = 1;
                        if (slotIndex == 179 || slotIndex == 175) {
                            state = (byte) 9;
                        } else {
                            state = (byte) 2;
                        }
                        phase = 0;
                    }
                    if (stageTotal > limit + 24) {
                        bonusCount = -1;
                    } else if (stageTotal < limit - (20 + Page.tick % 10)) {
                        bonusCount = 1;
                    }
                    // A match forces bonusCount to -1 and overrides the hysteresis above. On ticks
                    // where tick % 10 exceeds 5, stageTotal is also rescaled and state becomes 4.
                    if (MathUtil.lookup(this.level, stageTotal, 2)) {
                        if (Page.tick % 10 > 5) {
                            stageTotal = MathUtil.scaleAt(stageTotal);
                            state = (byte) 4;
                            phase = 0;
                        }
                        bonusCount = -1;
                    }
                    if (!gate) {
                        if (slotIndex < 168) {
                            // Same step choice as the other kinds, except that slots below 168
                            // take step 3 where they would take 0.
                            nextStep = (byte) (Page.tick % 4 > 1 ? 3 : 1);
                        } else {
                            nextStep = readTableByte(Page.tick);
                        }
                    } else {
                        nextStep = slots[slotIndex].steps[action];
                        break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }

}
