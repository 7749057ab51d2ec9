package unnamed;

public final class ItemSender
    implements Runnable
{

    ItemSender()
    {
    }

    public final void run()
    {
        try
        {
            Item item = Item.getInstance();
            for(int i = 0; i < item.entries.length; i++)
            {
                Tile tile;
                if(AppLoader.isTargetable(tile = item.entries[i]))
                    PacketSender.getInstance().sendSlot(tile.id, 1);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
