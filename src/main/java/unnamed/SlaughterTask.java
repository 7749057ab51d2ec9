package unnamed;

import angelchip.main.GameMain;

public final class SlaughterTask extends BaseTask {

    public int  slot;

    public SlaughterTask() {
    }

    public final void configure(int index, int count, int pos) {
        super.reset();
        this.mapId = count;
        this.zoneId = pos;
        pickZone = pos < 0;
        this.slot = index;
    }

    public final String toString() {
        // Bounds check so an out-of-range slot, such as -1, yields the bare label instead of
        // throwing.
        if (slot >= 0 && slot < Candidate.frames.length && Candidate.frames[slot] != null) {
            return new StringBuffer("Tàn sát ").append(Candidate.frames[slot].name).toString();
        }
        return "Tàn sát";
    }

    public final void step() throws InterruptedException {
        if (BaseTask.isCurrentUsable()) {
            if (Player.active) {
                BaseTask.handleDeath(true);
                return;
            }
        } else {
            if (!BaseTask.busy && GameMain.locked) {
                handleBlocked();
                return;
            }
            // The zone is only compared when pickZone is false; any mismatch travels toward the
            // target first.
            if (mapId != Game.mapId || !pickZone && zoneId != Game.zoneId) {
                refresh(mapId, zoneId, scaled, extra);
            } else {
                // Retry needs party play, a repeated run, fewer than 5 tries and a map that is no
                // town; otherwise the chosen mob is fought.
                if (Settings.isPartyMode() && Settings.hasRepeatedRun() && BaseTask.retries < 5 && !BaseTask.isTown(Game.mapId)) {
                    BaseTask.retryPending();
                } else {
                    chooseOption(slot, -1);
                    setNextStep(-1);
                }
            }
        }
    }

}
