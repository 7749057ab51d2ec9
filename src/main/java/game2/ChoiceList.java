/*
 * Keeps a list of Choice entries with a wrap-around cursor, plus a separate list of string keys
 * that holds no duplicates. A lazily created shared instance is returned by getInstance, and
 * clears drops it together with the static flags, so the next call builds a fresh list. The
 * constructor seeds four entries from StringTable, and putEntry finds an entry by name or appends
 * a new one before adding a message to it.
 */
package game2;

import game2.angelchip.main.GameState;

public final class ChoiceList {

	/**
	 * Index into entries; next and previous keep it in range, while setCursor and selectEntry
	 * store their value unchecked.
	 */
	public int cursor = 0;
	public ElementVector entries = new ElementVector();
	public ElementVector keys = new ElementVector();
	public static boolean loaded;
	public static boolean active;
	public static boolean scaled;
	public static boolean dirty;

	/**
	 * Wraps past the end, so with four entries a cursor of 3 becomes 0.
	 */
	public final void next() {
		cursor++;
		if (cursor > entries.size() - 1) {
			cursor = 0;
		}
	}

	/**
	 * Wraps below zero, so with four entries a cursor of 0 becomes 3.
	 */
	public final void previous() {
		cursor--;
		if (cursor < 0) {
			cursor = entries.size() - 1;
		}
	}

	public final void setCursor(final int n) {
		cursor = n;
	}

	public final void selectEntry(final Choice o) {
		cursor = entries.indexOf(o);
	}

	public final void moveToLast() {
		cursor = entries.size() - 1;
	}

	static ChoiceList instance2;

	// Lazily created shared instance.
	public static ChoiceList getInstance() {
		if (instance2 == null) {
			instance2 = new ChoiceList();
			return instance2;
		} else {
			return instance2;
		}
	}

	/**
	 * Seeded entries get type codes 0, 1, 3 and 4, while entries added later by createEntry get 2.
	 * Lines are attached by looking each entry up by name, so they land on the first entry with an
	 * equal name.
	 */
	public ChoiceList() {
		Choice o = null;
		entries.addElement(new Choice(StringTable.first[0], 0));
		entries.addElement(new Choice(StringTable.second[0], 1));
		entries.addElement(new Choice(StringTable.third[0], 3));
		entries.addElement(new Choice(StringTable.fourth[0], 4));
		(o = findEntry(StringTable.third[0]))
				.addLine((new StringBuffer("c8")).append(
						StringTable.third[1]).toString());
		o.addLine((new StringBuffer("c8")).append(
				StringTable.third[2]).toString());
		o.addLine((new StringBuffer("c8")).append(
				StringTable.third[3]).toString());
		o = findEntry(StringTable.second[0]);
		o.addLine((new StringBuffer("c8")).append(
				StringTable.second[1]).toString());
		o = findEntry(StringTable.fourth[0]);
		o.addLine((new StringBuffer("c8")).append(
				StringTable.fourth[1]).toString());
		o = findEntry(StringTable.first[0]);
		o.addLine((new StringBuffer("c8")).append(
				StringTable.first[1]).toString());
	}

	/**
	 * Linear search by equals that returns the first match, or null when no name matches.
	 */
	public final Choice findEntry(final java.lang.String channel) {
		for (int i = 0; i < entries.size(); i++) {
			final Choice o = (Choice) entries.elementAt(i);
			if (o.name.equals(channel)) {
				return o;
			}
		}
		return null;
	}

	public final void putEntry(final java.lang.String s,
			final java.lang.String s2, final java.lang.String s3) {
		Choice o;
		if ((o = findEntry(s)) == null) {
			o = createEntry(s);
		}
		o.addMessage(s2, s3);
	}

	public final Choice current() {
		return (Choice) entries.elementAt(cursor);
	}

	/**
	 * Unless GameState.silent is set, the new entry starts with one line prefixed "c2".
	 */
	public final Choice createEntry(final java.lang.String s) {
		final Choice o = new Choice(s, 2);
		if (!GameState.silent) {
			o.addLine((new StringBuffer("c2")).append(
					StringTable.textConstant11).toString());
		}
		entries.addElement(o);
		return o;
	}

	/**
	 * Gives keys set behaviour by ignoring a string that is already present.
	 */
	public final void addKey(final java.lang.String s) {
		for (int i = 0; i < keys.size(); i++) {
			if (((java.lang.String) keys.elementAt(i)).equals(s)) {
				return;
			}
		}
		keys.addElement(s);
	}

	public final boolean hasKey(final java.lang.String s) {
		for (int i = 0; i < keys.size(); i++) {
			if (((java.lang.String) keys.elementAt(i)).equals(s)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes only the first match, which is enough because addKey never stores duplicates.
	 */
	public final void removeKey(final java.lang.String s) {
		for (int i = 0; i < keys.size(); i++) {
			if (((java.lang.String) keys.elementAt(i)).equals(s)) {
				keys.removeElementAt(i);
				return;
			}
		}
	}

	static {
		Static.regClass(63);
		cinitclone();
	}

	public static void cinitclone() {
	}


	public static void clears() {
		instance2 = null;
		loaded = false;
		active = false;
		scaled = false;
		dirty = false;
	}


}
