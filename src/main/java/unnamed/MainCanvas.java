/*
 * Full-screen canvas singleton that passes paint, key and pointer events to the Page in
 * gameScreen, dividing pointer coordinates by the scale factor first. Its run method repeatedly
 * calls gameScreen.update and sleeps so that each pass lasts about GameConfig.frameTime
 * milliseconds. gameScreen must be set before painting, input or run, because every forwarding
 * method dereferences it. The static running flag is shared: run sets it true, and clears sets it
 * false, which ends the loop and drops the singleton.
 */
package unnamed;

/**
 * Class: MainCanvas
**/

public final class MainCanvas extends javax.microedition.lcdui.Canvas implements java.lang.Runnable
{
	/**
	 * Created on the first getInstance call; clears sets it back to null.
	 */
	public static MainCanvas instance;
	public Page gameScreen;
	/**
	 * Divisor applied to pointer coordinates; the constructor sets it to 1.
	 */
	private int scale = 1;
	/**
	 * Checked before each pass of run; once clears sets it false, the loop exits after the current
	 * pass.
	 */
	public static boolean running;
	
	static
	{
		Static.regClass (4);
		cinitclone ();
	}
	
	
	//==================================================
	// Construct:
	//==================================================
	public MainCanvas ()
	{
		super ();
		
		// !false evaluates to true.
		super.setFullScreenMode (!false);
		
		this.scale						= 1;
		// Graphics2 must hold the same factor as this.scale, or drawing and pointer mapping
		// disagree.
		Graphics2.SCALE	= this.scale;
	}
	
	/**
	 * Later calls return the same canvas until clears resets instance.
	 */
	public static MainCanvas getInstance ()
	{
		if (instance == null)
		{
			instance = new MainCanvas ();
		}
		
		return instance;
	}

	
	//==================================================
	// Events:
	//==================================================
    protected final void paint (javax.microedition.lcdui.Graphics g)
    {
		this.gameScreen.paint (g);
	}
	
	protected final void keyPressed (int keyCode)
	{
		this.gameScreen.keyPressed (keyCode);
	}
	
	protected final void keyReleased (int keyCode)
	{
		this.gameScreen.keyReleased (keyCode);
	}
	
	protected final void pointerPressed (int x, int y)
	{
		// Integer division truncates: with scale 2, a press at (101, 50) reaches the page as (50,
		// 25).
		int scaledX	= x / this.scale;
		int scaledY	= y / this.scale;
		
		this.gameScreen.pointerPressed (scaledX, scaledY);
	}
	
	protected final void pointerDragged (int x, int y)
	{
		int scaledX	= x / this.scale;
		int scaledY	= y / this.scale;
		
		this.gameScreen.pointerDragged (scaledX, scaledY);
	}
	
	protected final void pointerReleased (int x, int y)
	{
		int scaledX	= x / this.scale;
		int scaledY	= y / this.scale;
		
		this.gameScreen.pointerReleased (scaledX, scaledY);
	}

	
	//==================================================
	// Mutator/accessor:
	//==================================================
	public final int getScaledHeight ()
	{
		// Any scale other than 1 yields 0 here; only with scale 1 is the real canvas height
		// returned.
		if (this.scale != 1)
		{
			return 0;
		}
				
		return super.getHeight ();
	}
	
	public final int getScaledWidth ()
	{
		if (this.scale != 1)
		{
			return 0;
		}
				
		return super.getWidth ();
	}


	//==================================================
	// Runnable
	//==================================================	
	public final void run ()
	{
		try
		{
			// An interruption during this pause is ignored and the loop still starts.
			java.lang.Thread.sleep (10L);
		}
		catch (java.lang.InterruptedException exc)
		{
		}
		
		MainCanvas.running	= !false;
		
		while (MainCanvas.running)
		{
			try
			{
				long startTime	= java.lang.System.currentTimeMillis ();
				
				this.gameScreen.update ();
				
				long elapsed	= java.lang.System.currentTimeMillis () - startTime;
				
				// Frame overran its time budget: only yield briefly
				if (elapsed >= (GameConfig.frameTime))
				{
					try
					{
						java.lang.Thread.sleep (1L);
					}
					
					catch (java.lang.InterruptedException exc)
					{
					}
					continue;
				}
				
				try
				{
					java.lang.Thread.sleep ((GameConfig.frameTime) - elapsed);
				}
				
				catch (java.lang.InterruptedException exc)
				{
				}
			}
			
			catch (java.lang.Exception ex)
			{
				// An exception from update is printed after a one-second pause, and the loop keeps
				// going while running stays true.
				try
				{
					java.lang.Thread.sleep (1000L);
				}				
				catch (java.lang.InterruptedException exc)
				{
					exc.printStackTrace ();
				}
				
				ex.printStackTrace ();
			}
		}
	}


	public static void cinitclone()
	{
	}

	
	public static void clears ()
	{
		instance	= null;
		// !true is false.
		running		= !true;
	}
}
