/*
 * Task that snapshots the configured mode and baseline plus the current context's x and y on
 * reset, then on each process call runs one action chosen from those fields and global flags.
 */
package game2;

public final class AngelChipTask extends BaseTask {

   @Override
   public final void reset() {
      super.reset();
      this.mode = Config.active;
      this.baseline = Config.initial;
      // These snapshots are the values advanceSelection receives later in process.
      this.lastUpdate = Context.current().x;
      this.table = Context.current().y;
   }

   @Override
   public final void process() {
      // Branches are tested in order and only the first match runs, so a valid state wins over all
      // the others.
      if (checkValid()) {
         if (Context.enabled) {
            respawn(true);
         }
      } else if (!ready && Context.current().locked) {
         this.clear();
      } else if (this.mode == Config.active && (pending || this.baseline == Config.initial)) {
         this.processQueue(-1);
         isConflict(-1, -1);
      } else if (Context.enabled) {
         this.advanceSelection(this.mode, this.baseline, this.lastUpdate, this.table);
      }
   }

   @Override
   protected final Candidate selectEntry(Context context, int index, int value, Context other, boolean force) {
      // Either way the result is the flags for the context's x and y; prepare runs first only when
      // the game is enabled with entries.
      if (Game.enabled && Game.entries.size() > 0) {
         this.prepare(value, force);
         Candidate s = toFlags(context.x, context.y);
         return s;
      } else {
         Candidate s = toFlags(context.x, context.y);
         return s;
      }
   }

   @Override
   public final String toString() {
      return "T\u1ef1 đánh";
   }
}
