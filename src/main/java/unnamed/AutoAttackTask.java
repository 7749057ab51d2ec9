package unnamed;

public final class AutoAttackTask
        extends AbstractScheduler {

    /**
     * Starts from the config defaults, so update treats the task as having nothing to attack until
     * those fields change. The scenario position is captured once here.
     */
    public final void prepare() {
        super.prepare();
        this.AngelChipCanvas = Config.defaultMode;
        this.levelData = Config.defaultData;
        this.scaled = Actor.getScenario().x;
        this.extra = Actor.getScenario().y;
    }

    public final void update() {
        // While the current one is usable, an active actor resets the scheduler; an inactive one
        // does nothing this tick.
        if (AbstractScheduler.isCurrentUsable()) {
            if (Actor.active) {
                AbstractScheduler.reset(true);
                return;
            }
        } else {
            // A blocked scenario is handled before the target checks, but only when the scheduler
            // is not busy.
            if (!AbstractScheduler.busy && Actor.getScenario().blocked) {
                handleBlocked();
                return;
            }
            // nothing left to attack: clear the target and destination
            if (AngelChipCanvas == Config.defaultMode && (targetLost || levelData == Config.defaultData)) {
                tick(-1);
                setDestination(-1, -1);
                return;
            }
            if (Actor.active) {
                attack(AngelChipCanvas, levelData, scaled, extra);
            }
        }
    }

    /**
     * Always refreshes toward the target's position; the target is recorded only when targeting is
     * enabled with targets present.
     */
    protected final Animation handleTarget(Actor target, int skillId, int targetEntityId, Actor skill, boolean player) {
        if (Targeting.enabled) {
            if (Targeting.targets.size() > 0) {
                setTarget(targetEntityId, player);
                return AbstractScheduler.refresh(target.x, target.y);
            }
            return AbstractScheduler.refresh(target.x, target.y);
        }
        return AbstractScheduler.refresh(target.x, target.y);
    }

    public final String toString() {
        return "T\u1ef1 \u0111\u00e1nh";
    }
}
