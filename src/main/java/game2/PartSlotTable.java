/*
 * Creates an empty slot array whose length is chosen by a type code.
 */
package game2;

public final class PartSlotTable
{
    public PartSlot[] slots;

    /**
     * Types 0, 1, 2 and 3 give 8, 18, 10 and 2 slots; any other type leaves slots null.
     */
    public PartSlotTable(int type)
    {
        if(type == 0)
            slots = new PartSlot[8];

        if(type == 1)
            slots = new PartSlot[18];

        if(type == 2)
            slots = new PartSlot[10];

        if(type == 3)
            slots = new PartSlot[2];
    }
}
