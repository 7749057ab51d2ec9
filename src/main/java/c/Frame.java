/*
 * Holds a start index, a length and an extra count.
 */
package c;

public final class Frame
{
	public int index, length, extra;
	
    public Frame(int start, int lengthOver2, int lengthMod2)
    {
        index = start;
        length = lengthOver2;
        extra = lengthMod2;
    }
    
    /**
     * Leaves extra at its default of zero.
     */
    public Frame(int start, int lengthOver2)
    {
        index = start;
        length = lengthOver2;
    }
}
