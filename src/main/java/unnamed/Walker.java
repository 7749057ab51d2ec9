package unnamed;

import angelchip.main.Page;

public final class Walker
	extends Sprite
{
	private int[] colors =
	{
		0xFCFCFD, 0xAAB7FC
	};

	private NodeList scaled = new NodeList();
	private NodeList[] paths;
	private StringTable current;
	private long timer = 0;
	private boolean reversed = false;
	private boolean enabled = true;
	private int frames = 0;

	private int counter = 0;

	public Walker()
	{

	}

	private int steps = 0;
	private int limit = 7;

	public static void addPath(NodeList scaled, StringTable origin, int color)
	{
		Walker walker = new Walker();
		walker.colors[1] = color;

		for (int i = 0; i < scaled.size(); i++)
		{
			StringTable node = (StringTable)scaled.elementAt(i);

			// drop nodes that lie too far from the origin
			if (node != null && (utils.abs(node.x - origin.x) >= 100 || utils.abs(node.anText - origin.anText) >= 50))
			{
				// Step back so the element that shifts into slot i is checked too; null entries
				// are kept.
				scaled.removeElementAt(i);
				i--;
			}
		}

		walker.configure(scaled, origin, true);
		Sprite.active.addElement(walker);
	}

	private void configure(NodeList scaled, StringTable current, boolean reversed)
	{
		if (scaled.size() == 0)
		{
			return;
		}

		this.reversed = reversed;

		// ascending
		if (!reversed)
		{
			NodeList list = scaled;
			for (int slot = 0, numSlots = list.size() - 1; slot < numSlots; ++slot)
			{
				StringTable node = (StringTable)list.elementAt(slot);
				for (int nextSlot = slot + 1, i = nextSlot; i < numSlots + 1; ++i)
				{
					StringTable nextNode = (StringTable)list.elementAt(i);
					if (node.x > nextNode.x)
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
		paths = new NodeList[scaled.size()];

		for (int j = 0; j < paths.length; j++)
		{
			paths[j] = new NodeList();
		}

		// A parent of -1 marks the root, which draw skips as a segment end.
		current.parent = -1;
		paths[0].addElement(current);

		int prev = -1;
		for (int q = 0; q < scaled.size(); )
		{
			int current0 = current.x;
			int current1 = current.anText;

			if (reversed)
			{
				if (prev != -1)
				{
					current0 = ((StringTable)scaled.elementAt(prev)).x;
					current1 = ((StringTable)scaled.elementAt(prev)).anText;
				}
			}

			int i;
			if (!reversed)
			{
				NodeList list = scaled;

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
					int j = utils.randomInt(numSlots);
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
				// In reversed mode targets are taken in list order, and each path starts from the
				// previous target.
				i = prev + 1;
			}

			prev = i;

			int z = paths[i].size() - 1;
			StringTable node = (StringTable)scaled.elementAt(i);
			int angle =
					utils.angle(node.x - current0, -(node.anText - current1));
			int variance = 10 + utils.randomInt(15);
			for (int o = 0; ; o++)
			{
				int n = 0;
				if (o != 0)
				{
					// The first step (o 0) has zero length, so each path starts exactly at its
					// start point; later steps jitter between angle-5 and angle+4.
					n = angle - 5 + utils.randomInt(10);
				}

				int j2 = utils.normalize(n);
				// The shift divides by 1024; e.g. variance 20 and o 3 put the point 60 units along
				// direction j2, scaled by its sine and cosine.
				int nextNodeX = variance * o * utils.sin(j2) >> 10;
				int nextNodeY = -(variance * o * utils.cos(j2)) >> 10;

				// z is the index of the previous node in this path, so each node links back to the
				// one before; in an empty path the first node gets -1 and has no parent.
				StringTable nextNode = new StringTable(current0 + nextNodeX, current1 + nextNodeY, z++);
				paths[i].addElement(nextNode);
				n = utils.distance(current0, current1, current0 + nextNodeX, current1 + nextNodeY);

				// The path stops once it comes within 20 units of the target's distance, and only
				// then does q count the target as reached.
				if (n >= utils.distance(current0, current1, node.x, node.anText) - 20)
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
			path.parent = (byte)(paths[w1].size() - 1);
			path.mark = -1;

			StringTable pathEnd = new StringTable(path.x, path.anText, path.parent);
			pathEnd.mark = -1;
			paths[w1].addElement(pathEnd);

			// add short random side branches along the path
			for (int w2 = 1; w2 < nPaths; w2++)
			{
				StringTable k = (StringTable)paths[w1].elementAt(w2);

				int numSlots = utils.randomInt(2);
				for (int k2 = 0; k2 < numSlots; k2++)
				{
					int j4 = 180 + utils.randomInt(180);

					int radius;
					radius = 5 + utils.randomInt(10);
					int nx = k.x + (radius * utils.sin(utils.normalize(j4)) >> 10);
					int ny = k.anText + (-(radius * utils.cos(utils.normalize(j4))) >> 10);

					// A branch links to node w2, and mark 0 gives it only the middle line when
					// drawn.
					pathEnd = new StringTable(nx, ny, w2);
					pathEnd.mark = 0;
					paths[w1].addElement(pathEnd);
				}
			}
		}
	}

	public final void update()
	{
		if (this.current == null)
		{
			Sprite.pending.addElement(this);
			return;
		}

		try
		{
			// Runs on odd ticks only; all marks are cleared so configure can pick every target
			// again.
			if (Page.ticks % 2 == 1)
			{
				this.current.parent = -1;
				this.current.mark = -1;

				for (int i = 0; i < scaled.size(); i++)
				{
					StringTable node = (StringTable)scaled.elementAt(i);
					node.mark = -1;
					node.parent = -1;
				}

				if (reversed && enabled)
				{
					// Time is in 10 ms units, so the first node becomes current at most once per
					// 300 ms.
					if (scaled.size() > 1 && System.currentTimeMillis() / 10 - timer > 30)
					{
						timer = System.currentTimeMillis() / 10;
						this.current = (StringTable)scaled.elementAt(0);
						scaled.removeElementAt(0);
					}
				}

				configure(scaled, current, reversed);

				// The walker removes itself after its fifth rebuild.
				if (frames > 3)
				{
					limit = 7;
					Sprite.active.removeElement(this);
				}

				++frames;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final void draw(ScaledGraphics g)
	{
		// steps restarts every frame while limit carries over, so each frame may draw 7 more
		// segments.
		steps = 0;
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
				if (currentNode.parent < 0 || currentNode.parent >= paths[slot].size())
				{
					continue;
				}

				final StringTable prevNode = (StringTable)paths[slot].elementAt(currentNode.parent);
				if (Page.isInside(currentNode.x, currentNode.anText) && Page.isInside(prevNode.x, prevNode.anText))
				{
					// draw middle line ~
					g.setColor(colors[0]);
					g.drawLine(currentNode.x, currentNode.anText, prevNode.x, prevNode.anText);

					if (currentNode.mark == -1)
					{
						// draw left line |
						g.setColor(colors[1]);
						g.drawLine(currentNode.x - 1, currentNode.anText, prevNode.x - 1, prevNode.anText);

						if (reversed && enabled)
						{
							// draw right line |
							int a0 = currentNode.x + 1;
							int b0 = currentNode.anText;
							int c0 = prevNode.x + 1;
							int d0 = prevNode.anText;

							g.drawLine(a0, b0, c0, d0);
						}
					}
				}

				// limit how many segments are drawn per frame, growing by 7 each time
				if (reversed && enabled)
				{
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
