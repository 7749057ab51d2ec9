package unnamed;

public final class ScreenTable {
    public PartFrame[] screens;

    /**
     * Any band outside 0 to 3 leaves screens null.
     */
    public ScreenTable(int band) {
        if (band == 0) screens = new PartFrame[8];
        if (band == 1) screens = new PartFrame[18];
        if (band == 2) screens = new PartFrame[10];
        if (band == 3) screens = new PartFrame[2];
    }
}
