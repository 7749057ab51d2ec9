/*
 * Sends a tile's level data repeatedly, once for each unit of its count, with a 20 ms pause
 * between sends.
 */
package game2;

import game2.angelchip.main.Page;

public final class TileRunner implements Runnable
{
    private final Tile items;

    TileRunner(Tile tile)
    {
        items = tile;
    }

    public final void run()
    {
        try
        {
            int i = 0;

            // Stops early when ByteTables reports nothing available or the page is no longer a
            // GameCanvas; with count 3, the data is sent at most three times.
            while (items.count > i && ByteTables.available() > 0)
            {
                if(!(Page.current instanceof GameCanvas))
                    return;

                PacketSender.getInstance().sendLevel(items.levelData);
                Thread.sleep(20);
                i++;
            }
        }
        catch (InterruptedException interruptedexception)
        {
            // An interrupt during the pause ends the sending.
            return;
        }
        return;
    }
}
