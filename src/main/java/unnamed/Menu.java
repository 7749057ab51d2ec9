package unnamed;

import angelchip.main.GameMain;

public final class Menu extends Screen
{
    private String[] texts;
    public TextBox instance;
    private int scaled = 40;

    public Menu()
        {
        // Narrow screens (176 px or less) get a 10 px side margin instead of 40.
        if (GameMain.screenWidth <= 176) {
            scaled = 10;
        }
        instance = new TextBox();
        instance.x = scaled + 10;
        instance.y = GameMain.screenHeight - StringTable.lineHeight - 43;
        // Centred between margins: a 240 px screen with margin 40 gives 240 - 100 = 140.
        instance.width = GameMain.screenWidth - 2 * (scaled + 10);
        instance.height = StringTable.lineHeight + 2;
        instance.visible = true;
        actionButton = instance.button;
    }

    public final void show(String title, svName svName, int index)
        {
        try
            {
            instance.setText("");
            instance.index = index;
            // Items wrap to the width inside both margins, e.g. 240 - 80 = 160.
            texts = Keys.instance.getItems(title, GameMain.screenWidth - (scaled << 1));
            menuItem = new svName(Strings.Object, GameMain.getBounds(), 8882, null);
            this.listener = svName;
            // place the three buttons along the bottom edge of the screen
            if (menuItem != null)
                {
                // Offsets from screen centre; all three buttons sit 26 px above the bottom.
                menuItem.scaled = GameMain.screenWidth / 2 - 160;
                menuItem.top = GameMain.screenHeight - 26;
            }
            if (this.listener != null)
                {
                this.listener.scaled = GameMain.screenWidth / 2 - 35;
                this.listener.top = GameMain.screenHeight - 26;
            }
            if (actionButton != null)
                {
                actionButton.scaled = GameMain.screenWidth / 2 + 88;
                actionButton.top = GameMain.screenHeight - 26;
            }
            GameMain.lang = this;
        } catch (Exception e)
            {
            e.printStackTrace();
        }
    }

    public final void paint(ScaledGraphics g)
        {
        TextRenderer.paint(g, scaled, GameMain.screenHeight - 77 - StringTable.margin, GameMain.screenWidth - (scaled << 1), 69, texts);
        instance.paint(g);
        super.paint(g);
    }

    public final void keyPressed(int keycode)
        {
        instance.keyPressed(keycode);
        super.keyPressed(keycode);
    }

    public final void update() {
        instance.update();
        super.update();
    }
}
