/*
 * Advances one block's motion each tick. The block is picked from the shared static blockTable by
 * the inherited currentIndex. randomLoad reads the block's type, value and limit, moves position
 * by step times direction, and reverses direction once position passes target plus or minus limit.
 * Types 4 and 5 also swing the inherited accumulator around bound through bufferOffset. Results
 * are left in nextCode and sometimes nextState for the caller to read after the call. An exception
 * thrown mid-step is caught and dropped, so fields keep whatever updates were made before it.
 */
package app.ui;

import app.angelchip.main.Page;

public final class ByteTables extends Base {
    /**
     * Shared by every instance and indexed by currentIndex, so it must be filled before randomLoad
     * runs.
     */
    public static Block[] blockTable;
    public int count;
    private int counter;

    public int position;
    public int target;
    /**
     * Only ever set to 1 or -1 here, flipping at each limit crossing.
     */
    public int direction = 1;
    /**
     * Sign applied to accumulator changes in types 4 and 5; flips to -1 above bound+24 and back to
     * 1 below bound-(20+frame%10).
     */
    private int bufferOffset = 1;

    public short init;

    public boolean enabled;
    public boolean byteMode;
    private byte pending = -1;
    /**
     * Index into the current block's offsets array, used once finished is set.
     */
    private int buffer = 0;

    private int phase;
    private long deadline;
    private int stepIndex;

    // Steps the current block for one tick: moves it back and forth between its
    // limits and picks the next code to draw.
    private void randomLoad() {
        try {
            if(Settings.disabled) return;

            // The reset still runs when byteMode is set, because the byteMode return comes after
            // it. counter becomes stateValue times eight, e.g. 5<<3 is 40.
            if(needsReset) {
                nextState = 1;
                counter = stateSource.stateValue<<3;
                phase = -5;
                stepIndex = 0;
            }

            if(byteMode) return;

            // Forces code 0 without moving position.
            if(enabled || paused) {
                nextCode = 0;
                return;
            }

            switch (blockTable[currentIndex].type) {
                case 0:
                    if(currentIndex == 176) {
                        nextState = 9;
                    }
                    nextCode = 0;
                    return;
                case 1:
                case 2:
                case 3: {
                    // For value 1, the block moves only on even frames. A value above 2 gains
                    // init%2, which is -1 for negative odd init, so 4 becomes 5 or 3. Values of 2
                    // or less, other than 1, lose one on odd frames, e.g. 2 becomes 1.
                    byte step = blockTable[currentIndex].value;
                    if (blockTable[currentIndex].value == 1) {
                        if (Page.frame % 2 == 1)
                            return;
                    } else if (step > 2)
                        step += init % 2;
                    else if (Page.frame % 2 == 1)
                        step--;
                    position += step * direction;
                    // Integer division applies here, so a limit of 10 compares against 3.
                    if (clock.sample(0, blockTable[currentIndex].limit) == blockTable[currentIndex].limit / 3) {
                        nextState = 2;
                        deadline = System.currentTimeMillis();
                    }
                    // Position is not clamped, so it can pass the limit by up to one step before
                    // turning. With target 100 and limit 20, it must exceed 120.
                    if (position > target + blockTable[currentIndex].limit) {
                        direction = -1;
                        if (currentIndex == 168 || currentIndex == 177) {
                            nextState = 9;
                            phase = 0;
                        }
                    } else if (position < target - blockTable[currentIndex].limit) {
                        direction = 1;
                        if (currentIndex == 168 || currentIndex == 177) {
                            nextState = 9;
                            phase = 0;
                        }
                    }

                    if (!finished) {
                        // frame%4 runs 0,1,2,3, giving codes 1,1,0,0, so each code holds for two
                        // frames.
                        if (currentIndex < 168)
                            nextCode = Page.frame % 4 > 1 ? 0 : 1;
                        else
                            nextCode = computeRowY(Page.frame);
                    } else
                        nextCode = blockTable[currentIndex].offsets[buffer];
                    return;
                }
                case 4: {
                    // The byte cast wraps if value plus init%2 exceeds 127.
                    byte step = (byte) (blockTable[currentIndex].value + init % 2);
                    position += step * direction;
                    // The accumulator moves only on frames where frame%10 is 3 to 9, seven of
                    // every ten, and never for indices 205 to 208.
                    if(Page.frame % 10 > 2 && currentIndex != 205 && currentIndex != 206 && currentIndex != 207 && currentIndex != 208) {
                        pending = -1;
                        accumulator += step * bufferOffset;
                    }

                    if (position > target + blockTable[currentIndex].limit) {
                        direction = -1;
                        if (currentIndex == 179 || currentIndex == 175) nextState = 9;
                        phase = 0;
                    } else if (position < target - blockTable[currentIndex].limit) {
                        direction = 1;
                        if (currentIndex == 179 || currentIndex == 175) nextState = 9;
                        phase = 0;
                    }

                    // Between the two thresholds bufferOffset keeps its sign, so the accumulator
                    // sweeps fully before turning.
                    if(accumulator > bound + 24)
                        bufferOffset = -1;
                    else if(accumulator < bound - (20 + Page.frame % 10))
                        bufferOffset = 1;

                    if (!finished) {
                        if (currentIndex < 168)
                            nextCode = Page.frame % 4 > 1 ? 0 : 1;
                        else
                            nextCode = computeRowY(Page.frame);
                    } else
                        nextCode = blockTable[currentIndex].offsets[buffer];
                    return;
                }
                case 5: {
                    byte step = (byte) (blockTable[currentIndex].value + init % 2);
                    position += step * direction;
                    // Adds the parity of frame+init, so drift is step or step+1.
                    byte drift = (byte) (step + (Page.frame + init) % 2);
                    if(Page.frame % 10 > 2)
                        accumulator += drift * bufferOffset;

                    if (position > target + blockTable[currentIndex].limit) {
                        direction = -1;
                        if (currentIndex == 179 || currentIndex == 175) nextState = 9;
                        else nextState = 2;
                        phase = 0;
                    } else if (position < target - blockTable[currentIndex].limit) {
                        direction = 1;
                        if (currentIndex == 179 || currentIndex == 175) nextState = 9;
                        else nextState = 2;
                        phase = 0;
                    }
                    if(accumulator > bound + 24)
                        bufferOffset = -1;
                    else if(accumulator < bound - (20 + Page.frame % 10))
                        bufferOffset = 1;

                    // bufferOffset goes to -1 on every tick where this holds. The wrap and
                    // nextState 4 happen only on frames where frame%10 exceeds 5.
                    if (Config.inRange(position, accumulator, 2)) {
                        if(Page.frame % 10 > 5) {
                            accumulator = Config.wrap(accumulator);
                            nextState = 4;
                            phase = 0;
                        }
                        bufferOffset = -1;
                    }

                    if (!finished) {
                        // Type 5 alternates codes 3 and 1 rather than 0 and 1.
                        if (currentIndex < 168)
                            nextCode = Page.frame % 4 > 1 ? 3 : 1;
                        else
                            nextCode = computeRowY(Page.frame);
                    } else
                        nextCode = blockTable[currentIndex].offsets[buffer];
                    return;
                }
            }

        } catch(Exception e) {}
    }
}
