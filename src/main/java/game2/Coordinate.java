/*
 * Stores a grid position as short layer, row and column, plus byte mode and state, with state
 * starting at zero.
 */
package game2;

public final class Coordinate {
    public short layer;
    public short row;
    public short column;
    public byte mode;
    public byte state = (byte) 0;

    /**
     * Arguments come in row, column, layer order, and each int is cast to short.
     */
    public Coordinate(int row, int column, int layer) {
        this.layer = (short) layer;
        this.row = (short) row;
        this.column = (short) column;
    }
}
