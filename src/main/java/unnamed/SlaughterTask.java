package unnamed;

public final class SlaughterTask extends AbstractScheduler {

    public int  slot;

    public SlaughterTask() {
    }

    public final void configure(int index, int count, int pos) {
        super.reset();
        this.pendingCount = count;
        this.colIndex = pos;
        selectedItems = Config.loadLevel(count);
        this.slot = index;
    }

    public final String toString() {
        // Bounds check so an out-of-range slot, such as -1, yields the bare label instead of
        // throwing.
        if (slot >= 0 && slot < Animation.slots.length) {
            return new StringBuffer("Tàn sát ").append(Animation.slots[slot].name).toString();
        }
        return "Tàn sát";
    }

    public final void step() {
        if (AbstractScheduler.isCurrentUsable()) {
            if (Assets.ready) {
                AbstractScheduler.resetAll(true);
                return;
            }
        } else {
            if (!AbstractScheduler.init && Assets.currentState().busy) {
                advanceKey();
                return;
            }
            // The column is only compared when selectedItems is false; any mismatch reschedules
            // toward the target first.
            if (pendingCount != Config.mapIndex || !selectedItems && colIndex != Config.init) {
                reschedule(pendingCount, colIndex, mapSize, levelDefault);
            } else {
                // Retry needs retry enabled, a repeated run, counter below 5 and an untargetable
                // map; otherwise records are sent.
                if (Assets.retryEnabled && AppLoader.hasRepeatedRun() && Assets.counter() < 5 && !Config.isTargetable(Config.mapIndex)) {
                    AbstractScheduler.retryPending();
                } else {
                    sendPending(slot, parseRecords(Assets.recordHead, Assets.recordBody, Assets.recordTail));
                    applyState(-1);
                }
            }
        }
    }

}
