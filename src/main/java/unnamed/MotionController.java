/*
 * Turns a press in the lower-left part of the screen into a virtual joystick, and into one of five
 * direction flags in GameMain.init and GameMain.pressed. It also holds a static notice label with
 * its text and timeout. update reads the press and pointer positions from GameMain and places the
 * knob (current, output) relative to a centre (offset, startY) that is fixed at the first press.
 * It then picks a direction from the angle, unless checkSensors finds the recent samples unsteady.
 * The notice methods only write the shared static fields.
 */
package unnamed;

import angelchip.main.GameMain;

public final class MotionController {
    public static boolean noticeActive;
    public static String label;
    public static String notice;
    public static int timeout;
    public static boolean noticeSet;

    // ===== MOTION / CONTROL STATE =====
    int offset;
    int startY;
    /**
     * Knob x and y; output is the knob's y, not a result value.
     */
    int current; 
    int output; 
    private int downX;
    private int position;
    /**
     * Last knob position that passed the box test; it is restored when a new scaled position fails
     * the test or the distance is zero.
     */
    private int savedCurrent;
    private int savedOutput;
    private int step = 28; // half size of the joystick area
    private int divisor;
    private int delta;
    private int deltaY;
    private int distanceSquared;
    private int angle;
    public boolean active = false;

    private static boolean checkSensors() {
        // Mode 3 skips the check and always counts as steady.
        if (Settings.mode != 3)
            {
            // Compares sample 2 with 1 and sample 1 with 0, so samples needs at least three
            // entries.
            for (int i = 2; i > 0; i--) {
                try {
                    // the recent samples are unsteady only when they jump on both axes
                    if (Trig.abs(GameMain.samples[i].x - GameMain.samples[i - 1].x) > 2
                            && Trig.abs(GameMain.samples[i].y - GameMain.samples[i - 1].y) > 2) {
                        return false;
                    }
                } catch (Exception e) {
                    // A failed read, such as a missing sample, counts as steady instead of
                    // blocking input.
                    e.printStackTrace();
                    return true;
                }
            }
            return true;
        } else {
            return true;
        }
    }
    static {
      Static.regClass(22);
      cinitclone();
    }
public static void cinitclone() {}
/**
 * Clears the five direction slots that update sets; slot 5 and the pressed array are left as they
 * are.
 */
private static void clearInitFlags() {
    GameMain.init[1] = false;
    GameMain.init[2] = false;
    GameMain.init[3] = false;
    GameMain.init[4] = false;
    GameMain.init[6] = false;
}
    public final void update() {
    	// While idle or locked, park the knob and the centre at the rest point and drop any
    	// direction.
    	if( !GameMain.busy || GameMain.locked
    			) {
            current = 50;
            offset = 50;
            startY = output = GameMain.screenHeight - 50; 
            active = false;
            
            clearInitFlags();
        			}
    	else {
			downX = GameMain.downX;
			position = GameMain.downY;
			// Only a press at least 100 left of the screen middle and in the lower half drives the
			// stick.
			if (downX <= (GameMain.screenWidth >> 1) - 100
					&& position >= GameMain.screenHeight >> 1) {
					// The centre is taken once per activation, so dragging the press does not move
					// it.
					if (!active) {
						offset = current = downX;
						startY = output = position;
					}
					active = true;
					
					delta = GameMain.pointerX - offset;
   
					deltaY = GameMain.pointerY - startY;
                    distanceSquared = delta * delta + deltaY * deltaY; 
                    divisor = Trig.isqrt(distanceSquared);
                    // Moves of 4 or less on both axes form a dead zone, where no knob, angle or
                    // flag changes.
                    if (Math.abs(delta) > 4 || Math.abs(deltaY) > 4) {

                    	angle = Trig.angleOf(delta, deltaY); 
                    	// When GameMain.contains is false for the 2*step square around the centre,
                    	// the knob is pulled onto the square's edge.
                    	if(!GameMain.contains(offset - step, startY - step, step << 1, step << 1)) {
                    		if(divisor != 0) {
                    			// scale the movement onto the edge of the joystick area
		                        output = deltaY * step / divisor;
		                        current = delta * step / divisor;
		                        current += offset;
		                        output += startY;
	                        // If the scaled point fails the box test, the last point that passed
	                        // is kept.
	                        if(!Trig.contains(current, output, offset - step, startY - step, step << 1, step << 1)) {
	                        	current = savedCurrent;
	                        	output = savedOutput;
	                        }else {
	                        	savedCurrent = current;
	                        	savedOutput = output;
	                        }
                    		}else {
                    			current = savedCurrent;
	                        	output = savedOutput;
                    		}
                    	}else {
                    	current = GameMain.pointerX;
                        output = GameMain.pointerY;
                    	}
                    	// Flags are cleared before each decision, so at most one direction is set
                    	// per update.
                    	clearInitFlags();
                        if(!checkSensors()){
                        	clearInitFlags();
                            return;
						}
                        // Sectors in degrees: (340,360] and (0,90] set slot 6, (290,340] slot 3,
                        // (250,290] slot 2, (200,250] slot 1 and (90,200] slot 4. An angle of 0 or
                        // above 360 sets none.
                        if ((angle <= 360 && angle > 340) || (angle > 0 && angle <= 90)) {
                            GameScreen.counter = 0;

                            GameMain.init[6] = true;
                            GameMain.pressed[6] = true; 
                            return;

                        } else if (angle > 290 && angle <= 340) {
                            GameScreen.counter = 0;

                            GameMain.init[3] = true;
                            GameMain.pressed[3] = true;


                            return;

                        } else if (angle > 250 && angle <= 290) {
                            GameScreen.counter = 0;


                            GameMain.init[2] = true;
                            GameMain.pressed[2] = true;
                            return;

                        } else if (angle > 200 && angle <= 250) {
                            GameScreen.counter = 0;

                            GameMain.init[1] = true;
                            GameMain.pressed[1] = true;

                            return;

                        } else if (angle > 90 && angle <= 200) {
                            GameScreen.counter = 0;

                            GameMain.init[4] = true;
                            GameMain.pressed[4] = true;

                            return;
                        }
                        
                    }
                }
            }
	}
    /**
     * noticeSet is raised even when label is null, though setNotice then changes nothing.
     */
    public static void showNotice(String label) {
        setNotice(label, null, 5000);
        noticeSet = true;
    }
    public static void showDefaultNotice() {
        setNotice(StringTable.defaultLabel, null, 5000);
        noticeSet = true;
        
    }

    /**
     * Leaves label empty, whereas clears leaves it null; the other fields are reset the same way.
     */
    public static void resetText() {
        label = "";
        notice = null;
        noticeActive = false;
        timeout = 0;
        noticeSet = false;
        
    }

    public static void clears() {
        noticeActive = false;
        label = null;
        notice = null;
        timeout = 0;
        noticeSet = false;
       
    }
   
    public static void setNotice(String label, String text, int timeout) {
        // A null label leaves every notice field unchanged.
        if(label != null) {
            noticeActive = true;
            MotionController.label = label;
            MotionController.notice = text;
        MotionController.timeout = timeout;
        
        }
    }

}
