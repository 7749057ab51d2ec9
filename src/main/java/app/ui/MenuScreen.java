/*
 * Shows three save slots side by side, moves a highlight over them with keys or pointer, and then
 * either loads the chosen save or opens the new-game screen. The constructor fixes the layout from
 * the canvas size, handleInput changes selectedIndex and arms a countdown when the pointer is
 * released over the slots, and tick counts it down before calling openSelected. The soft-key
 * actions 1000 and 1001 open the slot or leave. The public slot arrays are read but never set
 * here, and paint indexes them 0 to 2, so each needs three entries before paint runs.
 */
package app.ui;

import app.ui.angelchip.main.MainCanvas;

public final class MenuScreen extends Screen
    implements ButtonListener
{

    public MenuScreen()
    {
        // Keypad defaults; screens narrower than 160 get 32-pixel items instead of 48.
        itemWidth = 48;
        itemHeight = 85;
        if(MainCanvas.screenWidth < 160)
        {
            itemWidth = 32;
        }
        spacing = 7;
        // Subtraction binds tighter than the shift, so this centres three items without spacing,
        // then moves left 5; at width 176 with 48-pixel items it gives ((176-144)>>1)-5 = 11.
        baseX = (MainCanvas.screenWidth - 3 * itemWidth >> 1) - 5;
        baseY = MainCanvas.halfHeight - (itemHeight >> 1) + 10;
        // Touch screens wider than 200 switch to 74x110 items; at width 360 baseX is
        // ((360-222)>>1)-20 = 49, while below 320 spacing drops to 6 and width 240 gives 9-6 = 3.
        if(MainCanvas.touchEnabled && MainCanvas.screenWidth > 200)
        {
            itemWidth = 74;
            spacing = 25;
            itemHeight = 110;
            baseX = (MainCanvas.screenWidth - 3 * itemWidth >> 1) - 20;
            baseY = MainCanvas.halfHeight - (itemHeight >> 1);
            if(MainCanvas.screenWidth < 320)
            {
                spacing = 6;
                baseX = (MainCanvas.screenWidth - 3 * itemWidth >> 1) - 6;
            }
        }
        leftSoftkey = null;
        continueButton = new svName(Texts.selectLabel, this, 1000, null);
        // The centre key carries the same id 1000 as the select key, so both open the selected
        // slot.
        centerSoftkey = new svName("", this, 1000, null);
        rightSoftkey = new svName(Texts.backLabel, this, 1001, null);
        leftSoftkey = continueButton;
        // On touch screens only the back button stays; slots are opened by tapping.
        if(MainCanvas.touchEnabled)
        {
            centerSoftkey = null;
            leftSoftkey = null;
        }
        if(MainCanvas.touchEnabled && MainCanvas.screenWidth >= 320)
        {
            rightSoftkey.x = MainCanvas.screenWidth / 2 + 88;
            rightSoftkey.y = MainCanvas.screenHeight - 26;
        }
    }

    public final void handleInput()
    {
        super.handleInput();
        // Key index 6 steps forward and index 4 steps back, each wrapping inside 0 to 2.
        if(MainCanvas.keyStates[6])
        {
            selectedIndex++;
            if(selectedIndex >= 3)
            {
                selectedIndex = 0;
            }
        }
        if(MainCanvas.keyStates[4])
        {
            selectedIndex--;
            if(selectedIndex < 0)
            {
                selectedIndex = 2;
            }
        }
        // The hit box spans three item-plus-spacing pitches; the column is the x offset divided by
        // the pitch, clamped to 0..2, so with pitch 55 an offset of 120 selects slot 2.
        if(MainCanvas.pointerPressed && MainCanvas.isPointerIn(baseX, baseY, 3 * (itemWidth + spacing), itemHeight))
        {
            int i;
            if((i = (MainCanvas.pointerX - baseX) / (itemWidth + spacing)) > 2)
            {
                i = 2;
            }
            if(i < 0)
            {
                i = 0;
            }
            selectedIndex = i;
        }
        if(MainCanvas.pointerReleased)
        {
            // Releasing inside sets a five-tick delay that tick consumes; releasing outside sets
            // selectedIndex to -1, so paint highlights nothing and tick opens nothing.
            if(MainCanvas.isPointerIn(baseX, baseY, 3 * (itemWidth + spacing), itemHeight))
                boolFlag = 5;
            else
                selectedIndex = -1;
        }
        // Input is cleared every call so a single press or tap acts only once.
        MainCanvas.clearKeys();
        MainCanvas.clearPointer();
    }

    /**
     * selectedIndex must lie within saveNames; a filled slot stores its name in lastMessage, asks
     * SaveManager to load it and sets loadPending behind a loading screen, while an empty slot
     * starts a new game.
     */
    private void openSelected()
    {
        if(saveNames[selectedIndex] != null)
        {
            lastMessage = saveNames[selectedIndex];
            SaveManager.getInstance().load(saveNames[selectedIndex]);
            MainCanvas.showLoading(Texts.loadingText);
            MainCanvas.loadPending = true;
            return;
        } else
        {
            NewGameScreen.getInstance().show();
            return;
        }
    }

    public final void tick()
    {
        // Shared scroll counter advances once per tick and wraps back to 100; at width 240 it
        // wraps after passing 820.
        if(++GameData.scrollOffset > MainCanvas.screenWidth * 3 + 100)
            GameData.scrollOffset = 100;
        // a tap on the slots opens the selection after a short delay
        if(boolFlag > 0)
        {
            // The fifth tick after release brings the count to zero, and the slot opens only if a
            // selection still exists.
            boolFlag--;
            if(boolFlag == 0 && selectedIndex >= 0)
                openSelected();
        }
    }

    public final void show()
    {
        // Cached textures are dropped and a collection is requested before the screen takes over,
        // to free memory for the slot sprites.
        TextureCache.release();
        System.gc();
        super.show();
        // The flag turns false at the first filled slot, ending the scan early.
        for(int i = 0; i < saveNames.length; i++)
            if(saveNames[i] != null)
            {
                allSlotsEmpty = false;
                break;
            }

        // without any saved slot go straight to the new-game screen
        if(allSlotsEmpty)
            NewGameScreen.getInstance().show();
    }

    public final void paint(RenderContext context)
    {
        MainCanvas.drawBackground(context);
        // All three frames are drawn, filled or not; the selected one gets the highlighted fill,
        // and every frame gets a border.
        for(int i = 0; i < 3; i++)
        {
            if(selectedIndex == i)
            {
                FrameDrawer.drawSelected(baseX + i * (itemWidth + spacing), baseY, itemWidth, itemHeight, context);
            } else
            {
                FrameDrawer.drawNormal(baseX + i * (itemWidth + spacing), baseY, itemWidth, itemHeight, context);
            }
            FrameDrawer.drawBorder(baseX + i * (itemWidth + spacing), baseY, itemWidth, itemHeight, context);
        }

        for(int i = 0; i < 3; i++)
            if(saveNames[i] != null)
            {
                // Each order array maps a slot to an index in GameData.spriteSets for one sprite
                // layer.
                SpriteSet bodySprites = GameData.spriteSets[bodyOrder[i]];
                SpriteSet leftSprites = GameData.spriteSets[leftOrder[i]];
                SpriteSet rightSprites = GameData.spriteSets[rightOrder[i]];
                SpriteSet backSprites = GameData.spriteSets[backOrder[i]];
                // reload the sprite set when a frame is missing or its image is not loaded
                if(bodySprites.frames != null && bodySprites.frames.length >= 8)
                {
                    for(int frame = 0; frame < bodySprites.frames.length; frame++)
                        if(bodySprites.frames[frame] == null || !ImageUtil.isLoaded(bodySprites.frames[frame].image))
                        {
                            SpriteLoader.clearCache();
                            bodySprites = SpriteLoader.load(spriteKeys[i]);
                            break;
                        }

                } else
                {
                    SpriteLoader.clearCache();
                    bodySprites = SpriteLoader.load(spriteKeys[i]);
                }
                int slotCenterX = baseX + i * (itemWidth + spacing) + itemWidth / 2;
                if(!MainCanvas.touchEnabled)
                {
                    // Keypad layout draws back, body, left and right layers in that order, so
                    // later layers cover earlier ones; layout[0][k] holds the frame index, x
                    // offset and a y offset that is subtracted, so a positive value moves the
                    // layer up.
                    int slotY = baseY + itemHeight / 2 + 16;
                    ImageUtil.drawImage(context, backSprites.frames[SpriteLoader.layout[0][3][0]].image, slotCenterX + SpriteLoader.layout[0][3][1] + backSprites.frames[SpriteLoader.layout[0][3][0]].offsetX, slotY - SpriteLoader.layout[0][3][2] + backSprites.frames[SpriteLoader.layout[0][3][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(context, bodySprites.frames[SpriteLoader.layout[0][0][0]].image, slotCenterX + SpriteLoader.layout[0][0][1] + bodySprites.frames[SpriteLoader.layout[0][0][0]].offsetX, slotY - SpriteLoader.layout[0][0][2] + bodySprites.frames[SpriteLoader.layout[0][0][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(context, leftSprites.frames[SpriteLoader.layout[0][1][0]].image, slotCenterX + SpriteLoader.layout[0][1][1] + leftSprites.frames[SpriteLoader.layout[0][1][0]].offsetX, slotY - SpriteLoader.layout[0][1][2] + leftSprites.frames[SpriteLoader.layout[0][1][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(context, rightSprites.frames[SpriteLoader.layout[0][2][0]].image, slotCenterX + SpriteLoader.layout[0][2][1] + rightSprites.frames[SpriteLoader.layout[0][2][0]].offsetX, slotY - SpriteLoader.layout[0][2][2] + rightSprites.frames[SpriteLoader.layout[0][2][0]].offsetY, 0, 0);
                    // Only the selected slot's name, score and label are shown, centred above the
                    // row.
                    if(selectedIndex == i)
                    {
                        Fonts.titleFont.drawString(context, new StringBuffer(String.valueOf(Texts.infoLabels[0])).append(": ").append(saveNames[i]).toString(), MainCanvas.centerX, baseY - 45, 2);
                        Fonts.textFont.drawString(context, new StringBuffer(String.valueOf(Texts.infoLabels[1])).append(": ").append(scores[i]).toString(), MainCanvas.centerX, baseY - 28, 2, Fonts.secondaryColor);
                        Fonts.textFont.drawString(context, labels[i], MainCanvas.centerX, baseY - 16, 2, Fonts.secondaryColor);
                    }
                } else
                {
                    // Touch layout raises the sprites and prints the name and score under every
                    // filled slot; the label appears only on screens wider than 200.
                    int slotY = baseY + itemHeight / 2 - 5;
                    ImageUtil.drawImage(context, backSprites.frames[SpriteLoader.layout[0][3][0]].image, slotCenterX + SpriteLoader.layout[0][3][1] + backSprites.frames[SpriteLoader.layout[0][3][0]].offsetX, slotY - SpriteLoader.layout[0][3][2] + backSprites.frames[SpriteLoader.layout[0][3][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(context, bodySprites.frames[SpriteLoader.layout[0][0][0]].image, slotCenterX + SpriteLoader.layout[0][0][1] + bodySprites.frames[SpriteLoader.layout[0][0][0]].offsetX, slotY - SpriteLoader.layout[0][0][2] + bodySprites.frames[SpriteLoader.layout[0][0][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(context, leftSprites.frames[SpriteLoader.layout[0][1][0]].image, slotCenterX + SpriteLoader.layout[0][1][1] + leftSprites.frames[SpriteLoader.layout[0][1][0]].offsetX, slotY - SpriteLoader.layout[0][1][2] + leftSprites.frames[SpriteLoader.layout[0][1][0]].offsetY, 0, 0);
                    ImageUtil.drawImage(context, rightSprites.frames[SpriteLoader.layout[0][2][0]].image, slotCenterX + SpriteLoader.layout[0][2][1] + rightSprites.frames[SpriteLoader.layout[0][2][0]].offsetX, slotY - SpriteLoader.layout[0][2][2] + rightSprites.frames[SpriteLoader.layout[0][2][0]].offsetY, 0, 0);
                    Fonts.titleFont.drawString(context, saveNames[i], slotCenterX, baseY + itemHeight / 2 + 5, 2);
                    Fonts.textFont.drawString(context, new StringBuffer(String.valueOf(Texts.infoLabels[1])).append(": ").append(scores[i]).toString(), slotCenterX, baseY + itemHeight / 2 + 22, 2);
                    if(MainCanvas.screenWidth > 200)
                        Fonts.textFont.drawString(context, labels[i], slotCenterX, baseY + itemHeight / 2 + 34, 2);
                }
            }

        // The superclass paints last so the soft keys appear over the slots.
        super.paint(context);
    }

    public final void onAction(int id, Object source)
    {
        switch(id)
        {
        case 1000:
            openSelected();
            return;

        case 1001:
            {
                // Leaving clears DataCache and resets the session before going back.
                Session session = Session.getInstance();
                DataCache.clear();
                session.reset();
                MainCanvas.midlet.goBack();
                break;
            }

        default:
            break;
        }
    }

    /**
     * Lazy singleton; the layout is computed from the screen size at first use and kept until
     * clears drops the instance.
     */
    public static MenuScreen getInstance()
    {
        if(instance == null)
            instance = new MenuScreen();
        return instance;
    }

    /**
     * Resets lastMessage to an empty string; the static initializer runs it once when the class
     * loads.
     */
    public static void cinitclone()
    {
        lastMessage = "";
    }

    public static void clears()
    {
        instance = null;
        lastMessage = null;
    }

    private static MenuScreen instance;
    private int itemWidth;
    private int itemHeight;
    private int spacing;
    private int baseX;
    private int baseY;
    public int selectedIndex;
    public int bodyOrder[];
    public int leftOrder[];
    public int rightOrder[];
    public int backOrder[];
    public int scores[];
    public String saveNames[];
    public String labels[];
    public byte spriteKeys[];
    private svName continueButton;
    /**
     * Ticks left before the tapped slot opens; zero means nothing is pending.
     */
    private int boolFlag;
    public boolean allSlotsEmpty = true;
    public static String lastMessage;

    static 
    {
    	// Registers the class with Static under id 19 before lastMessage is set.
    	Static.regClass(19);
        cinitclone();
    }
}
