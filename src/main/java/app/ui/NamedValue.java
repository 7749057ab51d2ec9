/*
 * Plain mutable holder pairing a name with a string value and a code.
 */
package app.ui;

public final class NamedValue {	
	public String name;
	public String value;
	public int code;
}
