/*
 * Builds a text prompt screen. The constructor sizes a Painter from the display dimensions, and
 * show wraps the text and places up to three buttons along the bottom edge. paint, keyPressed and
 * update each run the painter before the ScreenBase version, and show also stores this screen in
 * GameState.lang.
 */
package c;

import c.angelchip.main.GameState;

public final class GameScreen extends ScreenBase {

	private int scaled;

	public Painter painter;

	private String[] labels;

	public GameScreen() {
		super();
		// Side margin is 40 px, or 10 on displays 176 px wide or narrower.
		scaled = 40;
		if (GameState.width <= 176)
			scaled = 10;
		painter = new Painter();
		painter.cooldown = scaled + 10;
		painter.labels = GameState.height - Layout.topMargin - 43;
		painter.flags = GameState.width - 2 * (scaled + 10);
		painter.level = Layout.topMargin + 2;
		painter.ready = true;
		rightButton = painter.button;
	}

	public final void show(final String text, final svName button, final int index) {
		try {
			painter.setText("");
			painter.selection = index;
			// Wrap width is the display width minus both margins, so width 240 with margin 40
			// gives 160.
			labels = TextWrapper.wrap(text, GameState.width - (scaled << 1));
			cooldown = new svName(Resources.Object, GameState.getCount(), 8882, null);
			this.parent = button;
			if (cooldown != null) {
				// All three buttons sit 26 px above the bottom, offset from the centre by -160,
				// -35 and +88.
				cooldown.scaled = GameState.width / 2 - 160;
				cooldown.posY = GameState.height - 26;
			}
			if (this.parent != null) {
				this.parent.scaled = GameState.width / 2 - 35;
				this.parent.posY = GameState.height - 26;
			}
			if (rightButton != null) {
				rightButton.scaled = GameState.width / 2 + 88;
				rightButton.posY = GameState.height - 26;
			}
			GameState.lang = this;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void paint(GraphicsContext g) {
		TextRenderer.drawLines(g, scaled, GameState.height - 77 - Layout.bottomMargin, GameState.width - (scaled << 1), 69, labels);
		painter.paint(g);
		super.paint(g);
	}

	public final void keyPressed(int x) {
		painter.keyPressed(x);
		super.keyPressed(x);
	}

	public final void update() {
		painter.update();
		super.update();
	}

}
