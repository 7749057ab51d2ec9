/*
 * Sends a burst over PacketSender. It first reports event 33 to GameMain, then sends byte 33, then
 * sends count triples of 33, name and value, with 20 ms between triples.
 */
package unnamed;

/**
 * Class: SenderThread
**/

public final class SenderThread implements java.lang.Runnable
{
	private final int count;
	private final int name;
	private final int value;
	
	SenderThread (int count, int i, int value)
	{
		this.count	= count;
		this.name	= i;
		this.value	= value;
	}

	
	//==================================================
	// Runnable
	//==================================================
	public final void run ()
	{
		angelchip.main.GameMain.getInstance ().handleEvent (33, null);
		PacketSender.getInstance ().sendByte (33);
		
		// A count of zero or less sends only the single byte and no triples.
		for (int i = 0; i < this.count; i++)
		{
			PacketSender.getInstance ().sendTriple (33, this.name, this.value);
			
			try
			{
				java.lang.Thread.sleep (20L);
			}
			catch (java.lang.InterruptedException exc)
			{
			}
		}
	}
}
