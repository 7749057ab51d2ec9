/*
 * Sets up a scanner task with a mode, slot and frame index; each tick then refreshes, restarts,
 * reloads all scanners, resends a frame in attack mode, or falls back to begin with the stored
 * settings.
 */
package b;

public final class AttackTask extends AbstractScanner {

    public int index;

    /**
     * Inherited state is reset first, so limit is always recomputed from the new mode.
     */
    public final void canEvict(int i, int mode, int param) {
        super.reset2();
        this.mode = mode;
        this.slot = param;
        limit = Modes.computeLimit(mode);
        index = i;
    }

    public final void tick() {
        if (checkShort()) {
            if (levelData.isReady) refresh(true);
            return;
        }
        if (!init && levelData.currentSlot().ready) {
            restart();
            return;
        }
        // Attack mode resends the selected entry for the frame at index and sets the result to -1
        // without calling begin.
        if (mode == Modes.attack && (limit || slot == Modes.init)) {
            if (levelData.isActive && Options.isEnabled()
                    && levelData.ticket() < 5 && !Modes.isLimited(Modes.attack)) {
                AbstractScanner.reloadAll();
                return;
            }
            resendFrame(index, selectEntry(levelData.primary, levelData.effects, levelData.secondary));
            setResult(-1);
            return;
        }
        begin(mode, slot, amount, option);
    }

    public final String toString() {
        // An out-of-range index falls back to the bare label instead of throwing.
        if (index >= 0 && index < Candidate.frames.length)
            return new StringBuffer("Tàn sát ").append(Candidate.frames[index].label).toString();
        return "Tàn sát";
    }
}
