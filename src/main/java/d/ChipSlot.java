/*
 * Holds one slot's grid column and row, a selection flag starting false, and a size of 3.
 */
package d;

public final class ChipSlot {
    public int col;
    public int row;
    // Row the slot was created at
    public int startRow;
    public boolean selected;
    public int size = 3;
    
    public ChipSlot(final int col, final int row) {
        super();
        this.selected = false;
        this.startRow = row;
        this.col = col;
        this.row = row;
    }
}
