package unnamed;

public final class PigTask extends BaseTask {

    public PigTask() {
        super.reset();
    }

    public final void step() throws InterruptedException {
        // The own character
        Player game = Player.getInstance();
        // At zero hp or less it revives before anything else.
        if (game.hp <= 0) {
            BaseTask.handleDeath(true);
            return;
        }

        // Off quest 20, or at its last step, auto-play ends.
        if (game.stage != 20 || game.task.progress >= game.task.steps.length - 1) {
            Settings.shutdown();
            return;
        }

        if (Game.mapId == 74) {
            chooseOption(69, -1);

            setNextStep(221);

            // Item 17 while mp is below half
            if (Player.getInstance().mp < Player.getInstance().maxMp / 2)
                BaseTask.useItem(17);

            // Below three quarters of the hp, item 16 unless an effect
            // of kind 21 still has at least 2 seconds left
            if (Player.getInstance().hp < Player.getInstance().maxHp * 3 / 4) {
                // Whole epoch seconds, so ttl minus elapsed is seconds left. E.g. ttl 10 started 9
                // seconds ago leaves 1, so 16 is still used.
                int now = (int)(System.currentTimeMillis() / 1000L);
                for (int i = 0; i < Player.getInstance().effects.size(); ++i) {
                    Effect entry = (Effect)Player.getInstance().effects.elementAt(i);
                    if (entry.type.id == 21
                            && entry.ttl - (now - entry.start) >= 2)
                        return;
                }

                BaseTask.useItem(16);
            }
        } else
            refresh(74, -2, -1, -1);
    }

    public final String toString() {
        return "\u0110\u00e1nh Heo";
    }
}
