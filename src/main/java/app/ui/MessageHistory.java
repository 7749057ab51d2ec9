/*
 * Keeps a single shared, ordered list of message buffers with a cursor that moves forward or
 * backward and wraps at either end. It also keeps a list of bookmarked names with no duplicates.
 * The constructor builds four preset buffers. updateEntry finds a buffer by tag or appends a new
 * one, then adds a tagged message to it. clears drops the shared instance so the next getInstance
 * call rebuilds it.
 */
package app.ui;

import app.ui.angelchip.main.Settings;

public final class MessageHistory {
	public ObjectList entries;
	static MessageHistory instance;
	public int index;

	public static boolean cleared;
	public static boolean reserved;
	public static boolean shortMode;
	public static boolean reserved2;

	public ObjectList bookmarks;

	static {
		Static.regClass(63);
		initStatics();
	}

	public MessageHistory() {
		this.entries = new ObjectList();
		this.bookmarks = new ObjectList();
		this.index = 0;

		// The preset buffers are added in this order, so at index 0 the current buffer is the
		// kind-0 one.
		this.entries.addElement(new MessageBuffer(StringTable.kind0BufferTexts[0], 0));
		this.entries.addElement(new MessageBuffer(StringTable.kind1BufferTexts[0], 1));
		this.entries.addElement(new MessageBuffer(StringTable.kind3BufferTexts[0], 3));
		this.entries.addElement(new MessageBuffer(StringTable.kind4BufferTexts[0], 4));

		// Preload the built-in buffers with their initial lines
		MessageBuffer entry;
		(entry = this.findEntry(StringTable.kind3BufferTexts[0]))
				.appendLines(new StringBuffer().append("c8").append(StringTable.kind3BufferTexts[1]).toString());
		// entry still refers to the kind-3 buffer found above, so its second and third preset
		// texts follow the first.
		entry.appendLines(new StringBuffer().append("c8").append(StringTable.kind3BufferTexts[2]).toString());
		entry.appendLines(new StringBuffer().append("c8").append(StringTable.kind3BufferTexts[3]).toString());

		this.findEntry(StringTable.kind1BufferTexts[0])
				.appendLines(new StringBuffer().append("c8").append(StringTable.kind1BufferTexts[1]).toString());
		this.findEntry(StringTable.kind4BufferTexts[0])
				.appendLines(new StringBuffer().append("c8").append(StringTable.kind4BufferTexts[1]).toString());
		this.findEntry(StringTable.kind0BufferTexts[0])
				.appendLines(new StringBuffer().append("c8").append(StringTable.kind0BufferTexts[1]).toString());
	}

	/**
	 * Moves forward and wraps to 0 after the last entry; with 5 entries, index 4 becomes 0.
	 */
	public final void next() {
		this.index += 1;
		if (this.index > this.entries.size() - 1)
			this.index = 0;
	}

	/**
	 * Moves backward; from 0 it wraps to the last entry, which is size minus 1.
	 */
	public final void previous() {
		this.index -= 1;
		if (this.index < 0)
			this.index = this.entries.size() - 1;
	}

	/**
	 * No range check is done here, so the value should lie within entries before current is
	 * called.
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	public final void selectEntry(MessageBuffer entry) {
		this.index = this.entries.indexOf(entry);
	}

	public final void goToLast() {
		this.index = this.entries.size() - 1;
	}

	/**
	 * Created on the first call. After clears, the next call builds a fresh history holding only
	 * the preset buffers.
	 */
	public static MessageHistory getInstance() {
		if (instance == null)
			return instance = new MessageHistory();
		return instance;
	}

	public final MessageBuffer findEntry(String name) {
		for (int i = 0; i < this.entries.size(); i += 1) {
			MessageBuffer entry;
			// Compares the buffer's tag by exact equals; the loop returns null when no buffer
			// matches.
			if ((entry = (MessageBuffer) this.entries.elementAt(i)).tag.equals(name))
				return entry;
		}
		return null;
	}

	public final void updateEntry(String name, String tag, String message) {
		MessageBuffer entry = null;
		// An unknown name gets a new buffer appended at the end, so the indexes of existing
		// buffers stay valid.
		if ((entry = this.findEntry(name)) == null)
			entry = this.createEntry(name);
		entry.appendTagged(tag, message);
	}

	public final MessageBuffer current() {
		return (MessageBuffer) this.entries.elementAt(this.index);
	}

	public final MessageBuffer createEntry(String name) {
		MessageBuffer newBuffer = new MessageBuffer(name, 2);

		// This reads Settings.shortMode, not this class's own flag; when it is set, the new buffer
		// starts without the "c2"-prefixed intro line.
		if (!Settings.shortMode)
			newBuffer.appendLines(new StringBuffer().append("c2").append(StringTable.newBufferText).toString());
		this.entries.addElement(newBuffer);
		return newBuffer;
	}

	public final void addName(String name) {
		int idx = 0;
		// A linear scan keeps bookmarks unique; if an equal name is already present, nothing is
		// added.
		while (idx < this.bookmarks.size()) {
			if (((String) this.bookmarks.elementAt(idx)).equals(name))
				return;
			idx += 1;
		}
		this.bookmarks.addElement(name);
	}

	public final boolean containsName(String name) {
		int idx = 0;
		while (idx < this.bookmarks.size()) {
			if (((String) this.bookmarks.elementAt(idx)).equals(name))
				return true;
			idx += 1;
		}
		return false;
	}

	public final void removeName(String name) {
		int idx = 0;
		while (idx < this.bookmarks.size()) {
			if (((String) this.bookmarks.elementAt(idx)).equals(name)) {
				// Only the first equal name is removed, and then the scan stops.
				this.bookmarks.removeElementAt(idx);
				return;
			}
			idx += 1;
		}
	}

	public static void initStatics() {

	}

	public static void clears() {
		// The static flags are reset along with the instance because they live outside it and
		// would otherwise survive the rebuild.
		instance = null;
		cleared = false;
		reserved = false;
		shortMode = false;
		reserved2 = false;
	}
}
