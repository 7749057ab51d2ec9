package unnamed;

public final class Threshold extends AutoQuest10 {
    /**
     * The level is read once at construction and does not follow later changes.
     */
    private int threshold = Player.getInstance().stage;

    public final boolean isAtLeastVersion9(Player context) {
        // The comparison is strict, so an equal level returns false; past the chain none taken is none left.
        if (context.stage > threshold || context.task == null && super.isAtLeastVersion9(context)) {
            return true;
        }

        return false;
    }

    public final void handleState(Player context, byte stateA, byte stateB) {
    }

    public final String toString() {
        return "Trả NV";
    }
}
