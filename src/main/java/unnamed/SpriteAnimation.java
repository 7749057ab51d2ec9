/*
 * Steps a frame counter and draws the matching cell of a vertical strip from one of six sheets,
 * chosen by kind. Calling advance between draws moves to the next cell: kind 0 moves on each call,
 * kinds 1 to 5 on every second call, and other kinds neither advance nor draw.
 */
package unnamed;

public final class SpriteAnimation
{
	private int sheetIndex;
	private int originY;
	public int frames;
	private int kind;
	private int ticks;

	public SpriteAnimation(int sheetIndex, int originY, int kind)
	{
		this.frames = 0;
		this.ticks = 0;
		this.sheetIndex = sheetIndex;
		this.originY = originY;
		this.kind = kind;
	}

	/**
	 * ticks halves the rate, so four calls leave frames at 2. frames has no upper limit here.
	 */
	public final void advance()
	{
		if (this.kind == 1)
		{
			++this.ticks;
			if (this.ticks % 2 == 0)
			{
				++this.frames;
			}
		}
		else if (this.kind == 0)
		{
			++this.frames;
		}
		else if (this.kind == 2 || this.kind == 3 || this.kind == 4 || this.kind == 5)
		{
			++this.ticks;
			if (this.ticks % 2 == 0)
			{
				++this.frames;
			}
		}
	}

	/**
	 * The source offset is frames times the cell height. For kind 3 at frame 2 that is 2 << 3 =
	 * 16. Kinds 2 to 5 also add 20 and 4 to the stored position.
	 */
	public final void draw(Graphics2 g)
	{
		if (this.kind == 0)
		{
			g.drawRegion(Sprites.sheet0, 0, this.frames * 3, 3, 3, 0, this.sheetIndex, this.originY, 0);
		}
		else if (this.kind == 1)
		{
			g.drawRegion(Sprites.sheet1, 0, this.frames * 20, 20, 20, 0, this.sheetIndex, this.originY, 33);
		}
		else if (this.kind == 2)
		{
			g.drawRegion(Sprites.sheet2, 0, this.frames * 15, 14, 15, 0, this.sheetIndex + 20, this.originY + 4, 20);
		}
		else if (this.kind == 3)
		{
			g.drawRegion(Sprites.sheet3, 0, this.frames << 3, 8, 8, 0, this.sheetIndex + 20, this.originY + 4, 20);
		}
		else if (this.kind == 4)
		{
			g.drawRegion(Sprites.sheet4, 0, this.frames << 3, 8, 8, 0, this.sheetIndex + 20, this.originY + 4, 20);
		}
		else if (this.kind == 5)
		{
			g.drawRegion(Sprites.sheet5, 0, this.frames * 14, 14, 14, 0, this.sheetIndex + 20, this.originY + 4, 20);
		}
	}
}
