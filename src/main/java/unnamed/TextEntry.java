/*
 * Mutable record of a name, numeric id and text.
 */
package unnamed;

public final class TextEntry {
	public java.lang.String name;
	public int id;
	public java.lang.String text;
}
