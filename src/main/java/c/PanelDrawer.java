/*
 * Draws the bottom soft-key row, a bottom bar, strips of tiles cut from a panel image, and
 * outlined boxes onto a Painter, reading screen layout from GameState, Layout and Images. Shared
 * fill colours and the bar height are static fields. cinitclone sets them when the class loads,
 * and clears zeroes them, so drawing after clears uses colour 0 and a zero-height bar until
 * cinitclone runs again. drawTextLines builds on drawBox, which shares its three-outline frame and
 * scaled-mode corner pieces with drawFramedBox.
 */
package c;

import c.angelchip.main.GameState;

// Draws soft-key labels, menu panels and framed boxes.
public final class PanelDrawer {
    /**
     * Fill colour used by drawBox and fillBox.
     */
    public static int instance;
    /**
     * Fill colour used by fillColoredBox.
     */
    public static int colorFrame;
    public static int cooldown;
    public static int levelData;
    public static int colorText;
    /**
     * Height in pixels of the bar drawn by drawIndicator.
     */
    public static int delta;

    static public void clears() {
        instance = 0;
        colorFrame = 0;
        cooldown = 0;
        levelData = 0;
        colorText = 0;
        delta = 0;
    }

    /**
     * Unscaled mode draws plain text at x 5, hudY and rightX-5 with anchors 0, 2 and 1, or an icon
     * in place of the right label. Scaled mode draws a slot only if labelCount is positive. A
     * label with positive posX and count draws itself; otherwise it gets the on or off marker,
     * chosen by Layout.selection 0, 1 or 2, with its text centred 35 pixels right of the marker.
     */
    public static void drawLabels(Painter g, svName left, svName center, svName right) {
        Hud fontRef = GameState.scaled ? Hud.scaledFont : Hud.font;
        // Text baseline is screenBottom - rowGap + 4 + this offset, e.g. screenBottom 320, rowGap
        // 20, scaled gives 307.
        int labelYOffset = GameState.scaled ? 3 : 1;

        if (!GameState.scaled) {
            if (left != null) {
                fontRef.drawText(g, left.label, 5, (GameState.screenBottom - Layout.rowGap) + 4 + labelYOffset, 0);
            }

            if (center != null) {
                fontRef.drawText(g, center.label, GameState.hudY, (GameState.screenBottom - Layout.rowGap) + 4 + labelYOffset, 2);
            }

            if (right != null) {
                // An icon replaces the right text and sits 11 pixels above screenBottom with
                // anchor 10.
                if (right.icon != null) {
                    g.drawImage(right.icon, GameState.rightX - 5, GameState.screenBottom - 11, 10);
                } else {
                    fontRef.drawText(g, right.label, GameState.rightX - 5, (GameState.screenBottom - Layout.rowGap) + 4 + labelYOffset, 1);
                }
            }
        } else {
            if (left != null && fontRef.labelCount(left.label) > 0) {
                if (left.posX > 0 && left.count > 0) {
                    left.draw(g);
                } else {
                    if (Layout.selection == 0) {
                        g.drawImage(Images.markerOn, 1, (GameState.screenBottom - Layout.rowGap) + 1, 0);
                    } else {
                        g.drawImage(Images.markerOff, 1, (GameState.screenBottom - Layout.rowGap) + 1, 0);
                    }

                    fontRef.drawText(g, left.label, 35, (GameState.screenBottom - Layout.rowGap) + 4 + labelYOffset, 2);
                }
            }

            if (center != null && fontRef.labelCount(center.label) > 0) {
                if (center.posX > 0 && center.count > 0) {
                    center.draw(g);
                } else {
                    if (Layout.selection == 1) {
                        g.drawImage(Images.markerOn, GameState.hudY - 35, (GameState.screenBottom - Layout.rowGap) + 1, 0);
                    } else {
                        g.drawImage(Images.markerOff, GameState.hudY - 35, (GameState.screenBottom - Layout.rowGap) + 1, 0);
                    }

                    fontRef.drawText(g, center.label, GameState.hudY, (GameState.screenBottom - Layout.rowGap) + 4 + labelYOffset, 2);
                }
            }

            if (right != null && fontRef.labelCount(right.label) > 0) {
                if (right.posX > 0 && right.count > 0) {
                    right.draw(g);
                } else {
                    if (Layout.selection == 2) {
                        // The right marker goes at rightX-71 and its text at rightX-35, e.g.
                        // rightX 240 gives marker x 169 and text x 205.
                        g.drawImage(Images.markerOn, GameState.rightX - 71, (GameState.screenBottom - Layout.rowGap) + 1, 0);
                    } else {
                        g.drawImage(Images.markerOff, GameState.rightX - 71, (GameState.screenBottom - Layout.rowGap) + 1, 0);
                    }

                    fontRef.drawText(g, right.label, GameState.rightX - 35, (GameState.screenBottom - Layout.rowGap) + 4 + labelYOffset, 2);
                }
            }
        }
    }

    /**
     * Only in unscaled mode: a black band delta+1 tall from screenBottom-delta, then a one-pixel
     * grey line one row lower. With delta 24 and screenBottom 320 the band starts at 296 and the
     * line is at 297.
     */
    public static void drawIndicator(Painter g) {
        if (!GameState.scaled) {
            g.setColor(0);
            g.fillRect(0, GameState.screenBottom - delta, GameState.rightX, delta + 1);
            g.setColor(8947848); // 0x888888
            g.fillRect(0, GameState.screenBottom - (delta - 1), GameState.rightX, 1);
        }
    }

    /**
     * Builds a 27-pixel-high strip from 29-pixel tiles: a left cap at x, a right cap at x+w-29, a
     * middle tile at x+w-58, and (w-58)/29 middle tiles from x+29. The special flag picks source
     * rows 81/108/135 instead of 0/27/54. With w 145 the loop fills x+29, x+58 and x+87, the fixed
     * middle tile lands on x+87 again, and the right cap is at x+116. The fixed tile covers any
     * remainder lost to integer division.
     */
    public static void drawPanel(Painter g, boolean special, int x, int y, int w, int h, int textX, int textY, String text) {
        g.setColor(0);
        if (special) {
            g.drawRegion(Images.panelSheet, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSheet, 0, 135, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegion(Images.panelSheet, 0, 108, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(Images.panelSheet, 0, 108, 29, 27, 0, x + 29 + (i * 29), y, 0);
            }
        } else {
            g.drawRegion(Images.panelSheet, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSheet, 0, 54, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegion(Images.panelSheet, 0, 27, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(Images.panelSheet, 0, 27, 29, 27, 0, x + 29 + (i * 29), y, 0);
            }
        }

        // h is used only here, to inset the clip around the text. The clip is still set when the
        // method returns, so a caller drawing afterwards must reset it.
        g.setClip(x + 3, y + 1, w - 4, h - 4);
        Hud.font.drawText(g, text, textX, textY, 0);
    }

    /**
     * Same strip as the other overload, but with no height and no clip, so the text is not
     * confined to the strip.
     */
    public static void drawPanel(Painter g, boolean special, int x, int y, int w, int textX, int textY, String text) {
        g.setColor(0);
        if (special) {
            g.drawRegion(Images.panelSheet, 0, 81, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSheet, 0, 135, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegion(Images.panelSheet, 0, 108, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(Images.panelSheet, 0, 108, 29, 27, 0, x + 29 + (i * 29), y, 0);
            }
        } else {
            g.drawRegion(Images.panelSheet, 0, 0, 29, 27, 0, x, y, 0);
            g.drawRegion(Images.panelSheet, 0, 54, 29, 27, 0, (x + w) - 29, y, 0);
            g.drawRegion(Images.panelSheet, 0, 27, 29, 27, 0, (x + w) - 58, y, 0);
            for (int i = 0; i < (w - 58) / 29; i++) {
                g.drawRegion(Images.panelSheet, 0, 27, 29, 27, 0, x + 29 + (i * 29), y, 0);
            }
        }

        Hud.font.drawText(g, text, textX, textY, 0);
    }

    /**
     * The arguments are passed to drawBox in the order horizontal position, vertical position,
     * width, height, which is how drawBox uses them despite its parameter names.
     */
    public static void drawTextLines(Painter g, int boxX, int boxY, int boxWidth, int boxHeight, String[] lines) {
        drawBox(boxX, boxY, boxWidth, boxHeight, g);
        // The first line sits 20 pixels below the box top minus one line height, and each later
        // line steps down by lineHeight. With boxY 40 and lineHeight 12, lines are drawn at 48, 60
        // and 72, each centred on the box's middle. Nothing checks that the lines fit within
        // boxHeight.
        int textY = boxY + 20 - Hud.font.lineHeight;

        for (int i = 0; i < lines.length; i++) {
            Hud.font.drawText(g, lines[i], boxX + boxWidth / 2, textY, 2);
            textY += Hud.font.lineHeight;
        }
    }

    /**
     * Fills the rectangle with the instance colour, then draws three outlines: black two pixels
     * out, then two more colours one pixel out and on the edge. In scaled mode it adds
     * frameImages[0] at each corner, using transforms 2, 1 and 3 for the right and bottom corners,
     * and frameImages[1] centred on the top edge.
     */
    public static void drawBox(int regionOffset, int x, int y, int width, Painter g) {
        g.setColor(instance);
        g.fillRect(regionOffset, x, y, width);
        g.setColor(0);
        g.drawRect(regionOffset - 2, x - 2, y + 3, width + 3);
        g.setColor(13948116);
        g.drawRect(regionOffset - 1, x - 1, y + 1, width + 1);
        g.setColor(5720393);
        g.drawRect(regionOffset, x, y - 1, width - 1);

        if (GameState.scaled) {
            g.drawImage(GameState.frameImages[0], regionOffset - 4, x - 3, 20);
            g.drawRegion(GameState.frameImages[0], 0, 0, GameState.tileW, GameState.tileH, 2, regionOffset + y + 4, x - 3, Resources.cooldown);
            g.drawRegion(GameState.frameImages[0], 0, 0, GameState.tileW, GameState.tileH, 1, regionOffset - 4, x + width + 3, Resources.iconSprite);
            g.drawRegion(GameState.frameImages[0], 0, 0, GameState.tileW, GameState.tileH, 3, regionOffset + y + 4, x + width + 3, Resources.scaledIcon);
            g.drawImage(GameState.frameImages[1], regionOffset + y / 2, x - 4, Resources.pointer);
        }
    }

    /**
     * Draws the same outlines and scaled-mode corner pieces as drawBox, but leaves the interior
     * unfilled.
     */
    public static void drawFramedBox(int x, int y, int width, int height, Painter g) {
        g.setColor(0);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);
        g.setColor(13948116);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
        g.setColor(5720393);
        g.drawRect(x, y, width - 1, height - 1);

        if (GameState.scaled) {
            g.drawImage(GameState.frameImages[0], x - 4, y - 3, 20);
            g.drawRegion(GameState.frameImages[0], 0, 0, GameState.tileW, GameState.tileH, 2, x + width + 4, y - 3, Resources.cooldown);
            g.drawRegion(GameState.frameImages[0], 0, 0, GameState.tileW, GameState.tileH, 1, x - 4, y + height + 3, Resources.iconSprite);
            g.drawRegion(GameState.frameImages[0], 0, 0, GameState.tileW, GameState.tileH, 3, x + width + 4, y + height + 3, Resources.scaledIcon);
            g.drawImage(GameState.frameImages[1], x + width / 2, y - 4, Resources.pointer);
        }
    }

    /**
     * Fills with the instance colour and draws no outline.
     */
    public static void fillBox(int x, int y, int width, int height, Painter g) {
        g.setColor(instance);
        g.fillRect(x, y, width, height);
    }

    /**
     * Fills with colorFrame instead of instance.
     */
    public static void fillColoredBox(int x, int y, int width, int height, Painter g) {
        g.setColor(colorFrame);
        g.fillRect(x, y, width, height);
    }

    static {
        Static.regClass(16);
        // Runs the default assignments when the class loads, so every drawing method has its
        // colours before first use.
        cinitclone();
    }

    /**
     * Restores the default colours and bar height after clears has zeroed them.
     */
    public static void cinitclone() {
        instance = 6562304; // 0x642200
        colorFrame = 9581056; // 0x923200
        cooldown = 3937280; // 0x3C1400
        levelData = 15224576; // 0xE84F00
        colorText = 16777215; // 0xFFFFFF
        delta = 24;
    }
}
