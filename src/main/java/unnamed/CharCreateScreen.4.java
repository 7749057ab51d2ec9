package unnamed;

import angelchip.main.Game;

/**
 * Character creation screen with three focusable rows: 0 is the name field, 1 is the class and 2
 * is the style. The rows are tracked in moveCount, and the chosen class and style are kept in
 * cursorRow and cursorCol.
 */
public final class CharCreateScreen extends GameScreen implements MenuListener
{
    private static CharCreateScreen instance;
    private static TextField slots;
    private static int cursorRow;
    private static int cursorCol;
    private static int moveCount;
    private static int[][] indexTable;
    private static int[] codes;
    private static int[] extents;
    private svName popupMenu;
    private svName hudMenu;
    private int pendingAction = 0;
    
    static {
        Static.regClass(20);
        cinitclone();
    }
    /**
     * Rebuilds the part tables. This runs on class load, and it must run again after clears(),
     * because render and the OK event index these arrays. indexTable has two rows of four, so only
     * two classes and four styles are addressable. For example, row 1, col 3 gives part 25.
     */
    public static void cinitclone() {
    	indexTable = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
    	int[] is = new int[2];
    	is[0] = 9;
    	codes = is;
    	extents = new int[] { 10, 1 };
    }
    public static CharCreateScreen getInstance() 
    {
        if (instance == null) 
        {
            instance = new CharCreateScreen();
        }
        return instance;
    }

    /**
     * The 128-wide layout is 128x120 at the top. Any other width gets 170x190, centred
     * horizontally.
     */
    public CharCreateScreen() {
        if (Game.screenWidth == 128) {
            ScreenLayout.setSize(128, 120);
            ScreenLayout.left = (Game.screenWidth - 128) / 2;
            ScreenLayout.top = 0;
        } else {
            ScreenLayout.setSize(170, 190);
            ScreenLayout.left = (Game.screenWidth - 170) / 2;
            ScreenLayout.top = (Game.screenHeight - 220) / 2;
        }
        CharCreateScreen.cursorRow = 1;
        (CharCreateScreen.slots = new TextField()).title = Texts.nameLabel;
        CharCreateScreen.slots.width = 100;
        CharCreateScreen.slots.x = ScreenLayout.left + 45;
        // Centres the field using width 100, before the 128-wide narrowing below. render recentres
        // with the final width, so 0 + 64 - 30 gives x = 34 instead of 14.
        CharCreateScreen.slots.x = ScreenLayout.left + ScreenLayout.width / 2 - CharCreateScreen.slots.width / 2;
        CharCreateScreen.slots.y = ScreenLayout.top + 62;
        if (Game.screenWidth == 128) {
            CharCreateScreen.slots.width = 60;
        }
        CharCreateScreen.slots.height = 26;
        CharCreateScreen.slots.editable = true;
        CharCreateScreen.slots.caret = 0;
        CharCreateScreen.cursorRow = 1;
        CharCreateScreen.cursorCol = 0;
        this.leftSoftKey = new svName(Texts.okLabel, this, 8000, null);
        this.rightSoftKey = new svName(Texts.backLabel, this, 8001, null);
        this.popupMenu = new svName("", this, 8002,
                ScreenLayout.left + ScreenLayout.width / 2 - GameScreen.buttonWidth / 2, ScreenLayout.top + 70 + 30);
        this.hudMenu = new svName("", this, 8003,
                ScreenLayout.left + ScreenLayout.width / 2 - GameScreen.buttonWidth / 2, ScreenLayout.top + 70 + 70);
        this.centerSoftKey = CharCreateScreen.slots.centerKey;
    }

    public final void showFullScreen() {
        // Picks a starting class and style from the tick. % 2 and % 4 keep both inside indexTable,
        // so tick 7 gives row 1, col 3.
        CharCreateScreen.cursorRow = Game.gameTick % 2;
        CharCreateScreen.cursorCol = Game.gameTick % 4;
        super.showFullScreen();
    }

    public final void onKeyEvent(int keyCode) {
        CharCreateScreen.slots.onKeyEvent(keyCode);
    }

    public final void onTick() 
    {
        // Wraps back to 100 once past three screen widths plus 100. On a 240-wide screen it wraps
        // after 820.
        if (++ScreenLayout.tick > Game.screenWidth * 3 + 100) 
        {
        	ScreenLayout.tick = 100;
        }
        // on wide touch screens the soft keys sit along the bottom edge
        if (Game.isTouch && Game.screenWidth >= 320) 
        {
            if (this.rightSoftKey != null) 
            {
                // On a 320-wide screen the keys land at x 0 (back), 125 (OK) and 248 (field key).
                this.rightSoftKey.x = Game.screenWidth / 2 - 160;
                this.rightSoftKey.y = Game.screenHeight - 26;
            }
            if (this.leftSoftKey != null) 
            {
                this.leftSoftKey.x = Game.screenWidth / 2 - 35;
                this.leftSoftKey.y = Game.screenHeight - 26;
            }
            if (this.centerSoftKey != null) 
            {
                this.centerSoftKey.x = Game.screenWidth / 2 + 88;
                this.centerSoftKey.y = Game.screenHeight - 26;
            }
        }
        if (this.hudMenu != null) 
        {
            this.hudMenu.update();
        }
        if (this.popupMenu != null) 
        {
            this.popupMenu.update();
        }
    }

    public final void handleInput() 
    {
        // Key 2 moves focus back and key 8 moves it forward, wrapping over Texts.rows.
        if (Game.keyPressed[2] && --CharCreateScreen.moveCount < 0) 
        {
            CharCreateScreen.moveCount = Texts.rows.length - 1;
        }
        if (Game.keyPressed[8] && ++CharCreateScreen.moveCount >= Texts.rows.length) 
        {
            CharCreateScreen.moveCount = 0;
        }
        // Only the name row receives the field's update and its centre key. The class row drops
        // the centre key, and the style row keeps whatever was last set.
        if (CharCreateScreen.moveCount == 0) 
        {
            this.centerSoftKey = CharCreateScreen.slots.centerKey;
            CharCreateScreen.slots.update();
        }
        if (CharCreateScreen.moveCount == 1) 
        {
            // Key 4 steps back and key 6 steps forward, both wrapping. The bound comes from the
            // Texts arrays, so these must not exceed the table sizes set in cinitclone.
            if (Game.keyPressed[4] && --CharCreateScreen.cursorRow < 0) 
            {
                CharCreateScreen.cursorRow = Texts.classNames.length - 1;
            }
            if (Game.keyPressed[6] && ++CharCreateScreen.cursorRow > Texts.classNames.length - 1) 
            {
                CharCreateScreen.cursorRow = 0;
            }
            this.centerSoftKey = null;
        }
        if (CharCreateScreen.moveCount == 2) 
        {
            if (Game.keyPressed[4] && --CharCreateScreen.cursorCol < 0) 
            {
                CharCreateScreen.cursorCol = Texts.styleNames[0].length - 1;
            }
            if (Game.keyPressed[6] && ++CharCreateScreen.cursorCol > Texts.styleNames[0].length - 1) 
            {
                CharCreateScreen.cursorCol = 0;
            }
        }
        // Tapping the name area focuses the name field.
        if (Game.pointerReleased
                && Game.isPointerIn(ScreenLayout.left + 5, ScreenLayout.top + 65, ScreenLayout.width - 5,
                        GameScreen.rowHeight)) 
        {
            CharCreateScreen.moveCount = 0;
        }
        
        super.handleInput();
        // Presses and the pointer are consumed after the base class sees them, so each acts for
        // one frame only.
        Game.clearKeys();
        Game.resetPointer();
    }

    public final void render(final Graphics2 g) 
    {
    	// Any failure here, such as an index past a table, is printed and the rest of the frame is
    	// skipped.
    	try {
    		Game.paintBackground(g);
    		Painter.drawPanel(ScreenLayout.left, ScreenLayout.top, ScreenLayout.width, ScreenLayout.height, g);
    		int rowSpacing = 40;
    		if (Game.screenWidth == 128) {
    			rowSpacing = 20;
    		}
    		int styleId = CharCreateScreen.indexTable[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol];
    		int bodyId = CharCreateScreen.codes[CharCreateScreen.cursorRow];
    		int lowerId = CharCreateScreen.extents[CharCreateScreen.cursorRow];
    		PartSprite styleSprite = ScreenLayout.partSprites[styleId];
    		PartSprite bodySprite = ScreenLayout.partSprites[bodyId];
    		PartSprite lowerSprite = ScreenLayout.partSprites[lowerId];
    		int centerX = Game.screenWidth / 2;
    		int baseY = ScreenLayout.top + 50;
    		// preview of the character, built from three part sprites
    		ImageUtil.drawImage(g, styleSprite.frames[BodyParts.layout[0][0][0]].image,
    				centerX + BodyParts.layout[0][0][1] + styleSprite.frames[BodyParts.layout[0][0][0]].offsetX,
    				baseY - BodyParts.layout[0][0][2] + styleSprite.frames[BodyParts.layout[0][0][0]].offsetY,
    				0, 0);
    		ImageUtil.drawImage(g, bodySprite.frames[BodyParts.layout[0][1][0]].image,
    				centerX + BodyParts.layout[0][1][1] + bodySprite.frames[BodyParts.layout[0][1][0]].offsetX,
    				baseY - BodyParts.layout[0][1][2] + bodySprite.frames[BodyParts.layout[0][1][0]].offsetY,
    				0, 0);
    		ImageUtil.drawImage(g, lowerSprite.frames[BodyParts.layout[0][2][0]].image,
    				centerX + BodyParts.layout[0][2][1] + lowerSprite.frames[BodyParts.layout[0][2][0]].offsetX,
    				baseY - BodyParts.layout[0][2][2] + lowerSprite.frames[BodyParts.layout[0][2][0]].offsetY,
    				0, 0);
    		if (!Game.isTouch) {
    			for (int row = 0; row < Texts.rows.length; row++) {
    				if (CharCreateScreen.moveCount == row) {
    					// Rows after the name field are drawn 5 px higher. The markers jitter 1 px
    					// in step with gameTick % 7.
    					int shift = row > 0 ? -5 : 0;
    					ImageUtil.drawImage(g, 989,
    							ScreenLayout.left + 10 + (Game.gameTick % 7 > 3 ? 1 : 0),
    							ScreenLayout.top + 76 + row * rowSpacing + shift, 2,
    							Images.uiSheet);
    					ImageUtil.drawImage(g, 989,
    							ScreenLayout.left + ScreenLayout.width - 15 - (Game.gameTick % 7 > 3 ? 1 : 0),
    							ScreenLayout.top + 76 + row * rowSpacing + shift, 0,
    							Images.uiSheet);
    				}
    			}
    		}
    		// On touch screens the two buttons show the current class and style as their labels.
    		if (Game.isTouch) {
    			this.popupMenu.label = Texts.classNames[CharCreateScreen.cursorRow];
    			this.popupMenu.paint(g);
    			this.hudMenu.label = Texts.styleNames[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol];
    			this.hudMenu.paint(g);
    		} else {
    			Painter.drawFrame(this.popupMenu.x, this.popupMenu.y, this.popupMenu.width, this.popupMenu.height, g);
    			if (CharCreateScreen.moveCount == 1) {
    				g.setColor(Painter.highlightColor);
    				g.fillRect(this.popupMenu.x, this.popupMenu.y, this.popupMenu.width, this.popupMenu.height);
    				Painter.drawFrame(this.popupMenu.x, this.popupMenu.y, this.popupMenu.width, this.popupMenu.height, g);
    			}
    			Painter.drawFrame(this.hudMenu.x, this.hudMenu.y, this.hudMenu.width, this.hudMenu.height, g);
    			if (CharCreateScreen.moveCount == 2) {
    				g.setColor(Painter.highlightColor);
    				g.fillRect(this.hudMenu.x, this.hudMenu.y, this.hudMenu.width, this.hudMenu.height);
    				Painter.drawFrame(this.hudMenu.x, this.hudMenu.y, this.hudMenu.width, this.hudMenu.height, g);
    			}
    			Fonts.normal.drawString(g, Texts.classNames[CharCreateScreen.cursorRow],
    					ScreenLayout.left + 85, ScreenLayout.top + 66 + rowSpacing, 2);
    			Fonts.normal.drawString(g, Texts.styleNames[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol],
    					ScreenLayout.left + 85, ScreenLayout.top + 66 + (rowSpacing << 1), 2);
    		}
    		// Position is reapplied every frame, so it follows the final width and any layout
    		// change.
    		CharCreateScreen.slots.x = ScreenLayout.left + ScreenLayout.width / 2 - CharCreateScreen.slots.width / 2;
    		CharCreateScreen.slots.y = ScreenLayout.top + 62;
    		CharCreateScreen.slots.hint = Texts.nameLabel;
    		CharCreateScreen.slots.paint(g);
    		
    		super.render(g);
    		
    		g.setColor(0);
    		
    	} catch (final Exception ex) {
    		System.out.println("CreateCharScr.paint(): 0");
    		ex.printStackTrace();
    	}
    }

    
    public final void handleEvent(final int n, final Object o) {
    	switch (n) {
    		case 8000: {
    			// sends the create-character request with name, class and style
    			Service service = Service.getInstance();
    			String name = CharCreateScreen.slots.text;
    			int row = CharCreateScreen.cursorRow;
    			// The class id is the table row, and the part id is the style sprite shown in the
    			// preview.
    			int partId = CharCreateScreen.indexTable[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol];
    			int classId = row;
    			String charName = name;
    			Service target = service;
    			Message message = new Message((byte) -28);
    			// A write failure is only printed, and the message is still sent.
    			try {
    				message.writer.writeByte(-125);
    				message.writer.writeUTF(charName);
    				message.writer.writeByte(classId);
    				message.writer.writeByte(partId);
    			} catch (Exception ex) {
    				ex.printStackTrace();
    			}
    			target.session.send(message);
    			return;
    		}
    		case 8001: {
    			// Back returns to the previous screen when the select screen asks for it.
    			// Otherwise it goes to the select screen.
    			if (SelectCharScreen.getInstance().returnToMain) {
    				Game.previousScreen.showFullScreen();
    				return;
    			}
    			SelectCharScreen.getInstance().showFullScreen();
    			return;
    		}
    		case 8002: {
    			this.pendingAction = 1;
    			CharCreateScreen.moveCount = 1;
    			// Both values were just set to 1, so a tap always focuses the class row and steps
    			// back one class, wrapping to the last.
    			if (this.pendingAction == CharCreateScreen.moveCount && --CharCreateScreen.cursorRow < 0) {
    				CharCreateScreen.cursorRow = Texts.classNames.length - 1;
    				return;
    			}
    			break;
    		}
    		case 8003: {
    			this.pendingAction = 2;
    			CharCreateScreen.moveCount = 2;
    			// Likewise, a tap always focuses the style row and steps forward one style,
    			// wrapping to 0.
    			if (this.pendingAction == CharCreateScreen.moveCount
    					&& ++CharCreateScreen.cursorCol > Texts.styleNames[0].length - 1) {
    				CharCreateScreen.cursorCol = 0;
    			}
    			break;
    		}
    		default:
    			break;
    	}
    }
    
    /**
     * Drops the instance and all tables. Call cinitclone() before the screen is used again.
     */
    public static void clears() {
    	CharCreateScreen.instance = null;
    	CharCreateScreen.slots = null;
    	CharCreateScreen.cursorRow = 0;
    	CharCreateScreen.cursorCol = 0;
    	CharCreateScreen.moveCount = 0;
    	CharCreateScreen.indexTable = null;
    	CharCreateScreen.codes = null;
    	CharCreateScreen.extents = null;
    }
}
