/*
 * Keeps one shared, ordered list of Choice entries, a cursor index into it, and a list of distinct
 * tag strings. The constructor seeds four entries, passing the numbers 0, 1, 3 and 4 to Choice,
 * and attaches wrapped text lines to each. putItem finds an entry by name or creates one (number
 * 2) and appends tagged content to it. next and previous move the cursor and wrap around at the
 * ends. getInstance builds the shared instance lazily, and clears drops it so the next getInstance
 * rebuilds the seeded list.
 */
package game;

public final class angelchip_2
{
    /**
     * Entries stay in insertion order, and index refers to positions in this list.
     */
    public ElementList items;
    static angelchip_2 instance;
    public int index;
    public static boolean dirty;
    public static boolean ready;
    public static boolean compact;
    public static boolean enabled;
    public ElementList tags;

    static {
        game.Static.regClass(63);
        cinitclone();
    }

    public angelchip_2()
    {
        this.items = new ElementList();
        this.index = 0; this.tags = new ElementList();
        this.items.addElement(new Choice(EncodedStrings.encodedEntryA[0], 0));
        this.items.addElement(new Choice(EncodedStrings.encodedEntryB[0], 1));
        this.items.addElement(new Choice(EncodedStrings.encodedEntryC[0], 3));
        this.items.addElement(new Choice(EncodedStrings.encodedEntryD[0], 4));
        // findItem returns the first entry with an equal name, so the lookups here reach the
        // seeded entries only if no two seeded names are equal.
        Choice choice = this.findItem(EncodedStrings.encodedEntryC[0]);
        choice.appendWrapped(new StringBuffer().append("c8").append(EncodedStrings.encodedEntryC[1]).toString());
        choice.appendWrapped(new StringBuffer().append("c8").append(EncodedStrings.encodedEntryC[2]).toString());
        choice.appendWrapped(new StringBuffer().append("c8").append(EncodedStrings.encodedEntryC[3]).toString());
        this.findItem(EncodedStrings.encodedEntryB[0]).appendWrapped(new StringBuffer().append("c8").append(EncodedStrings.encodedEntryB[1]).toString());
        this.findItem(EncodedStrings.encodedEntryD[0]).appendWrapped(new StringBuffer().append("c8").append(EncodedStrings.encodedEntryD[1]).toString());
        this.findItem(EncodedStrings.encodedEntryA[0]).appendWrapped(new StringBuffer().append("c8").append(EncodedStrings.encodedEntryA[1]).toString());
    }

    /**
     * If no entry has this name, a new one is appended to the end of items, and later calls with
     * the same name add to that entry.
     */
    public void putItem(String itemName, String tag, String content)
    {
        Choice choice = this.findItem(itemName);
        if (choice == null) {
            choice = this.createItem(itemName);
        }

        choice.appendTagged(tag, content);
    }

    public Choice current()
    {
        return (Choice) this.items.elementAt(this.index);
    }

    public Choice createItem(String name)
    {
        Choice choice = new Choice(name, 2);
        // Reads MainConfig's compact flag, not this class's static compact field.
        if (!game.angelchip.main.MainConfig.compact) {
            choice.appendWrapped(new StringBuffer().append("c2").append(EncodedStrings.encodedValue7).toString());
        }

        this.items.addElement(choice);
        return choice;
    }

    /**
     * Scans for an equal string and appends only when none is found, so addTag by itself never
     * adds a duplicate.
     */
    public void addTag(String tagName)
    {
        int i = 0;
        while (true) {
            if (i >= this.tags.size()) {
                this.tags.addElement(tagName);
                break;
            }
            else if (!((String) this.tags.elementAt(i)).equals(tagName)) {
                ++i;
                continue;
            }
            else {
                break;
            }
        }
    }

    public boolean hasTag(String tagName)
    {
        int i = 0;
        while (true) {
            if (i >= this.tags.size()) {
                break;
            }
            else if (!((String) this.tags.elementAt(i)).equals(tagName)) {
                ++i;
                continue;
            }
            else {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first equal entry and leaves the list unchanged when the name is absent.
     */
    public void removeTag(String tagName)
    {
        int i = 0;
        while (true) {
            if (i >= this.tags.size()) {
                break;
            }
            else if (!((String) this.tags.elementAt(i)).equals(tagName)) {
                ++i;
                continue;
            }
            else {
                this.tags.removeElementAt(i);
                break;
            }
        }
    }

    public void selectItem(Choice choice)
    {
        this.index = this.items.indexOf(choice);
    }

    /**
     * Returns null when no name matches, and putItem relies on that to decide when to create an
     * entry.
     */
    public Choice findItem(String itemName)
    {
        Choice found = null;
        int i = 0;
        while (i < this.items.size()) {
            if (!((Choice) this.items.elementAt(i)).name.equals(itemName)) {
                ++i;
                continue;
            }
            else {
                found = (Choice) this.items.elementAt(i);
                break;
            }
        }

        return found;
    }

    /**
     * Wraps to the last entry. For example, with 4 items an index of 0 becomes -1 and then 3. With
     * an empty list the index ends at -1.
     */
    public void previous()
    {
        this.index = this.index - 1;
        if (this.index < 0) {
            this.index = this.items.size() - 1;
        }

        return;
    }

    /**
     * Wraps to the first entry. For example, with 4 items an index of 3 becomes 4, which is
     * greater than 3, so it resets to 0. With an empty list the index is reset to 0.
     */
    public void next()
    {
        this.index = this.index + 1;
        if (this.index > this.items.size() - 1) {
            this.index = 0;
        }

        return;
    }

    public void selectLast()
    {
        this.index = this.items.size() - 1;
    }

    public static angelchip_2 getInstance()
    {
        if (instance == null) {
            instance = new angelchip_2();
        }

        return instance;
    }

    /**
     * Stores the value without a range check, so current depends on the caller passing a valid
     * position.
     */
    public void setIndex(int idx)
    {
        this.index = idx;
    }

    public static void cinitclone()
    {
    }

    /**
     * Discards the instance along with its created entries and tags, and resets the four static
     * flags to false.
     */
    public static void clears()
    {
        instance = null;
        dirty = false;
        ready = false;
        compact = false;
        enabled = false;
    }
}
