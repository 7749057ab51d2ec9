/*
 * Turns a drag in the lower-left of the screen into an on-screen knob position and a direction
 * flag. Each update() call, while running and not paused, anchors the drag where it starts and
 * measures the offset from that anchor to the sensor point. Larger offsets move the knob, then set
 * at most one of Settings.initFlags/doneFlags by heading. The static fields hold a message title,
 * detail and timeout. setMessage and the show methods fill them; reset and clears empty them.
 */
package app.ui;

import app.ui.angelchip.main.Settings;

public final class AngleController
{
	/**
	 * Drag anchor, set when a drag begins and reset to (50, screenHeight - 50) while stopped.
	 */
	int lastX;
	int lastY;
	int targetX;
	int targetY;
	private int currentX;
	private int currentY;
	/**
	 * Last edge point that was accepted, reused when a new projection is rejected or the scale is
	 * zero.
	 */
	private int savedX;
	private int savedY;
	/**
	 * Half-width of the square around the anchor, so the checked box is 56 pixels across.
	 */
	private int margin = 28;
	private int scale;
	private int delta;
	private int deltaY;
	private int distance;
	private int heading;
	private boolean moving = false;
	public static boolean messageVisible;
	public static String title;
	public static String message;
	public static int timeout;
	public static boolean showRequested;

	static
	{
		Static.regClass(22);
		cinitclone();
	}

	/**
	 * Returns false only when state is not 3 and some adjacent sensor pair (2 and 1, then 1 and 0)
	 * has a measured x difference above 2 and a y difference above 2; an exception yields true.
	 */
	private static boolean checkSensors()
	{
		if (GameLoop.getInstance().state != 3)
		{
			for (int i = 2; i > 0; --i)
			{
				int gap;
				try
				{
					if (Geometry.measure(Settings.sensors[i].x - Settings.sensors[i - 1].x) <= 2)
					{
						continue;
					}
					gap = Geometry.measure(Settings.sensors[i].y - Settings.sensors[i - 1].y);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return true;
				}
				if (gap > 2)
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Clears only direction flags 1, 2, 3, 4 and 6; doneFlags stay set.
	 */
	private static void clearInit()
	{
		Settings.initFlags[1] = false;
		Settings.initFlags[2] = false;
		Settings.initFlags[3] = false;
		Settings.initFlags[4] = false;
		Settings.initFlags[6] = false;
	}

	public final void update()
	{
		if (Settings.running && !Settings.paused)
		{
			this.currentX = Settings.positionX;
			this.currentY = Settings.positionY;
			// For an 800x480 screen this accepts x <= 300 and y >= 240.
			if (this.currentX <= (Settings.screenWidth >> 1) - 100 && this.currentY >= (Settings.screenHeight >> 1))
			{
				// On the first frame of a drag the anchor and knob snap to the current position.
				if (!this.moving)
				{
					this.targetX = this.currentX;
					this.lastX = this.targetX;
					this.targetY = this.currentY;
					this.lastY = this.targetY;
				}

				this.moving = true;
				this.delta = Settings.sensorX - this.lastX;
				this.deltaY = Settings.sensorY - this.lastY;
				this.distance = this.delta * this.delta + this.deltaY * this.deltaY;
				this.scale = Geometry.getScale(this.distance);
				// Offsets of 4 or less on both axes leave the knob and flags as they were last
				// frame.
				if (Math.abs(this.delta) > 4 || Math.abs(this.deltaY) > 4)
				{
					this.heading = Geometry.parseBytes(this.delta, this.deltaY);
					if (!Settings.isClear(this.lastX - margin, this.lastY - margin, margin << 1, margin << 1))
					{
						// Guards the division below against a zero scale.
						if (this.scale != 0)
						{
							// Project the knob onto the pad's edge along the drag direction.
							this.targetX = this.delta * margin / this.scale;
							this.targetY = this.deltaY * margin / this.scale;
							this.targetX += this.lastX;
							this.targetY += this.lastY;
							if (!Geometry.isKnown(this.lastX - margin, this.lastY - margin, margin << 1, margin << 1, this.targetX, this.targetY))
							{
								this.targetX = this.savedX;
								this.targetY = this.savedY;
							}
							else
							{
								this.savedX = this.targetX;
								this.savedY = this.targetY;
							}
						}
						else
						{
							this.targetX = this.savedX;
							this.targetY = this.savedY;
						}
					}
					else
					{
						// Inside a clear box the knob follows the sensor point directly.
						this.targetX = Settings.sensorX;
						this.targetY = Settings.sensorY;
					}

					// Flags are cleared every frame, so at most one direction stays set.
					clearInit();
					if (!checkSensors())
					{
						clearInit();
					}
					else if ((this.heading > 360 || this.heading <= 340) && (this.heading <= 0 || this.heading > 90))
					{
						if (this.heading > 290 && this.heading <= 340)
						{
							Controls.stepCounter = 0;
							Settings.initFlags[3] = true;
							Settings.doneFlags[3] = true;
						}
						else if (this.heading > 250 && this.heading <= 290)
						{
							Controls.stepCounter = 0;
							Settings.initFlags[2] = true;
							Settings.doneFlags[2] = true;
						}
						else if (this.heading > 200 && this.heading <= 250)
						{
							Controls.stepCounter = 0;
							Settings.initFlags[1] = true;
							Settings.doneFlags[1] = true;
						}
						else if (this.heading > 90 && this.heading <= 200)
						{
							Controls.stepCounter = 0;
							Settings.initFlags[4] = true;
							Settings.doneFlags[4] = true;
						}
					}
					else
					{
						Controls.stepCounter = 0;
						Settings.initFlags[6] = true;
						Settings.doneFlags[6] = true;
					}
				}
			}
		}
		else
		{
			// With a 480-pixel-high screen the anchor parks at (50, 430).
			this.targetX = 50;
			this.lastX = 50;
			this.targetY = Settings.screenHeight - 50;
			this.lastY = this.targetY;
			this.moving = false;
			clearInit();
		}

	}

	/**
	 * A null text leaves the current message fields unchanged.
	 */
	public static void setMessage(String text, String detail, int duration)
	{
		if (text != null)
		{
			messageVisible = true;
			title = text;
			message = detail;
			timeout = duration;
		}

	}

	public static void showDefaultMessage()
	{
		setMessage(Texts.DEFAULT_MESSAGE, null, 5000);
		showRequested = true;
	}

	public static void showMessage(String text)
	{
		setMessage(text, null, 5000);
		showRequested = true;
	}

	/**
	 * Leaves title as an empty string, where clears leaves it null.
	 */
	public static void reset()
	{
		title = "";
		message = null;
		showRequested = false;
		timeout = 0;
		messageVisible = false;
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		messageVisible = false;
		title = null;
		message = null;
		timeout = 0;
		showRequested = false;
	}
}
