/*
 * Groups an int index, a label string and an Image array, without behavior.
 */
package app.ui;

public final class ImageSet {

    public int index;
    public java.lang.String label;
    public Image images[];
}
