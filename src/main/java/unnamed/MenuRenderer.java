package unnamed;

import angelchip.main.GameMain;

public final class MenuRenderer {
    public static int bodyColor;
    public static int instance;
    public static int scaled;
    public static int panelColor;
    public static int shadowColor;
    public static int whiteColor;

    static {
        Static.regClass(16);
        cinitclone();
    }

    /**
     * All three slots share one row. On short screens an item with empty text is skipped, and one
     * with both left and timer positive paints itself. Otherwise Layout.state (0, 1 or 2) picks
     * the slot that gets iconA. Tall screens draw text only, with no highlight.
     */
    public static void drawMenuItems(
            ScaledGraphics g,
            svName first,
            svName second,
            svName third
    ) {
        SeriesFont font = GameMain.shortScreen
                ? SeriesFont.scaled
                : SeriesFont.font;

        // Text sits 3 px down on short screens and 1 px down otherwise.
        int extraY = GameMain.shortScreen ? 3 : 1;

        if (GameMain.shortScreen) {
            if (first != null && font.stringWidth(first.text) > 0) {
                if (first.left > 0 && first.timer > 0) {
                    first.paint(g);
                } else {
                    // The highlighted item gets the selected icon
                    if (Layout.state == 0) {
                        g.drawImage(
                                clinit.iconA,
                                1,
                                GameMain.rowY - Layout.textSep + 1,
                                0
                        );
                    } else {
                        g.drawImage(
                                clinit.iconB,
                                1,
                                GameMain.rowY - Layout.textSep + 1,
                                0
                        );
                    }

                    font.drawText(
                            g,
                            first.text,
                            35,
                            GameMain.rowY - Layout.textSep + 4 + extraY,
                            2
                    );
                }
            }

            if (second != null && font.stringWidth(second.text) > 0) {
                if (second.left > 0 && second.timer > 0) {
                    second.paint(g);
                } else {
                    if (Layout.state == 1) {
                        g.drawImage(
                                clinit.iconA,
                                GameMain.colX - 35,
                                GameMain.rowY - Layout.textSep + 1,
                                0
                        );
                    } else {
                        g.drawImage(
                                clinit.iconB,
                                GameMain.colX - 35,
                                GameMain.rowY - Layout.textSep + 1,
                                0
                        );
                    }

                    font.drawText(
                            g,
                            second.text,
                            GameMain.colX,
                            GameMain.rowY - Layout.textSep + 4 + extraY,
                            2
                    );
                }
            }

            if (third != null && font.stringWidth(third.text) > 0) {
                if (third.left > 0 && third.timer > 0) {
                    third.paint(g);
                } else {
                    if (Layout.state == 2) {
                        g.drawImage(
                                clinit.iconA,
                                GameMain.col2X - 71,
                                GameMain.rowY - Layout.textSep + 1,
                                0
                        );
                    } else {
                        g.drawImage(
                                clinit.iconB,
                                GameMain.col2X - 71,
                                GameMain.rowY - Layout.textSep + 1,
                                0
                        );
                    }

                    font.drawText(
                            g,
                            third.text,
                            GameMain.col2X - 35,
                            GameMain.rowY - Layout.textSep + 4 + extraY,
                            2
                    );
                }
            }
        } else {
            if (first != null) {
                font.drawText(
                        g,
                        first.text,
                        5,
                        GameMain.rowY - Layout.textSep + 4 + extraY,
                        0
                );
            }

            if (second != null) {
                font.drawText(
                        g,
                        second.text,
                        GameMain.colX,
                        GameMain.rowY - Layout.textSep + 4 + extraY,
                        2
                );
            }

            if (third != null) {
                // On tall screens only the third slot can show an image in place of its text.
                if (third.icon != null) {
                    g.drawImage(
                            third.icon,
                            GameMain.col2X - 5,
                            GameMain.rowY - 11,
                            10
                    );
                } else {
                    font.drawText(
                            g,
                            third.text,
                            GameMain.col2X - 5,
                            GameMain.rowY - Layout.textSep + 4 + extraY,
                            1
                    );
                }
            }
        }
    }

    /**
     * This is drawn only on tall screens. With scaled at 24 it fills 25 rows ending at rowY and
     * adds a 1-pixel line one row below the band's top.
     */
    public static void drawScrollBar(ScaledGraphics g) {
        if (!GameMain.shortScreen) {
            g.setColor(0);
            g.fillRect(
                    0,
                    GameMain.rowY - scaled,
                    GameMain.col2X,
                    scaled + 1
            );

            g.setColor(8947848);
            g.fillRect(
                    0,
                    GameMain.rowY - (scaled - 1),
                    GameMain.col2X,
                    1
            );
        }
    }

    public static void drawTitledBox(
            ScaledGraphics g,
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
            g.drawRegion(clinit.panelSprite, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 135, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 108, 29, 27, 0, x + fillWidth - 58, y, 0);

            // The tile count rounds down, so no middle tiles are drawn when fillWidth is under 87.
            // The inner-edge piece at fillWidth - 58 then covers whatever is left. For fillWidth
            // 150 there are three tiles at x+29, x+58 and x+87, the inner edge sits at x+92 and
            // the right cap at x+121.
            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(clinit.panelSprite, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(clinit.panelSprite, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 54, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 27, 29, 27, 0, x + fillWidth - 58, y, 0);

            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(clinit.panelSprite, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }

        // The clip stays set after return, so the caller's later drawing is confined to the box
        // interior until it resets the clip. The title is trimmed to that interior too.
        g.setClip(x + 3, y + 1, fillWidth - 4, boxHeight - 4);
        SeriesFont.font.drawText(g, title, textX, textY, 0);
    }

    /**
     * This uses the same tiling as drawTitledBox but sets no clip, so the title is not trimmed to
     * the box.
     */
    public static void drawTitledBoxSmall(
            ScaledGraphics g,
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
            g.drawRegion(clinit.panelSprite, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 135, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 108, 29, 27, 0, x + fillWidth - 58, y, 0);

            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(clinit.panelSprite, 0, 108, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        } else {
            g.drawRegion(clinit.panelSprite, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 54, 29, 27, 0, x + fillWidth - 29, y, 0);
            g.drawRegion(clinit.panelSprite, 0, 27, 29, 27, 0, x + fillWidth - 58, y, 0);

            for (int i = 0; i < (fillWidth - 58) / 29; ++i) {
                g.drawRegion(clinit.panelSprite, 0, 27, 29, 27, 0, x + 29 + i * 29, y, 0);
            }
        }

        SeriesFont.font.drawText(g, title, textX, textY, 0);
    }

    public static void drawTextLines(
            ScaledGraphics g,
            int x,
            int y,
            int width,
            int height,
            String[] lines
    ) {
        // Lines are neither wrapped nor clipped to height. An empty array draws just the panel.
        drawPanel(x, y, width, height, g);

        // The first line goes one line height above y + 20. With a line height of 12 the lines
        // land at y + 8, y + 20, y + 32 and so on.
        int drawY = y + 20 - SeriesFont.font.lineHeight;
        for (int i = 0; i < lines.length; ++i) {
            SeriesFont.font.drawText(g, lines[i], x + width / 2, drawY, 2);
            drawY += SeriesFont.font.lineHeight;
        }
    }

    /**
     * This fills with the instance color, then draws three nested outlines, each starting one
     * pixel further in and two units narrower. Short screens also get the corner and top
     * ornaments.
     */
    public static void drawPanel(
            int x,
            int y,
            int width,
            int height,
            ScaledGraphics g
    ) {
        g.setColor(instance);
        g.fillRect(x, y, width, height);

        g.setColor(0);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);

        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);

        g.setColor(5720393);
        g.drawRect(x, y, width - 1, height - 1);

        // Corner decorations, mirrored per corner, plus a top-center ornament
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
                    Palette.anchorTopRight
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
                    Palette.anchorBottomLeft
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
                    Palette.scaled
            );

            g.drawImage(
                    GameMain.images[1],
                    x + width / 2,
                    y - 4,
                    Palette.anchorTopCenter
            );
        }
    }

    /**
     * This draws the same frame and ornaments as drawPanel but no fill, so whatever was drawn
     * inside stays visible.
     */
    public static void drawPanelOutline(int x, int y, int width, int height, ScaledGraphics g) {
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
                    Palette.anchorTopRight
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
                    Palette.anchorBottomLeft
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
                    Palette.scaled
            );

            g.drawImage(
                    GameMain.images[1],
                    x + width / 2,
                    y - 4,
                    Palette.anchorTopCenter
            );
        }
    }

    /**
     * It uses the same color as drawPanel's fill, so a panel's interior can be repainted without
     * redrawing its frame.
     */
    public static void fillPanel(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(instance);
        g.fillRect(x, y, width, height);
    }

    public static void fillShadow(int x, int y, int width, int height, ScaledGraphics g) {
        g.setColor(shadowColor);
        g.fillRect(x, y, width, height);
    }

    /**
     * These are the default values. The static initializer runs this after Static.regClass, and
     * calling it again restores the values after clears.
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
     * Until cinitclone runs again, panels fill with color 0 and the scroll bar shrinks to one row
     * at rowY with its line at rowY + 1.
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
