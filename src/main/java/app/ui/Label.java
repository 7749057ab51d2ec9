/*
 * Holds a label's text, font and size; the one-argument constructor defaults to Fonts.moveCount at
 * size 20.
 */
package app.ui;

public final class Label {
    public String text;

    Fonts font;

    public int size;

    public Label(String string) {
        this.font = Fonts.moveCount;
        this.text = string;
        this.size = 20;
    }

    public Label(String string, Fonts font, int i) {
        this.font = font;
        this.text = string;
        this.size = i;
    }

    public Label() {
    }
}
