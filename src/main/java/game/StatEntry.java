/*
 * Mutable record where weight starts equal to initialWeight, height starts at 3 and measured
 * starts false.
 */
package game;

public final class StatEntry {
    public int value;
    public int initialWeight;
    public int height;
    public int weight;
    public boolean measured;

    public StatEntry(int value, int initialWeight) {
        height = 3;
        this.value = value;
        this.weight = initialWeight;
        this.initialWeight = initialWeight;
        measured = false;
    }
}
