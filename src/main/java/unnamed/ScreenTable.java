package unnamed;

public final class ScreenTable {
    public screen[] screens;

    /**
     * Any band outside 0 to 3 leaves screens null.
     */
    public ScreenTable(int band) {
        if (band == 0) screens = new screen[8];
        if (band == 1) screens = new screen[18];
        if (band == 2) screens = new screen[10];
        if (band == 3) screens = new screen[2];
    }
}
