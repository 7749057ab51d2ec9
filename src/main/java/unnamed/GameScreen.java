/*
 * Runs the three soft keys along the bottom of a screen: left (hudMenu), centre (popupMenu) and
 * right (menuButton). Each key fires from a pressed flag in GameMain.pressed or from a hit in its
 * bottom-edge area, which isTriggered checks. Static layout fields are set by initConstants when
 * the class loads, and clears zeroes them. show makes this instance GameMain.gameScreen, which
 * handleInput and isTriggered read. handleInput and render both give the message box first claim,
 * then the chat service, then this screen's own buttons.
 */
package unnamed;

import angelchip.main.GameMain;

public class GameScreen
{
    public Button hudMenu;
    public Button popupMenu;
    public Button menuButton;
    public static int baseOffset;
    /**
     * Width of each soft-key area. The centre area starts at screenWidth - panelWidth >> 1, which
     * parses as (screenWidth - panelWidth) / 2, so a 240-wide screen with panelWidth 70 gives x =
     * 85.
     */
    public static int panelWidth;
    /**
     * Height of the soft-key bar. Each area reaches 5 pixels above and below it: y = screenHeight
     * - itemHeight - 5, height itemHeight + 10.
     */
    public static int itemHeight;
    /**
     * Index of the soft-key area last hit, or -1 after a key press has fired a button.
     */
    public static int selected;
    /** Anchor of the skill icons: centred on the point given. */
    public static int frameDelay;
    /** Frames since a direction was last given. */
    public static int counter;
    
    private static void initConstants()
    {
        GameScreen.baseOffset = 8 + Config.current.version;
        GameScreen.panelWidth = 70 * Graphics2.SCALE;
        GameScreen.itemHeight = 22;
        GameScreen.selected = -1;
        GameScreen.frameDelay = 3;
    }
    
    public static void cinitclone() {
        GameScreen.initConstants();
    }
    
    /**
     * The previous screen's reset runs while it is still GameMain.gameScreen. Only then is it
     * replaced by this one.
     */
    public void show() {
        GameMain.loadAssets();
        GameMain.reset();
        if (GameMain.gameScreen != null) {
            GameMain.gameScreen.reset();
        }
        GameMain.gameScreen = this;
        MainCanvas.instance.setFullScreenMode(true);
    }
    
    public void reset() {
    }
    
    /**
     * Starts from the value of 22 set by initConstants, then picks 26 or 24 by
     * GameMain.shortScreen.
     */
    public static void updateItemHeight() {
        if (GameMain.shortScreen) {
            GameScreen.itemHeight = 26;
        }
        else {
            GameScreen.itemHeight = 24;
        }
    }
    
    public void onKey(final int n) {
    }
    
    public void update() {
    }
    
    /**
     * Each branch clears its pressed flag so a held key fires once. It also sets canInput false,
     * and isTriggered only returns true while canInput is true. The hit tests use
     * GameMain.gameScreen's buttons, while activation uses this instance's buttons.
     */
    public void handleInput() {
        if (GameMain.pressed[5] || isTriggered(GameMain.gameScreen.popupMenu)) {
            GameMain.pressed[5] = false;
            GameScreen.selected = -1;
            GameMain.canInput = false;
            // The centre key shows the bubble's next button while one is paging.
            if (MessageBox.current != null) {
                MessageBox.current.next.activate();
            }
            else if (this.popupMenu != null) {
                this.popupMenu.activate();
            }
        }
        if (GameMain.pressed[12] || isTriggered(GameMain.gameScreen.hudMenu)) {
            GameMain.pressed[12] = false;
            GameScreen.selected = -1;
            GameMain.canInput = false;
            // While chat is active, keys 12 and 13 go to the chat send and poll tasks. They never
            // fall through to this screen's buttons.
            if (ChatService.getInstance().active) {
                if (ChatService.getInstance().sendTask != null) {
                    ChatService.getInstance().sendTask.activate();
                }
            }
            else if (this.hudMenu != null) {
                this.hudMenu.activate();
            }
        }
        if (GameMain.pressed[13] || isTriggered(GameMain.gameScreen.menuButton)) {
            GameMain.pressed[13] = false;
            GameScreen.selected = -1;
            GameMain.canInput = false;
            if (ChatService.getInstance().active) {
                if (ChatService.getInstance().pollTask != null) {
                    ChatService.getInstance().pollTask.activate();
                }
            }
            else if (this.menuButton != null) {
                this.menuButton.activate();
            }
        }
    }
    
    // Soft-key areas along the bottom edge: 0 = left, 1 = centre, 2 = right
    public static boolean isTriggered(final Button button) {
        if (button == null) {
            return false;
        }
        // A button with nonzero left and style uses its own canPress and bypasses the bottom-edge
        // areas.
        if (button.left != 0 && button.style != 0) {
            return button.canPress();
        }
        // With lang set, the centre area is checked first, then left, then right, so selected ends
        // on the last area containing the hit. selected is updated even when the button does not
        // match or input is blocked. The right area also fires for the chat poll task.
        if (GameMain.lang != null) {
            if (GameMain.lang.rightButton != null && GameMain.contains(GameMain.screenWidth - GameScreen.panelWidth >> 1, GameMain.screenHeight - GameScreen.itemHeight - 5, GameScreen.panelWidth, GameScreen.itemHeight + 10)) {
                GameScreen.selected = 1;
                if (button == GameMain.lang.rightButton && GameMain.ready && GameMain.canInput) {
                    return true;
                }
            }
            if (GameMain.lang.leftButton != null && GameMain.contains(0, GameMain.screenHeight - GameScreen.itemHeight - 5, GameScreen.panelWidth, GameScreen.itemHeight + 10)) {
                GameScreen.selected = 0;
                if (button == GameMain.lang.leftButton && GameMain.ready && GameMain.canInput) {
                    return true;
                }
            }
            if (GameMain.lang.okButton != null && GameMain.contains(GameMain.screenWidth - GameScreen.panelWidth, GameMain.screenHeight - GameScreen.itemHeight - 5, GameScreen.panelWidth, GameScreen.itemHeight + 10)) {
                GameScreen.selected = 2;
                if ((button == GameMain.lang.okButton || button == ChatService.getInstance().pollTask) && GameMain.ready && GameMain.canInput) {
                    return true;
                }
            }
        }
        else {
            if (button == GameMain.gameScreen.hudMenu && GameMain.contains(0, GameMain.screenHeight - GameScreen.itemHeight - 5, GameScreen.panelWidth, GameScreen.itemHeight + 10)) {
                GameScreen.selected = 0;
                if (GameMain.ready && GameMain.canInput) {
                    return true;
                }
            }
            if (button == GameMain.gameScreen.menuButton && GameMain.contains(GameMain.screenWidth - GameScreen.panelWidth, GameMain.screenHeight - GameScreen.itemHeight - 5, GameScreen.panelWidth, GameScreen.itemHeight + 10)) {
                GameScreen.selected = 2;
                if (GameMain.ready && GameMain.canInput) {
                    return true;
                }
            }
            // While MessageBox.current is set, the centre area fires for any button passed in.
            if ((button == GameMain.gameScreen.popupMenu || MessageBox.current != null) && GameMain.contains(GameMain.screenWidth - GameScreen.panelWidth >> 1, GameMain.screenHeight - GameScreen.itemHeight - 5, GameScreen.panelWidth, GameScreen.itemHeight + 10)) {
                GameScreen.selected = 1;
                if (GameMain.ready && GameMain.canInput) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public void render(final Graphics2 scaledGraphics) {
        // Undoes any translation left by earlier drawing so the bar is drawn in screen
        // coordinates.
        scaledGraphics.translate(-scaledGraphics.getTranslateX(), -scaledGraphics.getTranslateY());
        scaledGraphics.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight + 1);
        MenuRenderer.drawScrollBar(scaledGraphics);
        if (MessageBox.current != null) {
            MenuRenderer.drawMenuItems(scaledGraphics, null, MessageBox.current.next, null);
        }
        else if (ChatService.getInstance().active) {
            MenuRenderer.drawMenuItems(scaledGraphics, ChatService.getInstance().sendTask, ChatService.getInstance().optionTask, ChatService.getInstance().pollTask);
        }
        else if (GameMain.lang == null && !GameMain.stage.active) {
            MenuRenderer.drawMenuItems(scaledGraphics, this.hudMenu, this.popupMenu, this.menuButton);
        }
    }
    
    /**
     * Sets selected to 0 rather than the -1 that initConstants uses.
     */
    public static void clears() {
        GameScreen.baseOffset = 0;
        GameScreen.panelWidth = 0;
        GameScreen.itemHeight = 0;
        GameScreen.selected = 0;
        GameScreen.frameDelay = 0;
    }
    
    static {
        Static.regClass(39);
        cinitclone();
    }
}
