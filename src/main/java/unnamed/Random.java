package unnamed;

/** From level 90: fights on a map picked at random among those the exits lead to. */
public final class Random extends BaseTask
{
    public final void step() throws InterruptedException
    {
        if (isCurrentUsable())
        {
            handleDeath(true);
            return;
        }
        if (mapId < 0 && links.size() > 0)
        {
            mapId = ((int[]) links.elementAt(Trig.randomRange(0, links.size() - 1)))[1];
        }
        if (Game.mapId != mapId)
        {
            refresh(mapId, -2, -1, -1);
            return;
        }
        chooseOption(-1, -1);
    }

    public final String toString()
    {
        return "Random";
    }
}
