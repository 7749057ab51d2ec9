/*
 * Holds a static block table shared by all instances and checks whether the block at the inherited
 * currentIndex can be used; isActive tests position and rowBase against Viewport bounds, then the
 * block's step entries, then status.
 */
package app.ui;

public final class ByteTables extends EventDispatcher {

	public static Block[] blockTable;
	public int count;
	public int position;
	private int phase;

	public final Block currentBlock() {
		// Returns null for an empty slot; no range check is done here.
		return blockTable[currentIndex];
	}

	// True when position and row lie inside the visible range and the current block's step can be used
	public final boolean isActive() {
		if (position < Viewport.MIN_POSITION) {
			return false;
		} else if (position > Viewport.MIN_POSITION + Viewport.MAX_POSITION) {
			return false;
		} else if (rowBase < Viewport.ROW_LIMIT) {
			return false;
		} else if (rowBase > Viewport.ROW_LIMIT + Viewport.cellCount + 30) {
			return false;
		} else if (blockTable[currentIndex] == null) {
			return false;
		} else if (!ready) {
			// This bounds check must stay before the read below so longCount is not indexed past
			// its end.
			if (stepIndex >= blockTable[currentIndex].longCount.length) {
				return false;
			} else if (blockTable[currentIndex].longCount[stepIndex] == null) {
				return false;
			} else if (currentIndex == 179 || currentIndex == 175 || currentIndex == 202) {
				if (status == 8) {
					return false;
				}
			} else if (currentIndex == 176 && (stepIndex == 1 || stepIndex == 0)) {
				return false;
			}
		}
		// Reached by every path that passes the checks; a status of zero always means inactive.
		return status != 0;
	}

}
