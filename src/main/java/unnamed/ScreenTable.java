/*
 * Allocates a PartFrame array sized by band: 8, 18, 10 or 2 for bands 0 to 3.
 */
package unnamed;

public final class ScreenTable {
    public PartFrame[] frames;

    /**
     * Any band outside 0 to 3 leaves frames null.
     */
    public ScreenTable(int band) {
        // Every slot of the new array starts null.
        if (band == 0) frames = new PartFrame[8];
        if (band == 1) frames = new PartFrame[18];
        if (band == 2) frames = new PartFrame[10];
        if (band == 3) frames = new PartFrame[2];
    }
}
