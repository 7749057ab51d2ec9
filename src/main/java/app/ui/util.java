/*
 * Runs one tick of a Goal: zero or negative hp goes to death handling, phase 20 with timer steps
 * left runs mode-74 upkeep or else applyRetry, and any other phase calls Settings.release.
 */
package app.ui;

public final class util extends Goal
{
    public util()
    {
        super();
        super.reset();
    }

    protected final void step()
    {
        Game g;

        if ((g = Game.getInstance()).hp <= 0)
        {
            Goal.handleDeath(true);
            return;
        }

        // Count must stay below limit.length - 1, so with 5 limits only counts 0 to 3 pass.
        if ((g.phase == 20)
                && (g.timer.count < (g.timer.limit.length - 1)))
        {
            if (Config.mode == 74)
            {
                adjust(69, -1);
                drainQueue(221);
                if (Game.getInstance().mp < Game.getInstance().maxMp / 2)
                {
                    Game.getInstance().notifyPlayer(17);
                }
                // Integer math: maxHp 100 gives a threshold of 75, so hp 74 starts the scan.
                if (Game.getInstance().hp < Game.getInstance().maxHp * 3 / 4)
                {
                    int curr = (int) (System.currentTimeMillis() / 1000L);
                    for (int i = 0; i < Game.getInstance().entries.size(); i++)
                    {
                        Rotation r;
                        // Effect 21 still has at least 2 seconds left: nothing to do
                        if (((r = (Rotation) Game.getInstance().entries.elementAt(i)).type.id == 21)
                                && ((r.count - (curr - r.time)) >= 2))
                        {
                            return;
                        }
                    }
                    // Reached when no type-21 entry has 2 or more seconds left; count 5 started 4
                    // seconds ago leaves 1.
                    Game.getInstance().notifyPlayer(16);
                    return;
                }
            }
            else
            {
                applyRetry(74, -2, -1, -1);
            }
            return;
        }
        Settings.release();
    }

    public final String toString()
    {
        return "Đánh Heo";
    }
}
