/*
 * Modal text screen built on Screen that owns one Panel. The constructor sizes that panel from the
 * Settings screen dimensions. show() resets the panel, wraps the text into labels, creates the
 * popup, records the owner, and then registers this screen in Settings.lang. paint, keyPressed and
 * update each run the panel's step before deferring to Screen.
 */
package app.ui;

import app.ui.angelchip.main.Settings;

public final class GameScreen extends Screen {

    private String[] labels;
    public Panel instance;
    /**
     * Horizontal margin: 40, or 10 when the screen is 176 or fewer pixels wide.
     */
    private int delay = 40;
    
    public GameScreen() {
        // smaller margin on narrow screens
        if (Settings.screenWidth <= 176) {
            this.delay = 10;
        }
        this.instance = new Panel();
        // Gives 50 normally and 20 on narrow screens.
        this.instance.tick = this.delay + 10;
        this.instance.x = (Settings.screenHeight - Constants.MARGIN) - 43;
        // For example, a 240-wide screen gives 240 - 2 * 50 = 140.
        this.instance.y = Settings.screenWidth - (2 * (this.delay + 10));
        this.instance.width = Constants.MARGIN + 2;
        this.instance.visible = true;
        // Shares the panel's label, so show() positions the same object the panel holds.
        this.label = this.instance.label;
    }
    
    public final void show(String text, svName owner, int timeout) {
        try {
            // Any exception here is printed and swallowed, which can leave the fields partly
            // updated.
            this.instance.setText("");
            this.instance.timeout = timeout;
            // Wrap width is the screen width minus both margins, for example 240 - 80 = 160. paint
            // passes the same width.
            this.labels = Resources.texts.setLabel(text, Settings.screenWidth - (this.delay << 1));
            this.popup = new svName(Strings.Object, Settings.getHost(), 8882, null);
            this.owner = owner;
            // On wide touch screens popup, owner and label share one row 26 pixels above the
            // bottom, offset from centre; elsewhere they stay on the soft keys.
            if (Settings.shortMode && Settings.screenWidth >= 320) {
                if (this.popup != null) {
                    // On a 360-wide screen this puts the popup at 20, the owner at 145 and the
                    // label at 268.
                    this.popup.posX = (Settings.screenWidth / 2) - 160;
                    this.popup.posY = Settings.screenHeight - 26;
                }
                if (this.owner != null) {
                    this.owner.posX = (Settings.screenWidth / 2) - 35;
                    this.owner.posY = Settings.screenHeight - 26;
                }
                if (this.label != null) {
                    this.label.posX = (Settings.screenWidth / 2) + 88;
                    this.label.posY = Settings.screenHeight - 26;
                }
            }
            // Registration runs only if every earlier step succeeded.
            Settings.lang = this;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public final void paint(Graphics2 g) {
        this.overlay.draw(g, this.delay, Settings.screenHeight - 77 - Constants.LABEL_OFFSET, Settings.screenWidth - (this.delay << 1), 69, this.labels);
        // The panel paints after the overlay, and the base screen paints last.
        this.instance.paint(g);
        super.paint(g);
    }
    
    public final void keyPressed(int key) {
        // The panel sees each key before the base screen.
        this.instance.keyPressed(key);
        super.keyPressed(key);
    }
    
    public final void update() {
        this.instance.reset();
        super.update();
    }
}
