/*
 * Queues text messages and shows them one at a time in a strip along the top of the screen, where
 * each slides in from the right, holds, then scrolls off to the left. enqueue drops or merges
 * repeats, advance steps a shared state machine once per call, and draw paints the current entry.
 * Since clears nulls the queue, cinitclone must run again before enqueue or advance.
 */
package app.ui;

import app.ui.angelchip.main.Settings;

public final class CinitTask36 {

	public static int baseY;

	private static Vector queue;
	private static EffectEntry current;
	/**
	 * state is 0 for sliding in, 2 for holding, 3 for scrolling out, 4 for a pause and 5 for idle;
	 * shortFlag is the text x and progress its pixel width.
	 */
	private static int state, frames, shortFlag, progress, longLimit;

	static {
		Static.regClass(36);
		cinitclone();
	}

	public static void cinitclone() {
		queue = new Vector();
		state = 5;
		longLimit = 2;
		baseY = 15;
	}

	public static void draw(Graphics2 g) {
		int w = Settings.screenWidth;
		if (current == null) return;
		g.setClip(0, 0, w, Settings.screenHeight);

		if (!Settings.shortMode) {
			shadow.drawBox(-6, -4, w + 10, baseY + 8, g);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, w, baseY);
		}
		// Clips to the strip so text cannot spill below it.
		g.setClip(0, 0, w, baseY + 5);
		current.font.drawString(g, current.text, shortFlag, 5, 0);
	}

	public static void advance() {
		if (Settings.shortMode) baseY = 20;

		if (state == 0) {
			// Closes a third of the remaining gap each frame, e.g. from x 176 with limit 2 it
			// moves to 176 + (-174/3) = 118.
			shortFlag += (longLimit - shortFlag) / 3;
			if (shortFlag - longLimit < 3) {
				shortFlag = longLimit + 2;
				state = 2;
				frames = 0;
			}
			return;
		}
		if (state == 2) {
			frames++;
			if (frames > current.duration) {
				state = 3;
				frames = 0;
			}
			return;
		}
		if (state == 3) {
			// Moves 2 px per frame until the text's right end passes limit + width - 160, then
			// moves 6 px per frame.
			if (shortFlag + progress < longLimit + Settings.screenWidth - 160) shortFlag -= 6;
			else shortFlag -= 2;

			if (shortFlag + progress < longLimit) {
				state = 4;
				frames = 0;
			}
			return;
		}
		if (state == 4) {
			frames++;
			if (frames > 10) {
				state = 5;
				frames = 0;
			}
			return;
		}
		if (state == 5) {
			if (queue.size() > 0) {
				EffectEntry next = (EffectEntry) queue.firstElement();
				queue.removeElementAt(0);
				// A repeat of the shown text is discarded while state stays 5, so the next call
				// takes the following entry.
				if (current != null && next.text.equals(current.text)) return;

				current = next;
				progress = next.font.stringWidth(current.text);
				frames = 0;
				state = 0;
				shortFlag = Settings.screenWidth;
			} else {
				current = null;
				if (Settings.shortMode) baseY = 0;
			}
		}
	}

	public static void enqueue(String s, int style, Fonts font) {
		boolean saved = false;
		String n;
		if ((current != null && current.text != null && s.equals(current.text))
			||
			(queue.size() > 0 && s.equals(((EffectEntry) queue.lastElement()).text))) {
			saved = true;
		} else if (s.length() >= 8) {
			// Merges only before scrolling out, e.g. shown "Gained 5 gold" plus "Gained 3 gems"
			// differ at index 7, giving "Gained 5 gold, 3 gems", and the hold restarts.
			if (current != null
				&& current.text != null
				&& state < 3
				&& current.text.length() >= 8
				&& s.substring(0, 8).equals(current.text.substring(0, 8))) {
				int i;
				// skip the prefix shared with the shown text
				for (i = 7; i < s.length() && i < current.text.length() && s.charAt(i) == current.text.charAt(i); i++) {}
				n = s.substring(i, s.length());
				current.text = new StringBuffer(String.valueOf(current.text)).append(", ").append(n).toString();
				progress = current.font.stringWidth(current.text);
				state = 2;
				frames = 0;
				saved = true;
			} else if (queue.size() > 0) {
				EffectEntry last = (EffectEntry) queue.lastElement();
				String p = last.text;
				if (p.length() >= 8 && s.substring(0, 8).equals(p.substring(0, 8))) {
					int i;
					for (i = 7; i < s.length() && i < p.length() && s.charAt(i) == p.charAt(i); i++) {}
					n = s.substring(i, s.length());
					last.text = new StringBuffer(String.valueOf(p)).append(", ").append(n).toString();
					saved = true;
				}
			}
		}
		if (!saved) {
			if (Settings.screenWidth == 128) {
				longLimit = 1;
			}
			// Drops the oldest entry first, so the queue holds at most 11.
			if (queue.size() > 10) queue.removeElementAt(0);

			queue.addElement(new EffectEntry(s, font, style));
		}
	}

	public static void clears() {
		queue = null;
		current = null;
		state = 0;
		frames = 0;
		shortFlag = 0;
		progress = 0;
		longLimit = 0;
		baseY = 0;
	}
}
