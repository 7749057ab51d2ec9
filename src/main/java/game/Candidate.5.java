package game;

public final class Candidate extends Base {

	/** Cached entries, indexed by slot. */
	public static CacheItem[] instance;

	public int count;

	/** Position slot. */
	public int position;

	private int phase;


	/** Returns cached entry. */
	public final CacheItem currentEntry() {
		return instance[slotIndex];
	}

	/** Returns valid state. */
	public final boolean isValid() {
		// Position bounds are inclusive.
		if (this.position < clinit.minPosition) {
			return false;
		}
		if (this.position > clinit.minPosition + clinit.rangeSize) {
			return false;
		}
		if (this.lane < clinit.laneCount
				|| this.lane > clinit.laneCount + clinit.laneSpan + 30) {
			return false;
		}

		if (instance[slotIndex] == null) {
			return false;
		}

		if (!ready) {
			// Bounds-checks cursor before the longCount lookup below.
			if (this.cursor >= instance[slotIndex].longCount.length) {
				return false;
			}
			if (instance[slotIndex].longCount[this.cursor] == null) {
				return false;
			}
			// Slots 179, 175 and 202 reject kind 8; slot 176 rejects cursors 0 and 1.
			if (slotIndex != 179
					&& slotIndex != 175
					&& slotIndex != 202) {
				if (slotIndex == 176
						&& (this.cursor == 1 || this.cursor == 0)) {
					return false;
				}
			} else if (this.kind == 8) {
				return false;
			}
		}
		// Kind 0 fails even after every other check passes.
		if (this.kind != 0) {
			return true;
		}
		return false;
	}
}
