/*
 * Holds a fixed group of three integer slots, all zero when constructed.
 */
package app.ui;

public final class SlotSet {

    public int[] slots;

    public SlotSet() {
        slots = new int[3];
    }
}
