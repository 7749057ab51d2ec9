/*
 * Plain holder for a level's number and title, which callers set directly.
 */
package game;

public final class Level
{

    public Level()
    {
    }

    public int level;
    public String title;
}
