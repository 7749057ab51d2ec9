/*
 * Builds a character-creation screen where the player types a name, picks a class row and a style
 * column, and sees a three-part sprite preview. Selection state lives in static fields that are
 * shared by the lazily created singleton, the key and pointer handler, the renderer and the button
 * callbacks. The static initializer fills the sprite lookup tables through cinitclone. The Create
 * button sends the chosen name, class and head sprite as a packet.
 */
package app.ui;

import app.ui.angelchip.main.Settings;

public final class CreateCharScreen extends Screen implements ButtonListener {
	private static CreateCharScreen instance;
	private static TextBox nameInput;
	private static int selectedRow;
	private static int selectedCol;
	private static int focusRow;
	/**
	 * Head sprite-sheet index, addressed as [selectedRow][selectedCol]: the row is the class and
	 * the column is the style.
	 */
	private static int[][] spriteGrid;
	/**
	 * Body sheet per class row. Only index 0 is assigned, so index 1 keeps the array default of 0.
	 */
	private static int[] spriteIds;
	private static int[] lowerSpriteIds;
	private TextField classButton;
	private TextField styleButton;
	/**
	 * Set by the button callbacks just before they are compared with focusRow.
	 */
	private int keyFlags = 0;

	public static CreateCharScreen getInstance() {
		if(instance == null) {
			instance = new CreateCharScreen();
		}
		return instance;
	}
	
	/**
	 * 128-wide screens get a 128x120 panel at the top. Others get a 170x190 panel, centred using a
	 * 220 height. For example, screenWidth 240 gives originX (240-170)/2 = 35.
	 */
	public CreateCharScreen() {
		if(Settings.screenWidth == 128) {
			AngelChipCanvas.setBounds(128, 120);
			AngelChipCanvas.originX = (Settings.screenWidth - 128) / 2;
			AngelChipCanvas.originY = 0;
		} else {
			AngelChipCanvas.setBounds(170, 190);
			AngelChipCanvas.originX = (Settings.screenWidth - 170) / 2;
			AngelChipCanvas.originY = (Settings.screenHeight - 220) / 2;
		}
		selectedRow = 1;
		(nameInput = new TextBox()).prompt = Strings.namePrompt;
		nameInput.width = 100;
		nameInput.x = AngelChipCanvas.originX + 45;
		// Overwrites the previous x so the box is centred in the panel while its width is still
		// 100.
		nameInput.x = AngelChipCanvas.originX + AngelChipCanvas.panelWidth / 2 - nameInput.width / 2;
		nameInput.y = AngelChipCanvas.originY + 62;
		if(Settings.screenWidth == 128) {
			// Narrowed after x was computed, so render must recompute x from the new width each
			// frame.
			nameInput.width = 60;
		}
		nameInput.height = 26;
		nameInput.visible = true;
		nameInput.caret = 0;
		selectedRow = 1;
		selectedCol = 0;
		// Ids 8000 to 8003 come back through onMessage and select the action there.
		messageBox = new TextField(Strings.createLabel, this, 8000, null);
		nameField = new TextField(Strings.backLabel, this, 8001, null);
		classButton = new TextField("", this, 8002,
				AngelChipCanvas.originX + AngelChipCanvas.panelWidth / 2 - Screen.buttonWidth / 2,
				AngelChipCanvas.originY + 70 + 30);
		styleButton = new TextField("", this, 8003,
				AngelChipCanvas.originX + AngelChipCanvas.panelWidth / 2 - Screen.buttonWidth / 2,
				AngelChipCanvas.originY + 70 + 70);
		focused = nameInput.focusTarget;
	}
	
	@Override
	public void show() {
		// Seeds the selection from the tick counter. For example, tickCount 7 gives class row 1
		// and style column 3.
		selectedRow = Settings.tickCount % 2;
		selectedCol = Settings.tickCount % 4;
		super.show();
	}

	@Override
	public void onEvent(int event) {
		nameInput.handleKey(event);
	}
	
	@Override
	public void onHide() {
		// Wraps the counter back to 100 once it passes three screen widths plus 100. A width of
		// 176 gives a limit of 628.
		if (++AngelChipCanvas.moveCount > Settings.screenWidth * 3 + 100) {
			AngelChipCanvas.moveCount = 100;
		}
		// On wide screens in shortMode, the back, create and focused controls are pinned in a row
		// 26 pixels above the bottom, offset -160, -35 and +88 from the centre.
		if (Settings.shortMode && Settings.screenWidth >= 320) {
			if (nameField != null) {
				nameField.posX = (Settings.screenWidth / 2) - 160;
				nameField.posY = Settings.screenHeight - 26;
			}
			if (messageBox != null) {
				messageBox.posX = (Settings.screenWidth / 2) - 35;
				messageBox.posY = Settings.screenHeight - 26;
			}
			if (focused != null) {
				focused.posX = (Settings.screenWidth / 2) + 88;
				focused.posY = Settings.screenHeight - 26;
			}
		}
		if (styleButton != null) {
			styleButton.hide();
		}

		if (classButton != null) {
			classButton.hide();
		}
	}

	@Override
	public void updateInput() {
		// Flag 2 moves focus up and flag 8 moves it down, each wrapping around the fieldNames
		// length. With three fields, moving up from 0 lands on 2.
		if (Settings.flags[2] && --focusRow < 0) {
			focusRow = Strings.fieldNames.length - 1;
		}
		if (Settings.flags[8] && ++focusRow >= Strings.fieldNames.length) {
			focusRow = 0;
		}
		if (focusRow == 0) {
			focused = nameInput.focusTarget;
			nameInput.focus();
		}
		// On the class row, flags 4 and 6 step the class and wrap at both ends. Focus is also
		// cleared so no button is targeted.
		if (focusRow == 1) {
			if (Settings.flags[4] && --selectedRow < 0) {
				selectedRow = Strings.classNames.length - 1;
			}
			if (Settings.flags[6] && ++selectedRow > Strings.classNames.length - 1) {
				selectedRow = 0;
			}
			focused = null;
		}
		// Style wraps using the length of styleNames[0], whichever class is chosen.
		if (focusRow == 2) {
			if (Settings.flags[4] && --selectedCol < 0) {
				selectedCol = Strings.styleNames[0].length - 1;
			}
			if (Settings.flags[6] && ++selectedCol > Strings.styleNames[0].length - 1) {
				selectedCol = 0;
			}
		}

		// A tap inside the name row band sends focus back to the name box.
		if (Settings.pointerPressed
				&& Settings.isPointerInRect(AngelChipCanvas.originX + 5, AngelChipCanvas.originY + 65,
						AngelChipCanvas.panelWidth - 5, Screen.itemHeight)) {
			focusRow = 0;
		}

		super.updateInput();
		// Runs after super.updateInput so the parent sees this frame's input before it is cleared.
		Settings.reset();
		Settings.resetPointer();
	}
	
	@Override
	public void render(Graphics2 g) {
		try {
			Settings.render(g);
			Painter.drawPanel(AngelChipCanvas.originX, AngelChipCanvas.originY, AngelChipCanvas.panelWidth,
					AngelChipCanvas.panelHeight, g);
			// Vertical gap between the field rows, which is halved on 128-wide screens.
			int rowSpacing = 40;
			if (Settings.screenWidth == 128) {
				rowSpacing = 20;
			}
			// Only the head depends on the style column. The body and legs follow the class row
			// alone.
			int headId = spriteGrid[selectedRow][selectedCol];
			int bodyId = spriteIds[selectedRow];
			int legId = lowerSpriteIds[selectedRow];
			SpriteSheet head = AngelChipCanvas.spriteSheets[headId];
			SpriteSheet body = AngelChipCanvas.spriteSheets[bodyId];
			SpriteSheet legs = AngelChipCanvas.spriteSheets[legId];
			// For each part, x is centerX plus the pose x plus the frame offsetX. The pose y is
			// subtracted from baseY before the frame offsetY is added.
			int centerX = Settings.screenWidth / 2;
			int baseY = AngelChipCanvas.originY + 50;
			// character preview assembled from three sprite parts
			ImageUtil.drawImage(g, head.frames[CharPose.parts[0][0][0]].image,
					centerX + CharPose.parts[0][0][1] + head.frames[CharPose.parts[0][0][0]].offsetX,
					baseY - CharPose.parts[0][0][2] + head.frames[CharPose.parts[0][0][0]].offsetY,
					0, 0);
			ImageUtil.drawImage(g, body.frames[CharPose.parts[0][1][0]].image,
					centerX + CharPose.parts[0][1][1] + body.frames[CharPose.parts[0][1][0]].offsetX,
					baseY - CharPose.parts[0][1][2] + body.frames[CharPose.parts[0][1][0]].offsetY,
					0, 0);
			ImageUtil.drawImage(g, legs.frames[CharPose.parts[0][2][0]].image,
					centerX + CharPose.parts[0][2][1] + legs.frames[CharPose.parts[0][2][0]].offsetX,
					baseY - CharPose.parts[0][2][2] + legs.frames[CharPose.parts[0][2][0]].offsetY,
					0, 0);
			if (!Settings.shortMode) {
				for (int row = 0; row < Strings.fieldNames.length; row++) {
					if (focusRow == row) {
						// Arrows for the rows after the name are drawn 5 pixels higher.
						int shift = row > 0 ? -5 : 0;
						// Moves the arrows 1 pixel for ticks 4 to 6 of every 7, which makes them
						// bob.
						ImageUtil.drawSprite(g, 989,
								AngelChipCanvas.originX + 10 + (Settings.tickCount % 7 > 3 ? 1 : 0),
								AngelChipCanvas.originY + 76 + row * rowSpacing + shift, 2, DrawMode.arrow);
						ImageUtil.drawSprite(g, 989,
								AngelChipCanvas.originX + AngelChipCanvas.panelWidth - 15
										- (Settings.tickCount % 7 > 3 ? 1 : 0),
								AngelChipCanvas.originY + 76 + row * rowSpacing + shift, 0, DrawMode.arrow);
					}
				}
			}
			// In shortMode the buttons paint their own text. Otherwise frames, a highlight fill
			// and labels are drawn by hand at originX+85.
			if (Settings.shortMode) {
				classButton.text = Strings.classNames[selectedRow];
				classButton.paint(g);
				styleButton.text = Strings.styleNames[selectedRow][selectedCol];
				styleButton.paint(g);
			} else {
				Painter.drawFrame(classButton.posX, classButton.posY, classButton.width, classButton.height, g);
				if (focusRow == 1) {
					g.setColor(Painter.highlightColor);
					g.fillRect(classButton.posX, classButton.posY, classButton.width, classButton.height);
					// The frame is redrawn after the fill so the border stays visible over the
					// highlight.
					Painter.drawFrame(classButton.posX, classButton.posY, classButton.width, classButton.height, g);
				}
				Painter.drawFrame(styleButton.posX, styleButton.posY, styleButton.width, styleButton.height, g);
				if (focusRow == 2) {
					g.setColor(Painter.highlightColor);
					g.fillRect(styleButton.posX, styleButton.posY, styleButton.width, styleButton.height);
					Painter.drawFrame(styleButton.posX, styleButton.posY, styleButton.width, styleButton.height, g);
				}
				Fonts.normal.drawString(g, Strings.classNames[selectedRow], AngelChipCanvas.originX + 85,
						AngelChipCanvas.originY + 66 + rowSpacing, 2);
				Fonts.normal.drawString(g, Strings.styleNames[selectedRow][selectedCol], AngelChipCanvas.originX + 85,
						AngelChipCanvas.originY + 66 + (rowSpacing << 1), 2);
			}
			nameInput.x = AngelChipCanvas.originX + AngelChipCanvas.panelWidth / 2 - nameInput.width / 2;
			nameInput.y = AngelChipCanvas.originY + 62;
			nameInput.caption = Strings.namePrompt;
			nameInput.paint(g);
			super.render(g);
			g.setColor(0);
		} catch (Exception t) {
			System.out.println("CreateCharScr.paint(): 0");
			t.printStackTrace();
		}
	}

	@Override
	public void onMessage(int msg, Object data) {
		switch (msg) {
			// Packet -28 carries byte -125, then the name as UTF, the class row and the head
			// sprite index. A write failure is only logged, and the packet is still sent.
			case 8000 : {
				Page page = Page.getInstance();
				String name = nameInput.text;
				int row = selectedRow;
				int sprite = spriteGrid[selectedRow][selectedCol];
				Packet packet = new Packet((byte) -28);

				try {
					packet.output.writeByte(-125);
					packet.output.writeUTF(name);
					packet.output.writeByte(row);
					packet.output.writeByte(sprite);
				} catch (Exception exc) {
					exc.printStackTrace();
				}

				page.instance.send(packet);
				return;
			}
			case 8001 : {
				// Back leads to the start screen when SelectScreen asks for it, and otherwise to
				// SelectScreen.
				if (SelectScreen.getInstance().returnToStart) {
					Settings.startScreen.show();
					return;
				}
				SelectScreen.getInstance().show();
				return;
			}
			case 8002 : {
				// Tapping the class button focuses row 1 and steps the class backward, wrapping
				// from 0 to the last class.
				keyFlags = 1;
				focusRow = 1;
				if (keyFlags == focusRow && --selectedRow < 0) {
					selectedRow = Strings.classNames.length - 1;
					return;
				}
				break;
			}
			case 8003 : {
				// Tapping the style button focuses row 2 and steps the style forward, wrapping
				// back to 0.
				keyFlags = 2;
				focusRow = 2;
				if (keyFlags == focusRow && ++selectedCol > Strings.styleNames[0].length - 1) {
					selectedCol = 0;
				}
				break;
			}
			default :
				break;
		}
	}
	
	/**
	 * Drops the singleton and the tables. Rendering before cinitclone runs again would dereference
	 * null arrays, and render would catch the failure.
	 */
	public static void clears() {
		instance = null;
		nameInput = null;
		selectedRow = 0;selectedCol = 0;
		focusRow = 0;
		spriteGrid = null;
		spriteIds = null;
		lowerSpriteIds = null;
	}

	static {
		Static.regClass(20);
		cinitclone();
	}
	
	public static void cinitclone() {
		// Two class rows of four head sheets each. lowerSpriteIds supplies the legs sheet for
		// class rows 0 and 1.
		spriteGrid = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
		spriteIds = new int[2];
		spriteIds[0] = 9;
		lowerSpriteIds = new int[] {10, 1};
	}
	
}
