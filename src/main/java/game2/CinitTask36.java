/*
 * A static message ticker keeps its whole state in static fields. push queues text entries,
 * dropping repeats and merging messages that share an 8-character prefix. update runs one tick of
 * a state machine: slide the current entry in from the right, hold it, slide it out to the left,
 * pause, then take the next queued entry. draw paints a top bar with the text at the current x
 * offset. cinitclone, which the static initializer runs, must have built the queue before push or
 * update is called.
 */
package game2;

import game2.angelchip.main.GameState;
import java.util.Vector;

public final class CinitTask36 {
	private static Vector<EffectEntry> queue;
	private static EffectEntry current;
	private static int state;
	private static int counter;
	private static int progress;
	private static int delta;
	private static int target;
	
	public static int height;
	static 
	{
		
		Static.regClass(36);
		
	
		cinitclone();
		 
	}
	
	public static void cinitclone() {
		queue = new Vector<EffectEntry>();
		// States are 0 incoming, 2 waiting, 3 outgoing, 4 out-delay and 5 idle; 1 is never used.
		state = 5;//IDLE
		target = 2;
		height = 15;
		 
	}
	public static void draw(Painter g) {
		int width = GameState.screenWidth;
		if (current != null) {
			g.setClip(0, 0, GameState.screenWidth, GameState.screenHeight);
			if (!GameState.scaled)
				HudPanel.draw(-6, -4, width + 10, height + 8, g);
			else
			{
				g.setColor(0);
				g.fillRect(0,0,width, height);
			}

			// The clip keeps the text within the bar plus 5 pixels.
			g.setClip(0, 0, width, height + 5);
			current.sprite.draw(g, current.text, progress, 5, 0);
		}

	}
	public static void update() {
		if (GameState.scaled)
			height  = 20;
		if (state == 0) //INCOMING
		{
			// Each tick closes a third of the gap to target. With a width of 240 and a target of
			// 2, the text moves from 240 to 161, since -238/3 is -79.
			progress += (target - progress) / 3;

			// Integer division stalls once the gap falls below 3, so the position snaps to
			// target+2.
			if (progress - target < 3) {
				progress = (target + 2);
				state = 2; //WAITING
				counter = 0;
				return;
			}
		} else if (state == 2) //WAITING
		{
			counter++;

			// The entry is held for cooldown+1 ticks.
			if (counter > current.cooldown) {
				state = 3; //OUTGOING
				counter = 0;
				return;
			}

		} else if (state == 3) //OUTGOING
		{
			// The text moves fast until its right end, progress+delta, is within screenWidth-160
			// of target.
			if (progress + delta < target + GameState.screenWidth - 160)
				progress -= 6;
			else
				progress -= 2;

			// The text has fully left the screen on the left.
			if (progress + delta < target) {
				state = 4; //OUTDELAY
				counter = 0;
				return;
			}

		} else if (state == 4) //OUTDELAY
		{
			counter++;

			if (counter > 10) {
				state = 5;
				counter = 0;

				return;
			}
		}

		else if (state == 5) {
			if (queue.size() > 0) {
				EffectEntry entry = queue.firstElement();
				queue.removeElementAt(0);

				// skip a repeat of the message already shown
				if (current != null && entry.text.equals(current.text))
					return;
				// A dropped repeat leaves the state at 5, so the next tick takes the following
				// entry.
				current = entry;

				// delta is the text width, which the outgoing test uses.
				delta = entry.sprite.measure(current.text);
				counter = 0;
				state = 0;
				progress = GameState.screenWidth;
				return;
			} else {
				current = null;
				if (GameState.scaled)
					height = 0;
			}
		}
	}

	public static void push(String text, int index, Hud hud) {
		String text1 = text;
		boolean isNoob = false;
		if (current != null && current.text != null && text.equals(current.text))
			isNoob = true;
		else if (queue.size() > 0 && text.equals(queue.lastElement().text))
			isNoob = true;
		else if (text.length() >= 8)
			if (current != null && current.text != null && state < 3 && current.text.length() >= 8
					&& text.substring(0, 8).equals(current.text.substring(0, 8))) {
				// same 8-char prefix as the shown message: append the differing tail
				int same = 7;

				// The first 8 characters already match. For "Got gold 5" and then "Got gold 7",
				// the scan stops at index 9, giving "Got gold 5, 7".
				while (same < text1.length() && same < current.text.length() && text1.charAt(same) == current.text.charAt(same))
					same++;

				String total = text1.substring(same, text1.length());
				isNoob = true;
				current.text = current.text + ", " + total;
				delta = current.sprite.measure(current.text);
				// A shown message restarts its hold so the merged text stays up a full cooldown.
				if (state != 0)
					state = 2;
				counter = 0;
			} else if (queue.size() > 0 && queue.lastElement().text.length() >= 8 && text.substring(0, 8).equals(queue.lastElement().text.substring(0, 8))) {
				// same 8-char prefix as the last queued message: append the differing tail
				int same = 7;
				String first = queue.lastElement().text;

				while (same < text1.length() && same < first.length() && text1.charAt(same) == first.charAt(same))
					same++;

				String total = text1.substring(same, text1.length());
				isNoob = true;
				queue.lastElement().text = first + ", " + total;
			}

		if (!isNoob) {
			if (GameState.screenWidth == 128)
				target = 1;

			// The oldest entry is dropped, so the queue never holds more than 11 entries.
			if (queue.size() > 10)
				queue.removeElementAt(0);
			queue.addElement(new EffectEntry(text, hud, index));
		}
	}
	
	/**
	 * The queue becomes null, so cinitclone must run again before push or update.
	 */
	public static void clears() {
		queue = null;
		current = null;
		state = 0; //INCOMING
		counter = 0;
		progress = 0;
		delta = 0;
		target = 0;
		 
		height = 0;
	}
}
