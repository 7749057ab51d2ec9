package unnamed;

/** What the party hunts: a map, a zone and a mob template, taken where the leader stands. */
public final class Target
{
    public int mapId;
    public int zoneId;
    public int mobId = -1;
    public boolean active;

    /** Takes the leader's map and zone, and the template of the nearest mob. */
    public void refresh()
    {
        mapId = Game.mapId;
        zoneId = Game.zoneId;
        Candidate mob = BaseTask.findMob(-1, -1);
        mobId = mob == null ? -1 : mob.type;
    }
}
