package game;

import game.angelchip.main.Page;

/**
 * Draws one unit at x=position: body sprite, bob offset, progress bar when selected, label, and
 * the markers for each state flag.
 */
public final class Candidate extends EventDispatcher {
	public static Block[] blockTable;
	public int count;
	public int offset;
	public int position; // the x=position on the screen
	public int direction = 1;
	private int phase;
	private long lastTime = 0;
	/**
	 * -1 means no bob offset is applied; once cycling starts it stays at 0 or above.
	 */
	private byte frame = -1;
    public boolean dirty;
    public boolean byteMode;
    public boolean enabled;
    public boolean flashing;

    public final void render(ScaledGraphics g) {
        if (!isActive())
        {
            return;
        }
        int y = baseY;
        // Only cursorIndex 205 to 208 advance the bob; for any other index the last frame's offset
        // keeps being added.
        if (cursorIndex == 205 || cursorIndex == 206 || cursorIndex == 207 || cursorIndex == 208)
        {
            frame++;
            if (frame > BobTable.offsets.length - 1)
            {
                frame = 0;
            }
        }
        if (frame >= 0) {
			y += BobTable.offsets[frame];
		}
		Block block = blockTable[cursorIndex];
		// Stacked units always use a fixed 40x40 box; others take width and height from the first
		// image only while still zero, then keep them.
		if (hasStack) {
			unitSize = 40;
            offset = 40;
        } else {
			// get size from here
			if (unitSize == 0) {
				unitSize = ScaledGraphics.imageWidth(block.longCount[0]);
            }
            if (offset == 0) {
				offset = ScaledGraphics.imageHeight(block.longCount[0]);
			}
		}
		drawBase(g, position, y);
		try {
			int transform = 0;
			if (direction > 0) {
                transform = 0;
            } else {
                transform = 2;
            }
            // Index 219 is never mirrored, whatever the direction.
            if (cursorIndex == 219) {
                transform = 0;
            }
            if (cursorIndex == 98 || cursorIndex == 99) {
				if (modeFlag == 1) {
					long now = System.currentTimeMillis();
					// the sprite is drawn with a shrinking height as time passes
					if (now - lastTime < 400) {
						g.drawRegion(block.longCount[animIndex], 0, 0,
								ScaledGraphics.imageWidth(block.longCount[animIndex]), ScaledGraphics.imageHeight(block.longCount[animIndex]), transform, position, y,
								Layout.SPRITE_ANCHOR);
					} else if (now - lastTime < 800) {
						g.drawRegion(block.longCount[animIndex], 0, 0,
								ScaledGraphics.imageWidth(block.longCount[animIndex]),
								3 * ScaledGraphics.imageHeight(block.longCount[animIndex]) / 5, transform, position, y, Layout.SPRITE_ANCHOR);
					} else if (now - lastTime < 1200) {
						g.drawRegion(block.longCount[animIndex], 0, 0,
								ScaledGraphics.imageWidth(block.longCount[animIndex]),
								ScaledGraphics.imageHeight(block.longCount[animIndex]) / 3, transform, position, y, Layout.SPRITE_ANCHOR);
					}
					// animated effect frames
					if (Page.frameCounter % 8 < 2) {
						Header.drawSprite(g, 457, position, y, 0, Layout.SPRITE_ANCHOR);
					} else if (Page.frameCounter % 8 < 4) {
						Header.drawSprite(g, 458, position, y, 0, Layout.SPRITE_ANCHOR);
					} else if (Page.frameCounter % 8 < 6) {
						Header.drawSprite(g, 459, position, y, 0, Layout.SPRITE_ANCHOR);
					}
				} else if (hasStack) {
					if (currentBlock().frames != null) {
						FrameInfo currentBlobRef = currentBlock().frames[animIndex];
						for(int k = 0; k < currentBlobRef.info.length; k++) {
							// Each piece takes its sheet region from rects[originX[k]]. When
							// mirrored, the x offset is subtracted and anchor 24 replaces 20, so
							// the pieces reflect about position.
							Player rect = currentBlock().rects[currentBlobRef.originX[k]];
							if (direction > 0)
	                            g.drawRegion(currentBlock().longCount[0], rect.sheetX,
	                                    rect.sheetW, rect.regionX, rect.regionY, 0, position+currentBlobRef.info[k], y
	                                            + currentBlobRef.originY[k] - 1, 20);
	                        else
	                            g.drawRegion(currentBlock().longCount[0], rect.sheetX,
	                                    rect.sheetW, rect.regionX, rect.regionY, 2, position-currentBlobRef.info[k], y
	                                            + currentBlobRef.originY[k] - 1, 24);
	                    }
					}
					
				} else {
					g.drawRegion(block.longCount[animIndex], 0, 0,
							ScaledGraphics.imageWidth(block.longCount[animIndex]),
							ScaledGraphics.imageHeight(block.longCount[animIndex]), transform, position, y,
							Layout.SPRITE_ANCHOR);
				}
			} else {
				if (hasStack) {
					if (currentBlock().frames != null) {
						FrameInfo currentBlobRef = currentBlock().frames[animIndex];
						for(int k = 0; k < currentBlobRef.info.length; k++) {
							Player rect = currentBlock().rects[currentBlobRef.originX[k]];
							if (direction > 0)
	                            g.drawRegion(currentBlock().longCount[0], rect.sheetX,
	                                    rect.sheetW, rect.regionX, rect.regionY, 0, position+currentBlobRef.info[k], y
	                                            + currentBlobRef.originY[k] - 1, 20);
	                        else
	                            g.drawRegion(currentBlock().longCount[0], rect.sheetX,
	                                    rect.sheetW, rect.regionX, rect.regionY, 2, position-currentBlobRef.info[k], y
	                                            + currentBlobRef.originY[k] - 1, 24);
	                    }
					}
					
				} else {
					g.drawRegion(block.longCount[animIndex], 0, 0,
							ScaledGraphics.imageWidth(block.longCount[animIndex]),
							ScaledGraphics.imageHeight(block.longCount[animIndex]), transform, position, y,
							Layout.SPRITE_ANCHOR);
				}

			}
			drawOverlay(g, position, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// now draw bar..
		int _y = y;
		// The bar shows only for the unit selected in BobTable and never while modeFlag is 1.
		if (BobTable.getInstance().selected != null && BobTable.getInstance().selected.equals(this) && modeFlag != 1) {
			// draw the progress bar here...
			if (hasStack) {
				int maxVal = count;
				// Once elapsed passes count the bar stays full instead of going past 100.
				if (count < elapsed) {
					maxVal = elapsed;
				}
                // The long multiply keeps elapsed * 100 from overflowing int. With count 50 and
                // elapsed 20, val is 40.
                int val = (int) (elapsed * 100L / maxVal);
				int width = unitSize, height = 4;
				// hasStack is always true here, so a 40 px stack bar becomes 60 wide, 6 high,
				// pWidth 62, and fills 62 * 40 / 100 = 24.
				if (labelKind == 1 || labelKind == 2 || labelKind == 3 || hasStack) {
					width = width + width / 2;
					height = 6;
				}
				int pWidth = width + 2;
                int x2 = pWidth * val / 100;
				// Keeps at least a 2 px sliver visible at zero progress.
				if (x2 < 2) {
					x2 = 2;
				}
				// This shift also moves the label and flash marker below, which use _y.
				if (cursorIndex == 140 || cursorIndex == 160) {
					_y = _y - 20;
				}
				if (cursorIndex == 142 || cursorIndex == 143) { 
					Header.drawSprite(g, 988, position, _y - offset, 0, 33);
				} else {
					g.setColor(16777215);
					g.fillRect(position - pWidth / 2 - 1, _y - offset - 12, pWidth, height);
					g.setColor(highlightColor());
					g.fillRect(position - pWidth / 2 - 1, _y - offset - 12, x2, height);
					g.setColor(0);
					g.drawRoundRect(position - pWidth / 2 - 1, _y - offset - 12, pWidth, height);
				}
			} else {
				int maxVal = count;
				if (count < elapsed) {
					maxVal = elapsed;
				}
                int val = (int) (elapsed * 100L / maxVal);
				int width = unitSize, height = 4;
				// Indexes above 167 get a bar half their width before the label widening.
				if (cursorIndex > 167) {
					width = width / 2;
				}
				if (labelKind == 1 || labelKind == 2 || labelKind == 3 || hasStack) {
					width = width + width / 2;
					height = 6;
				}
				int pWidth = width + 2;
                int x2 = pWidth * val / 100;
				if (x2 < 2) {
					x2 = 2;
				}
				if (cursorIndex == 140 || cursorIndex == 160) {
					_y = _y - 20;
				}
				if (cursorIndex == 142 || cursorIndex == 143) {
					Header.drawSprite(g, 988, position, _y - offset, 0, 33);
				} else {
					g.setColor(16777215);
					g.fillRect(position - pWidth / 2 - 1, _y - offset - 12, pWidth, height);
					g.setColor(highlightColor());
					g.fillRect(position - pWidth / 2 - 1, _y - offset - 12, x2, height);
					g.setColor(0);
					g.drawRoundRect(position - pWidth / 2 - 1, _y - offset - 12, pWidth, height);
				}
			}
			if (labelKind > 0) {
				// draw a text there.
				if (labelKind == 1) {
					// Only kinds 1 to 3 draw text; kind 3 uses the small font.
					Codec.init.drawString(g, StringTable.labels[labelKind], position,
							_y - offset - 26, 2, Codec.textStyle);
				} else if (labelKind == 2) {
					Codec.init.drawString(g, StringTable.labels[labelKind], position,
							_y - offset - 26, 2, Codec.textStyle);
				} else if (labelKind == 3) {
					Codec.initSmall.drawString(g, StringTable.labels[labelKind], position,
							_y - offset - 26, 2, Codec.textStyle);
				}
				// With a label the flash marker sits higher so the two do not overlap.
				if (flashing) {
					Header.drawSprite(g, 494, position, _y - offset - 28, 0, 33);
				}
			} else {
				if (flashing) {
					Header.drawSprite(g, 494, position, _y - offset - 15, 0, 33);
				}

			}
		} else {
			if (labelKind > 0) {
				if (labelKind == 1) {
					Codec.init.drawString(g, StringTable.labels[labelKind], position,
							y - offset - 20, 2, Codec.textStyle);
				} else if (labelKind == 2) {
					Codec.init.drawString(g, StringTable.labels[labelKind], position,
							y - offset - 20, 2, Codec.textStyle);
				} else if (labelKind == 3) {
					Codec.initSmall.drawString(g, StringTable.labels[labelKind], position,
							y - offset - 20, 2, Codec.textStyle);
				}
				if (flashing) {
					Header.drawSprite(g, 494, position, _y - offset - 22, 0, 33);
				} 
				
			} else {
				if (flashing) {
					Header.drawSprite(g, 494, position, y - offset - 5, 0, 33);
				}

			}
		}
		if (enabled) {
			// Alternates sprites 1082 and 1084 every frame at half the unit's height.
			if ((Page.frameCounter % 2) == 0) {
				Header.drawSprite(g, 1082, position, y
						- offset / 2, 0, 3);
			} else {
				Header.drawSprite(g, 1084, position, y
						- offset / 2, 0, 3);
			}
		}
		if (byteMode) {
			Header.drawSprite(g, 290, position, y, 0, 33);
		}
		if (showVariant) {
			// Each of 998, 999 and 1000 shows for two frames of a six-frame cycle.
			int frameC = Page.frameCounter % 6;
			if (frameC == 0 || frameC == 1) {

				Header.drawSprite(g, 998, position, y - offset - 5,
						0, 3);
			} else if (frameC == 2 || frameC == 3) {

				Header.drawSprite(g, 999, position, y - offset - 5,
						0, 3);
			} else if (frameC == 4 || frameC == 5) {

				Header.drawSprite(g, 1000, position, y - offset - 5,
						0, 3);
			}
		}

		if (dirty) {
			// cycle four sprites around the corners of the sprite
			int frameC = Page.frameCounter % 16;
			if (frameC == 0) {
				Header.drawSprite(g, 1013, position - unitSize / 2, y - offset + offset/4, 0, 3);
			} else if (frameC == 1) {
				Header.drawSprite(g, 1014, position - unitSize / 2, y - offset + offset/4, 0, 3);
			} else if (frameC == 2) {
				Header.drawSprite(g, 1015, position - unitSize / 2, y - offset + offset/4, 0, 3);
			} else if (frameC == 3) {
				Header.drawSprite(g, 1016, position - unitSize / 2, y - offset + offset/4, 0, 3);
			} else if (frameC == 4) {
				Header.drawSprite(g, 1013, position + unitSize / 2, y - offset, 0, 3);
			} else if (frameC == 5) {
				Header.drawSprite(g, 1014, position + unitSize / 2, y - offset, 0, 3);
			} else if (frameC == 6) {
				Header.drawSprite(g, 1015, position + unitSize / 2, y - offset, 0, 3);
			} else if (frameC == 7) {
				Header.drawSprite(g, 1016, position + unitSize / 2, y - offset, 0, 3);
			} else if (frameC == 8) {
				Header.drawSprite(g, 1013, position - unitSize / 2, y, 0, 3);
			} else if (frameC == 9) {
				Header.drawSprite(g, 1014, position - unitSize / 2, y, 0, 3);
			} else if (frameC == 10) {
				Header.drawSprite(g, 1015, position - unitSize / 2, y, 0, 3);
			} else if (frameC == 11) {
				Header.drawSprite(g, 1016, position - unitSize / 2, y, 0, 3);
			} else if (frameC == 12) {
				Header.drawSprite(g, 1013, position + unitSize / 2, y - offset / 4, 0, 3);
			} else if (frameC == 13) {
				Header.drawSprite(g, 1014, position + unitSize / 2, y - offset / 4, 0, 3);
			} else if (frameC == 14) {
				Header.drawSprite(g, 1015, position + unitSize / 2, y - offset / 4, 0, 3);
			} else if (frameC == 15) {
				Header.drawSprite(g, 1016, position + unitSize / 2, y - offset / 4, 0, 3);
			}
		}
	}
}
