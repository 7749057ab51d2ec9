package game;

import game.angelchip.main.Engine;

public final class Animator extends Base
{

    public static CacheItem instance[];
    public int count;
    public int position;
    public int direction = 1;
    private int stage = 1;
    private int phase;
    private int counter;
    private int pending;
    public int target;
    public short init;
    public boolean paused;
    public boolean dirty;
    private int frameCounter = 0;
	private long elapsedTime;
    private byte lastCode = -1;
    
    /**
     * Returns with result untouched when sound is on or dirty is set, but a paused or busy tick
     * reports 0. An exception thrown partway ends the tick with the fields already updated kept.
     */
    private void step()
    {
    	try {
	        if (Settings.soundOn)
	        {
	            return;
	        }

	            if (settingsFlag)
	            {
	                nextState = 1;
	                // The shift multiplies by 8, so a readState of 5 gives a counter of 40.
	                counter = stateSource.readState << 3;
	                phase = -5;
	                pending = 0;
	            }
	        if (dirty) {
	            return;
	        }

	        if (isBusy || paused) {
	            result = 0;
	            return;
	        }
	        switch (instance[cursor].kind) { // kind [cursor]
            case 0:
                if (cursor == 176)
                    nextState = 9;
                result = 0;
                return;

            case 1:
            case 2:
            case 3:

                byte f = instance[cursor].rawValue;

                // A rawValue of 1 moves only on even frames, so it averages half a unit per frame.
                if (instance[cursor].rawValue == 1)
                {
                    if (Engine.frameNumber % 2 == 1)
                    {
                    	return;
                    }
                }
                else if (f > 2)
                {
                    // Odd init adds 1, so rawValue 3 with init 7 steps 4. A negative odd init
                    // makes init % 2 equal -1 and subtracts instead.
                    f += init % 2;
                }
                else if (Engine.frameNumber % 2 == 1)
                {
                	// A rawValue of 2 alternates steps of 2 and 1.
                	--f;
                }
                position += f * direction;
                
                // Runs before the bounds check, so a later nextState of 9 in this case overrides
                // the 2 set here.
                if (grid.measure(0, instance[cursor].limit) == instance[cursor].limit / 3)
                {
                    nextState = 2;
                    elapsedTime = System.currentTimeMillis();
                }
                // reverse direction once the position leaves the range around the target
                if (position > target + instance[cursor].limit)
                {
                    direction = -1;
                    if (cursor == 168 || cursor == 177)
                    {
                        nextState = 9;
                        phase = 0;
                    }
                }
                else if (position < target - instance[cursor].limit)
                {
                    direction = 1;
                    if (cursor == 168 || cursor == 177)
                    {
                        nextState = 9;
                        phase = 0;
                    }
                }
                if (isIdle)
                {
                	// moveCount must have an entry at frameCounter.
                	result = instance[cursor].moveCount[frameCounter];
                } else if (cursor > 167) {
	                result = lookup(Engine.frameNumber);
                } else {
	                // Frames cycle 1, 1, 0, 0 by frameNumber % 4.
	                result = Engine.frameNumber % 4 > 1 ? 0 : 1;
                }
                return;

            case 4:
                // The byte cast wraps if rawValue plus 1 exceeds 127.
                byte obj1 = (byte) (instance[cursor].rawValue + init % 2);
                position += obj1 * direction;
                
                // accum moves on 7 of every 10 frames (remainder 3 to 9), and never for cursors
                // 205 to 208.
                if (Engine.frameNumber % 10 > 2 && (cursor != 205 && cursor != 206 && cursor != 207 && cursor != 208))
                {
                	lastCode = -1;
                    accum += obj1 * stage;
                }
                
                if (position > target + instance[cursor].limit)
                {
                    direction = -1;
                    if (cursor == 179 || cursor == 175)
                    {
                        nextState = 9;
                    }
                    phase = 0;
                }
                else if (position < target - instance[cursor].limit)
                {
                    direction = 1;
                    if (cursor == 179 || cursor == 175)
                    {
                        nextState = 9;
                    }
                    phase = 0;
                }
                
                // accum swings between center + 24 and a lower bound that varies from center - 20
                // to center - 29 with the frame.
                if (accum > center + 24)
                {
                    stage = -1;
                }
                else if (accum < center - (20 + Engine.frameNumber % 10))
                {
                    stage = 1;
                }
                if (isIdle)
                {
                	result = instance[cursor].moveCount[frameCounter];
                } else if (cursor > 167) {
                    result = lookup(Engine.frameNumber);
                } else {
                    result = Engine.frameNumber % 4 > 1 ? 0 : 1;
                }
            	
                return;

            case 5:
                byte speed = (byte) (instance[cursor].rawValue + init % 2);
                position += speed * direction;
                
                // Adds 1 when frameNumber + init is odd.
                byte acceleration = (byte) (speed + (Engine.frameNumber + init) % 2);
                if (Engine.frameNumber % 10 > 2)
                {
                    accum += acceleration * stage;
                }
                if (position > target + instance[cursor].limit)
                {
                    direction = -1;
                    // In this case, reaching either bound always sets nextState: 9 for cursors 175
                    // and 179, otherwise 2.
                    if (cursor != 179 && cursor != 175)
                        nextState = 2;
                    else nextState = 9;
                    phase = 0;
                }
                else if (position < target - instance[cursor].limit)
                {
                    direction = 1;
                    if (cursor != 179 && cursor != 175)
                        nextState = 2;
                    else nextState = 9;
                    phase = 0;
                }
                
                if (accum > center + 24)
                {
                    stage = -1;
                }
                else if (accum < center - (20 + Engine.frameNumber % 10))
                {
                    stage = 1;
                }
                
                // stage turns negative on every match, but accum is recomputed and state 4 is set
                // only on frames with remainder 6 to 9.
                if (MathUtil.check(position, accum, 2))
                {
                    if (Engine.frameNumber % 10 > 5)
                    {
                        accum = MathUtil.compute(accum);
                        nextState = 4;
                        phase = 0;
                    }
                    stage = -1;
                }
                if (isIdle)
                {
                	result = instance[cursor].moveCount[frameCounter];
                } else if (cursor <= 167) {
                	// Frames cycle 1, 1, 3, 3 by frameNumber % 4.
                	result = Engine.frameNumber % 4 > 1 ? 3 : 1;
                } else {
                	result = lookup(Engine.frameNumber);
                }
                break;
        }
    	} catch (Exception e) {
    	}
    }
	
}
