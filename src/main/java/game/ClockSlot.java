/*
 * Refers to one entry of a Clock's slots array, which getValue reads.
 */
package game;

public final class ClockSlot {
	public final int getValue() {
		return clock.slots[index].value;
	}
	public Clock clock;
	public int index;
	public TileBuffer buffer;
	public boolean visible;
	public Animator animator;
}
