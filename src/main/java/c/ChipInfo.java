/*
 * Holds plain public fields for one chip entry, with no behaviour of its own.
 */
package c;

public final class ChipInfo {
    public int entry;
    public int height;
    public int rows;
    public String label;
    public int width;
    public String[][] scaled;
}
