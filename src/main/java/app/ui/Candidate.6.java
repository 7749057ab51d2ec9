package app.ui;

/**
 * Follows a target, either another Candidate set by setNext or a FrameInfo set by setCursor, and
 * fires a shot or effect once on arrival.
 */
public final class Candidate extends EventDispatcher {
  public int levelData;
  /**
   * Recomputed on each step: 0 when levelData is at or past the target's, 1 when below it.
   */
  public int direction = 1;
  private int phase;
  private int counter;
  private int elapsed;
  private long lastTime;
  private Candidate parent;
  private short command;

  private byte group;
  private byte kind;

  // RGB colour for the current stage.
  public final int color() {
    if (stage > 1) {
      if (stage == 2) return 0x000080ff;
      if (stage == 3) return 0x00719563;
    }
    return 0x00ff0000;
  }

  /**
   * An owner-less candidate also returns to state 1 with phase, counter and elapsed restarted.
   */
  public final void reset() {
    pending = 0;
    lastTime = System.currentTimeMillis();
    if (owner != null) {
      finished = true;
    } else {
      finished = true;
      pending = 0;
      state = 1;
      phase = -5;
      // Direction 1 gives -4; direction 0 gives 0.
      counter = -direction << 2;
      elapsed = 0;
    }
  }

  public final void setNext(Candidate candidate) {
    parent = candidate;
  }

  public final void setCursor(FrameInfo cursor) {
    this.cursor = cursor;
  }

  // Moves a quarter of the remaining distance toward the target and fires once it is close enough.
  private void step() {
    if (parent != null) {
      if (inRange) {
        state = 3;
      } else {
        // Offsets are taken before moving, so the arrival test sees the distance at the start of
        // the step.
        int dx = parent.levelData - levelData;
        int dy = parent.originX - originX;
        // Integer division drops remainders, so an offset under 4 in size produces no movement.
        levelData += dx / 4;
        originX += dy / 4;
        direction = levelData >= parent.levelData ? 0 : 1;
        // A target in state 0 or 1 counts as reached immediately.
        if (parent.state == 1 || parent.state == 0 || other.computeColumnX(dx) < 20 && other.computeColumnX(dy) < 20) {
          if (kind == 0) {
            // Command -1 maps to 59.
            Shot.spawn((command == -1 ? 59 : (int) command), parent.levelData, parent.originX, direction == 0 ? -1 : 1);
          } else if (kind == 1 && command >= 0) {
            EffectAutoCache.addEntry(command, parent.levelData, parent.originX, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
          }
          // Clearing the target makes each arrival fire only once.
          parent = null;
        }
      }
    }

    if (cursor != null) {
      if (inRange) {
        state = 3;
        return;
      }
      int dx = cursor.init - levelData;
      int dy = cursor.originY - originX;
      levelData += dx / 4;
      originX += dy / 4;
      direction = levelData >= cursor.init ? 0 : 1;
      if (cursor.cursorType == 5 || cursor.cursorType == 14 || other.computeColumnX(dx) < 20 && other.computeColumnX(dy) < 20) {
        if (kind == 0) {
          Shot.spawn(command == -1 ? 59 : (int) command, cursor.init, cursor.originY, direction == 0 ? -1 : 1);
        } else if (kind == 1 && command >= 0) {
          EffectAutoCache.addEntry(command, cursor.init, cursor.originY, (byte) 1, (short) -1, direction == 0 ? -1 : 1);
        }
        cursor = null;
      }
    }
  }

  /**
   * Kind 0 spawns a Shot, kind 1 adds an effect entry only for a non-negative command, and any
   * other kind fires nothing.
   */
  public final void configure(short command, byte group, byte kind) {
    this.command = command;
    this.group = group;
    this.kind = kind;
  }
}
