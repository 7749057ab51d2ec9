/*
 * Holds four plain int values and has no behavior.
 */
package game;

public final class StatEntry {
    public int height;
    public int value;
    public int depth;
    public int weight;
}
