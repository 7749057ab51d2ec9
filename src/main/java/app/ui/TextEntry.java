/*
 * Plain holder pairing a count with a description; they start as zero and null.
 */
package app.ui;

public final class TextEntry {

    public int count;
    public java.lang.String description;
}
