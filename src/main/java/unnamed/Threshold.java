package unnamed;

public final class Threshold {
    /**
     * The level is read once at construction and does not follow later changes.
     */
    private int threshold = GameContext.getInstance().level;

    public final boolean isAtLeastVersion9(GameContext context) {
        // The comparison is strict, so an equal level returns false.
        if (context.level > threshold) {
            return true;
        }

        return false;
    }

    public final void handleState(GameContext context, byte stateA, byte stateB) {
    }

    public final String toString() {
        return "Trả NV";
    }
}
