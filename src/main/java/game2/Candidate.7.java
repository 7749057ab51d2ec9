/*
 * Draws one scene object each frame: first the body, then overlays stacked above it. The body is a
 * single image or a set of parts taken from the shared `slots` entry for `typeId`. The vertical
 * position may get a bounce offset from `Scene.bounceOffsets`. `GameClock.tick` drives the looping
 * overlay animations. `width` and `lineHeight` are cached on the first draw, and every later
 * overlay is placed relative to `level`, `y` and those two sizes.
 */
package game2;

import game2.angelchip.main.GameClock;

public final class Candidate extends Base
{
	/**
	 * Shared by all instances and indexed by `typeId`; it must be filled before any `draw`, since
	 * it is read without a check.
	 */
	public static Slot[] slots;
	public int maxValue;
	public int level;
	/**
	 * Positive draws unflipped; zero or negative draws with transform 2 and mirrors the part
	 * offsets of multi-part objects.
	 */
	public int direction = 1; 
	private int phase; 
	/**
	 * Cached image height, where 0 means not yet measured; the bar, labels and overlays are placed
	 * relative to it.
	 */
	public int lineHeight; 
	public boolean flagged;
	public boolean blinking; 
	public boolean active; 
	public boolean isVisible; 
	/**
	 * The time since this value decides how much of the image types 98 and 99 show while in state
	 * 1.
	 */
	private long lastClickTime = 0; 
	
	/**
	 * -1 means no bounce; it is changed only by the 205–208 branch below.
	 */
	private byte frameIndex = -1; 
	
	public final void draw(Graphics2 g)
	{
		// A hidden object draws nothing, overlays included.
		if (!isShown())
			return;
		int y = this.posY;
		
		if (this.typeId == 205
				|| this.typeId == 206
				|| this.typeId == 207
				|| this.typeId == 208)
		{
			// Cycles through the offsets and wraps after the last index; with four offsets the
			// sequence is -1, 0, 1, 2, 3, 0.
			this.frameIndex++;
			if (this.frameIndex > Scene.bounceOffsets.length - 1)
				this.frameIndex = 0;
		}
		
		// Any other type keeps -1, so it gets no offset.
		if (this.frameIndex >= 0)
			y += Scene.bounceOffsets[this.frameIndex];
		
		Slot slot = slots[this.typeId];
		if (!this.multiPart)
		{
			// Measured once from the first image; 0 is the "unknown" marker, so a real size of 0
			// would be measured again on each draw.
			if (this.width == 0)
				this.width = Graphics2.getImageWidth(slot.longValue[0]);
			if (this.lineHeight == 0)
				this.lineHeight = Graphics2.getImageHeight(slot.longValue[0]);
		}
		else
		{
			// Multi-part objects are reset to a fixed 40x40 box on every draw.
			this.width = 40;
			this.lineHeight = 40;
		}
		
		drawStatus(g, this.level, y);
		try
		{
			// Type 219 is never flipped, whatever its direction.
			int transform = this.direction > 0 ? 0 : 2;
			if (this.typeId == 219)
				transform = 0;
			if ((this.typeId == 98 || this.typeId == 99) && this.state == 1)
			{
				long now = System.currentTimeMillis();
				// The image is cropped by elapsed time: full height under 400 ms, three fifths
				// under 800 ms, one third under 1200 ms, and nothing after that. For a 50 px image
				// that gives 50, 30, then 16.
				if (now - lastClickTime < 400L)
				{
					g.drawRegion(slot.longValue[this.frameNo], 0, 0, Graphics2.getImageWidth(slot.longValue[this.frameNo]), Graphics2.getImageHeight(slot.longValue[this.frameNo]), transform, this.level, y, Sprites2.anchor);
				}
				else if (now - lastClickTime < 800L)
				{
					g.drawRegion(slot.longValue[this.frameNo], 0, 0, Graphics2.getImageWidth(slot.longValue[this.frameNo]), 3 * Graphics2.getImageHeight(slot.longValue[this.frameNo]) / 5, transform, this.level, y, Sprites2.anchor);
				}
				else if (now - lastClickTime < 1200L)
				{
					g.drawRegion(slot.longValue[this.frameNo], 0, 0, Graphics2.getImageWidth(slot.longValue[this.frameNo]), Graphics2.getImageHeight(slot.longValue[this.frameNo]) / 3, transform, this.level, y, Sprites2.anchor);
				}
				// Cycles sprites 457–459 at two ticks each over an 8-tick loop; ticks 6 and 7 draw
				// nothing.
				if (GameClock.tick % 8 < 2)
				{
					Sprites.draw(g, 457, this.level, y, 0, Sprites2.anchor);
				}
				else if (GameClock.tick % 8 < 4)
				{
					Sprites.draw(g, 458, this.level, y, 0, Sprites2.anchor);
				}
				else if (GameClock.tick % 8 < 6)
				{
					Sprites.draw(g, 459, this.level, y, 0, Sprites2.anchor);
				}
			}
			else
			{
				if (this.multiPart)
				{
					if (getSlot().frames != null)
					{
						// Each frame lists part ids with dx/dy offsets. Every part is cut from
						// sheet `longValue[0]` by its rectangle. When facing negative, dx is
						// subtracted and anchor 24 is used instead of 20. If `frames` is null, no
						// body is drawn.
						Frame frameInfo = getSlot().frames[this.frameNo];
						for (int j = 0; j < frameInfo.dx.length; j++)
						{
							Context ctx = getSlot().parts[frameInfo.partIds[j]];
							if (this.direction > 0)
								g.drawRegion(getSlot().longValue[0], ctx.x, ctx.y, ctx.width, ctx.height, 0, this.level + frameInfo.dx[j], y + frameInfo.dy[j] - 1, 20);
							else
								g.drawRegion(getSlot().longValue[0], ctx.x, ctx.y, ctx.width, ctx.height, 2, this.level - frameInfo.dx[j], y + frameInfo.dy[j] - 1, 24);
						}
					}
				}
				else
					g.drawRegion(slot.longValue[this.frameNo], 0, 0, Graphics2.getImageWidth(slot.longValue[this.frameNo]), Graphics2.getImageHeight(slot.longValue[this.frameNo]), transform, this.level, y, Sprites2.anchor);
			}
			mapIndex(g, this.level, y);
		}
		catch (Exception ex)
		{
			// A drawing failure is only logged, so the overlays below are still drawn.
			ex.printStackTrace();
		}
		
		// value bar and rank label while this object is selected
		int barY = y;
		// The bar appears only while this object is the scene's selection and not in state 1;
		// otherwise only the rank label and flag are drawn.
		if (Scene.getInstance().selected != null && Scene.getInstance().selected.equals(this) && this.state != 1)
		{
			if (this.multiPart)
			{
				// Using the larger of `maxValue` and `value` caps the percentage at 100; for
				// example, value 30 with max 120 gives 25.
				int max = this.maxValue;
				if (this.maxValue < this.value)
					max = this.value;
				int percent = (int) (this.value * 100L / max);
				int barWidth = this.width;
				int barHeight = 4;
				// In this branch `multiPart` is already true, so the bar is always 6 high and 1.5
				// times wider: width 40 becomes 60, then 62.
				if (this.rank == 1 || this.rank == 2 || this.rank == 3 || this.multiPart)
				{
					barHeight = 6;
					barWidth += barWidth / 2;
				}
				barWidth += 2;
				int fillWidth;
				// The fill is kept at least 2 px so a near-empty value still shows; 62 px at 25%
				// gives 15.
				if ((fillWidth = barWidth * percent / 100) < 2)
					fillWidth = 2;
				// Types 140 and 160 raise the bar 20 px, and the rank label and flag below follow
				// that `barY`.
				if (this.typeId == 140 || this.typeId == 160)
					barY = y - 20;
				if (this.typeId == 142 || this.typeId == 143)
				{
					// Types 142 and 143 show sprite 988 in place of the bar.
					Sprites.draw(g, 988, this.level, barY - this.lineHeight, 0, 33);
				}
				else
				{
					// White background, then the fill in `barColor()`, then a black outline drawn
					// over both.
					g.setColor(16777215);
					g.fillRect(this.level - barWidth / 2 - 1, barY - this.lineHeight - 12, barWidth, barHeight);
					g.setColor(barColor());
					g.fillRect(this.level - barWidth / 2 - 1, barY - this.lineHeight - 12, fillWidth, barHeight);
					g.setColor(0);
					g.drawRect(this.level - barWidth / 2 - 1, barY - this.lineHeight - 12, barWidth, barHeight);
				}
			}
			else
			{
				int max = this.maxValue;
				if (this.maxValue < this.value)
					max = this.value;
				int percent = (int) (this.value * 100L / max);
				int barWidth = this.width;
				// Types above 167 start from half the width before any rank widening.
				if (this.typeId > 167)
					barWidth = this.width / 2;
				int barHeight = 4;
				if (this.rank == 1 || this.rank == 2 || this.rank == 3 || this.multiPart)
				{
					barHeight = 6;
					barWidth += barWidth / 2;
				}
				barWidth += 2;
				int fillWidth;
				if ((fillWidth = barWidth * percent / 100) < 2)
					fillWidth = 2;
				if (this.typeId == 140 || this.typeId == 160)
					barY = y - 20;
				if (this.typeId == 142 || this.typeId == 143)
				{
					Sprites.draw(g, 988, this.level, barY - this.lineHeight, 0, 33);
				}
				else
				{
					g.setColor(16777215);
					g.fillRect(this.level - barWidth / 2 - 1, barY - this.lineHeight - 12, barWidth, barHeight);
					g.setColor(barColor());
					g.fillRect(this.level - barWidth / 2 - 1, barY - this.lineHeight - 12, fillWidth, barHeight);
					g.setColor(0);
					g.drawRect(this.level - barWidth / 2 - 1, barY - this.lineHeight - 12, barWidth, barHeight);
				}
			}
			// The label sits 14 px above the bar's top. Ranks 1 and 2 use `Fonts.init`, rank 3
			// uses `altFont`, and higher ranks draw no text but still place the flag at -28.
			if (this.rank > 0)
			{
				if (this.rank == 1)
					Fonts.init.drawString(g, Strings.rankNames[this.rank], this.level, barY - this.lineHeight - 26, 2, Fonts.defaultStyle);
				else if (this.rank == 2)
					Fonts.init.drawString(g, Strings.rankNames[this.rank], this.level, barY - this.lineHeight - 26, 2, Fonts.defaultStyle);
				else if (this.rank == 3)
					Fonts.altFont.drawString(g, Strings.rankNames[this.rank], this.level, barY - this.lineHeight - 26, 2, Fonts.defaultStyle);
				if (this.flagged)
					Sprites.draw(g, 494, this.level, barY - this.lineHeight - 28, 0, 33);
			}
			else if (this.flagged)
				Sprites.draw(g, 494, this.level, barY - this.lineHeight - 15, 0, 33);
		}
		else if (this.rank > 0)
		{
			// Without the bar, the label goes 20 px above the object's top and the flag 22 px
			// above it; with no rank, the flag drops to 5 px above.
			if (this.rank == 1)
				Fonts.init.drawString(g, Strings.rankNames[this.rank], this.level, y - this.lineHeight - 20, 2, Fonts.defaultStyle);
			else if (this.rank == 2)
				Fonts.init.drawString(g, Strings.rankNames[this.rank], this.level, y - this.lineHeight - 20, 2, Fonts.defaultStyle);
			else if (this.rank == 3)
				Fonts.altFont.drawString(g, Strings.rankNames[this.rank], this.level, y - this.lineHeight - 20, 2, Fonts.defaultStyle);
			if (this.flagged)
				Sprites.draw(g, 494, this.level, y - this.lineHeight - 22, 0, 33);
		}
		else if (this.flagged)
			Sprites.draw(g, 494, this.level, y - this.lineHeight - 5, 0, 33);
		if (this.blinking)
		{
			// Alternates sprites 1082 and 1084 on every tick at half height.
			if (GameClock.tick % 2 == 0)
			{
				Sprites.draw(g, 1082, this.level, y - this.lineHeight / 2, 0, 3);
			}
			else
			{
				Sprites.draw(g, 1084, this.level, y - this.lineHeight / 2, 0, 3);
			}
		}
		if (this.isVisible)
			Sprites.draw(g, 290, this.level, y, 0, 33);
		if (this.activeFlag)
		{
			int step;
			// Cycles sprites 998–1000 at two ticks each over a 6-tick loop, above the top.
			if ((step = GameClock.tick % 6) == 0 || step == 1)
			{
				Sprites.draw(g, 998, this.level, y - this.lineHeight - 5, 0, 3);
			}
			else if (step == 2 || step == 3)
			{
				Sprites.draw(g, 999, this.level, y - this.lineHeight - 5, 0, 3);
			}
			else if (step == 4 || step == 5)
			{
				Sprites.draw(g, 1000, this.level, y - this.lineHeight - 5, 0, 3);
			}
		}
		if (this.active)
		{
			int step;
			// A 16-tick loop plays frames 1013–1016 at four spots in turn: ticks 0–3 at the left,
			// a quarter down from the top; ticks 4–7 at the top right; ticks 8–11 at the bottom
			// left; ticks 12–15 at the right, a quarter up from the bottom.
			if ((step = GameClock.tick % 16) == 0)
			{
				Sprites.draw(g, 1013, this.level - this.width / 2, y - this.lineHeight + this.lineHeight / 4, 0, 3);
			}
			else if (step == 1)
			{
				Sprites.draw(g, 1014, this.level - this.width / 2, y - this.lineHeight + this.lineHeight / 4, 0, 3);
			}
			else if (step == 2)
			{
				Sprites.draw(g, 1015, this.level - this.width / 2, y - this.lineHeight + this.lineHeight / 4, 0, 3);
			}
			else if (step == 3)
			{
				Sprites.draw(g, 1016, this.level - this.width / 2, y - this.lineHeight + this.lineHeight / 4, 0, 3);
			}
			else if (step == 4)
			{
				Sprites.draw(g, 1013, this.level + this.width / 2, y - this.lineHeight, 0, 3);
			}
			else if (step == 5)
			{
				Sprites.draw(g, 1014, this.level + this.width / 2, y - this.lineHeight, 0, 3);
			}
			else if (step == 6)
			{
				Sprites.draw(g, 1015, this.level + this.width / 2, y - this.lineHeight, 0, 3);
			}
			else if (step == 7)
			{
				Sprites.draw(g, 1016, this.level + this.width / 2, y - this.lineHeight, 0, 3);
			}
			else if (step == 8)
			{
				Sprites.draw(g, 1013, this.level - this.width / 2, y, 0, 3);
			}
			else if (step == 9)
			{
				Sprites.draw(g, 1014, this.level - this.width / 2, y, 0, 3);
			}
			else if (step == 10)
			{
				Sprites.draw(g, 1015, this.level - this.width / 2, y, 0, 3);
			}
			else if (step == 11)
			{
				Sprites.draw(g, 1016, this.level - this.width / 2, y, 0, 3);
			}
			else if (step == 12)
			{
				Sprites.draw(g, 1013, this.level + this.width / 2, y - this.lineHeight / 4, 0, 3);
			}
			else if (step == 13)
			{
				Sprites.draw(g, 1014, this.level + this.width / 2, y - this.lineHeight / 4, 0, 3);
			}
			else if (step == 14)
			{
				Sprites.draw(g, 1015, this.level + this.width / 2, y - this.lineHeight / 4, 0, 3);
			}
			else if (step == 15)
				Sprites.draw(g, 1016, this.level + this.width / 2, y - this.lineHeight / 4, 0, 3);
		}
	}
}
