/*
 * Pairs an Image level index with a candidate, sprite and visibility flag.
 */
package d;

public final class Slot {
    public Image image;
    public int index;
    public Candidate candidate;
    public Sprite sprite;
    public boolean visible;

    public final int value() {
        return image.levels[index].sprite;
    }
}
