/*
 * Renders one game object per call: its body, then the current animation frame (a single image or
 * a multi-part layout mirrored by facing), then a health bar and rank label when it is the world's
 * selected object, then blinking status icons. Per-kind checks change the vertical bob, mirroring,
 * bar placement and a timed cut-off animation for kinds 98 and 99 in state 1. The icon cycles read
 * a shared global frame counter, so their speed follows how often draw runs. width and ammo are
 * filled lazily from the first frame image, and every later offset depends on them.
 */
package game;

public final class Candidate extends Base {
    /**
     * Frame sets indexed directly by kind; draw reads frames[kind] for every object, so each kind
     * drawn needs an entry here.
     */
    public static CacheItem[] frames;
    /**
     * Used as the reference maximum for the health bar; if hp exceeds it, hp itself becomes the
     * maximum.
     */
    public int count;
    /**
     * Horizontal draw coordinate; the bar, label and icons are centred on it.
     */
    public int position;
    /**
     * Sign selects facing: positive draws unmirrored, zero or negative uses transform 2 and
     * mirrored part offsets.
     */
    public int direction = 1;
    private int phase;
    /**
     * Holds the drawn height: set from the first frame image when zero, forced to 40 for
     * multi-part objects, and subtracted from the draw y to place everything above the sprite.
     */
    public int ammo;
    public boolean visible;
    public boolean paused;
    public boolean dirty2;
    public boolean dirty;
    /**
     * Start of the elapsed-time window that picks how much of the frame kinds 98 and 99 show in
     * state 1.
     */
    private long startTime = 0L;
    /**
     * Stays -1 for every kind outside 205-208, which leaves drawY untouched; those kinds step it
     * each call.
     */
    private byte frameIndex = -1;

    /**
     * Draws nothing unless isValid() holds; everything after depends on drawY, which includes the
     * bob offset.
     */
    public final void draw(Graphics g) {
        if (isValid()) {
            int drawY = positionY;
            // kinds 205-208 cycle through the vertical bob offsets
            if (kind == 205 || kind == 206 || kind == 207 || kind == 208) {
                frameIndex++;
                // Wraps after the last offset; with four offsets the sequence is 0,1,2,3,0,...
                if (frameIndex > World.bobOffsets.length - 1) {
                    frameIndex = 0;
                }
            }
            if (frameIndex >= 0) {
                drawY += World.bobOffsets[frameIndex];
            }
            CacheItem frame = frames[kind];
            // Single-image objects size themselves once from frame 0, while multi-part objects are
            // reset to a fixed 40 by 40 on every call.
            if (!multiPart) {
                if (width == 0) {
                    width = Graphics.getWidth(frame.longCount[0]);
                }
                if (ammo == 0) {
                    ammo = Graphics.getHeight(frame.longCount[0]);
                }
            } else {
                width = 40;
                ammo = 40;
            }
            // The body goes first so the frame and overlay are painted on top of it.
            drawBody(g, position, drawY);
            // An exception while drawing frames or parts is printed and then skipped, so the bar
            // and status icons below are still drawn.
            try {
                int transform = direction > 0 ? 0 : 2;
                // Kind 219 always uses transform 0, whichever way it faces.
                if (kind == 219) {
                    transform = 0;
                }
                // The normal path runs for every kind except 98 and 99 while they are in state 1.
                if (kind != 98 && kind != 99 || state != 1) {
                    if (multiPart) {
                        // Each part's region is looked up through the layout for the current frame
                        // number; with no layouts, nothing is drawn for the frame.
                        if (currentEntry().layouts != null) {
                            Layout layout = currentEntry().layouts[frameNo];
                            for (int part = 0; part < layout.offsetX.length; part++) {
                                CacheItem entry = currentEntry();
                                byte regionIndex = layout.regionIds[part];
                                Region region = entry.regions[regionIndex];
                                if (direction > 0) {
                                    g.drawRegion(currentEntry().longCount[0], region.srcX, region.srcY,
                                            region.width, region.height, 0, position + layout.offsetX[part],
                                            drawY + layout.offsetY[part] - 1, 20);
                                } else {
                                    // Facing left, part x offsets are subtracted from position and
                                    // transform 2 with anchor 24 is used, which mirrors the layout
                                    // around position.
                                    g.drawRegion(currentEntry().longCount[0], region.srcX, region.srcY,
                                            region.width, region.height, 2, position - layout.offsetX[part],
                                            drawY + layout.offsetY[part] - 1, 24);
                                }
                            }
                        }
                    } else {
                        g.drawRegion(frame.longCount[frameNo], 0, 0,
                                Graphics.getWidth(frame.longCount[frameNo]),
                                Graphics.getHeight(frame.longCount[frameNo]),
                                transform, position, drawY, Constants.anchor);
                    }
                } else {
                    // the frame is drawn growing in thirds, then an effect cycles over it
                    long currentTimeMillis;
                    // The elapsed time picks the visible height: the full frame under 400 ms,
                    // three fifths under 800 ms, one third under 1200 ms, and none after that.
                    if ((currentTimeMillis = System.currentTimeMillis()) - startTime < 400L) {
                        g.drawRegion(frame.longCount[frameNo], 0, 0,
                                Graphics.getWidth(frame.longCount[frameNo]),
                                Graphics.getHeight(frame.longCount[frameNo]),
                                transform, position, drawY, Constants.anchor);
                    } else if (currentTimeMillis - startTime < 800L) {
                        g.drawRegion(frame.longCount[frameNo], 0, 0,
                                Graphics.getWidth(frame.longCount[frameNo]),
                                3 * Graphics.getHeight(frame.longCount[frameNo]) / 5,
                                transform, position, drawY, Constants.anchor);
                    } else if (currentTimeMillis - startTime < 1200L) {
                        g.drawRegion(frame.longCount[frameNo], 0, 0,
                                Graphics.getWidth(frame.longCount[frameNo]),
                                Graphics.getHeight(frame.longCount[frameNo]) / 3,
                                transform, position, drawY, Constants.anchor);
                    }
                    // The overlay cycles over eight frames: 457 on counts 0-1, 458 on 2-3, 459 on
                    // 4-5, and nothing on 6-7.
                    if (game.angelchip.main.MainCanvas.frameCount % 8 < 2) {
                        Sprites.draw(g, 457, position, drawY, 0, Constants.anchor);
                    } else if (game.angelchip.main.MainCanvas.frameCount % 8 < 4) {
                        Sprites.draw(g, 458, position, drawY, 0, Constants.anchor);
                    } else if (game.angelchip.main.MainCanvas.frameCount % 8 < 6) {
                        Sprites.draw(g, 459, position, drawY, 0, Constants.anchor);
                    }
                }
                drawOverlay(g, position, drawY);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            int barY = drawY;
            // The bar and label only show for the selected object, and not while it is in state 1.
            if (World.getInstance().selected != null
                    && World.getInstance().selected.equals(this)
                    && state != 1) {
                if (multiPart) {
                    // Taking the larger of count and hp keeps percent at 100 or below; with count
                    // 50 and hp 20 it is 40.
                    int maxHp = this.count;
                    if (this.count < hp) {
                        maxHp = hp;
                    }
                    int percent = (int) (hp * 100L / maxHp);
                    int barWidth = width;
                    int barHeight = 4;
                    // Inside this branch multiPart is true, so the bar is always 6 high and half
                    // as wide again; a width of 40 gives 60, then 62 after the +2 border.
                    if (rank == 1 || rank == 2 || rank == 3 || multiPart) {
                        barHeight = 6;
                        barWidth += barWidth / 2;
                    }
                    barWidth += 2;
                    int fillWidth;
                    // A 2-pixel minimum keeps a sliver visible at very low health; at 40 percent
                    // of 62 the fill is 24.
                    if ((fillWidth = barWidth * percent / 100) < 2) {
                        fillWidth = 2;
                    }
                    // Kinds 140 and 160 raise the bar 20 pixels.
                    if (kind == 140 || kind == 160) {
                        barY = drawY - 20;
                    }
                    // The bar is a white background, a barColor() fill of fillWidth, then a black
                    // outline over the full width, drawn 12 pixels above drawY - ammo.
                    if (kind != 142 && kind != 143) {
                        g.setColor(16777215);
                        g.fillRect(position - barWidth / 2 - 1, barY - ammo - 12, barWidth, barHeight);
                        g.setColor(barColor());
                        g.fillRect(position - barWidth / 2 - 1, barY - ammo - 12, fillWidth, barHeight);
                        g.setColor(0);
                        g.drawRect(position - barWidth / 2 - 1, barY - ammo - 12, barWidth, barHeight);
                    } else {
                        // Kinds 142 and 143 show sprite 988 in place of the bar.
                        Sprites.draw(g, 988, position, barY - ammo, 0, 33);
                    }
                } else {
                    int maxHp = this.count;
                    if (this.count < hp) {
                        maxHp = hp;
                    }
                    int percent = (int) (hp * 100L / maxHp);
                    int barWidth = width;
                    // Only on this single-image path, kinds above 167 start from half the width
                    // before the rank enlargement.
                    if (kind > 167) {
                        barWidth = width / 2;
                    }
                    int barHeight = 4;
                    if (rank == 1 || rank == 2 || rank == 3 || multiPart) {
                        barHeight = 6;
                        barWidth += barWidth / 2;
                    }
                    barWidth += 2;
                    int fillWidth;
                    if ((fillWidth = barWidth * percent / 100) < 2) {
                        fillWidth = 2;
                    }
                    if (kind == 140 || kind == 160) {
                        barY = drawY - 20;
                    }
                    if (kind != 142 && kind != 143) {
                        g.setColor(16777215);
                        g.fillRect(position - barWidth / 2 - 1, barY - ammo - 12, barWidth, barHeight);
                        g.setColor(barColor());
                        g.fillRect(position - barWidth / 2 - 1, barY - ammo - 12, fillWidth, barHeight);
                        g.setColor(0);
                        g.drawRect(position - barWidth / 2 - 1, barY - ammo - 12, barWidth, barHeight);
                    } else {
                        Sprites.draw(g, 988, position, barY - ammo, 0, 33);
                    }
                }
                // Ranks 1 and 2 use the init font and rank 3 uses bold; the label sits 26 pixels
                // above drawY - ammo, above the bar.
                if (rank > 0) {
                    if (rank == 1) {
                        Fonts.init.drawString(g, Texts.rankNames[rank], position, barY - ammo - 26, 2, Fonts.style);
                    } else if (rank == 2) {
                        Fonts.init.drawString(g, Texts.rankNames[rank], position, barY - ammo - 26, 2, Fonts.style);
                    } else if (rank == 3) {
                        Fonts.bold.drawString(g, Texts.rankNames[rank], position, barY - ammo - 26, 2, Fonts.style);
                    }
                    // With a rank label, marker 494 goes 2 pixels above it; with no rank it sits
                    // 15 above, just over the bar.
                    if (visible) {
                        Sprites.draw(g, 494, position, barY - ammo - 28, 0, 33);
                    }
                } else if (visible) {
                    Sprites.draw(g, 494, position, barY - ammo - 15, 0, 33);
                }
            } else if (rank > 0) {
                if (rank == 1) {
                    Fonts.init.drawString(g, Texts.rankNames[rank], position, drawY - ammo - 20, 2, Fonts.style);
                } else if (rank == 2) {
                    Fonts.init.drawString(g, Texts.rankNames[rank], position, drawY - ammo - 20, 2, Fonts.style);
                } else if (rank == 3) {
                    Fonts.bold.drawString(g, Texts.rankNames[rank], position, drawY - ammo - 20, 2, Fonts.style);
                }
                if (visible) {
                    Sprites.draw(g, 494, position, drawY - ammo - 22, 0, 33);
                }
            } else if (visible) {
                Sprites.draw(g, 494, position, drawY - ammo - 5, 0, 33);
            }
            // Alternates sprites 1082 and 1084 on even and odd counts, centred at half height.
            if (paused) {
                if (game.angelchip.main.MainCanvas.frameCount % 2 == 0) {
                    Sprites.draw(g, 1082, position, drawY - ammo / 2, 0, 3);
                } else {
                    Sprites.draw(g, 1084, position, drawY - ammo / 2, 0, 3);
                }
            }
            if (dirty) {
                Sprites.draw(g, 290, position, drawY, 0, 33);
            }
            if (statusEffect) {
                int tick;
                // Six-count cycle: 998 on counts 0-1, 999 on 2-3, 1000 on 4-5, drawn 5 pixels
                // above the top.
                if ((tick = game.angelchip.main.MainCanvas.frameCount % 6) != 0 && tick != 1) {
                    if (tick != 2 && tick != 3) {
                        if (tick == 4 || tick == 5) {
                            Sprites.draw(g, 1000, position, drawY - ammo - 5, 0, 3);
                        }
                    } else {
                        Sprites.draw(g, 999, position, drawY - ammo - 5, 0, 3);
                    }
                } else {
                    Sprites.draw(g, 998, position, drawY - ammo - 5, 0, 3);
                }
            }
            // This block must remain last in draw, because each return ends the method and would
            // skip anything placed after it.
            if (dirty2) {
                // 16-step cycle moving the effect around the four sides of the body
                int tick;
                // Counts 0-3 play sprites 1013-1016 at the left edge a quarter down from the top;
                // 4-7 at the right edge on the top; 8-11 at the left edge on drawY; 12-15 at the
                // right edge a quarter up from drawY.
                if ((tick = game.angelchip.main.MainCanvas.frameCount % 16) == 0) {
                    Sprites.draw(g, 1013, position - width / 2, drawY - ammo + ammo / 4, 0, 3);
                    return;
                }
                if (tick == 1) {
                    Sprites.draw(g, 1014, position - width / 2, drawY - ammo + ammo / 4, 0, 3);
                    return;
                }
                if (tick == 2) {
                    Sprites.draw(g, 1015, position - width / 2, drawY - ammo + ammo / 4, 0, 3);
                    return;
                }
                if (tick == 3) {
                    Sprites.draw(g, 1016, position - width / 2, drawY - ammo + ammo / 4, 0, 3);
                    return;
                }
                if (tick == 4) {
                    Sprites.draw(g, 1013, position + width / 2, drawY - ammo, 0, 3);
                    return;
                }
                if (tick == 5) {
                    Sprites.draw(g, 1014, position + width / 2, drawY - ammo, 0, 3);
                    return;
                }
                if (tick == 6) {
                    Sprites.draw(g, 1015, position + width / 2, drawY - ammo, 0, 3);
                    return;
                }
                if (tick == 7) {
                    Sprites.draw(g, 1016, position + width / 2, drawY - ammo, 0, 3);
                    return;
                }
                if (tick == 8) {
                    Sprites.draw(g, 1013, position - width / 2, drawY, 0, 3);
                    return;
                }
                if (tick == 9) {
                    Sprites.draw(g, 1014, position - width / 2, drawY, 0, 3);
                    return;
                }
                if (tick == 10) {
                    Sprites.draw(g, 1015, position - width / 2, drawY, 0, 3);
                    return;
                }
                if (tick == 11) {
                    Sprites.draw(g, 1016, position - width / 2, drawY, 0, 3);
                    return;
                }
                if (tick == 12) {
                    Sprites.draw(g, 1013, position + width / 2, drawY - ammo / 4, 0, 3);
                    return;
                }
                if (tick == 13) {
                    Sprites.draw(g, 1014, position + width / 2, drawY - ammo / 4, 0, 3);
                    return;
                }
                if (tick == 14) {
                    Sprites.draw(g, 1015, position + width / 2, drawY - ammo / 4, 0, 3);
                    return;
                }
                if (tick == 15) {
                    Sprites.draw(g, 1016, position + width / 2, drawY - ammo / 4, 0, 3);
                }
            }
        }
    }
}
