package d;

import d.angelchip.main.Page;

/**
 * Animated branching line effect drawn from an anchor point towards a set of
 * target points. The lines are rebuilt every other frame; after a few rebuilds
 * the sprite removes itself from the sprite list.
 *
 * Two styles are produced by {@link #build}, chosen by {@link #flipped}:
 *   - not flipped: the targets are sorted by x and visited in random order,
 *     each lane starting at the anchor.
 *   - flipped: the targets are visited in list order, each lane starting at
 *     the previous target; the head of the list periodically becomes the new
 *     anchor.
 */
public final class ChipSprite extends BaseSprite {

    private int[] colors = {0xFCFCFD, 0xAAB7FC};

    private NodeList path = new NodeList();

    private NodeList[] lanes;

    private StringTable anchor;

    private long lastTick = 0;

    private boolean flipped = false;
    private boolean running = true;

    /** Number of rebuilds; once it exceeds 3 the sprite removes itself from {@link #sprites}. */
    private int initCount = 0;

    /** Animation phase, wraps to 0 at 12. */
    private int phase = 0;

    /** Segments counted this frame and the limit at which drawing stops early; the limit grows by 7 each time it is reached. */
    private int hits = 0;
    private int threshold = 7;

    /**
     * Builds a flipped sprite from the points near node; the points list is filtered in place, so
     * the caller's list loses the far points.
     */
    public static void register(NodeList points, StringTable node, int color) {
        ChipSprite e = new ChipSprite();
        e.colors[1] = color;
        for (int i = 0; i < points.size(); i++) {
            StringTable d = (StringTable) points.elementAt(i);
            if (d != null) {
                // Drops points 100 or more away in x, or 50 or more in y; null entries are kept.
                if (Geometry.abs(d.flags - node.flags) >= 100 || Geometry.abs(d.y - node.y) >= 50) {
                    points.removeElementAt(i);
                    // Steps back so the element that slid into slot i is checked too.
                    i--;
                }
            }
        }
        e.build(points, node, true);
        sprites.addElement(e);
    }

    /**
     * Generates the line structure. When {@code reversed} is true the lanes
     * follow the ordered {@code path}, each starting at the previous point;
     * otherwise the points are sorted by x and visited in random order, each
     * lane starting at the anchor.
     */
    private void build(NodeList path, StringTable anchorNode, boolean reversed) {
        // An empty path leaves lanes and flipped from the previous build untouched.
        if (path.size() == 0) return;
        flipped = reversed;
        if (!reversed) {
            NodeList walk = path;
            int size = path.size();
            for (int i = 0; i < size - 1; i++) {
                StringTable left = (StringTable) walk.elementAt(i);
                for (int j = i + 1; j < size; j++) {
                    StringTable right = (StringTable) walk.elementAt(j);
                    // Swaps whenever a later point has a smaller x and tracks the new minimum in
                    // left, so the list ends sorted by x ascending.
                    if (left.flags > right.flags) {
                        walk.setElementAt(left, j);
                        walk.setElementAt(right, i);
                        left = right;
                    }
                }
            }
        }
        this.path = path;
        this.anchor = anchorNode;
        lanes = new NodeList[path.size()];
        for (int i = 0; i < lanes.length; i++) lanes[i] = new NodeList();

        // A mode of -1 marks a node with no parent, so paint draws no segment from it.
        anchorNode.mode = -1;
        lanes[0].addElement(anchorNode);
        int cursor = -1;
        for (int i = 0; i < path.size(); i++) {
            int sx = anchorNode.flags, sy = anchorNode.y;
            if (reversed && cursor != -1) {
                StringTable prevNode = (StringTable) path.elementAt(cursor);
                sx = prevNode.flags;
                sy = prevNode.y;
            }
            if (!reversed) {
                NodeList pts = path;
                int count = 0;
                for (int k = 0; k < pts.size(); k++) {
                    StringTable t = (StringTable) pts.elementAt(k);
                    // An index of -1 marks an unvisited point; update resets every point to -1
                    // before each rebuild.
                    if (t.index == -1) count++;
                }
                // pick a random point that has not been visited yet
                int picked = -1;
                if (count != 0) {
                    int idx1 = Geometry.random(count);
                    int counter = 0;
                    for (int k = 0; k < pts.size(); k++) {
                        StringTable t = (StringTable) pts.elementAt(k);
                        if (t.index == -1) {
                            if (idx1 == counter) {
                                t.index = 0;
                                picked = k;
                                break;
                            }
                            counter++;
                        }
                    }
                }
                cursor = picked;
            } else {
                cursor++;
            }

            // Each new node's mode is the index of the node before it. Lanes other than 0 start
            // empty, so their first node gets -1 and is a root.
            int pid = lanes[cursor].size() - 1;
            StringTable g = (StringTable) path.elementAt(cursor);
            int adx = Geometry.dist(g.flags - sx, -(g.y - sy));
            int seg = Geometry.random(15) + 10;
            int s = 0;
            while (true) {
                int idx;
                if (s == 0) idx = 0;
                else idx = adx - 5 + Geometry.random(10);
                int ang = Geometry.normalizeAngle(idx);
                // Shifting right by 10 divides by 1024; with seg 20 and s 3 the step reaches 60
                // units out before that scaling.
                int offx = seg * s * Geometry.sin(ang) >> 10;
                int offy = -seg * s * Geometry.cos(ang) >> 10;
                StringTable nn = new StringTable(sx + offx, sy + offy, pid++);
                lanes[cursor].addElement(nn);
                // Stops 20 short of the target; a target within 20 of the start ends the lane
                // after the single zero-offset node.
                if (Geometry.distance(sx, sy, sx + offx, sy + offy) >=
                        (Geometry.distance(sx, sy, g.flags, g.y) - 20)) {
                    break;
                }
                s++;
            }
        }
        for (int i = 0; i < lanes.length; i++) {
            // len is taken before the closing copy and the side branches are added, so branches
            // hang only off generated nodes.
            int len = lanes[i].size();
            StringTable g = (StringTable) path.elementAt(i);
            // The path point itself is changed here too; the byte cast wraps for lanes longer than
            // 127 nodes.
            g.mode = (byte) (lanes[i].size() - 1);
            g.index = -1;
            g = new StringTable(g.flags, g.y, g.mode);
            g.index = -1;
            lanes[i].addElement(g);
            for (int s = 1; s < len; s++) {
                StringTable b = (StringTable) lanes[i].elementAt(s);
                int cntcircle = Geometry.random(2);
                for (int t = 0; t < cntcircle; t++) {
                    // Side branches point between 180 and 359, are 5 to 14 long, and have index 0,
                    // so they get only the first colour.
                    int idx = 180 + Geometry.random(180);
                    int r = 5 + Geometry.random(10);
                    int xsx = b.flags + (r * Geometry.sin(Geometry.normalizeAngle(idx)) >> 10);
                    int ysy = b.y + (-(r * Geometry.cos(Geometry.normalizeAngle(idx))) >> 10);
                    StringTable n = new StringTable(xsx, ysy, s);
                    n.index = 0;
                    lanes[i].addElement(n);
                }
            }
        }
    }

    public final void update() {
        if (anchor == null) {
            pendingSprites.addElement(this);
            return;
        }
        try {
            // Rebuilds only on odd frames.
            if (Page.frame % 2 != 1) return;
            anchor.mode = -1;
            anchor.index = -1;
            for (int i = 0; i < path.size(); i++) {
                StringTable b = (StringTable) path.elementAt(i);
                b.index = -1;
                b.mode = -1;
            }
            // Keeping at least one point means the path never empties; the head becomes the anchor
            // once more than 30 ticks of 10 ms have passed.
            if (flipped && running && path.size() > 1) {
                long sys = (System.currentTimeMillis() / 10);
                if (sys - lastTick > 30) {
                    lastTick = sys;
                    anchor = (StringTable) path.elementAt(0);
                    path.removeElementAt(0);
                }
            }
            build(path, anchor, flipped);
            // initCount reaches 4 on the fifth rebuild, which removes the sprite.
            if (initCount > 3) {
                threshold = 7;
                sprites.removeElement(this);
            }
            initCount++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void paint(ScaledGraphics g) {
        hits = 0;
        if (++phase >= 12) phase = 0;
        if (lanes == null) return;
        for (int i = 0; i < lanes.length; i++) {
            for (int j = 0; j < lanes[i].size(); j++) {
                StringTable a = (StringTable) lanes[i].elementAt(j);
                if (a.mode < 0 || a.mode >= lanes[i].size()) continue;
                StringTable b = (StringTable) lanes[i].elementAt(a.mode);
                if (Page.isWalkable(a.flags, a.y) && Page.isWalkable(b.flags, b.y)) {
                    g.setColor(colors[0]);
                    g.drawLine(a.flags, a.y, b.flags, b.y);
                    if (a.index == -1) {
                        g.setColor(colors[1]);
                        g.drawLine(a.flags - 1, a.y, b.flags - 1, b.y);
                        if (flipped && running) {
                            g.drawLine(a.flags + 1, a.y, b.flags + 1, b.y);
                        }
                    }
                }
                // threshold is not reset per frame, so each frame reveals 7 more segments than the
                // last; nodes skipped above are not counted.
                if (flipped && running) {
                    hits++;
                    if (hits >= threshold) {
                        threshold += 7;
                        return;
                    }
                }
            }
        }
    }
}
