package standin;

/** One character of an account, with its looks, stats and place in the world. */
public class PlayerChar {
    public int id;
    public String name;
    public Account owner;
    public int classId, level;
    public int hp, maxHp, mp, maxMp;
    public long exp;
    public int head, body, leg, weapon;
    public int mapId, zone, x, y;
    public int pkMode;
}
