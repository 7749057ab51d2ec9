/*
 * Runs one decision step per process call for an actor bound to a slot, choosing the first
 * matching branch. When valid, it respawns only if an exit is requested. Otherwise it sends a
 * status message, refreshes when its mode or baseline no longer matches Codec, begins an attack
 * under strict group and attempt limits, or attacks the target found in the search area.
 */
package game2;

public final class Massacre extends Actor {
    public int slot;

    public final void setup(int slot, int mode, int baseline) {
        super.reset();
        this.mode = mode;
        this.baseline = baseline;
        // When locked is true, process ignores a baseline that differs from Codec.defaultBaseline
        // and does not refresh on that alone.
        this.locked = Codec.lockFor(mode);
        this.slot = slot;
    }

    public final void process() {
        if (this.checkValid()) {
            if (Game.exitRequested) {
                respawn(true);
            }
        } else if (!loaded && Game.currentTask().locked) {
            sendStatusMessage();
        } else if (this.mode != Codec.massacreMode || !this.locked && this.baseline != Codec.defaultBaseline) {
            refresh(this.mode, this.baseline, this.lastUpdate, this.timeout);
        } else if (Game.pendingTask && CommandHandler.hasGroupOfFour() && Game.attempts() < 5 && !Codec.isBlocked(Codec.massacreMode)) {
            beginAttack();
        } else {
            attackSlot(this.slot, findTarget(Game.searchArea, Game.searchX, Game.searchY));
            setStatus(-1);
        }

    }

    public final String toString() {
        // Any out-of-range slot, including a negative one, gives the bare label instead of
        // indexing past the array.
        return this.slot >= 0 && this.slot < SlotRegistry.slots.length ? "Tàn sát " + SlotRegistry.slots[this.slot].name : "Tàn sát";
    }
}
