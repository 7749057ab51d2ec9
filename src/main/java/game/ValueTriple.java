/*
 * Holds three ints in an array that is zero-filled at construction.
 */
package game;

public final class ValueTriple
{

    public ValueTriple()
    {
        values = new int[3];
    }

    public int values[];
}
