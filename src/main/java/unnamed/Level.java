/*
 * Plain public holder pairing an integer mark with a text label.
 */
package unnamed;

public final class Level {
    public int mark;
    public String label;
}
