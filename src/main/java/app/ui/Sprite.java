/*
 * Turns pointer input into scrolling and item selection for a rectangular viewport over a list or
 * grid laid out along one axis: vertical when circular is true, horizontal otherwise. configure
 * sets the viewport rectangle, the item step and the maximum scroll offset. snapshot reads the
 * shared pointer flags and coordinates in Settings, drags the content, recognises taps, long
 * presses and flings, and reports the outcome as a new MenuItem. tick animates a fling and eases
 * the drawn offset toward the target offset, while render and draw clip the graphics and shift
 * them by that offset. step must be nonzero before a selection is computed, because the pointer
 * position is divided by it.
 */
package app.ui;

import app.ui.angelchip.main.Settings;

public final class Sprite
{
    /**
     * Offset the view is heading for. Drags, flings and scrollTo move it, and it is kept between
     * zero and the axis limit.
     */
    private int targetX;
    private int targetY;
    /**
     * Offset actually used for drawing. It chases the target in tick and may pass the limits
     * during a drag, which gives an overscroll effect.
     */
    public int scrollX;
    public int scrollY;
    private int deltaX;
    private int deltaY;
    /**
     * Fraction, in sixteenths, carried between easing steps so that small gaps still close.
     */
    private int remainderX;
    private int remainderY;
    public int originX;
    public int originY;
    public int width;
    public int size;
    /**
     * Largest horizontal target offset: content length minus viewport width, never below zero.
     */
    private int limitB;
    /**
     * Largest vertical target offset: content length minus viewport height, never below zero.
     */
    private int limitA;
    public static Sprite instance;
    private int dragTicks;
    /**
     * Pointer coordinate where the current press began. It becomes -1000 once a long press has
     * fired, so the equality test cannot match again.
     */
    private int pressPosition;
    /**
     * Last three pointer samples, newest first, used for per-frame movement and for fling speed.
     */
    private int[] history = new int[3];
    private boolean dragging;
    /**
     * Set when a press interrupts a running fling, so that press only stops the motion and never
     * selects.
     */
    private boolean flung;
    /**
     * Fling speed in hundredths of a pixel per tick; tick divides it by 100.
     */
    private int velocity;
    /**
     * Index of the item under the pointer, or -1 when nothing is selected.
     */
    private int selectedIndex;
    public int step;
    private int columns;
    private boolean circular = true;

    static
    {
        Static.regClass(10);
        cinitclone();
    }

    public Sprite()
    {
    }

    /**
     * Advances one animation frame. A fling moves the target by velocity/100 and loses a tenth of
     * its speed each tick, so 1000 gives steps of 10, 9 and 8 and stops once the speed falls under
     * 100. While the target stays in range, the drawn offset jumps with it. Both easing steps are
     * skipped during a drag because snapshot then moves the offset directly.
     */
    public final void tick()
    {
        if (velocity != 0 && !dragging)
        {
            if (circular)
            {
                targetY += velocity / 100;

                if (targetY < 0)
                    targetY = 0;
                else if (targetY > limitA)
                    targetY = limitA;
                else
                    scrollY = targetY;
            }
            else
            {
                targetX += velocity / 100;

                if (targetX < 0)
                    targetX = 0;
                else if (targetX > limitB)
                    targetX = limitB;
                else
                    scrollX = targetX;
            }

            velocity = velocity * 9 / 10;

            if ((velocity < 100) && (velocity > -100))
                velocity = 0;
        }

        // ease the scroll position toward the target in 1/16 fixed-point steps
        if ((scrollX != targetX) && !dragging)
        {
            // The gap is multiplied by 4, added to the remainder, and the whole sixteenths are
            // applied, so about a quarter of the gap closes each tick. A target of 100 from 0
            // moves 25, then 18 with 12 left over.
            deltaX = targetX - scrollX << 2;
            remainderX += deltaX;
            scrollX += remainderX >> 4;
            // The arithmetic shift rounds down and the mask keeps 0 to 15 even for a negative gap,
            // so a remainder of -12 moves by -1 and leaves 4.
            remainderX &= 15;
        }

        if ((scrollY != targetY) && !dragging)
        {
            deltaY = targetY - scrollY << 2;
            remainderY += deltaY;
            scrollY += remainderY >> 4;
            remainderY &= 15;
        }
    }

    /**
     * Clears offsets, easing remainders, limits and viewport size. Scrolling has no range until
     * configure runs again.
     */
    public final void reset()
    {
        targetX = targetY = scrollX = scrollY = 0;
        deltaX = deltaY = remainderX = remainderY = 0;
        limitB = limitA = 0;
        width = size = 0;
    }

    /**
     * Prepares graphics2 for drawing in content coordinates. The clip is the stored viewport, one
     * pixel shorter than size, and the origin is moved by the negative scroll offset.
     */
    public final void render(Graphics2 graphics2)
    {
        graphics2.setClip(originX, originY, width, size - 1);
        int i = graphics2.getTranslateX();
        int j = graphics2.getTranslateY();
        // Undoing the present translation first makes the scroll shift absolute rather than
        // stacked on whatever offset the graphics already had.
        graphics2.translate(-i, -j);
        graphics2.translate(-scrollX, -scrollY);
    }

    /**
     * Works like render but clips to the rectangle given by i, j, k and l instead of the stored
     * viewport.
     */
    public final void draw(Graphics2 graphics2, int i, int j, int k, int l)
    {
        graphics2.setClip(i, j, k, l - 1);
        int i1 = graphics2.getTranslateX();
        int j1 = graphics2.getTranslateY();
        graphics2.translate(-i1, -j1);
        graphics2.translate(-scrollX, -scrollY);
    }

    /**
     * Stores the viewport at (k, l) with size i1 by j1, the step j, the axis and the column count,
     * and derives the chosen axis limit from i times j. For example, i = 10 and j = 20 over a
     * 120-high vertical viewport give limitA 80.
     */
    public final void configure(int i, int j, int k, int l, int i1, int j1, boolean flag, int k1)
    {
        this.originX = k;
        this.originY = l;
        this.step = j;
        this.width = i1;
        this.size = j1;
        this.circular = flag;
        this.columns = k1;

        // Only the chosen axis is recomputed; the other keeps its earlier limit. Content shorter
        // than the viewport gives a negative value, which is clamped to zero below.
        if (flag)
            limitA = i * j - j1;
        else
            limitB = i * j - i1;

        if (limitA < 0)
            limitA = 0;

        if (limitB < 0)
            limitB = 0;
    }

    /**
     * Aims to centre the item starting at content position i. With a 120-high viewport and step
     * 20, position 100 gives target 50, so the item shows at 50 to 70. The result is clamped, and
     * tick eases there.
     */
    public final void scrollTo(int i)
    {
        if (circular)
        {
            targetY = i - (size - step) / 2;

            if (targetY < 0)
                targetY = 0;

            if (targetY > limitA)
                targetY = limitA;
        }
        else
        {
            targetX = i - (width - step) / 2;

            if (targetX < 0)
                targetX = 0;

            if (targetX > limitB)
                targetX = limitB;
        }
    }

    /**
     * Processes one frame of pointer input. Returns a fresh MenuItem holding the selected index,
     * whether a click finished this frame, and whether a drag is in progress. The vertical and
     * horizontal branches match apart from the axis and grid selection.
     */
    public final MenuItem snapshot()
    {
        if (circular)
        {
            int originX = this.originX;
            int originY = this.originY;
            int width = this.width;
            int size = this.size;

            if (Settings.pointerPressed)
            {
                // Only a press inside the viewport begins a drag. Seeding every history slot with
                // the same coordinate makes the first movement zero.
                if (!dragging && Settings.isPointerInside(originX, originY, width, size))
                {
                    for (int l = 0; l < history.length; l++)
                        history[l] = Settings.pointerY;

                    pressPosition = Settings.pointerY;
                    dragging = true;
                    selectedIndex = -1;
                    flung = velocity != 0;
                    velocity = 0;
                }
                else if (dragging)
                {
                    dragTicks++;

                    // a held, unmoved press selects the item under the pointer
                    if (dragTicks > 5 && pressPosition == Settings.pointerY && !flung)
                    {
                        // Moving the marker lets the long press fire once; any later movement
                        // clears the selection again.
                        pressPosition = -1000;

                        if (columns > 1)
                        {
                            // Grid index is content row times columns plus content column. With
                            // step 20, targetY 40, targetX 0, the pointer 35 below the top and 50
                            // right of the left edge, and 4 columns, row 3 and column 2 give index
                            // 14.
                            int i2 = (targetY + Settings.pointerY - originY) / step;
                            int i4 = (targetX + Settings.pointerX - originX) / step;
                            selectedIndex = i2 * columns + i4;
                        }
                        else
                        {
                            selectedIndex = (targetY + Settings.pointerY - originY) / step;
                        }
                    }

                    int move2 = Settings.pointerY - history[0];

                    if ((move2 != 0) && (selectedIndex != -1))
                        selectedIndex = -1;

                    for (int l2 = history.length - 1; l2 > 0; l2--)
                        history[l2] = history[l2 - 1];

                    history[0] = Settings.pointerY;
                    // The target follows the finger and stays clamped. The drawn offset moves by
                    // the same amount, but only half as far once it is already past an edge, so it
                    // overshoots and springs back after release.
                    targetY -= move2;

                    if (targetY < 0)
                        targetY = 0;

                    if (targetY > limitA)
                        targetY = limitA;

                    if (scrollY < 0 || scrollY > limitA)
                        move2 /= 2;

                    scrollY -= move2;
                }
            }

            boolean clicked = false;

            if (Settings.pointerReleased && dragging)
            {
                int move1 = Settings.pointerY - history[0];
                // Clearing the release flag here, and again at the end, keeps one release from
                // being handled twice.
                Settings.pointerReleased = false;

                // A tap: both the last-frame movement and the movement since the press pass
                // through lookup.count and are compared with 20. A press that stopped a fling
                // never counts.
                if (lookup.count(move1) < 20 && lookup.count(Settings.pointerY - pressPosition) < 20 && !flung)
                {
                    velocity = 0;
                    // Freezing the target at the drawn offset stops easing, so the index is
                    // computed against where the content is actually shown.
                    targetY = scrollY;
                    pressPosition = -1000;

                    if (columns > 1)
                    {
                        int i2 = (targetY + Settings.pointerY - originY) / step;
                        int i3 = (targetX + Settings.pointerX - originX) / step;
                        selectedIndex = i2 * columns + i3;
                    }
                    else
                    {
                        selectedIndex = (targetY + Settings.pointerY - originY) / step;
                    }

                    dragTicks = 0;
                    clicked = true;
                }
                else if (selectedIndex != -1 && dragTicks > 5)
                {
                    // A long press already chose an item, so the release confirms it as a click.
                    dragTicks = 0;
                    clicked = true;
                }
                else if (selectedIndex == -1 && !flung)
                {
                    // Released past an edge: aim back at that edge and let tick ease the content
                    // in. Otherwise a fling starts.
                    if (scrollY < 0)
                        targetY = 0;
                    else if (scrollY > limitA)
                        targetY = limitA;
                    else
                    {
                        // fling speed from the movement over the last frames
                        int distance = Settings.pointerY - history[0] + (history[0] - history[1])
                                + (history[1] - history[2]);
                        int direction;

                        if (distance > 10)
                            direction = 10;
                        else if (distance < -10)
                            direction = -10;
                        else
                            direction = 0;

                        // The differences telescope to the pointer minus history[2]. Only their
                        // sign matters beyond 10 pixels: a finger moving up by 30 gives direction
                        // -10 and velocity 1000, so the content keeps scrolling forward.
                        velocity = -direction * 100;
                    }
                }

                dragging = false;
                dragTicks = 0;
                Settings.pointerReleased = false;
            }

            MenuItem menu = new MenuItem();
            menu.offset = selectedIndex;
            menu.clicked = clicked;
            menu.pressed = dragging;
            return menu;
        }

        // Horizontal mode follows the same steps on X alone.
        int originX = this.originX;
        int originY = this.originY;
        int width = this.width;
        int size = this.size;

        if (Settings.pointerPressed)
        {
            if (!dragging && Settings.isPointerInside(originX, originY, width, size))
            {
                for (int l = 0; l < history.length; l++)
                    history[l] = Settings.pointerX;

                pressPosition = Settings.pointerX;
                dragging = true;
                selectedIndex = -1;
                flung = velocity != 0;
                velocity = 0;
            }
            else if (dragging)
            {
                dragTicks++;

                if (dragTicks > 5 && pressPosition == Settings.pointerX && !flung)
                {
                    pressPosition = -1000;
                    // Horizontal selection ignores columns: one item per step along X.
                    selectedIndex = (targetX + Settings.pointerX - originX) / step;
                }

                int move2 = Settings.pointerX - history[0];

                if ((move2 != 0) && (selectedIndex != -1))
                    selectedIndex = -1;

                for (int l2 = history.length - 1; l2 > 0; l2--)
                    history[l2] = history[l2 - 1];

                history[0] = Settings.pointerX;
                targetX -= move2;

                if (targetX < 0)
                    targetX = 0;

                if (targetX > limitB)
                    targetX = limitB;

                if (scrollX < 0 || scrollX > limitB)
                    move2 /= 2;

                scrollX -= move2;
            }
        }

        boolean clicked = false;

        if (Settings.pointerReleased && dragging)
        {
            int move1 = Settings.pointerX - history[0];
            Settings.pointerReleased = false;

            if (lookup.count(move1) < 20 && lookup.count(Settings.pointerX - pressPosition) < 20 && !flung)
            {
                velocity = 0;
                targetX = scrollX;
                pressPosition = -1000;
                selectedIndex = (targetX + Settings.pointerX - originX) / step;
                dragTicks = 0;
                clicked = true;
            }
            else if (selectedIndex != -1 && dragTicks > 5)
            {
                dragTicks = 0;
                clicked = true;
            }
            else if (selectedIndex == -1 && !flung)
            {
                if (scrollX < 0)
                    targetX = 0;
                else if (scrollX > limitB)
                    targetX = limitB;
                else
                {
                    int distance = Settings.pointerX - history[0] + (history[0] - history[1])
                            + (history[1] - history[2]);
                    int direction;

                    if (distance > 10)
                        direction = 10;
                    else if (distance < -10)
                        direction = -10;
                    else
                        direction = 0;

                    velocity = -direction * 100;
                }
            }

            dragging = false;
            dragTicks = 0;
            Settings.pointerReleased = false;
        }

        MenuItem menu = new MenuItem();
        menu.offset = selectedIndex;
        menu.clicked = clicked;
        menu.pressed = dragging;
        return menu;
    }

    /**
     * Empty hook, called from the static initializer after registration.
     */
    public static void cinitclone()
    {
    }

    /**
     * Drops the shared static reference.
     */
    public static void clears()
    {
        instance = null;
    }
}
