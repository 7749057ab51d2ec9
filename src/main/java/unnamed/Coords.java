/*
 * Holds a position record; the constructor narrows its ints to short, keeping only the low 16
 * bits.
 */
package unnamed;

public final class Coords {
    public short depth;
    public short column;
    public short count;
    public byte level;
    public byte flags = 0;

    public Coords(int col, int count, int depth) {
        this.depth = (short)depth;
        this.column = (short)col;
        this.count = (short)count;
    }
}
