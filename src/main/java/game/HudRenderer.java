/*
 * Draws the game's heads-up display through static methods on a Graphics2: labels for up to three
 * slots along a bottom row, a footer band, horizontally tiled panels, and framed boxes of centred
 * text lines. Colours and the row height live in static fields that the static initializer fills
 * through initDefaults and that reset zeroes; drawFrame and fillPanel read the field named
 * instance, fillFrameRect reads frameColor and drawFooter reads rowHeight. Most layouts switch on
 * Settings.scaled, which picks the scaled font, icons behind labels and corner decorations, or
 * plain text with a footer band.
 */
package game;

import game.angelchip.main.Settings;

public final class HudRenderer {

    /**
     * Fill colour shared by drawFrame and fillPanel; set by initDefaults and zeroed by reset.
     */
    public static int instance;
    public static int frameColor;
    public static int panelColor;
    public static int shadowColor;
    public static int textColor;
    /**
     * drawFooter's band is rowHeight + 1 pixels tall, so after reset it shrinks to a single pixel
     * row.
     */
    public static int rowHeight; // 24

    /**
     * The static initializer calls this, so every field holds a colour before the first draw;
     * calling it again undoes reset.
     */
    public static void initDefaults() {
        instance    = 0x642200; // dark brown panel fill
        frameColor  = 0x923200; // reddish brown
        panelColor  = 0x3c1400; // dark brown
        shadowColor = 0xe84f00; // orange
        textColor   = 0xffffff; // white
        rowHeight   = 24;
    }

    /**
     * Null slots are skipped; slot A sits at the left edge, B at Settings.slotX and C near the
     * right edge Settings.baseX.
     */
    public static void drawSlots(Graphics2 g,
                                  Slot slotA, Slot slotB, Slot slotC) {
        int fontOffset;
        // Font and extra vertical offset both follow Settings.scaled, so each label's y is baseY -
        // Offsets.rowOffset + 4 + fontOffset; baseY 320 and rowOffset 20 give 305 unscaled and 307
        // scaled.
        Fonts activeFont = Settings.scaled ? Fonts.scaledFont : Fonts.defaultFont;
        fontOffset = Settings.scaled ? 3 : 1;

        if (!Settings.scaled) {
            if (slotA != null)
                activeFont.drawString(g, slotA.label, 5,
                        Settings.baseY - Offsets.rowOffset + 4 + fontOffset, 0);
            if (slotB != null)
                activeFont.drawString(g, slotB.label, Settings.slotX,
                        Settings.baseY - Offsets.rowOffset + 4 + fontOffset, 2);
            if (slotC != null) {
                // A slot C with an icon shows the icon instead of its label, at baseY - 11 rather
                // than at the label's y.
                if (slotC.icon != null)
                    g.drawImage(slotC.icon, Settings.baseX - 5,
                            Settings.baseY - 11, 10);
                else
                    activeFont.drawString(g, slotC.label,
                            Settings.baseX - 5,
                            Settings.baseY - Offsets.rowOffset + 4 + fontOffset, 1);
            }
        } else {
            // In scaled mode a slot whose label measures zero width is skipped entirely, even its
            // own draw; a slot with positive offset and charges draws itself, otherwise it gets a
            // background icon plus its label.
            if (slotA != null && activeFont.stringWidth(slotA.label) > 0) {
                if (slotA.offset > 0 && slotA.charges > 0) {
                    slotA.draw(g);
                } else {
                    // Offsets.state picks which slot gets iconA: 0 for A, 1 for B, 2 for C; every
                    // other slot gets iconB.
                    if (Offsets.state == 0)
                        g.drawImage(Images.iconA, 1,
                                Settings.baseY - Offsets.rowOffset + 1, 0);
                    else
                        g.drawImage(Images.iconB, 1,
                                Settings.baseY - Offsets.rowOffset + 1, 0);
                    // The label goes at x 35, 34 pixels right of the icon drawn at x 1.
                    activeFont.drawString(g, slotA.label, 35,
                            Settings.baseY - Offsets.rowOffset + 4 + fontOffset, 2);
                }
            }
            if (slotB != null && activeFont.stringWidth(slotB.label) > 0) {
                if (slotB.offset > 0 && slotB.charges > 0) {
                    slotB.draw(g);
                } else {
                    if (Offsets.state == 1)
                        g.drawImage(Images.iconA,
                                Settings.slotX - 35,
                                Settings.baseY - Offsets.rowOffset + 1, 0);
                    else
                        g.drawImage(Images.iconB,
                                Settings.slotX - 35,
                                Settings.baseY - Offsets.rowOffset + 1, 0);
                    // The icon sits 35 pixels left of the label, the same spacing used for slot C.
                    activeFont.drawString(g, slotB.label, Settings.slotX,
                            Settings.baseY - Offsets.rowOffset + 4 + fontOffset, 2);
                }
            }
            if (slotC != null && activeFont.stringWidth(slotC.label) > 0) {
                if (slotC.offset > 0 && slotC.charges > 0) {
                    slotC.draw(g);
                } else {
                    if (Offsets.state == 2)
                        g.drawImage(Images.iconA,
                                Settings.baseX - 71,
                                Settings.baseY - Offsets.rowOffset + 1, 0);
                    else
                        g.drawImage(Images.iconB,
                                Settings.baseX - 71,
                                Settings.baseY - Offsets.rowOffset + 1, 0);
                    // Slot C is pulled 71 and 35 pixels in from baseX so icon and label stay
                    // inside the right edge.
                    activeFont.drawString(g, slotC.label,
                            Settings.baseX - 35,
                            Settings.baseY - Offsets.rowOffset + 4 + fontOffset, 2);
                }
            }
        }
    }

    /**
     * Only in unscaled mode: a black band baseX wide from baseY - rowHeight, rowHeight + 1 tall,
     * then a one-pixel grey rule on its second row; with rowHeight 24 the band starts at baseY -
     * 24 and the rule lies at baseY - 23.
     */
    public static void drawFooter(Graphics2 g) {
        if (!Settings.scaled) {
            g.setColor(0x000000);
            g.fillRect(0, Settings.baseY - rowHeight,
                    Settings.baseX, rowHeight + 1);
            g.setColor(0x888888);
            g.fillRect(0, Settings.baseY - (rowHeight - 1),
                    Settings.baseX, 1);
        }
    }

    // Draws a horizontally tiled panel, clips to its inside and draws the label at (textIndent, textBaseline)
    public static void drawPanel(Graphics2 g, boolean selected,
                                  int x, int y, int width, int height,
                                  int textIndent, int textBaseline,
                                  String text) {
        // Tiles are 29 by 27 from the first column of hudSprite; unselected art uses sprite rows
        // 0, 27 and 54 for left cap, middle and right cap, selected art rows 81, 108 and 135.
        int tileWidth = 29, tileHeight = 27;

        g.setColor(0);

        if (selected) {
            g.drawRegion(Images.hudSprite, 0, 81,  tileWidth, tileHeight, 0, x, y, 0);
            g.drawRegion(Images.hudSprite, 0, 135, tileWidth, tileHeight, 0, x + width - tileWidth, y, 0);
            // This middle tile, fixed just left of the right cap, covers the gap the loop leaves
            // when width - 58 is not a multiple of 29: width 100 gives one loop tile at x + 29 and
            // this one at x + 42, overlapping; width 116 gives loop tiles at x + 29 and x + 58,
            // the second over this one.
            g.drawRegion(Images.hudSprite, 0, 108, tileWidth, tileHeight, 0, x + width - 2 * tileWidth, y, 0);
            for (int col = 0; col < (width - 2 * tileWidth) / tileWidth; col++)
                g.drawRegion(Images.hudSprite, 0, 108, tileWidth, tileHeight, 0, x + tileWidth + col * tileWidth, y, 0);
        } else {
            g.drawRegion(Images.hudSprite, 0, 0,  tileWidth, tileHeight, 0, x, y, 0);
            g.drawRegion(Images.hudSprite, 0, 54, tileWidth, tileHeight, 0, x + width - tileWidth, y, 0);
            g.drawRegion(Images.hudSprite, 0, 27, tileWidth, tileHeight, 0, x + width - 2 * tileWidth, y, 0);
            for (int col = 0; col < (width - 2 * tileWidth) / tileWidth; col++)
                g.drawRegion(Images.hudSprite, 0, 27, tileWidth, tileHeight, 0, x + tileWidth + col * tileWidth, y, 0);
        }

        // The clip, inset 3 on the left and 1 on top, stays set after return, so later drawing
        // stays clipped until the caller sets the clip again; height is used only here, since
        // tiles are always 27 tall.
        g.setClip(x + 3, y + 1, width - 4, height - 4);
        Fonts.defaultFont.drawString(g, text, textIndent, textBaseline, 0);
    }

    // Draws a horizontally tiled panel and the label at (textX, textBaseline), without clipping
    public static void drawPanel(Graphics2 g, boolean selected,
                                  int x, int y, int width, int textX,
                                  int textBaseline, String text) {
        // Same tiling as the clipping overload, so a change to the sprite layout must be made in
        // both.
        int tileWidth = 29, tileHeight = 27;

        g.setColor(0);

        if (selected) {
            g.drawRegion(Images.hudSprite, 0, 81,  tileWidth, tileHeight, 0, x, y, 0);
            g.drawRegion(Images.hudSprite, 0, 135, tileWidth, tileHeight, 0, x + width - tileWidth, y, 0);
            g.drawRegion(Images.hudSprite, 0, 108, tileWidth, tileHeight, 0, x + width - 2 * tileWidth, y, 0);
            for (int col = 0; col < (width - 2 * tileWidth) / tileWidth; col++)
                g.drawRegion(Images.hudSprite, 0, 108, tileWidth, tileHeight, 0, x + tileWidth + col * tileWidth, y, 0);
        } else {
            g.drawRegion(Images.hudSprite, 0, 0,  tileWidth, tileHeight, 0, x, y, 0);
            g.drawRegion(Images.hudSprite, 0, 54, tileWidth, tileHeight, 0, x + width - tileWidth, y, 0);
            g.drawRegion(Images.hudSprite, 0, 27, tileWidth, tileHeight, 0, x + width - 2 * tileWidth, y, 0);
            for (int col = 0; col < (width - 2 * tileWidth) / tileWidth; col++)
                g.drawRegion(Images.hudSprite, 0, 27, tileWidth, tileHeight, 0, x + tileWidth + col * tileWidth, y, 0);
        }

        Fonts.defaultFont.drawString(g, text, textX, textBaseline, 0);
    }

    /**
     * Frames the box, then centres each line at x + width / 2; the first line's y is y + 20 -
     * lineHeight and each next is lineHeight lower, so lineHeight 16 puts lines at y + 4, y + 20,
     * y + 36. An empty array draws only the frame.
     */
    public static void drawLines(Graphics2 g,
                                  int x, int y, int width, int height,
                                  String[] lines) {
        drawFrame(x, y, width, height, g);
        int yPos = y + 20 - Fonts.defaultFont.lineHeight;
        for (int i = 0; i < lines.length; i++) {
            Fonts.defaultFont.drawString(g, lines[i], x + width / 2, yPos, 2);
            yPos += Fonts.defaultFont.lineHeight;
        }
    }

    // Draw a filled menu-style panel (black border + double color border + corner decorations)
    public static void drawFrame(int x, int y, int width, int height, Graphics2 g) {
        // The fill comes first so the three outlines drawn after it sit on top: black at x - 2,
        // light grey at x - 1, dark grey on the box's own edge.
        g.setColor(instance);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);
        g.setColor(0xd4d4d4);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
        g.setColor(0x574949);
        g.drawRect(x, y, width - 1, height - 1);

        // Scaled mode adds corner pieces: images[0] as is at the top left, its iconWidth by
        // iconHeight region with transform values 2, 1 and 3 at the other three corners, and
        // images[1] centred over the top edge.
        if (Settings.scaled) {
            g.drawImage(Settings.images[0], x - 4, y - 3, 20);
            g.drawRegion(Settings.images[0], 0, 0, Settings.iconWidth, Settings.iconHeight,
                    2, x + width + 4, y - 3, Anchors.topRight);
            g.drawRegion(Settings.images[0], 0, 0, Settings.iconWidth, Settings.iconHeight,
                    1, x - 4, y + height + 3, Anchors.bottomLeft);
            g.drawRegion(Settings.images[0], 0, 0, Settings.iconWidth, Settings.iconHeight,
                    3, x + width + 4, y + height + 3, Anchors.bottomRight);
            g.drawImage(Settings.images[1], x + width / 2, y - 4, Anchors.topCenter);
        }
    }

    // Draws only the border decorations without filling
    public static void drawBorder(int x, int y, int width, int height, Graphics2 g) {
        // Same outlines and corners as drawFrame without the fill, so the inside keeps whatever
        // was drawn before; keep the two in step.
        g.setColor(0x000000);
        g.drawRect(x - 2, y - 2, width + 3, height + 3);
        g.setColor(0xd4d4d4);
        g.drawRect(x - 1, y - 1, width + 1, height + 1);
        g.setColor(0x574949);
        g.drawRect(x, y, width - 1, height - 1);

        if (Settings.scaled) {
            g.drawImage(Settings.images[0], x - 4, y - 3, 20);
            g.drawRegion(Settings.images[0], 0, 0, Settings.iconWidth, Settings.iconHeight,
                    2, x + width + 4, y - 3, Anchors.topRight);
            g.drawRegion(Settings.images[0], 0, 0, Settings.iconWidth, Settings.iconHeight,
                    1, x - 4, y + height + 3, Anchors.bottomLeft);
            g.drawRegion(Settings.images[0], 0, 0, Settings.iconWidth, Settings.iconHeight,
                    3, x + width + 4, y + height + 3, Anchors.bottomRight);
            g.drawImage(Settings.images[1], x + width / 2, y - 4, Anchors.topCenter);
        }
    }

    /**
     * Fills with the same colour as drawFrame's interior but draws no border.
     */
    public static void fillPanel(int x, int y, int width, int height, Graphics2 g) {
        g.setColor(instance);
        g.fillRect(x, y, width, height);
    }

    /**
     * Fills a solid rectangle in frameColor, the only draw here that reads that field.
     */
    public static void fillFrameRect(int x, int y, int width, int height, Graphics2 g) {
        g.setColor(frameColor);
        g.fillRect(x, y, width, height);
    }

    /**
     * Zeroes every field, so until initDefaults runs again frames and panels fill with colour 0
     * and drawFooter's band is one pixel high.
     */
    public static void reset() {
        instance    = 0;
        frameColor  = 0;
        panelColor  = 0;
        shadowColor = 0;
        textColor   = 0;
        rowHeight   = 0;
    }

    static {
        // Registration with Static runs before initDefaults sets the fields, so both are done by
        // the time any draw method is first called.
        Static.regClass(16);
        initDefaults();
    }
}
