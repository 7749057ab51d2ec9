/*
 * Shows wrapped text in a panel above the bottom edge, with up to three soft buttons inherited
 * from ButtonScreen. bind wraps the text, positions the buttons and sizes the panel; draw then
 * paints the panel, the centered lines, an optional icon and the buttons. update runs a countdown
 * that ends in Settings.init.
 */
package game;

import game.angelchip.main.Settings;

public final class TextBanner extends ButtonScreen {

    private String[] lines;
    private int bannerHeight;
    public boolean compact;
    /**
     * Horizontal margin on each side of the panel; it shrinks to 10 on screens 176 pixels wide or
     * narrower.
     */
    private int pad = 30;


    /**
     * Only a start value of 2 or more triggers Settings.init; a value of 1 just drops to 0.
     */
    public int countdown;

    public TextBanner() {
        if (Settings.screenWidth <= 176) {
            pad = 10;
        }
    }

    public final void init() {
        bind(Texts.TITLE, null, null, null);
        Settings.lang = this;
    }


    public final void bind(String text, svName left, svName center, svName right) {
        // Text width is the screen width minus both margins and 40 more; for example, 240 wide
        // with pad 30 gives 140.
        this.lines = TextRenderer.renderer.wrap(text, Settings.screenWidth - ((this.pad << 1) + 40));
        this.listener = left;
        this.depth = center;
        this.label = right;
        // Soft buttons sit along the bottom edge; spacing depends on whether a center button exists
        if (this.depth != null) {
            this.depth.offset = Settings.screenWidth / 2 - 35;
            this.depth.top = Settings.screenHeight - 26;
            if (left != null) {
                this.listener.offset = Settings.screenWidth / 2 - 115;
                this.listener.top = Settings.screenHeight - 26;
            }

            if (right != null) {
                this.label.offset = Settings.screenWidth / 2 + 45;
                this.label.top = Settings.screenHeight - 26;
            }
        } else {
            if (left != null) {
                this.listener.offset = Settings.screenWidth / 2 - 80;
                this.listener.top = Settings.screenHeight - 26;
            }

            if (right != null) {
                this.label.offset = Settings.screenWidth / 2 + 10;
                this.label.top = Settings.screenHeight - 26;
            }
        }

        // bind clears compact, so callers must set it after bind.
        this.compact = false;
        this.bannerHeight = 80;

        // Fewer than five lines keep the fixed 80-pixel height.
        if (this.lines.length >= 5) {
            this.bannerHeight = this.lines.length * TextRenderer.renderer.instance + 20;
        }

    }

    public final void draw(Graphics2 g) {
        // The panel's bottom edge sits 38 pixels above the screen bottom, which leaves room for
        // the buttons.
        int y = Settings.screenHeight - this.bannerHeight - 38;

        panel.drawPanel(this.pad, y, Settings.screenWidth - (this.pad << 1), this.bannerHeight, g);
        // Center the text block vertically inside the panel
        y += (this.bannerHeight - this.lines.length * TextRenderer.renderer.instance) / 2 - 2;
        if (this.compact) {
            y = y + 8;
            Settings.drawIcon(Settings.icon, y - 12, g);
        }
        for (int i = 0; i < this.lines.length; ++i) {
            TextRenderer.renderer.drawText(g, this.lines[i], Settings.icon, y, 2);
            y += TextRenderer.renderer.instance;
        }

        super.draw(g);
    }

    public final void update() {
        if (this.countdown > 0) {
            --this.countdown;
            // The init call fires on the tick where the count drops from 2 to 1, and the count is
            // then zeroed.
            if (this.countdown == 1) {
                Settings.init();
                this.countdown = 0;
            }
        }

        super.update();
    }
}
