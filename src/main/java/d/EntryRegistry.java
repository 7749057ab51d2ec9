/*
 * Keeps one static map of Entry objects keyed by their short key, built when the class loads.
 */
package d;

public final class EntryRegistry {
    private static EntryMap entries;
    static { Static.regClass(24); cinitclone(); }
	public static void cinitclone() { entries = new EntryMap(); }
    public static void register(Entry entry) { entries.put(entry.key, entry); }
    public static Entry find(short key) { return (Entry)entries.get(key); }
    /**
     * After this, cinitclone must run again before register or find.
     */
    public static void clears() { entries = null; }
}
