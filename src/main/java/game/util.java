/*
 * Runs one automation tick for the current player: a dead player only triggers a delay; on map 20
 * before the last task step it travels to depth 74 or, once there, applies fixed state calls and
 * uses items when mana or health run low; otherwise Controller.next() takes over.
 */
package game;

public final class util extends AutoTask {
    public util() {
        super.reset2();
    }

    protected final void tick() {
        Player player;
        if ((player = Player.current()).hp <= 0) {
            AutoTask.delay(true);
            return;
        }
        if (player.mapId == 20
                && player.task.step < player.task.steps.length - 1) {
            if (Limits.depth == 74) {
                setState(69, -1);
                update(221);
                if (Player.current().mp
                        < Player.current().maxMp / 2) {
                    Player.current().useItem(17);
                }
                // Integer math, so with maxHp 1000 the threshold is 750.
                if (Player.current().hp < Player.current().maxHp * 3 / 4) {
                    // Compared against effect.startTime, so both are treated in whole seconds.
                    int now = (int) (System.currentTimeMillis() / 1000L);
                    // no item 16 while an effect of type 21 still has at least 2 seconds left
                    for (int index = 0; index < Player.current().effects.size(); index++) {
                        Effect effect;
                        if ((effect = (Effect) Player.current().effects.elementAt(index)).type.id
                                == 21
                                && effect.duration
                                - (now - effect.startTime) >= 2) {
                            return;
                        }
                    }
                    // Reached only when no type-21 effect has 2 or more seconds left.
                    Player.current().useItem(16);
                    return;
                }
            } else {
                // The return below ends this tick on both branches.
                travel(74, -2, -1, -1);
            }
            return;
        }
        // Off map 20 or on the last step.
        Controller.next();
    }

    public final String toString() {
        return "Đánh Heo";
    }
}
