/*
 * Drives a character-creation screen with a name text field, a class choice and a style choice,
 * and a preview of the character drawn from three sprites picked by the current choice. One
 * instance is shared through getInstance, but nearly all state is static: the panel geometry, the
 * text field, the focused row (moveCount), the class index (cursorRow), the style index
 * (cursorCol) and the sprite tables built by cinitclone. Keys and taps change that state in
 * handleInput and handleEvent, and render reads it each frame. The OK button turns the state into
 * a create request sent through PacketSender. The tables must be built before render or OK runs,
 * and clears() nulls them again.
 */
package unnamed;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

/**
 * Registered as the event handler of its own four buttons, so handleEvent receives ids 8000 to
 * 8003 from OK, Back, the class button and the style button.
 */
public final class CharCreateScreen extends GameScreen implements EventHandler
{
    private static CharCreateScreen instance;
    /**
     * Name field. Its text becomes the character name sent by OK, and its button serves as
     * popupMenu while the name row has focus.
     */
    private static TextInput slots;
    /**
     * Selected class index. It also picks the row of indexTable, codes and extents, and it is sent
     * as the class id.
     */
    private static int cursorRow;
    private static int cursorCol;
    /**
     * Focused row: 0 is the name, 1 the class and 2 the style, wrapping over StringTable.rows.
     */
    private static int moveCount;
    /**
     * Sprite indexes into Game.sprites for the style part, by class row and style column. OK also
     * sends the chosen entry as the style id.
     */
    private static int[][] indexTable;
    /**
     * Per-class body sprite index. is[1] is left at Java's default, so codes is {9, 0}.
     */
    private static int[] codes;
    /**
     * Per-class lower-part sprite index, read by render alongside codes.
     */
    private static int[] extents;
    private Button classButton;
    private Button styleButton;
    /**
     * Panel geometry is static and rewritten by each constructor call. Render and the tap test
     * read it.
     */
    private static int panelLeft;
    private static int panelTop;
    private static int panelWidth;
    private static int panelHeight;
    /**
     * Set only by the class and style button events, then compared at once with moveCount.
     */
    private int pendingAction = 0;
    
    static {
        // The registration with Static runs before the tables are built, once per class load.
        Static.regClass(20);
        cinitclone();
    }
    /**
     * Public, so the tables can be rebuilt after clears() has nulled them. Render and OK index
     * them without null checks.
     */
    public static void cinitclone() {
    	indexTable = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
    	int[] is = new int[2];
    	is[0] = 9;
    	codes = is;
    	extents = new int[] { 10, 1 };
    }
    /**
     * Creates the shared instance lazily. After clears() the next call builds a new one, which
     * also replaces the static text field.
     */
    public static CharCreateScreen getInstance() 
    {
        if (instance == null) 
        {
            instance = new CharCreateScreen();
        }
        return instance;
    }

    /**
     * 128-wide screens get a 128×120 panel at the top. Other screens get a 170×190 panel centred
     * horizontally, with the vertical centring computed for 220 pixels, so a 240×320 screen gives
     * panelLeft 35 and panelTop 50.
     */
    public CharCreateScreen() {
        if (GameMain.screenWidth == 128) {
            panelWidth = 128;
            panelHeight = 120;
            panelLeft = (GameMain.screenWidth - 128) / 2;
            panelTop = 0;
        } else {
            panelWidth = 170;
            panelHeight = 190;
            panelLeft = (GameMain.screenWidth - 170) / 2;
            panelTop = (GameMain.screenHeight - 220) / 2;
        }
        CharCreateScreen.cursorRow = 1;
        (CharCreateScreen.slots = new TextInput()).label = StringTable.nameLabel;
        CharCreateScreen.slots.width = 100;
        CharCreateScreen.slots.x = panelLeft + 45;
        // Overrides the line above and centres the field on the panel: 35 + 85 - 50 = 70 in the
        // 240-wide case. On 128-wide screens the width is narrowed to 60 only afterwards, and
        // render recentres the field each frame with its current width.
        CharCreateScreen.slots.x = panelLeft + panelWidth / 2 - CharCreateScreen.slots.width / 2;
        CharCreateScreen.slots.y = panelTop + 62;
        if (GameMain.screenWidth == 128) {
            CharCreateScreen.slots.width = 60;
        }
        CharCreateScreen.slots.height = 26;
        CharCreateScreen.slots.enabled = true;
        CharCreateScreen.slots.caret = 0;
        CharCreateScreen.cursorRow = 1;
        CharCreateScreen.cursorCol = 0;
        // The class and style buttons are centred with GameScreen.panelWidth rather than this
        // class's panelWidth. They sit 30 and 70 pixels below panelTop + 70.
        this.hudMenu = new Button(StringTable.okLabel, this, 8000, null);
        this.menuButton = new Button(StringTable.backLabel, this, 8001, null);
        this.classButton = new Button("", this, 8002,
                panelLeft + panelWidth / 2 - GameScreen.panelWidth / 2, panelTop + 70 + 30);
        this.styleButton = new Button("", this, 8003,
                panelLeft + panelWidth / 2 - GameScreen.panelWidth / 2, panelTop + 70 + 70);
        // The name field's button starts as popupMenu, and handleInput clears popupMenu while the
        // class or style row has focus.
        this.popupMenu = CharCreateScreen.slots.button;
    }

    public final void show() {
        // The starting choice comes from the tick counter. For a non-negative count, % 2 and % 4
        // keep it inside the 2×4 indexTable, so tick 105 starts at class 1, style 1, sprite 23.
        CharCreateScreen.cursorRow = Game.tickCount % 2;
        CharCreateScreen.cursorCol = Game.tickCount % 4;
        super.show();
    }

    /**
     * Keys go straight to the name field whichever row has focus.
     */
    public final void onKey(int keyCode) {
        CharCreateScreen.slots.onKeyEvent(keyCode);
    }

    public final void update() 
    {
        // Keeps the shared tick counter bounded: on a 240-wide screen it climbs to 821 and then
        // drops back to 100. The blinking arrows and show() both read it.
        if (++Game.tickCount > GameMain.screenWidth * 3 + 100) 
        {
        	Game.tickCount = 100;
        }
        // on wide touch screens the soft keys sit along the bottom edge
        if (GameMain.shortScreen && GameMain.screenWidth >= 320) 
        {
            if (this.menuButton != null) 
            {
                // On a 320-wide screen this puts Back at 0, OK at 125 and popupMenu at 248.
                this.menuButton.left = GameMain.screenWidth / 2 - 160;
                this.menuButton.style = GameMain.screenHeight - 26;
            }
            if (this.hudMenu != null) 
            {
                this.hudMenu.left = GameMain.screenWidth / 2 - 35;
                this.hudMenu.style = GameMain.screenHeight - 26;
            }
            if (this.popupMenu != null) 
            {
                this.popupMenu.left = GameMain.screenWidth / 2 + 88;
                this.popupMenu.style = GameMain.screenHeight - 26;
            }
        }
        if (this.styleButton != null) 
        {
            this.styleButton.update();
        }
        if (this.classButton != null) 
        {
            this.classButton.update();
        }
    }

    public final void handleInput() 
    {
        // Key 2 moves focus back and key 8 moves it forward, wrapping over StringTable.rows.
        if (GameMain.pressed[2] && --CharCreateScreen.moveCount < 0) 
        {
            CharCreateScreen.moveCount = StringTable.rows.length - 1;
        }
        if (GameMain.pressed[8] && ++CharCreateScreen.moveCount >= StringTable.rows.length) 
        {
            CharCreateScreen.moveCount = 0;
        }
        // Only the name row receives the field's update and its centre key. The class row drops
        // the centre key, and so does the style row.
        if (CharCreateScreen.moveCount == 0) 
        {
            this.popupMenu = CharCreateScreen.slots.button;
            CharCreateScreen.slots.update();
        }
        if (CharCreateScreen.moveCount == 1) 
        {
            // Key 4 steps back and key 6 steps forward, both wrapping. The bound comes from the
            // StringTable arrays, so these must not exceed the table sizes set in cinitclone.
            if (GameMain.pressed[4] && --CharCreateScreen.cursorRow < 0) 
            {
                CharCreateScreen.cursorRow = StringTable.classNames.length - 1;
            }
            if (GameMain.pressed[6] && ++CharCreateScreen.cursorRow > StringTable.classNames.length - 1) 
            {
                CharCreateScreen.cursorRow = 0;
            }
            this.popupMenu = null;
        }
        if (CharCreateScreen.moveCount == 2) 
        {
            if (GameMain.pressed[4] && --CharCreateScreen.cursorCol < 0) 
            {
                CharCreateScreen.cursorCol = StringTable.styleNames[0].length - 1;
            }
            if (GameMain.pressed[6] && ++CharCreateScreen.cursorCol > StringTable.styleNames[0].length - 1) 
            {
                CharCreateScreen.cursorCol = 0;
            }
            this.popupMenu = null;
        }
        // A tap on the strip holding the name field moves focus back to the name row, overriding
        // any key movement made above.
        if (GameMain.canInput
                && GameMain.contains(panelLeft + 5, panelTop + 65, panelWidth - 5,
                        GameScreen.itemHeight)) 
        {
            CharCreateScreen.moveCount = 0;
        }
        
        // The base class handles input only after popupMenu has been set for the focused row.
        super.handleInput();
        GameMain.refresh();
        GameMain.reset();
    }

    public final void render(final Graphics2 g) 
    {
    	try {
    		GameMain.render(g);
    		MenuRenderer.drawPanel(panelLeft, panelTop, panelWidth, panelHeight, g);
    		// Row gap for the arrows and the choice labels.
    		int rowSpacing = 40;
    		if (GameMain.screenWidth == 128) {
    			rowSpacing = 20;
    		}
    		// Three sprite ids for the preview. For class 0, style 2 these are 27, 9 and 10.
    		int styleId = CharCreateScreen.indexTable[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol];
    		int bodyId = CharCreateScreen.codes[CharCreateScreen.cursorRow];
    		int lowerId = CharCreateScreen.extents[CharCreateScreen.cursorRow];
    		ScreenTable styleSprite = Game.sprites[styleId];
    		ScreenTable bodySprite = Game.sprites[bodyId];
    		ScreenTable lowerSprite = Game.sprites[lowerId];
    		// Each Player.dx[0][k] triple gives a frame index, an x shift added to centerX and a y
    		// shift subtracted from baseY, and the frame's own offsets are added on top. The parts
    		// are drawn in order, so later ones cover earlier ones where they overlap.
    		int centerX = GameMain.screenWidth / 2;
    		int baseY = panelTop + 50;
    		// preview of the character, built from three part sprites
    		Sprites.drawImage(g, styleSprite.frames[Player.dx[0][0][0]].image,
    				centerX + Player.dx[0][0][1] + styleSprite.frames[Player.dx[0][0][0]].offsetX,
    				baseY - Player.dx[0][0][2] + styleSprite.frames[Player.dx[0][0][0]].offsetY,
    				0, 0);
    		Sprites.drawImage(g, bodySprite.frames[Player.dx[0][1][0]].image,
    				centerX + Player.dx[0][1][1] + bodySprite.frames[Player.dx[0][1][0]].offsetX,
    				baseY - Player.dx[0][1][2] + bodySprite.frames[Player.dx[0][1][0]].offsetY,
    				0, 0);
    		Sprites.drawImage(g, lowerSprite.frames[Player.dx[0][2][0]].image,
    				centerX + Player.dx[0][2][1] + lowerSprite.frames[Player.dx[0][2][0]].offsetX,
    				baseY - Player.dx[0][2][2] + lowerSprite.frames[Player.dx[0][2][0]].offsetY,
    				0, 0);
    		// Arrows mark the focused row on both panel sides and move one pixel inward when
    		// tickCount % 7 is 4, 5 or 6. Rows after the name row are raised 5 pixels, so the
    		// style row at spacing 40 sits at panelTop + 151.
    		if (!GameMain.shortScreen) {
    			for (int row = 0; row < StringTable.rows.length; row++) {
    				if (CharCreateScreen.moveCount == row) {
    					int shift = row > 0 ? -5 : 0;
    					Sprites.drawIcon(g, 989,
    							panelLeft + 10 + (Game.tickCount % 7 > 3 ? 1 : 0),
    							panelTop + 76 + row * rowSpacing + shift, 2, 0);
    					Sprites.drawIcon(g, 989,
    							panelLeft + panelWidth - 15 - (Game.tickCount % 7 > 3 ? 1 : 0),
    							panelTop + 76 + row * rowSpacing + shift, 0, 0);
    				}
    			}
    		}
    		// Short screens paint the choices as buttons. Other screens draw outlines, fill the
    		// focused one with bodyColor, and redraw its outline so the border stays visible over
    		// the fill.
    		if (GameMain.shortScreen) {
    			this.classButton.text = StringTable.classNames[CharCreateScreen.cursorRow];
    			this.classButton.paint(g);
    			this.styleButton.text = StringTable.styleNames[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol];
    			this.styleButton.paint(g);
    		} else {
    			MenuRenderer.drawPanelOutline(this.classButton.left, this.classButton.style, this.classButton.top, this.classButton.baseY, g);
    			if (CharCreateScreen.moveCount == 1) {
    				g.setColor(MenuRenderer.bodyColor);
    				g.fillRect(this.classButton.left, this.classButton.style, this.classButton.top, this.classButton.baseY);
    				MenuRenderer.drawPanelOutline(this.classButton.left, this.classButton.style, this.classButton.top, this.classButton.baseY, g);
    			}
    			MenuRenderer.drawPanelOutline(this.styleButton.left, this.styleButton.style, this.styleButton.top, this.styleButton.baseY, g);
    			if (CharCreateScreen.moveCount == 2) {
    				g.setColor(MenuRenderer.bodyColor);
    				g.fillRect(this.styleButton.left, this.styleButton.style, this.styleButton.top, this.styleButton.baseY);
    				MenuRenderer.drawPanelOutline(this.styleButton.left, this.styleButton.style, this.styleButton.top, this.styleButton.baseY, g);
    			}
    			// The labels sit one and two row gaps below panelTop + 66, and style names are
    			// looked up per class.
    			Fonts.font.drawText(g, StringTable.classNames[CharCreateScreen.cursorRow],
    					panelLeft + 85, panelTop + 66 + rowSpacing, 2);
    			Fonts.font.drawText(g, StringTable.styleNames[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol],
    					panelLeft + 85, panelTop + 66 + (rowSpacing << 1), 2);
    		}
    		// The field's position and label are reapplied every frame before it is painted.
    		CharCreateScreen.slots.x = panelLeft + panelWidth / 2 - CharCreateScreen.slots.width / 2;
    		CharCreateScreen.slots.y = panelTop + 62;
    		CharCreateScreen.slots.label = StringTable.nameLabel;
    		CharCreateScreen.slots.paint(g);
    		
    		super.render(g);
    		
    		g.setColor(0);
    		
    	} catch (final Exception ex) {
    		// Any failure stops this frame's drawing at that point, including the name field and
    		// the base class's drawing.
    		System.out.println("CreateCharScr.paint(): 0");
    		ex.printStackTrace();
    	}
    }

    
    public final void handleEvent(final int n, final Object o) {
    	switch (n) {
    		case 8000: {
    			// sends the create-character request with name, class and style
    			PacketSender service = PacketSender.getInstance();
    			String name = CharCreateScreen.slots.text;
    			int row = CharCreateScreen.cursorRow;
    			int partId = CharCreateScreen.indexTable[CharCreateScreen.cursorRow][CharCreateScreen.cursorCol];
    			int classId = row;
    			String charName = name;
    			PacketSender target = service;
    			// Command byte -28 and sub-byte -125 come first, then the name and the class and
    			// style ids as single bytes, so class 1, style 3 sends 1 and 25. A write failure
    			// is only printed, and the message is still sent.
    			PacketStream message = new PacketStream((byte) -28);
    			try {
    				message.dataOut.writeByte(-125);
    				message.dataOut.writeUTF(charName);
    				message.dataOut.writeByte(classId);
    				message.dataOut.writeByte(partId);
    			} catch (Exception ex) {
    				ex.printStackTrace();
    			}
    			target.connection.send(message);
    			return;
    		}
    		case 8001: {
    			// Back goes to the main screen while the select screen is active, and otherwise
    			// shows the select screen.
    			if (SelectScreen.getInstance().active) {
    				GameMain.mainScreen.show();
    				return;
    			}
    			SelectScreen.getInstance().show();
    			return;
    		}
    		case 8002: {
    			this.pendingAction = 1;
    			CharCreateScreen.moveCount = 1;
    			// The equality always holds because both values were just set. A tap therefore
    			// focuses the class row and steps the class back one, wrapping from 0 to the last
    			// class.
    			if (this.pendingAction == CharCreateScreen.moveCount && --CharCreateScreen.cursorRow < 0) {
    				CharCreateScreen.cursorRow = StringTable.classNames.length - 1;
    				return;
    			}
    			break;
    		}
    		case 8003: {
    			this.pendingAction = 2;
    			CharCreateScreen.moveCount = 2;
    			// Likewise, a tap focuses the style row but steps the style forward, wrapping past
    			// the last entry to 0.
    			if (this.pendingAction == CharCreateScreen.moveCount
    					&& ++CharCreateScreen.cursorCol > StringTable.styleNames[0].length - 1) {
    				CharCreateScreen.cursorCol = 0;
    			}
    			break;
    		}
    		default:
    			break;
    	}
    }
    
    /**
     * Nulls the instance, the field and all three tables but leaves the panel geometry untouched.
     * cinitclone must run again before the screen renders or sends.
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
