package unnamed;

import angelchip.main.GameMain;

public final class ScrollingList extends ListWidget {
	private String[] labels;
	public boolean expanded;
	public int countdown;
	private int baseY;
	private int speed = 30;
	
	public ScrollingList() {
		if (GameMain.screenWidth <= 176) speed = 10;
	}
	
	public final void initTitle() {
		bind(Strings.TITLE, null, null, null);
		GameMain.lang = this;
	}
	
	public final void bind(String text, MenuItem lis, MenuItem ind,
			MenuItem name) {
		// Wrap width leaves a speed-wide margin on each side plus 40, e.g. 240 wide with speed 30
		// gives 140.
		labels = LabelRenderer.instance.wrap(text, 
				GameMain.screenWidth - (2 * speed + 40));
		this.listener = lis;
		this.index = ind;
		this.nameLabel = name;
		// With an index there are three buttons; otherwise two, centred.
		if (index != null) {
			index.left = GameMain.screenWidth / 2 - 35;
			index.top = GameMain.screenHeight - 26;
			if (listener != null) {
				listener.left = GameMain.screenWidth / 2 - 115;
				listener.top = GameMain.screenHeight - 26;
			}
			if (nameLabel != null) {
				nameLabel.left = GameMain.screenWidth / 2 + 45;
				nameLabel.top = GameMain.screenHeight - 26;
			}
		} else {
			if (listener != null) {
				listener.left = GameMain.screenWidth / 2 - 80;
				listener.top = GameMain.screenHeight - 26;
			}
			if (nameLabel != null) {
				nameLabel.left = GameMain.screenWidth / 2 + 10;
				nameLabel.top = GameMain.screenHeight - 26;
			}
		}
		expanded = false;
		baseY = 80;
		// Fewer than five lines keep a fixed 80 px box.
		if (labels.length >= 5) {
			baseY = labels.length * LabelRenderer.instance.lineHeight +  20;
		}
	}
	
	public final void render(ScaledGraphics g) {
		int y = GameMain.screenHeight - baseY - 38;
		scrollEffect.scroll(speed, y, GameMain.screenWidth - 2 * speed, baseY, g);
		// Vertically centres the text block inside the box.
		y = y + (baseY - labels.length * LabelRenderer.instance.lineHeight) / 2 - 2;
		if (expanded) {
			y += 8;
			GameMain.drawAt(GameMain.rowImage, y - 12, g);
		}
		for (int i = 0; i < labels.length; i++) {
			LabelRenderer.instance.drawLabel(g, labels[i], GameMain.rowImage, y, 2);
			y += LabelRenderer.instance.lineHeight;
		}
		super.render(g);
	}
	public final void tick() {
		if (countdown > 0) {
			countdown--;
			// A countdown of 1 decrements straight to 0 and never calls init; a value of 2 or more
			// fires init after reaching 1.
			if (countdown == 1) {
				GameMain.init();
				countdown = 0;
			}
		}
		super.tick();
	}
}
