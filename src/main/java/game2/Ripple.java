/*
 * Draws a branching, lightning-like set of jagged lines from a start point to nearby target
 * points, and rebuilds the shape on alternate page ticks until it removes itself. create drops
 * far-away targets and registers the effect in Scene.pages. load then builds one lane per target,
 * made of stepped points that each store the index of the lane point they connect back to. step
 * rebuilds the lanes on odd ticks, and draw follows those stored indices to draw line segments.
 */
package game2;

public final class Ripple extends Scene {
    /**
     * Index 0 is the base line color; index 1 is the highlight color, which create overwrites.
     */
    private int[] colors;
    private PointList points;
    /**
     * One lane per target point, built by load; draw returns early while this is null.
     */
    private PointList[] lanes;
    private StringTable head;
    /**
     * Time of the last head advance, in hundredths of a second.
     */
    private long lastTick;
    private boolean reverse;
    private boolean diagonal;
    private int phase;
    private int frame;
    private int streak;
    private int limit;

    {
        this.colors = new int[] {0xFCFCFD, 0xAAB7FC};
        this.points = new PointList();
        this.lastTick = 0;
        this.reverse = false;
        this.diagonal = true;
        this.phase = 0;
        this.frame = 0;
        this.streak = 0;
        this.limit = 7;
    }

    public Ripple() {
    }

    /**
     * Keeps only targets less than 100 horizontally and 50 vertically from start, and removes the
     * rest in place. The index is decremented after each removal so the element that shifts into
     * slot i is still checked.
     */
    public static void create(PointList p, StringTable start, int color) {
        Ripple ripple = new Ripple();
        ripple.colors[1] = color;
        for (int i = 0; i < p.size(); i++) {
            StringTable points = (StringTable) p.elementAt(i);

            if (points != null) {
                if (geometry.abs(points.code - start.code) >= 100 || geometry.abs(points.y - start.y) >= 50) {
                    p.removeElementAt(i--);
                }
            }
        }
        ripple.load(p, start, true);
        Scene.pages.addElement(ripple);
    }

    private void load(PointList p, StringTable start, boolean reverse) {
        if (p.size() == 0) return;
        this.reverse = reverse;
        // In random mode the targets are first sorted by ascending code, swapping each smaller
        // value forward into slot i.
        if (reverse == false) {
            PointList points = p;
            for (int i = 0; i < points.size() - 1; i++) {
                StringTable first = (StringTable) points.elementAt(i);

                for (int j = i + 1; j < points.size(); j++) {
                    StringTable second = (StringTable) points.elementAt(j);
                    if (first.code > second.code) {
                        points.setElementAt(first, j);
                        points.setElementAt(second, i);
                        first = second;
                    }
                }
            }
        }
        this.points = p;
        this.head = start;

        this.lanes = new PointList[p.size()];

        for (int i = 0; i < this.lanes.length; i++) {
            this.lanes[i] = new PointList();
        }

        // A flags value of -1 makes draw skip the start point, since it has no earlier point to
        // connect to.
        start.flags = -1;
        this.lanes[0].addElement(start);

        int lane = -1;

        int count = 0;
        while (count < p.size()) {
            int x = start.code;
            int y = start.y;

            // In chained mode each lane starts from the previous target, so the first lane starts
            // at start and later lanes hop from target to target.
            if (reverse && lane != -1) {
                StringTable point = (StringTable) p.elementAt(lane);

                x = point.code;
                y = point.y;
            }
            if (reverse == false) {
                int reachable = 0;
                PointList points = p;
                for (int i = 0; i < points.size(); i++) {
                    StringTable point = (StringTable) points.elementAt(i);

                    // Only targets still marked -1 can be picked; the pick marks them 0, so each
                    // target is used once per load.
                    if (point.state == -1)
                        reachable++;
                }
                // pick one of the unvisited points at random
                lane = -1;
                if (reachable != 0) {
                    int r = geometry.random(reachable);
                    int reachableIdx = 0;

                    for (int i = 0; i < points.size(); i++) {
                        StringTable point = (StringTable) points.elementAt(i);

                        if (point.state == -1) {
                            if (r == reachableIdx) {
                                point.state = 0;
                                lane = i;
                                break;
                            }
                            reachableIdx++;
                        }
                    }
                }
            } else {
                lane++;
            }
            // New points get the index of the lane's current last element, so each links to its
            // predecessor. Lanes other than 0 start empty, so their first point gets -1 and is not
            // drawn.
            int depth = this.lanes[lane].size() - 1;

            StringTable derivative = (StringTable) p.elementAt(lane);

            int direction = geometry.angle(derivative.code - x, -(derivative.y - y));
            int multiplier = 10 + geometry.random(15);
            int jitter = 0;
            // step towards the target point until it is nearly reached
            while (true) {
                int coord = 0;
                if (jitter != 0) {
                    coord = direction - 5 + geometry.random(10);
                }

                int forward = geometry.wrap(coord);
                int ofx = multiplier * jitter * geometry.sin(forward) >> 10;
                int ofy = -(multiplier * jitter * geometry.cos(forward)) >> 10;

                StringTable slice = new StringTable(x + ofx, y + ofy, depth++);
                this.lanes[lane].addElement(slice);
                // The loop stops once the reach comes within 20 of the target's distance, so the
                // lane ends short of the target.
                if (geometry.distance(x, y, x + ofx, y + ofy) >= geometry.distance(x, y, derivative.code, derivative.y) - 20) {
                    break;
                }
                jitter++;
            }
            count++;
        }

        for (int i = 0; i < this.lanes.length; i++) {
            int length = this.lanes[i].size();
            StringTable actual = (StringTable) this.points.elementAt(i);

            // Each target links to the last stepped point of its lane. The cast to byte holds the
            // index only for lanes with fewer than 128 elements.
            actual.flags = (byte) (this.lanes[i].size() - 1);

            actual.state = -1;
            StringTable relative = new StringTable(actual.code, actual.y, actual.flags);

            relative.state = -1;

            // A copy of the target marked -1 closes the lane, so draw highlights the final
            // segment.
            this.lanes[i].addElement(relative);
            // add short random side branches
            for (int j = 1; j < length; j++) {
                StringTable group = (StringTable) this.lanes[i].elementAt(j);

                int num = geometry.random(2);

                for (int k = 0; k < num; k++) {
                    int roughness = 180 + geometry.random(180);
                    int frequency = 5 + geometry.random(10);
                    int ofx = frequency * geometry.sin(geometry.wrap(roughness)) >> 10;
                    int ofy = -(frequency * geometry.cos(geometry.wrap(roughness))) >> 10;

                    StringTable carry = new StringTable(group.code + ofx, group.y + ofy, j);

                    carry.state = 0;
                    this.lanes[i].addElement(carry);
                }
            }
        }
    }

    public final void step() {
        if (this.head == null) {
            Scene.queued.addElement(this);
            return;
        }
        try {
            // Resetting every state to -1 is required before reloading: otherwise random mode
            // finds no unpicked targets.
            if (game2.angelchip.main.Page.counter % 2 == 1) {
                this.head.flags = -1;
                this.head.state = -1;

                for (int i = 0; i < this.points.size(); i++) {
                    StringTable element = (StringTable) this.points.elementAt(i);

                    element.state = -1;
                    element.flags = -1;
                }
                // In chained mode with several targets left, at most once every 300 ms, the first
                // target becomes the new head and the chain shortens by one.
                if (this.reverse && this.diagonal && this.points.size() > 1 && System.currentTimeMillis() / 10 - this.lastTick > 30) {
                    this.lastTick = System.currentTimeMillis() / 10;
                    this.head = (StringTable) this.points.elementAt(0);
                    this.points.removeElementAt(0);
                }
                load(this.points, this.head, this.reverse);
                // Phase counts rebuilds. The effect leaves Scene.pages on the fifth rebuild, and
                // limit is reset for the next reveal.
                if (this.phase > 3) {
                    this.limit = 7;
                    Scene.pages.removeElement(this);
                }
                this.phase++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void draw(Graphics2 g) {
        this.streak = 0;
        // frame cycles from 0 to 11.
        if (++this.frame >= 12) {
            this.frame = 0;
        }

        if (this.lanes == null) return;

        for (int i = 0; i < this.lanes.length; i++) {
            for (int j = 0; j < this.lanes[i].size(); j++) {
                StringTable point = (StringTable) this.lanes[i].elementAt(j);

                // Points whose stored index falls outside the lane are skipped and do not count
                // toward streak.
                if (point.flags < 0 || point.flags >= this.lanes[i].size())
                    continue;
                StringTable zero = (StringTable) this.lanes[i].elementAt(point.flags);

                if (game2.angelchip.main.Page.isOpen(point.code, point.y) && game2.angelchip.main.Page.isOpen(zero.code, zero.y)) {
                    g.setColor(this.colors[0]);

                    g.drawLine(point.code, point.y, zero.code, zero.y);

                    if (point.state == -1) {
                        g.setColor(this.colors[1]);

                        g.drawLine(point.code - 1, point.y, zero.code - 1, zero.y);
                        if (this.reverse && this.diagonal) {
                            g.drawLine(point.code + 1, point.y, zero.code + 1, zero.y);
                        }
                    }
                }
                // In chained mode each frame draws 7 more points than the last: with limit 14,
                // drawing stops after the 14th counted point and limit becomes 21.
                if (this.reverse && this.diagonal && ++this.streak >= this.limit) {
                    this.limit += 7;
                    return;
                }
            }
        }
    }
}
