package unnamed;

/**
 * The hunt for the divine beast that an announcement names: the leader goes to the announced maps
 * in turn and fights there until none of their mobs is left; the others go back to their town.
 */
public final class BeastTask extends BaseTask
{
    private SyncVector mapIds;
    private SyncVector townIds;
    private int town;

    public BeastTask(SyncVector mapIds, SyncVector townIds, int town)
    {
        this.mapIds = mapIds;
        this.townIds = townIds;
        this.town = town;
    }

    public BeastTask(int town)
    {
        this(new SyncVector(), new SyncVector(), town);
    }

    public final void step() throws InterruptedException
    {
        if (isCurrentUsable())
        {
            handleDeath(true);
            return;
        }
        if (mapIds.size() == 0)
        {
            if (town > 0 && Game.mapId != town)
            {
                refresh(town, -2, -1, -1);
                return;
            }
            Settings.advance();
            return;
        }
        int map = ((Integer) mapIds.elementAt(0)).intValue();
        if (Game.mapId != map)
        {
            refresh(map, -2, -1, -1);
            return;
        }
        if (findMob(-1, -1) == null)
        {
            mapIds.removeElementAt(0);
            townIds.removeElementAt(0);
            return;
        }
        chooseOption(-1, -1);
    }

    public final String toString()
    {
        return "Th\u1ea7n th\u00fa";
    }
}
