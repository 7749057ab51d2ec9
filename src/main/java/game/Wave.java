/*
 * Builds and draws jagged branching paths from an origin node out to a list of target nodes. spawn
 * drops targets too far from the origin, calls build and registers the scene. build fills slots
 * with one point list per target, where each point's parent is the index of the point it connects
 * to in the same list. draw walks those lists and draws segments, revealing them a few at a time.
 * update regenerates the paths on odd ticks and removes the scene after a few rebuilds.
 */
package game;

import game.angelchip.main.Engine;

public final class Wave extends Scene{
	/**
	 * colors[0] draws every segment; colors[1] draws the extra side strokes and is replaced by the
	 * colour passed to spawn.
	 */
	private int[] colors = new int[]{16579837, 11188220 };
	private SubCommandHandler scaled = new SubCommandHandler();
	private SubCommandHandler[] slots;
	private EncodedStrings owner;
	/**
	 * Time of the last origin advance, in hundredths of a second.
	 */
	private long time = 0;
	private boolean paused = false;
	private boolean enabled = true;
	private int init = 0;
	private int counter = 0;
	private int height = 0;
	/**
	 * Number of segments draw may show this frame; it grows by 7 each time it is reached.
	 */
	private int depth = 7;
	public final void update() {
		// Until build has set an origin, the scene is handed to Scene.pending instead.
		if(owner == null) {
			Scene.pending.addElement(this);
			return;
			}
		try {
			if(Engine.tick % 2 != 1) return;
		owner.parent = -1;
		owner.shortValue = -1;
		// Resetting shortValue to -1 marks every target unvisited, which the random pick in build
		// relies on.
		for(int i = 0;i < scaled.size();i++) {
			EncodedStrings another = (EncodedStrings)scaled.elementAt(i);
			another.shortValue = -1;
			another.parent = -1; }
		// Dividing by 10 gives hundredths of a second, so the origin moves to the next target at
		// most every 300 ms.
		if(paused && enabled && scaled.size() > 1 && 
		(System.currentTimeMillis() / 10 - time) > 30) {
			time = System.currentTimeMillis() / 10;
			owner = (EncodedStrings) scaled.elementAt(0);
			scaled.removeElementAt(0);
			}
		build(scaled, owner, paused);
		// init is incremented after this check, so the scene is removed on the fifth rebuild.
		if(init > 3) {
			this.depth = 7;
			Scene.scenes.removeElement(this);
			}
		init++;
		}
		catch(Exception e) { e.printStackTrace(); }
		}
	public final void draw(ScaledGraphics g) {
		height = 0;
		counter++;
		if(counter >= 12) counter = 0;
		if(slots == null) return;
		for(int i = 0;i < slots.length;i++)
		for(int j = 0;j < slots[i].size();j++) {
			EncodedStrings node = (EncodedStrings)slots[i].elementAt(j);
			// The first point of each list has parent -1 and draws nothing; each later path point
			// links back to an earlier one.
			if(node.parent < 0 || node.parent >= slots[i].size()) continue;
			EncodedStrings another = (EncodedStrings)slots[i].elementAt(node.parent);
			
			if(Engine.check(node.x, node.index) && Engine.check(another.x, another.index)) {
			g.setColor(colors[0]);
			g.drawLine(node.x, node.index, another.x, another.index);
			// Branch points are created with shortValue 0, so they get only the single stroke.
			if(node.shortValue == -1) {
				g.setColor(colors[1]);
				g.drawLine(node.x - 1, node.index, another.x - 1, another.index);
				if(this.enabled && this.paused) g.drawLine(node.x + 1,
				node.index, another.x + 1, another.index);
			}
			}
			
			
			// With both flags set, the reveal stops after depth segments. For example, depth 7
			// ends this frame after seven segments and allows 14 next frame.
			if(this.enabled && this.paused) {
			height ++;
			if(height >= this.depth) {
			this.depth += 7;
			return;
				}
				}
			
			
			}
		return;
		}
	/**
	 * Targets that are at least 100 away in x or 50 away in y are removed. For example, dx 30 and
	 * dy 60 is dropped.
	 */
	public static void spawn(SubCommandHandler queue, EncodedStrings lines, int init) {
		Wave line = new Wave();
		line.colors[1] = init;
		for(int i = 0;i < queue.size();i++) {
			EncodedStrings shape = (EncodedStrings)queue.elementAt(i);
			if(shape != null && (CommonUtils.abs(shape.x - lines.x) >= 100 || 
			CommonUtils.abs(shape.index - lines.index) >= 50)) {
				queue.removeElementAt(i);
				i--;
				}
			}
		line.build(queue, lines, true);
		Scene.scenes.addElement(line);
		}
		
	private void build(SubCommandHandler scene, EncodedStrings another, boolean sealer) {
	if(scene.size() == 0) return;
	paused = sealer;
	SubCommandHandler queue = scene;
	int valid = queue.size();
	// The sort by x runs only for random order; the chained mode keeps the list order.
	if(!sealer) {
	/** Sort nodes by x. **/
	for(int i = 0; i < valid - 1;i++) {
	EncodedStrings node = (EncodedStrings)queue.elementAt(i);
	for(int j = i + 1; j < valid; j++) {
	EncodedStrings another2 = (EncodedStrings)queue.elementAt(j);
	if(node.x > another2.x) {
	queue.setElementAt(node, j);
	queue.setElementAt(another2, i);
	node = another2;
		}
			}
		}
	}
	this.scaled = scene;
	this.owner = another;
	// Each target gets its own list, and the origin is stored as the first entry of list 0.
	slots = new SubCommandHandler[scene.size()];
	for(int i = 0; i < slots.length; i++) {
	slots[i] = new SubCommandHandler();
	}
	another.parent = -1;
	slots[0].addElement(another);
	
	int last = -1;
	for(int i = 0; i < scene.size();i++) {
	int counter = another.x;
	int index = another.index;
	// In chained mode, each path starts from the previous target instead of the origin.
	if(sealer && last != -1) {
	EncodedStrings timestamp = (EncodedStrings)scene.elementAt(last);
	counter = timestamp.x;
	index = timestamp.index;
	}
	/** Pick a random unvisited node. **/
	if(!sealer) {
		int realCount = 0;
		/** Count unvisited nodes. **/
		for(int j = 0; j < queue.size(); j++) {
		EncodedStrings timestamp = (EncodedStrings)queue.elementAt(j);
		if(timestamp.shortValue != -1) continue;
		realCount++;
		}
		if(realCount != 0) {
		int sample = CommonUtils.randomBelow(realCount);
		int chosen = 0;
		for(int j = 0; j < queue.size(); j++) {
		EncodedStrings timestamp = (EncodedStrings)queue.elementAt(j);
		if(timestamp.shortValue != -1) continue;
		if (sample == chosen) {
		last = j;
		timestamp.shortValue = 0;
		break;
		}
		chosen++;
		}
		}
		else last = -1; /** In case nobody remains. **/
	}
	else last ++;
	int pos = slots[last].size() - 1;
	EncodedStrings node = (EncodedStrings)scene.elementAt(last);
	int root = CommonUtils.angle(node.x - counter, -(node.index - index));
	// Step length is 10 to 24 per point.
	int ring = CommonUtils.randomBelow(15) + 10;
	int iterator = 0;
	/** Step outward from the start point until the chosen node is reached. **/
	for(int j = 0; iterator != 1; j ++) {
	int clock = 0;
	// After the first point, each step's angle is jittered by -5 to +4 around the direction to the
	// target.
	if(j != 0) clock = root - 5 + 
	CommonUtils.randomBelow
	(10);
	clock = CommonUtils.decodeChars(clock);
	// The table product is shifted right by 10 bits, so it is divided by 1024.
	int px = (ring * j * CommonUtils.cosTable
	(clock)) >> 10;
	int py = -(ring * j * CommonUtils.sinTable
	(clock)) >> 10;
	EncodedStrings timestamp = new EncodedStrings
	(counter + px, index + py, pos ++);
	slots[last].addElement(timestamp);
	int pow = CommonUtils.
	distance(counter, index, timestamp.x,
	timestamp.index);
	int dist = CommonUtils.
	distance(counter, index, node.x, node.index);
	// Stepping stops once a point reaches within 20 of the target's distance from the start.
	if(pow >= dist - 20) {
		iterator=1;
	}
	
	}
	}
	for(int i = 0; i < slots.length;i++) {
	int offset = slots[i].size();
	
	EncodedStrings node = (EncodedStrings)scene.elementAt(i);
	
	// The target links to the last generated point, and its copy closes the path.
	node.parent = (byte)(slots[i].size() - 1);
	node.shortValue = -1;
	
	EncodedStrings timestamp = new EncodedStrings
	(node.x, node.index, node.parent);
	timestamp.shortValue = -1;
	slots[i].addElement(timestamp);
	
	for(int j = 1; j < offset; j++) {
	/** Random side branches off each point. **/
	EncodedStrings current = (EncodedStrings)slots[i].
	elementAt(j);
	// Each path point gets zero or one side branch, at an angle of 180 to 359 and a length of 5 to
	// 14.
	int conns = CommonUtils.randomBelow(2);
	for(int k = 0; k < conns;k++) {
	int circ = 180 + CommonUtils.
	randomBelow(180);
	int rad = 5 + CommonUtils.
	randomBelow(10);
	int rx = (rad * CommonUtils.
	cosTable(CommonUtils.decodeChars(circ))) >> 10;
	int ry = -(rad * CommonUtils.
	sinTable(CommonUtils.decodeChars(circ))) >> 10;
	
	
	EncodedStrings stamp = new EncodedStrings(current.x + rx,
	(current.index + ry),
	j);
	stamp.shortValue = 0;
	
	slots[i].addElement(stamp);
	
	
	}
	
	}
	
	}
	}
	
	
	   
	  
	   
}
