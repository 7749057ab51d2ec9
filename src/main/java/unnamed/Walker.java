/*
 * Builds jagged node paths from a start node toward each of a set of target nodes, and draws them
 * as short colored segments. addPath drops targets too far from the origin, makes a walker in
 * chained mode and registers it in Screen.active. configure builds one vector of nodes per target,
 * links each node to its predecessor by index, and adds random side branches. tick rebuilds all
 * paths on odd game ticks and removes the walker after a few rebuilds. draw follows each node's
 * link to its predecessor, and in chained, enabled mode reveals segments a few more per frame.
 */
package unnamed;

public final class Walker
	extends Screen
{
	/**
	 * colors[0] is the middle line of every segment; colors[1] is the side line, replaced per
	 * walker by addPath.
	 */
	private int[] colors =
	{
		0xFCFCFD, 0xAAB7FC
	};

	private SyncVector scaled = new SyncVector();
	/**
	 * One node vector per entry of scaled, rebuilt on every configure; index k holds the path
	 * toward scaled element k.
	 */
	private SyncVector[] paths;
	private StringTable current;
	/**
	 * Time the chain last advanced, in hundredths of a second.
	 */
	private long timer = 0;
	/**
	 * When true, targets are visited in list order and each path starts at the previous target;
	 * when false, targets are sorted by code and picked at random, and each path starts at
	 * current.
	 */
	private boolean reversed = false;
	private boolean enabled = true;
	/**
	 * Counts odd ticks handled; tick removes the walker once this passes 3.
	 */
	private int frames = 0;

	private int counter = 0;

	public Walker()
	{

	}

	private int steps = 0;
	/**
	 * How many linked nodes draw may visit this frame in chained mode.
	 */
	private int limit = 7;

	public static void addPath(SyncVector scaled, StringTable origin, int color)
	{
		Walker walker = new Walker();
		walker.colors[1] = color;

		for (int i = 0; i < scaled.size(); i++)
		{
			StringTable node = (StringTable)scaled.elementAt(i);

			// drop nodes that lie too far from the origin
			if (node != null && (Trig.abs(node.code - origin.code) >= 100 || Trig.abs(node.index - origin.index) >= 50))
			{
				scaled.removeElementAt(i);
				// Decrementing i re-examines the element that shifted into slot i; with origin
				// code 200, a node with code 310 is dropped (difference 110).
				i--;
			}
		}

		walker.configure(scaled, origin, true);
		Screen.active.addElement(walker);
	}

	private void configure(SyncVector scaled, StringTable current, boolean reversed)
	{
		if (scaled.size() == 0)
		{
			return;
		}

		this.reversed = reversed;

		// ascending
		if (!reversed)
		{
			SyncVector list = scaled;
			// Exchange sort by code: a later smaller node swaps into slot and becomes node, so
			// slot ends with the smallest remaining code.
			for (int slot = 0, numSlots = list.size() - 1; slot < numSlots; ++slot)
			{
				StringTable node = (StringTable)list.elementAt(slot);
				for (int nextSlot = slot + 1, i = nextSlot; i < numSlots + 1; ++i)
				{
					StringTable nextNode = (StringTable)list.elementAt(i);
					if (node.code > nextNode.code)
					{
						list.setElementAt(node, i);
						list.setElementAt(nextNode, slot);
						node = nextNode;
					}
				}
			}
		}

		this.scaled = scaled;
		this.current = current;
		paths = new SyncVector[scaled.size()];

		for (int j = 0; j < paths.length; j++)
		{
			paths[j] = new SyncVector();
		}

		// The start node has no predecessor, so draw never links it.
		current.flag = -1;
		paths[0].addElement(current);

		int prev = -1;
		for (int q = 0; q < scaled.size(); )
		{
			int current0 = current.code;
			int current1 = current.index;

			if (reversed)
			{
				if (prev != -1)
				{
					current0 = ((StringTable)scaled.elementAt(prev)).code;
					current1 = ((StringTable)scaled.elementAt(prev)).index;
				}
			}

			int i;
			if (!reversed)
			{
				SyncVector list = scaled;

				// Only nodes with mark -1 are free; tick clears marks before each rebuild, and a
				// pick sets mark 0 so no node is chosen twice.
				int freeCount = 0;
				for (int w = 0; w < list.size(); w++)
				{
					if (((StringTable)list.elementAt(w)).mark == -1)
					{
						freeCount++;
					}
				}

				// pick a random node that has not been visited yet
				int retSlot = -1;
				int numSlots = freeCount;
				if (numSlots != 0)
				{
					int j = Utils.randomInt(numSlots);
					int k = 0;
					for (int m = 0; m < list.size(); ++m)
					{
						StringTable mNode = (StringTable)list.elementAt(m);
						if (mNode.mark == -1)
						{
							if (j == k)
							{
								mNode.mark = 0;
								retSlot = m;
								break;
							}

							++k;
						}
					}
				}

				i = retSlot;
			}
			else
			{
				// Chained mode visits targets 0, 1, 2 and so on in order.
				i = prev + 1;
			}

			prev = i;

			// z starts at the path's last index and increases, so each new node's third argument
			// is the index of the node appended just before it; in an empty path the first node
			// gets -1.
			int z = paths[i].size() - 1;
			StringTable node = (StringTable)scaled.elementAt(i);
			int angle =
					Trig.angleOf(node.code - current0, -(node.index - current1));
			int variance = 10 + Utils.randomInt(15);
			// Each step lies variance * o from the start, not from the previous node; o = 0 gives
			// no offset, and later steps jitter the heading around angle.
			for (int o = 0; ; o++)
			{
				int n = 0;
				if (o != 0)
				{
					n = angle - 5 + Utils.randomInt(10);
				}

				int j2 = Trig.normalizeAngle(n);
				// The shift by 10 drops ten fractional bits of the fixed-point product.
				int nextNodeX = variance * o * Trig.sin(j2) >> 10;
				int nextNodeY = -(variance * o * Trig.cos(j2)) >> 10;

				StringTable nextNode = new StringTable(current0 + nextNodeX, current1 + nextNodeY, z++);
				paths[i].addElement(nextNode);
				n = Trig.distance(current0, current1, current0 + nextNodeX, current1 + nextNodeY);

				// The path ends within 20 of the target's distance; with the target 100 away and
				// variance 20, steps land at 0, 20, 40, 60 and 80, and 80 ends it.
				if (n >= Trig.distance(current0, current1, node.code, node.index) - 20)
				{
					q++;
					break;
				}
			}

		}

		for (int w1 = 0; w1 < paths.length; w1++)
		{
			int nPaths = paths[w1].size();
			StringTable path = (StringTable)scaled.elementAt(w1);
			// pathEnd copies these values and closes the path on the target, linked to its last
			// generated node and drawn with the side line.
			path.flag = (byte)(paths[w1].size() - 1);
			path.mark = -1;

			StringTable pathEnd = new StringTable(path.code, path.index, path.flag);
			pathEnd.mark = -1;
			paths[w1].addElement(pathEnd);

			// add short random side branches along the path
			for (int w2 = 1; w2 < nPaths; w2++)
			{
				// Branches link back to node w2 and carry mark 0, so draw gives them only the
				// middle line.
				StringTable k = (StringTable)paths[w1].elementAt(w2);

				int numSlots = Utils.randomInt(2);
				for (int k2 = 0; k2 < numSlots; k2++)
				{
					int j4 = 180 + Utils.randomInt(180);

					int radius;
					radius = 5 + Utils.randomInt(10);
					int nx = k.code + (radius * Trig.sin(Trig.normalizeAngle(j4)) >> 10);
					int ny = k.index + (-(radius * Trig.cos(Trig.normalizeAngle(j4))) >> 10);

					pathEnd = new StringTable(nx, ny, w2);
					pathEnd.mark = 0;
					paths[w1].addElement(pathEnd);
				}
			}
		}
	}

	public final void tick()
	{
		if (this.current == null)
		{
			// Without a start node nothing can be built, so the walker goes to Screen.pending.
			Screen.pending.addElement(this);
			return;
		}

		try
		{
			if (Game.tickCount % 2 == 1)
			{
				// configure picks only nodes with mark -1 and sets flags itself, so all marks and
				// flags are cleared before rebuilding.
				this.current.flag = -1;
				this.current.mark = -1;

				for (int i = 0; i < scaled.size(); i++)
				{
					StringTable node = (StringTable)scaled.elementAt(i);
					node.mark = -1;
					node.flag = -1;
				}

				if (reversed && enabled)
				{
					// Every 30 hundredths of a second the first target becomes the new start,
					// moving the chain forward while more than one target remains.
					if (scaled.size() > 1 && System.currentTimeMillis() / 10 - timer > 30)
					{
						timer = System.currentTimeMillis() / 10;
						this.current = (StringTable)scaled.elementAt(0);
						scaled.removeElementAt(0);
					}
				}

				configure(scaled, current, reversed);

				// frames counts from 0, so removal happens on the fifth odd tick.
				if (frames > 3)
				{
					limit = 7;
					Screen.active.removeElement(this);
				}

				++frames;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void draw(Graphics2 g)
	{
		steps = 0;
		// counter cycles through 0 to 11.
		counter++;

		if (counter >= 12)
		{
			counter = 0;
		}

		if (paths == null)
			return;

		un:
		for (int slot = 0, numSlots = paths.length; slot < numSlots; ++slot)
		{
			for (int i = 0, j = paths[slot].size(); i < j; ++i)
			{
				final StringTable currentNode = (StringTable)paths[slot].elementAt(i);
				// Nodes whose flag does not index this path, such as the start node and each
				// path's first node, have no segment.
				if (currentNode.flag < 0 || currentNode.flag >= paths[slot].size())
				{
					continue;
				}

				final StringTable prevNode = (StringTable)paths[slot].elementAt(currentNode.flag);
				if (Game.isVisible(currentNode.code, currentNode.index) && Game.isVisible(prevNode.code, prevNode.index))
				{
					// draw middle line ~
					g.setColor(colors[0]);
					g.drawLine(currentNode.code, currentNode.index, prevNode.code, prevNode.index);

					if (currentNode.mark == -1)
					{
						// draw left line |
						g.setColor(colors[1]);
						g.drawLine(currentNode.code - 1, currentNode.index, prevNode.code - 1, prevNode.index);

						if (reversed && enabled)
						{
							// draw right line |
							int a0 = currentNode.code + 1;
							int b0 = currentNode.index;
							int c0 = prevNode.code + 1;
							int d0 = prevNode.index;

							g.drawLine(a0, b0, c0, d0);
						}
					}
				}

				// limit how many segments are drawn per frame, growing by 7 each time
				if (reversed && enabled)
				{
					// steps counts every linked node, visible or not; with limit 7 the seventh
					// link ends this frame and limit becomes 14.
					steps++;

					if (steps >= limit)
					{
						limit += 7;
						break un;
					}
				}
			}
		}
	}
}
