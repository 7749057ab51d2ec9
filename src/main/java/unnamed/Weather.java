/*
 * Runs a screen weather effect as a list of particles, drawn with an animated sprite strip for
 * type 1 or a three-layer strip for type 3; other types build particles but never move or draw
 * them. The constructor scatters them over the view, tick moves each one and respawns it through
 * reset once it leaves, and draw maps the tenth-pixel positions to the screen. Strips are shared
 * statics made on first need, and cinitclone reloads the images that clears drops.
 */
package unnamed;

import angelchip.main.GameMain;
import javax.microedition.lcdui.Image;

public final class Weather extends Screen {

	static {
		Static.regClass(60);
		cinitclone();
	}

	private static SpriteStrip animatedSprite;
	private static SpriteStrip layeredSprite;
	private static Image layeredImage;
	private static Image animatedImage;

	public static void cinitclone() {
		layeredImage = GameMain.loadImage("/u/tuyet.png");
		animatedImage = GameMain.loadImage("/u/cobay.png");
	}

	private byte type = 0;
	// A particle's position (tenths of a pixel) is its id and index, its layer its state, its
	// frame count scaled, its drift x and its frame y.
	private int count = 0;
	private SyncVector particles = new SyncVector();

	public Weather(final byte type, int count) {
		this.type = type;
		this.count = count;
		switch (type) {
			case 1: {
				// Type 1 always uses 10 particles, whatever count was passed; the local is set
				// too, so the loop below builds 10.
				count = this.count = 10;
				if (Weather.animatedSprite == null) {
					Weather.animatedSprite = new SpriteStrip(Weather.animatedImage,
							16, 10);
				}
			}
				break;
			case 3: {
				if (Weather.layeredSprite == null) {
					Weather.layeredSprite = new SpriteStrip(Weather.layeredImage, 5,
							5);
				}
			}
				break;
			default:
				break;
		}
		// Each x is cameraX-20 plus a random multiple of 5 pixels, drawn from (screenWidth+40)/5
		// steps, so particles can start just off either side.
		for (int i = 0; i < count; i++) {
			// positions are kept in tenths of a pixel
			final Coord item = new Coord(
					(Game.cameraX - 20 + Trig.randomBelow((GameMain.screenWidth
							+ 40) / 5) * 5) * 10,
					(Game.cameraY - 20 + Trig
							.randomBelow(GameMain.screenHeight / 5) * 5) * 10);
			if (type == 3) {
				item.state = Trig.randomBelow(3);
			}
			else {
				item.state = Trig.randomBelow(4);
			}
			// The frame period is 16 plus a multiple of 4, so scaled/4 stays a whole number of
			// ticks per frame.
			item.scaled = 16 + (Trig.randomBelow(3) << 2);
			item.x = Trig.randomRange(-1, 1);
			item.y = Trig.randomBelow(item.scaled);
			this.particles.addElement(item);
		}
	}

	public final void draw(final Graphics2 g) {
		// Translation goes back to the origin so positions are plain screen pixels, and the clip
		// reaches 200 pixels above the screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, -200, GameMain.screenWidth, 200 + GameMain.screenHeight);
		switch (this.type) {
			case 1: {
				for (int i = 0; i < this.count; i++) {
					final Coord item = (Coord) this.particles.elementAt(i);
					// y stays below scaled, so the frame is 0 to 3; with scaled 20 and y 13 it is
					// 13/5 = 2.
					Weather.animatedSprite.draw(item.y / (item.scaled / 4),
							item.id / 10 - Game.cameraX,
							item.index / 10 - Game.cameraY, 0, 3, g);
				}
			}
				break;
			case 3: {
				for (int i = 0; i < this.count; i++) {
					final Coord item = (Coord) this.particles.elementAt(i);
					// Layer 0 particles still move in tick but are never drawn.
					if (item.state > 0) {
						if (Body.instanceRef == null) {
							Body.instanceRef = new Body();
						}
						// nearer layers scroll further with the view
						final int shift = Body.instanceRef.scrollX
								* (2 - item.state) * 20 / 120 - Game.cameraX;
						Weather.layeredSprite.draw(item.state, shift + item.id / 10,
								item.index / 10 - Game.cameraY, 2, 0, g);
					}
				}
			}
				break;
			default:
				break;
		}
	}

	public final void tick() {
		switch (this.type) {
			case 1: {
				this.updateAnimated();
			}
				break;
			case 3: {
				this.updateLayered();
			}
				break;
			default:
				break;
		}
	}

	private void updateLayered() {
		for (int i = 0; i < this.count; i++) {
			final Coord item = (Coord) this.particles.elementAt(i);
			item.index += (item.state + 1) * 5;
			// Shift binds looser than plus, so this adds (state+1)*2 tenths; layer 2 moves 6
			// tenths sideways and 15 down per tick.
			item.id += item.state + 1 << 1;
			// Lower layers respawn higher up: layer 0 goes back 90 pixels above the bottom of the
			// view, layer 2 at 30.
			if (item.index / 10 > Game.cameraY + GameMain.screenHeight
					- (3 - item.state) * 30) {
				this.reset(item);
			}
			final int shift = Game.cameraX * (2 - item.state) * 20 / 120;
			// wrap particles that leave the view horizontally to the other side
			if (item.id / 10 + shift < Game.cameraX - 10) {
				item.id += (GameMain.screenWidth + 20) * 10;
			}
			if (item.id / 10 + shift > Game.cameraX + GameMain.screenWidth + 10) {
				item.id -= (GameMain.screenWidth + 20) * 10;
			}
		}
	}

	private void updateAnimated() {
		for (int i = 0; i < this.count; i++) {
			final Coord item = (Coord) this.particles.elementAt(i);
			// Animated particles fall one pixel per tick and drift x pixels sideways.
			item.index += 10;
			item.id += item.x * 10;
			if (++item.y >= item.scaled) {
				item.y = 0;
			}
			if (item.index / 10 > Game.cameraY + GameMain.screenHeight
					- (3 - item.state) * 40
					|| item.id / 10 < Game.cameraX - GameMain.sideMargin
					|| item.id / 10 > Game.cameraX + GameMain.screenWidth
					+ GameMain.sideMargin) {
				this.reset(item);
			}
		}
	}

	private void reset(final Coord item) {
		item.id = (Game.cameraX - 20 + Trig.randomBelow((GameMain.screenWidth
				+ 40) / 5) * 5) * 10;
		// Respawn height starts topMargin above the camera rather than the fixed 20 pixels the
		// constructor uses.
		item.index = (Game.cameraY - GameMain.topMargin + Trig
				.randomBelow(GameMain.screenHeight / 5) * 5) * 10;
		if (this.type == 3) {
			item.state = Trig.randomBelow(3);
			return;
		}
		item.state = Trig.randomBelow(4);
	}

	public static void clears() {
		Weather.animatedSprite = null;
		Weather.layeredSprite = null;
		Weather.layeredImage = null;
		Weather.animatedImage = null;
	}
}
