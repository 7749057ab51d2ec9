/*
 * Walks every slot in the shared Context and, for each slot CommandHandler.isEligible accepts,
 * sends that slot's id with the value 1 through PacketSender; any exception ends the pass and is
 * only printed.
 */
package game;

public final class ItemRefresher implements Runnable
{
    ItemRefresher()
    {

    }

    public final void run()
    {
        try
        {
            Context context = Context.getInstance();
            for (int i = 0; i < context.slots.length; i++)
            {
                ItemSlot itemSlot = context.slots[i];
                if (CommandHandler.isEligible(itemSlot))
                {
                    PacketSender packetSender = PacketSender.getInstance();
                    int slotID = itemSlot.id;
                    packetSender.sendOptionalInt(slotID,1);
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
