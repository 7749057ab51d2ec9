/*
 * Each frame, eases a point (bandStart, phase) toward a target taken from the player's pages or
 * current object, then draws an icon at that point whose variant depends on the direction still to
 * travel. decodeFrame moves the point by a fraction of the remaining gap and clears all motion
 * state once there is no target, the countdown has ended, or the point is within a quarter of the
 * target's size. emitSamples reads the same fields. clears drops the static tables and cinitclone
 * rebuilds them.
 */
package unnamed;

public final class FrameDecoder
{
	public int frameCount = 0;
	/**
	 * Current eased point: bandStart is horizontal and phase is vertical, and emitSamples draws at
	 * it.
	 */
	public int phase, bandStart;
	private Player context;
	private int sampleOffset;
	private int phaseCorr;
	private int deltaAccum;
	private int phaseDelta;
	/**
	 * Carries fractional movement between frames, and only its low four bits are kept after each
	 * step.
	 */
	private int lgAccum;
	private int accumTotal;
	private ValueTriple pauseHandle = null;
	private static byte bandSlots[];
	private static int bandLimits[];
	private static int bandWidths[];
	static 
	{
		Static.regClass(64);
		cinitclone();
	}
	public static void cinitclone()
	{
	bandSlots = new byte[] {
		0,1,2,1,
		0,1,2,1,
		0,1,2,1,
		0,1,2,1,
		0,1,2,1,
		0,1,2,1,
		0};
	
	// Inclusive angle ranges: a value on a shared limit takes the lower band, and the last range
	// maps to band 0.
	bandLimits = new int[] {
		0, 15, 37, 52, 75,
		105, 127, 142, 165, 195,
		217, 232, 255, 285, 307,
		322, 345, 370};
	
	bandWidths = new int[] {
		0, 0, 0, 7, 6,
		6, 6, 2, 2, 3,
		3, 4, 5, 5, 5, 1
		};
	
	}
	public FrameDecoder(Player context, ValueTriple pauseHandle)
	{
		this.context = context;
		this.pauseHandle = pauseHandle;
	}

	public final void decodeFrame()
	{
		if (context.pages != null || context.current != null)
		{
			// Generate correction
			if (context.pages != null)
			{
				sampleOffset  = context.pages.posX;
				// The target sits a quarter of the cell height above posY.
				phaseCorr = context.pages.posY - (context.pages.cellHeight/4);
			}
			else if (context.current != null)
			{				
				sampleOffset  = context.current.x;
				phaseCorr =  context.current.y - (context.current.height/4);
			}
			int newCorrAccum = (sampleOffset ) - bandStart ;
			int newPhaseAccum = (phaseCorr) - phase ;
			int shift = 4;
			// The gap is multiplied by 4 before the shift, so shift 4 moves a quarter of the gap
			// per frame and shift 3 moves half of it.
			if (sampleOffset - bandStart  + phaseCorr - phase < 60)
				shift = 3;
			else if (sampleOffset - bandStart + phaseCorr - phase  < 30)
				shift = 2;
		
			if (bandStart != sampleOffset)
			{
				// Gaps of 1 to 4 in either direction snap straight to the target.
				if((newCorrAccum) > 0 && (newCorrAccum) < 5)
				{
					bandStart  = sampleOffset;
				}
				else if((newCorrAccum) < 0 && (newCorrAccum) > -5)
				{
					bandStart  = sampleOffset;
				}
				else
				{
					// Example: a gap of 40 with shift 4 and an empty lgAccum adds 160, moves
					// bandStart by 10 and leaves lgAccum at 0.
					deltaAccum = (sampleOffset ) - bandStart ;
					deltaAccum = deltaAccum << 2;
					lgAccum += deltaAccum;
					bandStart += lgAccum >> shift;
					lgAccum &= 0x0000000F;
				}
			}
			if (phase != phaseCorr)
			{
				if ((newPhaseAccum) > 0 &&  (newPhaseAccum) < 5)
				{
					phase = phaseCorr;
				}
				else if (( newPhaseAccum) < 0  && (newPhaseAccum) > -5)
				{
				  	phase = phaseCorr;
				}
				else
				{
					phaseDelta = (phaseCorr ) - phase ;
					phaseDelta = phaseDelta << 2;
					accumTotal += phaseDelta;
					phase += accumTotal >> shift;
					accumTotal &= 0x0000000F;
				}
			}
		
			int intervalStart = 0, intervalEnd = 0, boundaryStart = 0, boundaryEnd = 0;
			if (context.pages != null)
			{
				intervalStart = (sampleOffset - (context.pages.cellWidth / 4));
				intervalEnd = (sampleOffset + (context.pages.cellWidth /4));
				boundaryStart = (phaseCorr - (context.pages.cellHeight / 4));
				boundaryEnd = (phaseCorr + (context.pages.cellHeight /4 ));
			}
			else if (context.current != null)
			{
				intervalStart = (sampleOffset - (context.current.width/4));
				intervalEnd = (sampleOffset + (context.current.width /4));
				boundaryStart = (phaseCorr - (context.current.height /4));
				boundaryEnd = (phaseCorr + (context.current.height) /4);
			}
			if (frameCount > 0)
				frameCount--;
			// While the countdown runs, a position outside the bounds keeps the current state
			if (frameCount != 0
			&& (bandStart < intervalStart
			|| bandStart > intervalEnd
			|| phase < boundaryStart
			|| phase > boundaryEnd))
				return;
		}
		
		{
			// Runs with no target, or when the return above is skipped, and zeroes every
			// accumulator and coordinate.
			context.focus = null;
			this.accumTotal = 0;
			this.lgAccum = 0;
			this.phaseDelta = 0;
			this.deltaAccum = 0;

			this.phaseCorr = 0;
			this.sampleOffset  = 0;
			this.phase = 0;
			this.bandStart = 0;
			
			context.refresh();
			if (context.hasHighCount)
				context.reset();
		}
	}

	public final void emitSamples(Graphics2 g)
	{
		// Direction from the drawn point to the target, with the vertical difference negated.
		int sampleX = Trig.angleOf(sampleOffset - bandStart, -(phaseCorr - phase));

		int index = 0;
		for (int i = 0; i < bandLimits.length-1; i++)
		{
			if (sampleX >= bandLimits[i] && sampleX <= bandLimits[i + 1])
			{
				if(i >= 16) 
					index = 0;
				else index = i;
				break;
			}
		}
		try 
		{
			// bandSlots picks one of pauseHandle's slots, and bandWidths gives a per-band value
			// passed along with the point.
			Sprites.drawIcon(g, pauseHandle.slots[bandSlots[index]], bandStart, phase, bandWidths[index], 3);	
		}
		catch(Exception e){}
	}
	public static void clears()
	{
		bandSlots = null;
		bandLimits = null;
		bandWidths = null;
	}
}
