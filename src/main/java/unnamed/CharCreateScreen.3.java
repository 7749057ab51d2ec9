package unnamed;

import angelchip.main.GameMain;

public final class CharCreateScreen extends Screen implements EventHandler
{
	public CharState instance;
	public CharState menu;
	private int cellSize;
	private int extents;
	private int margin;
	private int textWidth;
	private String[] indexTable;

	public CharCreateScreen()
	{
		new Widget("", 1000, null);

		this.instance = new CharState();
		this.menu = new CharState();
	}

	public final void layoutText(String string, String message)
	{
		// margin is the wider label, so both fields start at the same x.
		margin = (GameScreen.font.stringWidth(string) > GameScreen.font.stringWidth(message)) ? 
		GameScreen.font.stringWidth(string) : GameScreen.font.stringWidth(message);
		this.cellSize = 40;
		this.extents = 0;

		if (GameMain.width <= 176)
		{
			this.cellSize = 10;
		}

		this.instance.x = this.cellSize + this.margin + 10;
		this.instance.y = GameMain.height - (2 * Layout.unit) - (40 + 10);
		// The horizontal span goes into height: screen width less both side cells, the margin and
		// 20. For example, 240 - 80 - 30 - 20 = 110.
		this.instance.height = GameMain.width - 2 * cellSize - margin - 20;
		this.instance.width = Layout.unit + 2;
		this.instance.active = true;
		this.instance.text = string;

		this.menu.x = this.cellSize + this.margin + 10;
		this.menu.y = GameMain.height - Layout.unit - 40 - 3;
		this.menu.height = GameMain.width - 2 * cellSize - margin - 20;
		this.menu.width = Layout.unit + 2;
		this.menu.text = message;
		// The first field starts focused, matching extents 0.
		this.cursor = this.instance.ready;
	}

	public final void setup(String string, Widget rowWidget, Widget colWidget, int i, int j)
	{
		this.instance.setText("");
		this.instance.index = i;
		this.menu.setText("");
		this.menu.index = j;
		this.indexTable = GameScreen.font.splitText(string, GameMain.width - 3 * this.cellSize);
		this.textWidth = GameScreen.font.wordWrapText(string, GameMain.width - 3 * this.cellSize).size();
		this.cursorRow = rowWidget;
		this.cursorCol = colWidget;
		GameMain.lang = this;
	}


	public final void render(ScaledGraphics g)
	{
		// textWidth counts wrapped lines. Each line adds 13 px of panel height and lifts the top
		// by 13, so the bottom stays fixed.
		TextPanel.draw(g, this.cellSize, 
							GameMain.height - 45 - 40 - Layout.inset - (this.textWidth * 13), 
							GameMain.width - (this.cellSize << 1), 
							80 + (this.textWidth * 13), 
							this.indexTable);

		GameScreen.font.drawText(g, this.instance.text + ": ", this.instance.x - this.margin - 5, 
		this.instance.y + 5, 0);
		this.instance.render(g);

		g.setClip(0, 0, GameMain.width, GameMain.height);
		GameScreen.font.drawText(g, this.menu.text + ": ", this.menu.x - this.margin - 5, 
		this.menu.y + 5, 0);
		this.menu.render(g);
		super.render(g);
	}

	public final void handleEvent(int i, Object obj)
	{
	}

	public final void onKeyEvent(int key)
	{
		// Keys go only to the focused field: extents 0 is the first field and 1 is the second.
		if (this.extents == 0)
			this.instance.onKeyEvent(key);
		else
			this.menu.onKeyEvent(key);
		super.onKeyEvent(key);
	}

	public final void onTick()
	{
		// pick the focused field
		if (GameMain.keysDown[2])
			this.extents = 0;
		// This is checked after key 2, so key 8 wins when both are down.
		if (GameMain.keysDown[8])
			this.extents = 1;
			
		if (this.extents == 0)
		{
			this.instance.active = true;
			this.menu.active = false;
			this.cursor = this.instance.ready;
			this.instance.showFullScreen();
		}
		else
		{
			this.instance.active = false;
			this.menu.active = true;
			this.cursor = this.menu.ready;
			this.menu.showFullScreen();
		}

		// A hit here changes focus only on the next tick, because the active flags above are
		// already set for this one.
		if ((GameMain.shortScreen) && (GameMain.dataReady) && (GameMain.slotReady))
		{
			if (GameMain.handleInput(this.instance.x, this.instance.y, this.instance.height, 
				this.instance.width))
					this.extents = 0;

			if (GameMain.handleInput(this.menu.x, this.menu.y, this.menu.height, this.menu.width))
				this.extents = 1;
		}
		if (this.cursorRow != null)
		{
			this.cursorRow.left = (GameMain.width / 2) - 160;
			this.cursorRow.y = GameMain.height - 26;
		}
		if (this.cursorCol != null)
		{
			this.cursorCol.left = (GameMain.width / 2) - 35;
			this.cursorCol.y = GameMain.height - 26;
		}
		if (this.cursor != null)
		{
			this.cursor.left = (GameMain.width / 2) + 88;
			this.cursor.y = GameMain.height - 26;
		}
		super.onTick();
	}
}
