package game;

import game.angelchip.main.Settings;

// Queue of text messages that slide across the top of the screen one at a time
final public class CinitTask36
{
	private static ObjectList pages;
	private static Page current;
	private static int state;
	private static int pageFrames;
	private static int pageTimer;
	private static int slideOffset;
	private static int pageLimit;
	public static int scrollOffset;

	static
	{
		Static.regClass(36);
		cinitclone();
	}

	public static void cinitclone()
	{
		pages = new ObjectList();
		state = 5;
		pageLimit = 2;
		scrollOffset = 15;
	}

	public static void drawPage(Graphics2 g)
	{
		int screen_w = Settings.screenWidth;

		if (current != null)
		{
			g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);

			if (!Settings.scaled)
			{
				backdrop.drawBackdrop(-6, -4, screen_w + 10, scrollOffset + 8, g);
			}
			else
			{
				g.setColor(0);
				g.fillRect(0, 0, screen_w, scrollOffset);
			}

			g.setClip(0, 0, screen_w, scrollOffset + 5);
			current.font.drawString(g, current.name, pageTimer, 5, 0);
		}
	}

	public static void update()
	{
		// keep the message bar at a fixed height in scaled mode
		if (Settings.scaled)
		{
			scrollOffset = 20;
		}

		if (state == 0)
		{
			// Slide-in moves a third of the remaining gap each frame, e.g. 176 to 118 to 80, then
			// snaps to pageLimit+2 once within 3 pixels.
			if ((pageTimer += (pageLimit - pageTimer) / 3) - pageLimit < 3)
			{
				pageTimer = pageLimit + 2;
				state = 2;
				pageFrames = 0;
			}
		}
		else if (state == 2)
		{
			if (++pageFrames > current.duration)
			{
				state = 3;
				pageFrames = 0;
			}
		}
		else if (state == 3)
		{
			// Fast 6-pixel slide-out while the text's right edge is left of
			// pageLimit+screenWidth-160, then 2 pixels; exit ends when that edge passes pageLimit.
			if (pageTimer + slideOffset < pageLimit + Settings.screenWidth - 160)
			{
				pageTimer -= 6;
			}
			else
			{
				pageTimer -= 2;
			}

			if (pageTimer + slideOffset < pageLimit)
			{
				state = 4;
				pageFrames = 0;
			}
		}
		else if (state == 4)
		{
			if (++pageFrames > 10)
			{
				state = 5;
				pageFrames = 0;
			}
		}
		else if (state == 5)
		{
			if (pages.size() > 0)
			{
				Page page = (Page) pages.firstElement();
				pages.removeElementAt(0);

				// A repeat of the shown text is dropped; state stays 5, so the next queued page is
				// taken next frame.
				if (current != null && page.name.equals(current.name))
				{
					return;
				}

				current = page;
				slideOffset = page.font.stringWidth(current.name);
				pageFrames = 0;
				state = 0;
				pageTimer = Settings.screenWidth;
			}
			else
			{
				current = null;

				if (Settings.scaled)
				{
					// Only lasts until the next update sets it back to 20.
					scrollOffset = 0;
				}

			}
		}
	}

	public static void addPage(String name, int duration, Fonts font)
	{
		boolean j = false;

		// Skip the text if it equals the shown page or the last queued page
		if (current != null && current.name != null && name.equals(current.name))
		{
			j = true;
		}
		else if (pages.size() > 0 && name.equals(((Page) pages.lastElement()).name))
		{
			j = true;
		}
		else if (name.length() >= 8)
		{
			//check if the FIRST 8 LETTERS OF THE NAME are the SAME, if so, combine them 
			if (current != null && current.name != null && state < 3
					&& current.name.length() >= 8
					&& name.substring(0, 8).equals(current.name.substring(0, 8)))
			{
				int index = 8 - 1;
				// Extend the shared prefix past 8 characters; only the tail from the first
				// differing character is appended.
				while (++index < name.length() && index < current.name.length()
						&& name.charAt(index) == current.name.charAt(index))
				{
				}
				String temp = name.substring(index, name.length());
				current.name += (", " + temp);
				slideOffset = current.font.stringWidth(current.name);
				// Merging only while sliding in or holding; a slide-in carries on, and the hold
				// timer restarts so the longer text stays up.
				if (state != 0)
				{
					state = 2;
				}
				pageFrames = 0;
				j = true;
			}
			//or we check if the front 8 letters are the SAME in any text we might be adding at the end of page array
			else if (pages.size() > 0)
			{
				String newlast = ((Page) pages.lastElement()).name;
				if (newlast.length() >= 8
						&& name.substring(0, 8).equals(newlast.substring(0, 8)))
				{
					int index = 8 - 1;
					while (++index < name.length() && index < newlast.length()
							&& name.charAt(index) == newlast.charAt(index))
					{
					}
					String temp = name.substring(index, name.length());
					newlast += (", " + temp);
					((Page) pages.lastElement()).name = newlast;
					j = true;
				}
			}
		}

		if (!j)
		{
			if (Settings.screenWidth == 128)     // small screen
			{
				pageLimit = 1;
			}

			// The queue holds at most 11 pages; the oldest is dropped first.
			if (pages.size() > 10)
			{
				pages.removeElementAt(0);
			}

			pages.addElement(new Page(name, font, duration));
		}
	}

	public static void clears()
	{
		// cinitclone must run before addPage or update is called again.
		pages = null;
		current = null;
		state = 0;
		pageFrames = 0;
		pageTimer = 0;
		slideOffset = 0;
		pageLimit = 0;
		scrollOffset = 0;
	}


}
