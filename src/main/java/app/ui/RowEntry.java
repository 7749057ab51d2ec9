/*
 * Mutable record pairing an id and label with a string grid and position.
 */
package app.ui;

public final class RowEntry {

    public int id;
    public String[][] grid;
    public int x; public int y; public int frame;
    public String label;
}
