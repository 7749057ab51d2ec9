/*
 * Shows a wrapped prompt text and a one-line text input with left, right and ok buttons, on top of
 * MenuScreen. The constructor lays out the field once, and show resets it and sets up the buttons
 * for each use. Render, key and tick calls go to the text field first and then to the superclass.
 */
package unnamed;

import angelchip.main.GameMain;

public final class Menu extends MenuScreen
{
    private String[] texts;
    public TextInput textField;
    /**
     * Side margin: 40 px, or 10 px on screens 176 px wide or narrower.
     */
    private int scaled = 40;

    public Menu()
        {
        if (GameMain.screenWidth <= 176) {
            scaled = 10;
        }
        textField = new TextInput();
        textField.x = scaled + 10;
        // Places the field lineHeight + 43 px above the bottom edge; for example, a 12 px line on
        // a 320 px screen gives y = 265.
        textField.y = GameMain.screenHeight - Fonts.font.lineHeight - 43;
        // Leaves scaled + 10 px on each side, so a 240 px screen with scaled 40 gives 140 px.
        textField.width = GameMain.screenWidth - 2 * (scaled + 10);
        textField.height = Fonts.font.lineHeight + 2;
        textField.visible = true;
        // okButton is the field's own button, so the positioning in show moves that button.
        okButton = textField.button;
    }

    public final void show(String title, Button button, int index)
        {
        try
            {
            // Clears the previous entry so the text does not carry over between uses.
            textField.setText("");
            textField.index = index;
            // scaled << 1 is both margins; for example, a 240 px screen with scaled 40 wraps at
            // 160 px.
            texts = Fonts.font.wrap(title, GameMain.screenWidth - (scaled << 1));
            leftButton = new Button(StringTable.Object, GameMain.getInstance(), 8882, null);
            this.rightButton = button;
            // On wide touch screens the three buttons sit along the bottom edge, 26 px above it, at
            // offsets from the screen centre; elsewhere they stay on the soft keys.
            if (GameMain.shortScreen && GameMain.screenWidth >= 320)
                {
                if (leftButton != null)
                    {
                    // On a 320 px screen this puts the left button at x 0, the right at 125 and ok
                    // at 248.
                    leftButton.left = GameMain.screenWidth / 2 - 160;
                    leftButton.style = GameMain.screenHeight - 26;
                }
                if (this.rightButton != null)
                    {
                    this.rightButton.left = GameMain.screenWidth / 2 - 35;
                    this.rightButton.style = GameMain.screenHeight - 26;
                }
                if (okButton != null)
                    {
                    okButton.left = GameMain.screenWidth / 2 + 88;
                    okButton.style = GameMain.screenHeight - 26;
                }
            }
            // Reached only when setup did not throw; otherwise GameMain.lang keeps its earlier
            // value.
            GameMain.lang = this;
        } catch (Exception e)
            {
            // Errors are printed and swallowed, so show still returns normally.
            e.printStackTrace();
        }
    }

    public final void render(Graphics2 g)
        {
        MenuRenderer.drawTextLines(g, scaled, GameMain.screenHeight - 77 - GameScreen.baseOffset, GameMain.screenWidth - (scaled << 1), 69, texts);
        textField.paint(g);
        super.render(g);
    }

    public final void onKeyEvent(int keycode)
        {
        // The field handles the key before the superclass does.
        textField.onKeyEvent(keycode);
        super.onKeyEvent(keycode);
    }

    public final void onTick() {
        textField.update();
        super.onTick();
    }
}
