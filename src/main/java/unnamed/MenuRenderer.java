/*
 * Static drawing helpers for a MIDP menu screen: a bottom row of up to three soft-key buttons, a
 * black band behind that row on tall screens, tab-like boxes tiled from a sprite sheet, and framed
 * panels with corner ornaments. Every method draws straight onto the passed Graphics2 and keeps no
 * state of its own besides the static colors and bar height, which the static initializer fills
 * through cinitclone and which clears sets back to zero. Layout reads GameMain.shortScreen,
 * GameMain's screen size and GameScreen.itemHeight at each call, so it follows those values as
 * they change.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import angelchip.main.GameMain;

public final class MenuRenderer {
    public static int bodyColor;
    /**
     * Fill color shared by drawPanel and fillPanel.
     */
    public static int instance;
    /**
     * Band height in pixels used by drawScrollBar, 24 after cinitclone.
     */
    public static int scaled;
    public static int panelColor;
    /**
     * Fill color for fillShadow.
     */
    public static int shadowColor;
    public static int whiteColor;

    static {
        Static.regClass(16);
        // Runs at class load, so the colors and band height hold their defaults before any draw
        // call.
        cinitclone();
    }

    /**
     * All three slots share one row. On short screens an item with empty text is skipped, and one
     * with both left and style positive paints itself. Otherwise GameScreen.selected (0, 1 or 2) picks
     * the slot that gets the pressed label. Tall screens draw text only, with no highlight.
     */
    public static void drawMenuItems(
            Graphics2 g,
            Button first,
            Button second,
            Button third
    ) {
        // Short screens draw labels in Fonts.scaled and tall screens in Fonts.font; the
        // stringWidth checks below measure with the same font that draws.
        Fonts font = GameMain.shortScreen
                ? Fonts.scaled
                : Fonts.font;

        // Text y is screenHeight - itemHeight + 4 + extraY; for a 320 px screen with itemHeight 24
        // that is 303 on a short screen and 301 on a tall one, while the label image sits at 297.
        int extraY = GameMain.shortScreen ? 3 : 1;

        if (GameMain.shortScreen) {
            if (first != null && font.stringWidth(first.text) > 0) {
                if (first.left > 0 && first.style > 0) {
                    first.paint(g);
                } else {
                    // The highlighted item gets the selected icon
                    if (GameScreen.selected == 0) {
                        // In MIDP an anchor of 0 is treated as TOP | LEFT, so the label's top-left
                        // corner is at x 1 and its text x of 35 falls 34 px to the right of it.
                        g.drawImage(
                                GameMain.pressedLabel,
                                1,
                                GameMain.screenHeight - GameScreen.itemHeight + 1,
                                0
                        );
                    } else {
                        g.drawImage(
                                GameMain.normalLabel,
                                1,
                                GameMain.screenHeight - GameScreen.itemHeight + 1,
                                0
                        );
                    }

                    font.drawText(
                            g,
                            first.text,
                            35,
                            GameMain.screenHeight - GameScreen.itemHeight + 4 + extraY,
                            2
                    );
                }
            }

            if (second != null && font.stringWidth(second.text) > 0) {
                if (second.left > 0 && second.style > 0) {
                    second.paint(g);
                } else {
                    if (GameScreen.selected == 1) {
                        // The middle label starts 35 px left of centerX and its text is placed at
                        // centerX itself.
                        g.drawImage(
                                GameMain.pressedLabel,
                                GameMain.centerX - 35,
                                GameMain.screenHeight - GameScreen.itemHeight + 1,
                                0
                        );
                    } else {
                        g.drawImage(
                                GameMain.normalLabel,
                                GameMain.centerX - 35,
                                GameMain.screenHeight - GameScreen.itemHeight + 1,
                                0
                        );
                    }

                    font.drawText(
                            g,
                            second.text,
                            GameMain.centerX,
                            GameMain.screenHeight - GameScreen.itemHeight + 4 + extraY,
                            2
                    );
                }
            }

            if (third != null && font.stringWidth(third.text) > 0) {
                if (third.left > 0 && third.style > 0) {
                    third.paint(g);
                } else {
                    if (GameScreen.selected == 2) {
                        // The right label starts 71 px from the right edge and its text sits 36 px
                        // further in; on a 240 px screen that is 169 and 205.
                        g.drawImage(
                                GameMain.pressedLabel,
                                GameMain.screenWidth - 71,
                                GameMain.screenHeight - GameScreen.itemHeight + 1,
                                0
                        );
                    } else {
                        g.drawImage(
                                GameMain.normalLabel,
                                GameMain.screenWidth - 71,
                                GameMain.screenHeight - GameScreen.itemHeight + 1,
                                0
                        );
                    }

                    font.drawText(
                            g,
                            third.text,
                            GameMain.screenWidth - 35,
                            GameMain.screenHeight - GameScreen.itemHeight + 4 + extraY,
                            2
                    );
                }
            }
        } else {
            // Tall screens make no stringWidth check, so empty text still reaches drawText. Left
            // text uses anchor 0 at x 5, middle text anchor 2 at centerX, and right text anchor 1
            // at screenWidth - 5.
            if (first != null) {
                font.drawText(
                        g,
                        first.text,
                        5,
                        GameMain.screenHeight - GameScreen.itemHeight + 4 + extraY,
                        0
                );
            }

            if (second != null) {
                font.drawText(
                        g,
                        second.text,
                        GameMain.centerX,
                        GameMain.screenHeight - GameScreen.itemHeight + 4 + extraY,
                        2
                );
            }

            if (third != null) {
                // An image on the third button replaces its text. Anchor 10 is Graphics.RIGHT |
                // Graphics.VCENTER, which centers the image vertically on screenHeight - 11 with
                // its right edge 5 px from the screen edge.
                if (third.image != null) {
                    g.drawImage(
                            third.image,
                            GameMain.screenWidth - 5,
                            GameMain.screenHeight - 11,
                            10
                    );
                } else {
                    font.drawText(
                            g,
                            third.text,
                            GameMain.screenWidth - 5,
                            GameMain.screenHeight - GameScreen.itemHeight + 4 + extraY,
                            1
                    );
                }
            }
        }
    }

    /**
     * Only tall screens get the band; on short screens this draws nothing.
     */
    public static void drawScrollBar(Graphics2 g) {
        if (!GameMain.shortScreen) {
            g.setColor(0);
            // The band starts scaled px above the bottom and is scaled + 1 tall. With scaled 24 on
            // a 320 px screen it covers rows 296 to 320, one row past the bottom.
            g.fillRect(
                    0,
                    GameMain.screenHeight - scaled,
                    GameMain.screenWidth,
                    scaled + 1
            );

            g.setColor(8947848);
            // A one-pixel line drawn one row below the band's top edge, at 297 in the same
            // example.
            g.fillRect(
                    0,
                    GameMain.screenHeight - (scaled - 1),
                    GameMain.screenWidth,
                    1
            );
        }
    }

    /**
     * Tiles are 29 by 27 pixels from Images.panelSprite. Inactive boxes use source rows 0, 27 and
     * 54 and active ones use 81, 108 and 135, giving left cap, middle and right cap.
     */
    public static void drawTitledBox(
            Graphics2 g,
            boolean active,
            int x,
            int y,
            int fillWidth,
            int boxHeight,
            int textX,
            int textY,
            String title
    ) {
        g.setColor(0);
        // Left cap, right cap, inner edge, then middle tiles of 29 px
        if (active) {
            g.drawRegion(Images.panelSprite, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSprite, 0, 135, 29, 27, 0, x + fillWidth - 29, y, 0);
            // This extra middle tile ends where the right cap begins, so it closes the gap left
            // when fillWidth - 58 is not a multiple of 29. For fillWidth 100 the loop draws one
            // tile at x + 29 and this one covers x + 42 to x + 70, against the cap at x + 71.
            g.drawRegion(Images.panelSprite, 0, 108, 29, 27, 0, x + fillWidth - 58, y, 0);

            // Middle tiles start right after the left cap; integer division drops any remainder,
            // and fillWidth below 58 runs the loop zero times.
            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(Images.panelSprite, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(Images.panelSprite, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSprite, 0, 54, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(Images.panelSprite, 0, 27, 29, 27, 0, x + fillWidth - 58, y, 0);

            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(Images.panelSprite, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }

        // The clip is not reset before returning, so later drawing with g stays inside x + 3 to x
        // + fillWidth - 2 and y + 1 to y + boxHeight - 4 until the caller changes the clip.
        g.setClip(x + 3, y + 1, fillWidth - 4, boxHeight - 4);
        Fonts.font.drawText(g, title, textX, textY, 0);
    }

    /**
     * Same tiling as drawTitledBox, but without a clip and without a height parameter, so the
     * title is not cut to the box.
     */
    public static void drawTitledBoxSmall(
            Graphics2 g,
            boolean active,
            int x,
            int y,
            int fillWidth,
            int textX,
            int textY,
            String title
    ) {
        g.setColor(0);
        if (active) {
            g.drawRegion(Images.panelSprite, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSprite, 0, 135, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(Images.panelSprite, 0, 108, 29, 27, 0, x + fillWidth - 58, y, 0);

            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(Images.panelSprite, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(Images.panelSprite, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSprite, 0, 54, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(Images.panelSprite, 0, 27, 29, 27, 0, x + fillWidth - 58, y, 0);

            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(Images.panelSprite, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }

        Fonts.font.drawText(g, title, textX, textY, 0);
    }

    /**
     * height only sizes the panel; the lines are not clipped to it, and an empty array leaves just
     * the panel.
     */
    public static void drawTextLines(
            Graphics2 g,
            int x,
            int y,
            int width,
            int height,
            String[] lines
    ) {
        drawPanel(x, y, width, height, g);

        // The first line goes 20 px below the panel top minus one line height, so with lineHeight
        // 14 it starts at y + 6; each later line moves down one line height, centered on x + width
        // / 2.
        int drawY = y + 20 - Fonts.font.lineHeight;
        for (int i = 0; i < lines.length; ++i) {
            Fonts.font.drawText(g, lines[i], x + width / 2, drawY, 2);
            drawY += Fonts.font.lineHeight;
        }
    }

    public static void drawPanel(
            int x,
            int y,
            int width,
            int height,
            Graphics2 g
    ) {
        g.setColor(instance);
        g.fillRect(x, y, width, height);

        g.setColor(0);
        // MIDP drawRect covers width + 1 by height + 1 pixels, so the three nested frames span x -
        // 2 to x + width + 1, x - 1 to x + width, and x to x + width - 1. The innermost frame lies
        // on the fill's own border.
        g.drawRect(x - 2, y - 2, width + 3, height + 3);

        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);

        g.setColor(5720393);
        g.drawRect(x, y, width - 1, height - 1);

        // Corner decorations, mirrored per corner, plus a top-center ornament
        if (GameMain.shortScreen) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT; the top-left corner piece sits 4 px left
            // and 3 px above the fill.
            g.drawImage(GameMain.images[0], x - 4, y - 3, 20);

            // Transform 2 is Sprite.TRANS_MIRROR, which flips the corner piece for the top-right
            // corner at the matching 4 px and 3 px offsets.
            g.drawRegion(
                    GameMain.images[0],
                    0,
                    0,
                    GameMain.iconWidth,
                    GameMain.iconHeight,
                    2,
                    x + width + 4,
                    y - 3,
                    Graphics.TOP | Graphics.RIGHT
            );

            // Transform 1 is Sprite.TRANS_MIRROR_ROT180, a vertical flip for the bottom-left
            // corner.
            g.drawRegion(
                    GameMain.images[0],
                    0,
                    0,
                    GameMain.iconWidth,
                    GameMain.iconHeight,
                    1,
                    x - 4,
                    y + height + 3,
                    Graphics.BOTTOM | Graphics.LEFT
            );

            // Transform 3 is Sprite.TRANS_ROT180 for the bottom-right corner.
            g.drawRegion(
                    GameMain.images[0],
                    0,
                    0,
                    GameMain.iconWidth,
                    GameMain.iconHeight,
                    3,
                    x + width + 4,
                    y + height + 3,
                    Graphics.BOTTOM | Graphics.RIGHT
            );

            // images[1] is centered horizontally on the panel, with its top 4 px above it.
            g.drawImage(
                    GameMain.images[1],
                    x + width / 2,
                    y - 4,
                    Graphics.TOP | Graphics.HCENTER
            );
        }
    }

    /**
     * Draws the same frame and ornaments as drawPanel without filling, so whatever is already
     * inside the rectangle stays visible.
     */
    public static void drawPanelOutline(int x, int y, int width, int height, Graphics2 g) {
        g.setColor(0);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);

        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);

        g.setColor(5720393);
        g.drawRect(x, y, width - 1, height - 1);

        if (GameMain.shortScreen) {
            g.drawImage(GameMain.images[0], x - 4, y - 3, 20);

            g.drawRegion(
                    GameMain.images[0],
                    0,
                    0,
                    GameMain.iconWidth,
                    GameMain.iconHeight,
                    2,
                    x + width + 4,
                    y - 3,
                    Graphics.TOP | Graphics.RIGHT
            );

            g.drawRegion(
                    GameMain.images[0],
                    0,
                    0,
                    GameMain.iconWidth,
                    GameMain.iconHeight,
                    1,
                    x - 4,
                    y + height + 3,
                    Graphics.BOTTOM | Graphics.LEFT
            );

            g.drawRegion(
                    GameMain.images[0],
                    0,
                    0,
                    GameMain.iconWidth,
                    GameMain.iconHeight,
                    3,
                    x + width + 4,
                    y + height + 3,
                    Graphics.BOTTOM | Graphics.RIGHT
            );

            g.drawImage(
                    GameMain.images[1],
                    x + width / 2,
                    y - 4,
                    Graphics.TOP | Graphics.HCENTER
            );
        }
    }

    /**
     * Draws the same fill as drawPanel, without a frame.
     */
    public static void fillPanel(int x, int y, int width, int height, Graphics2 g) {
        g.setColor(instance);
        g.fillRect(x, y, width, height);
    }

    public static void fillShadow(int x, int y, int width, int height, Graphics2 g) {
        g.setColor(shadowColor);
        g.fillRect(x, y, width, height);
    }

    /**
     * Called from the static initializer; calling it again after clears restores the defaults.
     */
    public static void cinitclone() {
        instance = 6562304;
        shadowColor = 9581056;
        panelColor = 3937280;
        bodyColor = 15224576;
        whiteColor = 16777215;
        scaled = 24;
    }

    /**
     * After this every color is 0, and drawScrollBar draws a band only one pixel tall at the
     * bottom row, because scaled is 0.
     */
    public static void clears() {
        instance = 0;
        shadowColor = 0;
        panelColor = 0;
        bodyColor = 0;
        whiteColor = 0;
        scaled = 0;
    }
}
