/*
 * Holds one list row, turning a type byte into a display code and, in the slot constructor,
 * binding a slot id to the player instance or to what Game.findEntry returns. The static methods
 * walk Game.slots and cast each element to ListEntry, so that vector must hold only ListEntry
 * objects: refreshAll looks up every other slot's entry again, and release clears just the first
 * slot whose id matches.
 */
package unnamed;

public final class ListEntry {
	
	public int slotId;
	public short code;
	public String label;
	public boolean enabled;
	public Player entry;
	public int position;
	public int offset;

	public ListEntry(byte t1, int p1, String label, int p2) {
		// type byte -> display code
		switch (t1) {
			case 0: code = 0x287; break;
			case 1: code = 0x49e; break;
			case 2: code = 0x49d; break;
			case 3: code = 0x283; break;
			case 4: code = 0x285; break;
			case 5: code = 0x2a4; break;
			case 6: code = 0x45F; break;
		}
		this.label = label;
		this.position = p1;
		this.offset = p2;
	}

	public ListEntry(int slotId, byte t1, String label, boolean enabled) {
		this.slotId = slotId;
		this.enabled = enabled;
		// type byte -> display code
		switch (t1) {
			case 0: code = 0x287; break;
			case 1: code = 0x49e; break;
			case 2: code = 0x49d; break;
			case 3: code = 0x283; break;
			case 4: code = 0x285; break;
			case 5: code = 0x2a4; break;
			case 6: code = 0x45F; break;
		}
		this.label = label;
		// the current entry's own id uses the current entry, any other id is looked up
		if (slotId == Player.getInstance().id) {
			this.entry = Player.getInstance();
			return;
		}
		this.entry = Game.findEntry(slotId);
	}

	public static void refreshAll() {
		for (int i = 0; i < Game.slots.size(); i++) {
			ListEntry slot = (ListEntry)Game.slots.elementAt(i);
			// The player's own slot is skipped, so it keeps the instance set in the constructor.
			if (slot.slotId != Player.getInstance().id) {
				slot.entry = Game.findEntry(slot.slotId);
			}
		}
	}

	public static void release(int slotId_) {
		for (int i = 0; i < Game.slots.size(); i++) {
			ListEntry slot = (ListEntry)Game.slots.elementAt(i);
			if (slot.slotId == slotId_) {
				slot.entry = null;
				return;
			}
		}
	}

}
