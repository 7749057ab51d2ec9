package unnamed;

import angelchip.main.GameMain;

/**
 * Scrollable view over a strip or grid of equal-size tiles, driven by pointer drags, taps, long
 * presses and flings. The target position is always clamped to the scroll range; the shown scroll
 * position may overshoot it while dragging and eases back afterwards.
 */
public final class Body {
    private static final int THRESHOLD = 100;              // fling velocity below this magnitude stops

    private int targetX;
    private int targetY;
    public int scrollX;
    public int scrollY;
    private int stepX;
    private int stepY;
    private int fracX;
    private int fracY;
    public int viewX;
    public int viewY;
    public int viewWidth;
    public int viewHeight;
    private int maxScrollX;
    private int maxScrollY;
    public static Body instanceRef;
    private int holdTicks;
    private int pressPos;                                  // pointer position at press, or -1000 once consumed
    private int[] history = new int[3];                    // last pointer positions, newest at index 0
    private boolean dragging;
    private boolean wasFlung;
    private int velocity;
    private int selected;                                  // selected entry index, or -1
    public int tileSize;
    private int columns;
    private boolean vertical = true;                       // true=vertical scrolling, false=horizontal

    static {
        Static.regClass(10);
        cinitclone();
    }

    /** Rebuild the scroll state to "at-rest". */
    public void reset() {
        targetX = 0;
        targetY = 0;
        scrollX = 0;
        scrollY = 0;
        stepX = 0;
        stepY = 0;
        fracX = 0;
        fracY = 0;
        maxScrollX = 0;
        maxScrollY = 0;
        viewWidth = 0;
        viewHeight = 0;
        velocity = 0;
        dragging = false;
    }

    public void drawBox(Graphics2 painter, int x, int y, int width, int height) {
        painter.setClip(x, y, width, height - 1);
        // Cancels the painter's current offset first, so the scroll translation starts from the
        // origin instead of adding to an earlier one.
        painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
        painter.translate(-scrollX, -scrollY);
    }

    public void draw(Graphics2 painter) {
        painter.setClip(viewX, viewY, viewWidth, viewHeight - 1);
        painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
        painter.translate(-scrollX, -scrollY);
    }

    /** Handles pointer input for this tick: starts and follows drags, detects
     *  taps and long presses on an entry, and starts a fling on release.
     *  The result carries the selected index, whether a selection was made
     *  this tick, and whether a drag is in progress. */
    public Result snapshot() {
        if (vertical) {
            int x = viewX;
            int y = viewY;
            int width = viewWidth;
            int height = viewHeight;

            if (GameMain.busy) {
                // A press that lands during a fling only stops it: wasFlung blocks both tap and
                // long-press selection until the next press.
                if (!dragging
                    && GameMain.contains(x, y, width, height)) {
                    // Press inside the view: start a drag
                    for (int i = 0; i < history.length; i++) {
                        // Filling the history with the press position makes the first delta and
                        // the fling sum start at zero.
                        history[i] = GameMain.pointerY;
                    }
                    pressPos = GameMain.pointerY;
                    dragging = true;
                    selected = -1;
                    wasFlung = (velocity != 0);
                    velocity = 0;
                } else if (dragging) {
                    holdTicks++;
                    // Long press without moving selects the entry under the pointer
                    if (holdTicks > 5
                        && pressPos == GameMain.pointerY
                        && !wasFlung) {
                        // The sentinel makes the long press fire only once, and makes the release
                        // distance too large to count as a tap.
                        pressPos = -1000;
                        if (columns > 1) {
                            // Converts the pointer to content coordinates. For example, scrollY
                            // 64, pointer 130, view top 50 and tileSize 32 give row 4.
                            int row = (scrollY + GameMain.pointerY - y) / tileSize;
                            int col = (scrollX + GameMain.pointerX - x) / tileSize;
                            selected = row * columns + col;
                        } else {
                            selected = (scrollY + GameMain.pointerY - y) / tileSize;
                        }
                    }
                    // Any movement cancels the selection
                    int delta;
                    // delta is always assigned here, because the assignment is the left operand of
                    // the && test.
                    if ((delta = GameMain.pointerY - history[0]) != 0 && selected != -1) {
                        selected = -1;
                    }
                    // Shift the position history one slot toward the end.
                    for (int i = history.length - 1; i > 0; i--) {
                        history[i] = history[i - 1];
                    }
                    history[0] = GameMain.pointerY;

                    // Only the target is clamped; the scroll position below can go past the edges,
                    // and tick eases it back.
                    targetY -= delta;
                    if (targetY < 0) { targetY = 0; }
                    if (targetY > maxScrollY) { targetY = maxScrollY; }

                    // Dragging past the edges moves at half speed
                    if (scrollY < 0 || scrollY > maxScrollY) {
                        delta /= 2;
                    }
                    scrollY -= delta;
                }
            }

            boolean committed = false;
            if (GameMain.canInput && dragging) {
                int delta = GameMain.pointerY - history[0];
                // Consumes the release so it is handled only once.
                GameMain.canInput = false;
                if (Trig.abs(delta) < 20
                    && Trig.abs(GameMain.pointerY - pressPos) < 20
                    && !wasFlung) {
                    // Tap: select the entry under the pointer
                    velocity = 0;
                    // Syncing the target to the shown position first means the tap picks the entry
                    // that is actually under the pointer.
                    targetY = scrollY;
                    pressPos = -1000;
                    if (columns > 1) {
                        int row = (targetY + GameMain.pointerY - y) / tileSize;
                        int col = (targetX + GameMain.pointerX - x) / tileSize;
                        selected = row * columns + col;
                    } else {
                        selected = (targetY + GameMain.pointerY - y) / tileSize;
                    }
                    if (targetY < 0) { targetY = 0; }
                    if (targetY > maxScrollY) { targetY = maxScrollY; }
                    holdTicks = 0;
                    committed = true;
                } else if (selected != -1 && holdTicks > 5) {
                    holdTicks = 0;
                    committed = true;
                } else if (selected == -1 && !wasFlung) {
                    // On release after overscrolling, the target snaps to the nearest edge and
                    // tick eases the view back.
                    if (scrollY < 0) {
                        targetY = 0;
                    } else if (scrollY > maxScrollY) {
                        targetY = maxScrollY;
                    } else {
                        // Fling speed from the recent movement
                        int moved;
                        int speed;
                        // The terms telescope to pointerY - history[2], the movement over the last
                        // three ticks. More than 10 px down gives speed 10 and velocity -1000.
                        if ((moved = GameMain.pointerY - history[0] + (history[0] - history[1])
                                + (history[1] - history[2])) > 10) {
                            speed = 10;
                        } else if (moved < -10) {
                            speed = -10;
                        } else {
                            speed = 0;
                        }
                        velocity = -speed * 100;
                    }
                }
                dragging = false;
                holdTicks = 0;
                GameMain.canInput = false;
            }
            Result r = new Result();
            r.value = selected;
            r.ready = committed;
            r.dragging = dragging;
            return r;
        }

        // Horizontal mode runs the same steps on the X axis. Columns are ignored here, so the
        // selection is a plain index along X.
        int x = viewX;
        int y = viewY;
        int width = viewWidth;
        int height = viewHeight;

        if (GameMain.busy) {
            if (!dragging
                && GameMain.contains(x, y, width, height)) {
                // Press inside the view: start a drag
                for (int i = 0; i < history.length; i++) {
                    history[i] = GameMain.pointerX;
                }
                pressPos = GameMain.pointerX;
                dragging = true;
                selected = -1;
                wasFlung = (velocity != 0);
                velocity = 0;
            } else if (dragging) {
                holdTicks++;
                // Long press without moving selects the entry under the pointer
                if (holdTicks > 5
                    && pressPos == GameMain.pointerX
                    && !wasFlung) {
                    pressPos = -1000;
                    selected = (scrollX + GameMain.pointerX - x) / tileSize;
                }
                // Any movement cancels the selection
                int delta;
                if ((delta = GameMain.pointerX - history[0]) != 0 && selected != -1) {
                    selected = -1;
                }
                // Shift the position history one slot toward the end.
                for (int i = history.length - 1; i > 0; i--) {
                    history[i] = history[i - 1];
                }
                history[0] = GameMain.pointerX;

                targetX -= delta;
                if (targetX < 0) { targetX = 0; }
                if (targetX > maxScrollX) { targetX = maxScrollX; }

                // Dragging past the edges moves at half speed
                if (scrollX < 0 || scrollX > maxScrollX) {
                    delta /= 2;
                }
                scrollX -= delta;
            }
        }

        boolean committed = false;
        if (GameMain.canInput && dragging) {
            int delta = GameMain.pointerX - history[0];
            GameMain.canInput = false;
            if (Trig.abs(delta) < 20
                && Trig.abs(GameMain.pointerX - pressPos) < 20
                && !wasFlung) {
                // Tap: select the entry under the pointer
                velocity = 0;
                targetX = scrollX;
                pressPos = -1000;
                selected = (targetX + GameMain.pointerX - x) / tileSize;
                if (targetX < 0) { targetX = 0; }
                if (targetX > maxScrollX) { targetX = maxScrollX; }
                holdTicks = 0;
                committed = true;
            } else if (selected != -1 && holdTicks > 5) {
                holdTicks = 0;
                committed = true;
            } else if (selected == -1 && !wasFlung) {
                if (scrollX < 0) {
                    targetX = 0;
                } else if (scrollX > maxScrollX) {
                    targetX = maxScrollX;
                } else {
                    // Fling speed from the recent movement
                    int moved;
                    int speed;
                    if ((moved = GameMain.pointerX - history[0] + (history[0] - history[1])
                            + (history[1] - history[2])) > 10) {
                        speed = 10;
                    } else if (moved < -10) {
                        speed = -10;
                    } else {
                        speed = 0;
                    }
                    velocity = -speed * 100;
                }
            }
            dragging = false;
            holdTicks = 0;
            GameMain.canInput = false;
        }
        Result r = new Result();
        r.value = selected;
        r.ready = committed;
        r.dragging = dragging;
        return r;
    }

    /** One physics tick: apply the fling velocity to the target, let it decay,
     *  and ease the scroll position toward the target in 1/16 steps. */
    public void tick() {
        if (velocity != 0 && !dragging) {
            if (vertical) {
                // A fling moves velocity/100 pixels per tick. 1000 moves 10 px, then decays to
                // 900, 810 and so on, and stops once it is below THRESHOLD.
                targetY += velocity / 100;
                // While the target is inside the range, the view jumps straight to it. At an edge,
                // easing takes over instead.
                if (targetY < 0)               { targetY = 0; }
                else if (targetY > maxScrollY) { targetY = maxScrollY; }
                else                           { scrollY = targetY; }
            } else {
                targetX += velocity / 100;
                if (targetX < 0)               { targetX = 0; }
                else if (targetX > maxScrollX) { targetX = maxScrollX; }
                else                           { scrollX = targetX; }
            }
            velocity = velocity * 9 / 10;
            if (velocity < THRESHOLD && velocity > -THRESHOLD) { velocity = 0; }
        }
        if (scrollX != targetX && !dragging) {
            // Shift binds looser than minus, so this is (targetX - scrollX) * 4. Each tick moves a
            // quarter of the gap, and the low 4 bits of fracX carry the remainder. For example, a
            // gap of 10 gives 40, so scrollX moves 2 and 8 carries over.
            stepX = targetX - scrollX << 2;
            fracX += stepX;
            scrollX += fracX >> 4;
            // The mask keeps the carry in the range 0..15, even for negative steps.
            fracX &= 0xf;
        }
        if (scrollY != targetY && !dragging) {
            stepY = targetY - scrollY << 2;
            fracY += stepY;
            scrollY += fracY >> 4;
            fracY &= 0xf;
        }
    }

    /** Sets the view rectangle, tile layout and scroll direction, and
     *  computes the scroll limit for that direction. */
    public void configure(int tileCount, int tileSize, int x, int y,
                          int width, int height, boolean vertical, int columns) {
        this.viewX = x;
        this.viewY = y;
        this.tileSize = tileSize;
        this.viewWidth = width;
        this.viewHeight = height;
        this.vertical = vertical;
        this.columns = columns;
        // Only the limit for the chosen direction is recomputed; the other one keeps its earlier
        // value.
        if (vertical) {
            // For example, 10 tiles of 32 in a height of 200 give 120. Content shorter than the
            // view is clamped to 0 below.
            maxScrollY = tileCount * tileSize - height;
        } else {
            maxScrollX = tileCount * tileSize - width;
        }
        if (maxScrollY < 0) { maxScrollY = 0; }
        if (maxScrollX < 0) { maxScrollX = 0; }
    }

    /** Centres the scroll target on {@code position}, clamped to the valid
     *  scroll range. */
    public void step(int position) {
        if (vertical) {
            // For example, position 100, viewHeight 200 and tileSize 40 give target 20, which
            // centres the tile.
            targetY = position - (viewHeight - tileSize) / 2;
            if (targetY < 0)          { targetY = 0; }
            if (targetY > maxScrollY) { targetY = maxScrollY; return; }
        } else {
            targetX = position - (viewWidth - tileSize) / 2;
            if (targetX < 0)          { targetX = 0; }
            if (targetX > maxScrollX) { targetX = maxScrollX; }
        }
    }

    public static void cinitclone() {
    }

    /** Resets the statics to their initial values. */
    public static void clears() {
        instanceRef = null;
    }
}
