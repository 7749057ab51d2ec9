/*
 * Plain mutable holder of integer stats with no behaviour. Every field stays zero until assigned.
 */
package game2;

public final class Stats {
    public int hp;
    public int attack;
    public int defense;
    public int levelData;
    public int range;
    public int scaled;
    public int duration;
    public int longCount;
    public int radius;
    public int cost;
    public int moveCount;
    public int initial;
    public int counter;
}
