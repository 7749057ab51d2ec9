package game;

public final class AngelChipTask extends Task {

    /**
     * Captures mode and slot from Config and scaled and level from the current Context, so tick
     * works from these snapshots.
     */
    public final void prepare() {
        super.prepare();
        mode = Config.dn;
        slot = Config.init;
        scaled = Context.getCurrent().init;
        level = Context.getCurrent().aaCount;
    }

    public final void tick() {
        // Checked first: while Task.scaled() holds, nothing below runs.
        if (Task.scaled()) {
            if (Context.active) {
                Task.setActive(true);
            }
            return;
        }
        if (!Task.init && Context.getCurrent().ready) {
            resetState();
            return;
        }
        // Clears the target and updates with -1 instead of starting when mode equals Config.dn and
        // either enabled is set or slot equals Config.init.
        if (mode == Config.dn && (enabled || slot == Config.init)) {
            setTarget(-1);
            update(-1, -1);
            return;
        }
        if (Context.active) {
            begin(mode, slot, scaled, level);
        }
    }

    protected final Candidate pickCandidate(Context context, int index, int choice, Context target, boolean
            flag) {
        // choose runs only when the registry is enabled and not empty.
        if (Registry.enabled && Registry.entries.size() > 0) {
            choose(choice, flag);
            return Task.makeCandidate(context.init, context.aaCount);
        } else {
            return Task.makeCandidate(context.init, context.aaCount);
        }
    }

    public final String toString() {
        return "T\u1EF1 \u0111\u00E1nh";
    }
}
