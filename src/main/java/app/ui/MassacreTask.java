/*
 * Scheduled task that each step either finishes, skips a blocked init, clears itself, sends a
 * located target and reschedules, or sets state.
 */
package app.ui;

public final class MassacreTask
    extends BaseTask {
    public int slot;

    /**
     * Calls super.reset() first; count then holds gridWidth and index holds playerMode, both
     * compared in step.
     */
    public final void setup(int slot, int gridWidth, int playerMode) {
                             super.reset();
        this.count = gridWidth;
        this.index = playerMode;
        this.font = Config.fontFor(gridWidth);
        this.slot = slot;
    }
    // 每次调度时执行一步
    public final void step() {
        if (isReady2()) {
            if (Candidate.shouldFinish) {
                handleDeath(true);
            }
        } else {
            if (!initCode) {
                if (Candidate.currentInit().currentBlock) {
                    setNext();
                    return;
                }
            }
            // Acts only when count equals Config.massacreCount and font is set or index equals
            // Config.initIndex.
            if (count == Config.massacreCount && (font || index == Config.initIndex)) {
                // 条件满足时不再继续，直接清理
                if (Candidate.count && Settings.isAvailable() && Candidate.activeCount() < 5 && !Config.containsLevel(Config.massacreCount)) {
                    clear();
                    return;
                }
                sendAndPause(slot, locate(Candidate.source, Candidate.rows, Candidate.target));
                schedule(-1);
                return;
            }
            setState(count, index, scaled, levelCode);
        }
    }
    public final String toString() {
        // Bounds check avoids indexing Blocks.blockTable out of range; invalid slots return the
        // bare text.
        if (this.slot >= 0 && slot < Blocks.blockTable.length)
            return "T\u00e0n s\u00e1t " + Blocks.blockTable[this.slot].describe;
        return "T\u00e0n s\u00e1t";
    }
}
