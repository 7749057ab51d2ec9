/*
 * Text label with font and size; text-only construction takes Fonts.font and size 20.
 */
package unnamed;

public final class Label {

    public String  text;
    Fonts         font;
    public int     size;

    public Label(String text) {
        this.text  = text;
        this.font  = Fonts.font;
        this.size  = 20;
    }

    public Label(String text, Fonts font, int size) {
        this.text  = text;
        this.font  = font;
        this.size  = size;
    }
    /**
     * Leaves text and font null and size zero.
     */
    public Label() {
    }
}
