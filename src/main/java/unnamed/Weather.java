package unnamed;

import angelchip.main.GameMain;
import javax.microedition.lcdui.Image;

public final class Weather extends Actor {

	static {
		Static.regClass(60);
		cinitclone();
	}

	private static SpriteSheet animatedSprite;
	private static SpriteSheet layeredSprite;
	private static Image layeredImage;
	private static Image animatedImage;

	public static void cinitclone() {
		layeredImage = GameMain.loadImage("/u/tuyet.png");
		animatedImage = GameMain.loadImage("/u/cobay.png");
	}

	private byte type = 0;
	private int count = 0;
	private ElementList particles = new ElementList();

	public Weather(final byte type, int count) {
		this.type = type;
		this.count = count;
		switch (type) {
			case 1: {
				count = 10;
				if (Weather.animatedSprite == null) {
					Weather.animatedSprite = new SpriteSheet(Weather.animatedImage,
							16, 10);
				}
			}
				break;
			case 3: {
				if (Weather.layeredSprite == null) {
					Weather.layeredSprite = new SpriteSheet(Weather.layeredImage, 5,
							5);
				}
			}
				break;
			default:
				break;
		}
		// X starts up to 20 px left of the view in 5 px steps. With a 240 px screen, nextInt(56) *
		// 5 spans 0 to 275, so cameraX - 20 to cameraX + 255.
		for (int i = 0; i < count; i++) {
			// positions are kept in tenths of a pixel
			final Item item = new Item(
					(clinit.cameraX - 20 + RandomUtil.nextInt((GameMain.screenWidth
							+ 40) / 5) * 5) * 10,
					(clinit.cameraY - 20 + RandomUtil
							.nextInt(GameMain.screenHeight / 5) * 5) * 10);
			if (type == 3) {
				item.layer = RandomUtil.nextInt(3);
			}
			else {
				item.layer = RandomUtil.nextInt(4);
			}
			// frameCount is 16, 20 or 24, a multiple of 4, so paint's frame / (frameCount / 4)
			// always gives a sprite frame of 0 to 3. With 20, frame 13 shows frame 2.
			item.frameCount = 16 + (RandomUtil.nextInt(3) << 2);
			item.drift = RandomUtil.between(-1, 1);
			item.frame = RandomUtil.nextInt(item.frameCount);
			this.particles.addElement(item);
		}
	}

	public final void paint(final ScaledGraphics g) {
		g.translate(-g.getOriginX(), -g.getOriginY());
		g.setClip(0, -200, GameMain.screenWidth, 200 + GameMain.screenHeight);
		switch (this.type) {
			case 1: {
				for (int i = 0; i < this.count; i++) {
					final Item item = (Item) this.particles.elementAt(i);
					Weather.animatedSprite.drawFrame(item.frame / (item.frameCount / 4),
							item.x / 10 - clinit.cameraX,
							item.y / 10 - clinit.cameraY, 0, 3, g);
				}
			}
				break;
			case 3: {
				for (int i = 0; i < this.count; i++) {
					final Item item = (Item) this.particles.elementAt(i);
					// Layer 0 particles still move but are never drawn.
					if (item.layer > 0) {
						if (ViewState.instance == null) {
							ViewState.instance = new ViewState();
						}
						// nearer layers scroll further with the view
						final int shift = ViewState.instance.scrollX
								* (2 - item.layer) * 20 / 120 - clinit.cameraX;
						Weather.layeredSprite.drawFrame(item.layer, shift + item.x / 10,
								item.y / 10 - clinit.cameraY, 2, 0, g);
					}
				}
			}
				break;
			default:
				break;
		}
	}

	public final void update() {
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
			final Item item = (Item) this.particles.elementAt(i);
			item.y += (item.layer + 1) * 5;
			// The shift binds looser than +, so this adds (layer + 1) * 2 tenths.
			item.x += item.layer + 1 << 1;
			// Lower layers reset higher up: layer 0 at 90 px above the bottom, layer 2 at 30.
			if (item.y / 10 > clinit.cameraY + GameMain.screenHeight
					- (3 - item.layer) * 30) {
				this.reset(item);
			}
			final int shift = clinit.cameraX * (2 - item.layer) * 20 / 120;
			// wrap particles that leave the view horizontally to the other side
			if (item.x / 10 + shift < clinit.cameraX - 10) {
				// The wrap distance of screenWidth + 20 px matches the 10 px band allowed on each
				// side.
				item.x += (GameMain.screenWidth + 20) * 10;
			}
			if (item.x / 10 + shift > clinit.cameraX + GameMain.screenWidth + 10) {
				item.x -= (GameMain.screenWidth + 20) * 10;
			}
		}
	}

	private void updateAnimated() {
		for (int i = 0; i < this.count; i++) {
			final Item item = (Item) this.particles.elementAt(i);
			item.y += 10;
			item.x += item.drift * 10;
			if (++item.frame >= item.frameCount) {
				item.frame = 0;
			}
			if (item.y / 10 > clinit.cameraY + GameMain.screenHeight
					- (3 - item.layer) * 40
					|| item.x / 10 < clinit.cameraX - GameMain.sideMargin
					|| item.x / 10 > clinit.cameraX + GameMain.screenWidth
					+ GameMain.sideMargin) {
				this.reset(item);
			}
		}
	}

	private void reset(final Item item) {
		item.x = (clinit.cameraX - 20 + RandomUtil.nextInt((GameMain.screenWidth
				+ 40) / 5) * 5) * 10;
		item.y = (clinit.cameraY - GameMain.topMargin + RandomUtil
				.nextInt(GameMain.screenHeight / 5) * 5) * 10;
		if (this.type == 3) {
			item.layer = RandomUtil.nextInt(3);
			return;
		}
		item.layer = RandomUtil.nextInt(4);
	}

	/**
	 * After this, cinitclone must run again before a new type 1 or 3 Weather builds its sprite
	 * sheet.
	 */
	public static void clears() {
		Weather.animatedSprite = null;
		Weather.layeredSprite = null;
		Weather.layeredImage = null;
		Weather.animatedImage = null;
	}
}
