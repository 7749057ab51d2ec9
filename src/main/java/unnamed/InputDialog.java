package unnamed;

import angelchip.main.GameMain;

/** The two-field input dialog: a wrapped prompt over two labelled fields, and three buttons. */
public final class InputDialog extends MenuScreen implements EventHandler
{
	public TextInput instance;
	public TextInput menu;
	private int cellSize;
	private int extents;
	private int margin;
	private int textWidth;
	private String[] indexTable;

	public InputDialog()
	{
		new Button("", 1000, null);

		this.instance = new TextInput();
		this.menu = new TextInput();
	}

	public final void layoutText(String string, String message)
	{
		// margin is the wider label, so both fields start at the same x.
		margin = (Fonts.font.stringWidth(string) > Fonts.font.stringWidth(message)) ? 
		Fonts.font.stringWidth(string) : Fonts.font.stringWidth(message);
		this.cellSize = 40;
		this.extents = 0;

		if (GameMain.screenWidth <= 176)
		{
			this.cellSize = 10;
		}

		this.instance.x = this.cellSize + this.margin + 10;
		this.instance.y = GameMain.screenHeight - (2 * GameScreen.itemHeight) - (40 + 10);
		// The field's width: screen width less both side cells, the margin and 20. For example,
		// 240 - 80 - 30 - 20 = 110.
		this.instance.width = GameMain.screenWidth - 2 * cellSize - margin - 20;
		this.instance.height = GameScreen.itemHeight + 2;
		this.instance.enabled = true;
		this.instance.name = string;

		this.menu.x = this.cellSize + this.margin + 10;
		this.menu.y = GameMain.screenHeight - GameScreen.itemHeight - 40 - 3;
		this.menu.width = GameMain.screenWidth - 2 * cellSize - margin - 20;
		this.menu.height = GameScreen.itemHeight + 2;
		this.menu.name = message;
		// The first field starts focused, matching extents 0.
		this.okButton = this.instance.button;
	}

	public final void setup(String string, Button rowWidget, Button colWidget, int i, int j)
	{
		this.instance.setText("");
		this.instance.index = i;
		this.menu.setText("");
		this.menu.index = j;
		this.indexTable = Fonts.font.wrap(string, GameMain.screenWidth - 3 * this.cellSize);
		this.textWidth = Fonts.font.wrap(string, GameMain.screenWidth - 3 * this.cellSize).length;
		this.leftButton = rowWidget;
		this.rightButton = colWidget;
		GameMain.lang = this;
	}


	public final void render(Graphics2 g)
	{
		// textWidth counts wrapped lines. Each line adds 13 px of panel height and lifts the top
		// by 13, so the bottom stays fixed.
		MenuRenderer.drawTextLines(g, this.cellSize, 
							GameMain.screenHeight - 45 - 40 - GameScreen.baseOffset - (this.textWidth * 13), 
							GameMain.screenWidth - (this.cellSize << 1), 
							80 + (this.textWidth * 13), 
							this.indexTable);

		Fonts.font.drawText(g, this.instance.name + ": ", this.instance.x - this.margin - 5, 
		this.instance.y + 5, 0);
		this.instance.paint(g);

		g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
		Fonts.font.drawText(g, this.menu.name + ": ", this.menu.x - this.margin - 5, 
		this.menu.y + 5, 0);
		this.menu.paint(g);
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
		if (GameMain.pressed[2])
			this.extents = 0;
		// This is checked after key 2, so key 8 wins when both are down.
		if (GameMain.pressed[8])
			this.extents = 1;
			
		if (this.extents == 0)
		{
			this.instance.enabled = true;
			this.menu.enabled = false;
			this.okButton = this.instance.button;
			this.instance.update();
		}
		else
		{
			this.instance.enabled = false;
			this.menu.enabled = true;
			this.okButton = this.menu.button;
			this.menu.update();
		}

		// A hit here changes focus only on the next tick, because the active flags above are
		// already set for this one.
		if ((GameMain.shortScreen) && (GameMain.ready) && (GameMain.canInput))
		{
			if (GameMain.contains(this.instance.x, this.instance.y, this.instance.width, 
				this.instance.height))
					this.extents = 0;

			if (GameMain.contains(this.menu.x, this.menu.y, this.menu.width, this.menu.height))
				this.extents = 1;
		}
		if (this.leftButton != null)
		{
			this.leftButton.left = (GameMain.screenWidth / 2) - 160;
			this.leftButton.style = GameMain.screenHeight - 26;
		}
		if (this.rightButton != null)
		{
			this.rightButton.left = (GameMain.screenWidth / 2) - 35;
			this.rightButton.style = GameMain.screenHeight - 26;
		}
		if (this.okButton != null)
		{
			this.okButton.left = (GameMain.screenWidth / 2) + 88;
			this.okButton.style = GameMain.screenHeight - 26;
		}
		super.onTick();
	}
}
