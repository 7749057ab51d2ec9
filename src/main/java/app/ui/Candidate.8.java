/*
 * Animates and positions an on-screen element using its entry in the shared static blockTable. In
 * phase 0, update2 steps through the entry's frame list while active, and fires a shot or effect
 * two frames before the end. It may also drift toward a parent or cursor position, and moves to
 * phase 1 once position leaves target plus or minus the entry's range. Phase 1 eases position and
 * anchor back toward target and anchorTarget, then sets nextStage to 2. Static helpers search
 * Game.candidates, and clears drops the shared tables.
 */
package app.ui;

public final class Candidate extends Base {

    public static CacheItem[] blockTable;
    public int position;
    public int anche = 1;
    private int phase;
    private int counter;
    public int target;
    public int offset;
    public short id;
    public boolean enabled;
    public boolean byteMode;
    private int groupIndex;
    private int buffer = 0;
    private static StageData currentFrame;
    private static long eHolder;
    private Candidate parent;
    private short command;
    private byte group;
    private byte kind;
    private static byte[][] offsetTable;
    private static byte[][] paletteData;
    private static byte[][] imageTable;

    // Column offset for the given index, depending on the current block type.
    private int computeColumnX(int index) {
        // A negative index gives a negative col that matches no case and falls through to 0. For
        // example, blockIndex 176 with index 7 gives col 2 and returns 4.
        int col = index % 5;
        // Block 178 has no case for col 4, so col 4 returns 0 here.
        if (blockIndex == 178) {
          switch (col) {
            case 0:
              return 5;
            case 1:
              return 6;
            case 2:
              return 7;
            case 3:
              return 8;
          }
        } else if (blockIndex == 168) {
          switch (col) {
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
        } else if (blockIndex == 179) {
          switch (col) {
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
        } else if (blockIndex == 175) {
          switch (col) {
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
        } else if (blockIndex == 176) {
          switch (col) {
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
        } else if (blockIndex == 177) {
          switch (col) {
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
        } else if (blockIndex == 174) {
          switch (col) {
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
        // Reached for any block index not listed, or any column the matching switch does not
        // cover.
        return 0;
      }

    private void update2() {
        if (phase == 0) {
            int startPos = 0;
            int startRowY = 0;
            // A cursor, when present, overrides the parent's position and row.
            if (parent != null) {
                startPos = parent.position;
                startRowY = parent.anchor;
            }

            if (cursor != null) {
                startPos = cursor.position;
                startRowY = cursor.flashing;
            }
            groupIndex = group;
            // anche is 0 when this element is at or right of the start position; it then selects
            // direction -1 for the spawned shot or effect.
            anche = (position >= startPos) ? 0 : 1;

            if (active) {
                buffer++;

                // The reset runs before the spawn check and the frame read, so buffer is always a
                // valid index when pendingValue is read.
                if (buffer >= blockTable[blockIndex].frames[groupIndex].length) {
                    buffer = 0;
                    nextStage = 2;
                    parent = null;
                    cursor = null;
                    phase = 0;
                    counter = 0;
                }

                // With 10 frames, the spawn fires when buffer reaches 8. A command of -1 falls
                // back to the fixed value 59 for shots.
                if (buffer == blockTable[blockIndex].frames[groupIndex].length - 2) {
                    if (kind == 0) {
                        Shot.spawnAlpha((command == -1) ? 59 : command, startPos, startRowY, 1, (anche == 0) ? (byte) -1 : (byte) 1);
                    } else if (kind == 1 && command >= 0) {
                        EffectAutoCache.addEntry(command, startPos, startRowY, (byte) 1, (short) -1, (anche == 0) ? -1 : 1);
                    }
                }

                pendingValue = blockTable[blockIndex].frames[group][buffer];
            }

            // Closes a third of the gap per call with integer division. For example, start 100 and
            // position 70 adds 10; gaps under 3 never close.
            if (blockTable[blockIndex].count != 0 && !enabled && byteMode && shouldFollow) {
                position += (startPos - position) / 3;
            }

            if (position > target + (blockTable[blockIndex].range)) {
                phase = 1;
            }

            // Leaving the band on either side enters phase 1.
            if (position < target - (blockTable[blockIndex].range)) {
                phase = 1;
                return;
            }
        } else if (phase == 1) {
            if (blockTable[blockIndex].count != 0 && !enabled && !byteMode && !shouldFollow) {
                // Eases a quarter of the remaining gap per call. For example, target 100 and
                // position 60 adds 10.
                position += (target - position) / 4;
                anchor += (anchorTarget - anchor) / 4;
            }

            // Finishes only when the spans of both remaining gaps are below 5; the same state is
            // reset as at the end of the frame list.
            if (settle.span(target - position) < 5 && settle.span(anchorTarget - anchor) < 5) {
                nextStage = 2;
                buffer = 0;
                phase = 0;
                counter = 0;
            }
        }
    }

    public static Candidate findById(int n) {
        // Scans from the end so the most recently added match wins; null entries are skipped, and
        // null is returned if none match.
        for (int i = Game.candidates.size() - 1; i >= 0; i--) {
            Candidate w;
            if ((w = (Candidate) Game.candidates.elementAt(i)) != null) {
                if (w.id == n) {
                    return w;
                }
            }
        }

        return null;
    }

    public static Candidate findInactive(int n) {
        for (int i = Game.candidates.size() - 1; i >= 0; i--) {
            Candidate w;
            // Only candidates with a matching tag that are not active qualify.
            if ((w = (Candidate) Game.candidates.elementAt(i)) != null && w.tag == n && !w.active) {
                return w;
            }
        }

        return null;
    }

    public static void clears() {
        // update2 indexes blockTable, so it must be reassigned before any candidate updates again.
        blockTable = null;
        intCache = null;
        lookupTable = null;
        currentFrame = null;
        eHolder = 0L;
        offsetTable = null;
        paletteData = null;
        imageTable = null;
    }
}
