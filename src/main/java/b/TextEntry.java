/*
 * Holds an id, a font and an int named text.
 */
package b;

public final class TextEntry {

    public String id;
    Fonts font;
    public int text;

    public TextEntry(String id, Fonts font, int text) {
        this.font = font;
        this.id = id;
        this.text = text;
    }

    /**
     * Defaults the font to Fonts.moveCount and text to 20.
     */
    public TextEntry(String id) {
        font = Fonts.moveCount;
        this.id = id;
        text =20;
    }

    public TextEntry() {
    }

}
