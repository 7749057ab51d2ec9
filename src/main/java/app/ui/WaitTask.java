/*
 * Task that keeps the player parked on a set map and spot. init fills defaults and caches the
 * target map, zone and level info; each step then handles one case and returns: death, wrong map
 * or zone, wrong position, or else a timed chat message.
 */
package app.ui;

public final class WaitTask extends BaseTask {

    private long lastSyncTime;

    public final void init() {
        super.reset();
        // One unset (-1) field resets all three, so a partial setting is never mixed with
        // defaults.
        if (Settings.waitMapId == -1 || Settings.waitX == -1 || Settings.waitY == -1) {
            Settings.waitMapId = 70;
            Settings.waitX     = 1500;
            Settings.waitY     = 528;
        }
        this.count     = Settings.waitMapId;
        this.index     = Settings.waitZoneId;
        this.levelInfo = Config.load(Settings.waitMapId);
    }

    protected final void step() {
        if (isReady2()) {
            handleDeath(true);
            try { Thread.sleep(1500L); } catch (InterruptedException e) {}
            return;
        }
        if (this.count != Config.mapId || index != Config.zoneId) {
            applyRetry(this.count, index, scaled, retryStep);
            return;
        }
        if (Player.currentInit().x != Settings.waitX || Player.currentInit().y != Settings.waitY) {
            if (Settings.waitX == -1 || Settings.waitY == -1) {
                Settings.waitX = Player.currentInit().x;
                Settings.waitY = Player.currentInit().y;
            } else {
                Player.isInvalid(Settings.waitX, Settings.waitY);
            }
            try { Thread.sleep(500L); } catch (InterruptedException e) {}
            return;
        }
        Settings.checkInterval();
        // lastSyncTime starts at 0, so the first message goes out on the first step reaching here,
        // then every 30 seconds.
        if (System.currentTimeMillis() - this.lastSyncTime >= 30000L) {
            Settings settings = Settings.instance;
            Settings.sendTimestamped("chao a. e dung day tu chieu");
            this.lastSyncTime = System.currentTimeMillis();
        }
    }

    public final String toString() {
        return "Auto đứng chờ pk";
    }
}
