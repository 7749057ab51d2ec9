package unnamed;

public final class pauseApp {
    /**
     * Always exactly three slots, each starting at zero.
     */
    public int[] slots = new int[3];
}
