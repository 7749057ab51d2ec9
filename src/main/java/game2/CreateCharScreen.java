/*
 * Runs the character-creation screen: a name field plus a type row and a style row, with a preview
 * built from three sprite parts and a request that sends the choices. `slot` (the type) and
 * `column` (the style) are static and shared by the key handler, the button handler, paint and the
 * send step. `paint` uses them to index the sprite tables, and `actionPerformed` sends them. The
 * constructor lays out the window and buttons once; `switchToMe` picks the starting type and style
 * each time the screen is shown. `clears` drops all static state, and the tables must be refilled
 * by `cinitclone` before the next paint or send.
 */
package game2;

import game.angelchip.main.GameCanvas;

public final class CreateCharScreen extends Screen implements ButtonListener {

	private static CreateCharScreen instance;

	private static InputField game;
	/**
	 * Type index: row index into `shortTable` and index into `midTable` and `longTable`, so it has
	 * to stay 0 or 1 for those tables.
	 */
	private static int slot;
	/**
	 * Style index: column of `shortTable`, so it has to stay within 0 to 3.
	 */
	private static int column;
	// row that has the keyboard focus: 0 = name field, 1 = type, 2 = style
	private static int selectedRow;
	/**
	 * Sprite-set numbers for the first preview part, indexed [type][style]; the chosen entry is
	 * also sent as the look byte.
	 */
	private static int[][] shortTable;
	/**
	 * Sprite-set numbers for the second and third preview parts; these depend only on the type.
	 */
	private static int[] midTable;
	private static int[] longTable;
	private TextButton typeButton;
	private TextButton styleButton;
	private int phase = 0;

	static {
		Static.regClass(20);
		cinitclone();
	}

	public static void cinitclone() {
		shortTable = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
		midTable = new int[]{9, 0};
		longTable = new int[]{10, 1};
	}

	public static CreateCharScreen getInstance() {
		if (instance == null) {
			instance = new CreateCharScreen();
		}
		return instance;
	}

	public CreateCharScreen() {

		// A 128-pixel-wide screen gets a smaller window pinned to the top; other screens centre a
		// 170x190 window using a 220-pixel height.
		if (GameCanvas.screenWidth == 128) {
			Globals.setSize(128, 120);

			Globals.originX = (GameCanvas.screenWidth - 128) / 2;
			Globals.originY = 0;

			slot = 1;

		} else {
			Globals.setSize(170, 190);

			Globals.originX = (GameCanvas.screenWidth - 170) / 2;
			Globals.originY = (GameCanvas.screenHeight - 220) / 2;

			slot = 1;
		}

		game = new InputField();
		game.label = Text.nameLabel;
		game.width = 100;
		game.x = Globals.originX + 45;
		// This overrides the previous assignment and centres the field: with width 170, x =
		// originX + 85 - 50 = originX + 35.
		game.x = Globals.originX + Globals.width / 2 - game.width / 2;
		game.y = Globals.originY + 62;

		if (GameCanvas.screenWidth == 128) {
			// The x above was computed for width 100; `paint` re-centres the field each frame, so
			// this narrower width is what ends up centred.
			game.width = 60;
		}

		game.height = 26;
		game.active = true;
		game.cursor = 0;

		slot = 1;
		column = 0;

		confirmButton = new TextButton(Text.okLabel, this, 8000, null);
		backButton = new TextButton(Text.backLabel, this, 8001, null);

		typeButton = new TextButton("", this, 8002, Globals.originX + Globals.width / 2 - Screen.buttonWidth / 2, Globals.originY + 70 + 30);
		styleButton = new TextButton("", this, 8003, Globals.originX + Globals.width / 2 - Screen.buttonWidth / 2, Globals.originY + 70 + 70);

		activeButton = game.editButton;
	}

	public final void switchToMe() {
		// The start type and style come from the tick count, giving a type of 0 to 1 and a style
		// of 0 to 3, which is within `shortTable`'s 2-by-4 shape.
		slot = GameCanvas.tick % 2;
		column = GameCanvas.tick % 4;
		super.switchToMe();
	}

	public final void onTick(int currentTicks) {
		game.onTick(currentTicks);
	}

	public final void update() {
		// This wraps the shared colour timer back to 100; on a 240-wide screen that happens after
		// it passes 820.
		if (++Globals.colorTimer > GameCanvas.screenWidth * 3 + 100)
			Globals.colorTimer = 100;

		// on wide touch screens the buttons are placed along the bottom edge
		if (GameCanvas.touchScreen && GameCanvas.screenWidth >= 320) {
			if (backButton != null) {
				backButton.x = GameCanvas.screenWidth / 2 - 160;
				backButton.y = GameCanvas.screenHeight - 26;
			}
			if (confirmButton != null) {
				confirmButton.x = GameCanvas.screenWidth / 2 - 35;
				confirmButton.y = GameCanvas.screenHeight - 26;
			}
			if (activeButton != null) {
				activeButton.x = GameCanvas.screenWidth / 2 + 88;
				activeButton.y = GameCanvas.screenHeight - 26;
			}
		}

		if (styleButton != null)
			styleButton.update();

		if (typeButton != null)
			typeButton.update();
	}

	public final void handleKeys() {

		// Up and down move between rows and wrap at both ends of `Text.menuRows`.
		if (GameCanvas.keys[2])//up
			if (--selectedRow < 0) {
				selectedRow = Text.menuRows.length - 1;
			}

		if (GameCanvas.keys[8])//down
			if (++selectedRow >= Text.menuRows.length) {
				selectedRow = 0;
			}

		// Only the name row passes input to the field and exposes its edit button; the type row
		// hides the active button.
		if (selectedRow == 0) {
			activeButton = game.editButton;
			game.handleInput();
		}

		if (selectedRow == 1) {
			// Left and right cycle the type with wraparound. `Text.typeNames` sets the bound, so
			// its length must not exceed the number of rows in the sprite tables.
			if (GameCanvas.keys[4])//left
				if (--slot < 0)
					slot = Text.typeNames.length - 1;
			if (GameCanvas.keys[6])//right
				if (++slot > Text.typeNames.length - 1)
					slot = 0;

			activeButton = null;
		}
		if (selectedRow == 2) {
			// The style bound comes from the first row of `styleNames`, so every type is assumed
			// to have that many styles.
			if (GameCanvas.keys[4])//left
				if (--column < 0)
					column = Text.styleNames[0].length - 1;
			if (GameCanvas.keys[6])//right
				if (++column > Text.styleNames[0].length - 1)
					column = 0;
		}
		// A tap on the name-field band moves the focus back to row 0.
		if (GameCanvas.pointerDown && GameCanvas.pointerIn(Globals.originX + 5, Globals.originY + 65, Globals.width - 5, Screen.buttonHeight)) {
			selectedRow = 0;
		}
		// Keys and the pointer are cleared after the base class sees them, so each press takes
		// effect only once.
		super.handleKeys();
		GameCanvas.resetKeys();

		GameCanvas.resetPointer();
	}

	public final void paint(GraphicsContext g) {
		try {
			GameCanvas.paintBackground(g);
			UiBox.drawWindow(Globals.originX, Globals.originY, Globals.width, Globals.height, g);

			int rowSpacing = 40;
			if (GameCanvas.screenWidth == 128) {
				rowSpacing = 20;
			}

			// A preview exception is caught below, so an out-of-range index only drops the rest of
			// that frame.
			int shortIndex = shortTable[slot][column];
			int midIndex = midTable[slot];
			int longIndex = longTable[slot];
			SpriteSet shortSet = Globals.sprites[shortIndex];
			SpriteSet midSet = Globals.sprites[midIndex];
			SpriteSet longSet = Globals.sprites[longIndex];
			int centerX = GameCanvas.screenWidth / 2;
			int baseY = Globals.originY + 50;

			// character preview, built from three sprite parts
			Painter.drawImage(g, shortSet.frames[CharacterLayout.partFrames[0][0][0]].image,
					centerX + CharacterLayout.partFrames[0][0][1] + shortSet.frames[CharacterLayout.partFrames[0][0][0]].offsetX,
					baseY - CharacterLayout.partFrames[0][0][2] + shortSet.frames[CharacterLayout.partFrames[0][0][0]].offsetY,
					0, 0);
			Painter.drawImage(g, midSet.frames[CharacterLayout.partFrames[0][1][0]].image,
					centerX + CharacterLayout.partFrames[0][1][1] + midSet.frames[CharacterLayout.partFrames[0][1][0]].offsetX,
					baseY - CharacterLayout.partFrames[0][1][2] + midSet.frames[CharacterLayout.partFrames[0][1][0]].offsetY,
					0, 0);
			Painter.drawImage(g, longSet.frames[CharacterLayout.partFrames[0][2][0]].image,
					centerX + CharacterLayout.partFrames[0][2][1] + longSet.frames[CharacterLayout.partFrames[0][2][0]].offsetX,
					baseY - CharacterLayout.partFrames[0][2][2] + longSet.frames[CharacterLayout.partFrames[0][2][0]].offsetY,
					0, 0);

			if (!GameCanvas.touchScreen) {
				// blinking arrows on both sides of the selected row
				for (int row = 0; row < Text.menuRows.length; row++) {
					if (selectedRow == row) {
						// The arrow blinks by one pixel on ticks where tick % 7 is 4, 5 or 6. Rows
						// below the name are raised 5 pixels: row 2 at 40 spacing sits at originY
						// + 76 + 80 - 5.
						int shift = row > 0 ? -5 : 0;
						Painter.drawSprite(g, 989,
								Globals.originX + 10 + (GameCanvas.tick % 7 > 3 ? 1 : 0),
								Globals.originY + 76 + row * rowSpacing + shift, 2, Res.uiSheet);
						Painter.drawSprite(g, 989,
								Globals.originX + Globals.width - 15 - (GameCanvas.tick % 7 > 3 ? 1 : 0),
								Globals.originY + 76 + row * rowSpacing + shift, 0, Res.uiSheet);
					}
				}
			}

			if (GameCanvas.touchScreen) {
				typeButton.text = Text.typeNames[slot];
				typeButton.paint(g);
				styleButton.text = Text.styleNames[slot][column];
				styleButton.paint(g);
			} else {
				// The outline is drawn again after the highlight fill so that the fill does not
				// cover the border.
				UiBox.drawBox(typeButton.x, typeButton.y, typeButton.width, typeButton.height, g);
				if (selectedRow == 1) {
					g.setColor(UiBox.highlightColor);
					g.fillRect(typeButton.x, typeButton.y, typeButton.width, typeButton.height);
					UiBox.drawBox(typeButton.x, typeButton.y, typeButton.width, typeButton.height, g);
				}
				UiBox.drawBox(styleButton.x, styleButton.y, styleButton.width, styleButton.height, g);
				if (selectedRow == 2) {
					g.setColor(UiBox.highlightColor);
					g.fillRect(styleButton.x, styleButton.y, styleButton.width, styleButton.height);
					UiBox.drawBox(styleButton.x, styleButton.y, styleButton.width, styleButton.height, g);
				}
				Fonts.normal.drawString(g, Text.typeNames[slot], Globals.originX + 85, Globals.originY + 66 + rowSpacing, 2);
				Fonts.normal.drawString(g, Text.styleNames[slot][column], Globals.originX + 85, Globals.originY + 66 + (rowSpacing << 1), 2);
			}

			game.x = Globals.originX + Globals.width / 2 - game.width / 2;
			game.y = Globals.originY + 62;
			game.label = Text.nameLabel;
			game.paint(g);

			super.paint(g);
			g.setColor(0);
		} catch (Exception e2) {
			System.out.println("CreateCharScr.paint(): 0");
			e2.printStackTrace();
		}
	}

	public final void actionPerformed(int id, Object obj) {
		switch (id) {
		case 8000: {
			// sends the create-character request
			Service service = Service.getInstance();
			String name = game.text;
			int type = slot;
			int look = shortTable[slot][column];
			// The request holds command -28 and then, in order, a sub-code byte, the name, the
			// type and the look. A write error is only printed, and the message is still sent.
			Message message = new Message((byte) -28);
			try {
				message.writer.writeByte(-125);
				message.writer.writeUTF(name);
				message.writer.writeByte(type);
				message.writer.writeByte(look);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			service.session.sendMessage(message);
			return;
		}
		case 8001:
			// Back leaves the application when the selection screen is flagged to exit on back;
			// otherwise it returns to that screen.
			if (CharSelectScreen.getInstance().exitOnBack) {
				GameCanvas.app.exit();
				return;
			}
			CharSelectScreen.getInstance().switchToMe();
			return;
		case 8002: // type button
			this.phase = 1;
			selectedRow = 1;
			// Because `phase` and `selectedRow` were just set to the same value, the test reduces
			// to stepping the type backward with wraparound. The style button below steps the
			// style forward instead.
			if (this.phase == selectedRow && --slot < 0) {
				slot = Text.typeNames.length - 1;
				return;
			}
			break;
		case 8003: // style button
			this.phase = 2;
			selectedRow = 2;
			if (this.phase == selectedRow && ++column > Text.styleNames[0].length - 1) {
				column = 0;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Nulls the instance and the tables. `getInstance` then builds a new screen, but `cinitclone`
	 * must run again before the tables are read.
	 */
	public static void clears() {
		instance = null;
		game = null;
		slot = 0;
		column = 0;
		selectedRow = 0;
		shortTable = null;
		midTable = null;
		longTable = null;
	}

}
