package unnamed;

import angelchip.main.GameMain;

public final class AutoAttackTask
        extends BaseTask {

    /**
     * Starts from where the character stands: the map, zone and spot it keeps coming back to. The
     * spot is captured once here.
     */
    public final void prepare() {
        super.prepare();
        this.mapId = Game.mapId;
        this.zoneId = Game.zoneId;
        this.scaled = Player.getInstance().x;
        this.extra = Player.getInstance().y;
    }

    public final void step() throws InterruptedException {
        // While dead, auto-play revives; with auto-play off it does nothing this step.
        if (BaseTask.isCurrentUsable()) {
            if (Player.active) {
                BaseTask.handleDeath(true);
                return;
            }
        } else {
            // A screen that waits for the server is handled before the target checks, but only
            // when the base is not waiting itself.
            if (!BaseTask.busy && GameMain.locked) {
                handleBlocked();
                return;
            }
            // on the saved map and zone: fight whatever is near
            if (mapId == Game.mapId && (pickZone || zoneId == Game.zoneId)) {
                setNextStep(-1);
                chooseOption(-1, -1);
                return;
            }
            if (Player.active) {
                refresh(mapId, zoneId, scaled, extra);
            }
        }
    }

    /**
     * The mob is the one nearest the character; the players of the target list are attacked
     * first only when targeting is enabled with targets present.
     */
    protected final Candidate handleTarget(Player me, int template, int index) {
        if (BaseTask.enabled) {
            if (RecentList.getNumbered().size() > 0) {
                setTarget(me);
                return BaseTask.findMob(template, index);
            }
            return BaseTask.findMob(template, index);
        }
        return BaseTask.findMob(template, index);
    }

    public final String toString() {
        return "T\u1ef1 \u0111\u00e1nh";
    }
}
