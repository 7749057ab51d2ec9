/*
 * Plain mutable holder pairing a name with an index and a length.
 */
package app.ui;

public final class NamedIndex {
    public int index;
    public String name;
    public int length;
}
