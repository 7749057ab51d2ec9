package game;

import b.angelchip.main.Settings;

public final class MotionController {
    public static boolean noticeActive;
    public static String label;
    public static String notice;
    public static int timeout;
    public static boolean noticeSet;

    // ===== MOTION / CONTROL STATE =====
    int offset;
    int startY;
    int current; 
    int output; 
    private int downX;
    private int position;
    private int savedCurrent;
    private int savedOutput;
    private int step = 28; // half size of the joystick area
    private int divisor;
    private int delta;
    private int deltaY;
    private int distanceSquared;
    private int angle;
    private boolean active = false;

    private static boolean checkSensors() {
        // Mode 3 skips the steadiness check.
        if (Device.get().mode != 3)
            {
            // This reads samples 0 to 2. Any exception counts as steady input.
            for (int i = 2; i > 0; i--) {
                try {
                    // the recent samples are unsteady only when they jump on both axes
                    if (MathUtil.abs(Settings.samples[i].x - Settings.samples[i - 1].x) > 2
                            && MathUtil.abs(Settings.samples[i].y - Settings.samples[i - 1].y) > 2) {
                        return false;
                    }
                } catch (Exception e) {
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
private static void clearInitFlags() {
    Settings.init[1] = false;
    Settings.init[2] = false;
    Settings.init[3] = false;
    Settings.init[4] = false;
    Settings.init[6] = false;
}
    public final void update() {
    	if( !Settings.pressed || Settings.locked
    			) {
            // On release or lock, the knob returns to its rest point and all direction flags are
            // cleared.
            current = 50;
            offset = 50;
            startY = output = Settings.screenHeight - 50; 
            active = false;
            
            clearInitFlags();
        			}
    	else {
			downX = Settings.downX;
			position = Settings.downY;
			// The stick only reacts to touches in the lower-left area of the screen.
			if (downX <= (Settings.screenWidth >> 1) - 100
					&& position >= Settings.screenHeight >> 1) {
					// The first touch of a press becomes the stick centre until release.
					if (!active) {
						offset = current = downX;
						startY = output = position;
					}
					active = true;
					
					delta = Settings.moveX - offset;
   
					deltaY = Settings.moveY - startY;
                    distanceSquared = delta * delta + deltaY * deltaY; 
                    divisor = MathUtil.sqrt(distanceSquared);
                    // Moves of 4 pixels or less on both axes are a dead zone, and the direction
                    // flags from the last update stay as they are.
                    if (Math.abs(delta) > 4 || Math.abs(deltaY) > 4) {

                    	angle = MathUtil.angle(delta, deltaY); 
                    	if(!Settings.isInside(offset - step, startY - step, step << 1, step << 1)) {
                    		// A zero distance cannot be scaled, so the last accepted position is
                    		// reused.
                    		if(divisor != 0) {
                    			// scale the movement onto the edge of the joystick area
		                        output = deltaY * step / divisor;
		                        current = delta * step / divisor;
		                        current += offset;
		                        output += startY;
	                        // If the scaled point is outside the square, the last accepted knob
	                        // position is kept instead.
	                        if(!MathUtil.inRect(offset - step, startY - step, step << 1, step << 1, current, output)) {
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
                    	current = Settings.moveX;
                        output = Settings.moveY;
                    	}
                    	// Flags are cleared first so that at most one direction slot is set per
                    	// update.
                    	clearInitFlags();
                        if(!checkSensors()){
                        	clearInitFlags();
                            return;
						}
                        // Sectors in degrees: above 340 up to 360 or above 0 up to 90 sets slot 6,
                        // 290–340 slot 3, 250–290 slot 2, 200–250 slot 1, 90–200 slot 4. An angle
                        // of exactly 0 sets no slot.
                        if ((angle <= 360 && angle > 340) || (angle > 0 && angle <= 90)) {
                            InputState.counter = 0;

                            Settings.init[6] = true;
                            Settings.position[6] = true; 
                            return;

                        } else if (angle > 290 && angle <= 340) {
                            InputState.counter = 0;

                            Settings.init[3] = true;
                            Settings.position[3] = true;


                            return;

                        } else if (angle > 250 && angle <= 290) {
                            InputState.counter = 0;


                            Settings.init[2] = true;
                            Settings.position[2] = true;
                            return;

                        } else if (angle > 200 && angle <= 250) {
                            InputState.counter = 0;

                            Settings.init[1] = true;
                            Settings.position[1] = true;

                            return;

                        } else if (angle > 90 && angle <= 200) {
                            InputState.counter = 0;

                            Settings.init[4] = true;
                            Settings.position[4] = true;

                            return;
                        }
                        
                    }
                }
            }
	}
    public static void showNotice(String label) {
        setNotice(label, null, 5000);
        noticeSet = true;
    }
    public static void showDefaultNotice() {
        setNotice(Labels.defaultLabel, null, 5000);
        noticeSet = true;
        
    }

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
   
    /**
     * A null label leaves every notice field unchanged.
     */
    public static void setNotice(String label, String text, int timeout) {
        if(label != null) {
            noticeActive = true;
            MotionController.label = label;
            MotionController.notice = text;
        MotionController.timeout = timeout;
        
        }
    }

}
