/*
 * A screen-sized message box. bind wraps text to the box width, places up to three buttons along
 * the bottom edge and sets the box height, and draw then centers the wrapped lines vertically
 * inside the backdrop before ListItem's own drawing. setup binds the default text with no buttons
 * and stores this box in GameState.lang.
 */
package game2;

import c.angelchip.main.GameState;

public final class TextBox extends ListItem {
	private String[] labels;
	public boolean expanded;
	public int cooldown;
	
	private int topY;
	/**
	 * Side margin, cut to 10 on screens 176 pixels wide or narrower.
	 */
	private int spacing = 30;
	
	public TextBox() {
		if (GameState.SCREEN_WIDTH <= 176) {
			spacing = 10;
		}
	}
	
	public final void setup() {
		bind(TextStrings.DEFAULT_TEXT, null, null, null);
		GameState.lang = this;
	}

	public final void bind(String aboutText, svName parent0, svName target1, svName name2) {
		// Wrap width leaves both margins plus 40; at width 240 with spacing 30 that is 240 - 60 -
		// 40 = 140.
		labels = FontManager.textRenderer.splitLines(aboutText, GameState.SCREEN_WIDTH - (spacing << 1) - 40);
		
		parent = parent0;
		target = target1;
		nameRef = name2;

		// Buttons along the bottom edge; the layout shifts when there is no target button
		if (target != null) {
			target.posX = GameState.SCREEN_WIDTH / 2 - 35;
			target.posY = GameState.SCREEN_HEIGHT - 26;
			
			if (parent != null) {
				parent.posX = GameState.SCREEN_WIDTH / 2 - 115;
				parent.posY = GameState.SCREEN_HEIGHT - 26;
			}
			
			if (nameRef != null) {
				nameRef.posX = GameState.SCREEN_WIDTH / 2 + 45;
				nameRef.posY = GameState.SCREEN_HEIGHT - 26;
			}
		} else {
			if (parent != null) {
				parent.posX = GameState.SCREEN_WIDTH / 2 - 80;
				parent.posY = GameState.SCREEN_HEIGHT - 26;
			}
			
			if (nameRef != null) {
				nameRef.posX = GameState.SCREEN_WIDTH / 2 + 10;
				nameRef.posY = GameState.SCREEN_HEIGHT - 26;
			}
		}
		expanded = false;
		
		// Box height grows with the text once it has five or more lines
		topY = 80;
		if (labels.length >= 5) topY = labels.length * FontManager.textRenderer.instance + 20;
	}

	public final void draw(RenderSurface g) {
		int position;
		
		// Places the box bottom 38 pixels above the screen bottom.
		position = GameState.SCREEN_HEIGHT - topY - 38;
		backdrop.drawBackdrop(spacing, position, GameState.SCREEN_WIDTH - (spacing << 1), topY, g);
		
		
		// Splits the unused box height evenly above and below the text, less 2.
		position += (topY - (labels.length * FontManager.textRenderer.instance)) / 2 -2;
		if (expanded) {
			position += 8;
			GameState.drawIcon(GameState.iconImage, position-12, g);
		}
		
		int i;
		for (i = 0; i < labels.length; i++) {
			FontManager.textRenderer.drawString(g, labels[i], GameState.iconImage, position, 2);
			
			position += FontManager.textRenderer.instance;
		}
		
		super.draw(g);
	}

	public final void tick() {
		if (cooldown > 0) {
			cooldown--;
			// A cooldown of 1 drops to 0 without calling init; a cooldown of 3 calls init on the
			// second tick.
			if (cooldown == 1) {
				GameState.init();
				cooldown = 0;
			}
		}
		super.tick();
	}
}
