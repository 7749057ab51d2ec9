/*
 * Runnable that walks Player's slots3 and, for each entry Settings.isTargetable accepts, sends its
 * slotIndex with value 1 through PacketSender.
 */
package unnamed;

public final class ItemSender
    implements Runnable
{

    ItemSender()
    {
    }

    public final void run()
    {
        // An exception at any slot ends the loop, so later slots are not sent.
        try
        {
            Player item = Player.getInstance();
            for(int i = 0; i < item.slots3.length; i++)
            {
                BoxEntry tile;
                if(Settings.isTargetable(tile = item.slots3[i]))
                    PacketSender.getInstance().sendOptionalIntA(tile.slotIndex, 1);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
