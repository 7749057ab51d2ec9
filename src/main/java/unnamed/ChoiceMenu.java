/*
 * Holds a single shared menu: a list of ChatLog entries with a cursor index into it, plus a
 * separate list of string tags. getInstance creates the menu lazily, and clears discards it and
 * resets the static flags. The constructor adds four built-in entries with kind codes 0, 1, 3 and
 * 4, then looks each one up by name to append "c8"-prefixed description lines. Entries added later
 * through setEntryAttr or addEntry get kind code 2.
 */
package unnamed;

import angelchip.main.GameMain;

public final class ChoiceMenu {
  public SyncVector entries = new SyncVector();

  static ChoiceMenu instance;
  /**
   * Cursor that getCurrent reads; setIndex and selectEntry store their value without a range
   * check.
   */
  public int index = 0;
  public static boolean ready;
  public static boolean loaded;
  public static boolean shortMode;
  public static boolean flag;
  public SyncVector tags = new SyncVector();

  static {
    Static.regClass(63);
    cinitclone();
  }

  /**
   * Wraps to the start: with 4 entries, index 3 becomes 4, which is greater than 3, so it resets
   * to 0.
   */
  public final void next() {
    index += 1;

    if (index > entries.size() - 1)
      index = 0;
  }

  /**
   * Wraps to the end: with 4 entries, index 0 becomes -1, which resets to 3.
   */
  public final void previous() {
    index -= 1;

    if (index < 0) {
      index = entries.size() - 1;
    }
  }

  public final void setIndex(int index) {
    this.index = index;
  }

  public final void selectEntry(ChatLog choice) {
    index = entries.indexOf(choice);
  }

  public final void selectLast() {
    index = entries.size() - 1;
  }

  /**
   * After clears nulls the instance, the next call builds a fresh menu with only the built-in
   * entries.
   */
  public static ChoiceMenu getInstance() {
    if (instance == null) {
      instance = new ChoiceMenu();
    }
    return instance;
  }

  public ChoiceMenu() {
    // Built-in entries, each followed by its description lines
    entries.addElement(new ChatLog(StringTable.firstChoiceTexts[0], 0));
    entries.addElement(new ChatLog(StringTable.secondChoiceTexts[0], 1));
    entries.addElement(new ChatLog(StringTable.thirdChoiceTexts[0], 3));
    entries.addElement(new ChatLog(StringTable.fourthChoiceTexts[0], 4));
    // Description lines are attached by looking entries up by name, so the lookup returns the
    // first entry whose name matches; the third entry gets three lines.
    ChatLog choice;
    (choice = findEntry(StringTable.thirdChoiceTexts[0]))
        .addLine(new StringBuffer("c8").append(StringTable.thirdChoiceTexts[1]).toString());
    choice.addLine(new StringBuffer("c8").
        append(StringTable.thirdChoiceTexts[2]).toString());
    choice.addLine(new StringBuffer("c8").append(StringTable.thirdChoiceTexts[3]).toString());
    findEntry(StringTable.secondChoiceTexts[0]).addLine(new StringBuffer("c8").
        append(StringTable.secondChoiceTexts[1]).toString());
    findEntry(StringTable.fourthChoiceTexts[0]).addLine(new StringBuffer("c8").append(StringTable.fourthChoiceTexts[1]).toString());
    findEntry(StringTable.firstChoiceTexts[0]).addLine(new StringBuffer("c8").append(StringTable.firstChoiceTexts[1]).toString());
  }

  /**
   * Linear scan by exact name; returns null when no entry matches.
   */
  public final ChatLog findEntry(String name) {
    for (int i = 0; i < entries.size(); i++) {
      ChatLog choice;
      if ((choice = (ChatLog) entries.elementAt(i)).name
          .equals(name)) {
        return choice;
      }
    }
    return null;
  }

  /**
   * Creates the entry on demand, so the attribute is always set on an existing or new entry.
   */
  public final void setEntryAttr(String name, String attrName, String attrValue) {
    ChatLog choice;
    if ((choice = findEntry(name)) == null) {
      choice = addEntry(name);
    }
    choice.setAttribute(attrName, attrValue);
  }

  public final ChatLog getCurrent() {
    return (ChatLog) entries.elementAt(index);
  }

  /**
   * Kind code 2 is not used by any built-in entry.
   */
  public final ChatLog addEntry(String name) {
    ChatLog choice = new ChatLog(name, 2);
    // The extra line is left out on short screens
    if (!GameMain.shortScreen) {
      choice.addLine(new StringBuffer("c2").append(StringTable.dataText7).toString());
    }

    entries.addElement(choice);
    return choice;
  }

  /**
   * Duplicate tags are ignored, so each tag appears once and removeTag only needs to drop the
   * first match.
   */
  public final void addTag(String tag) {
    for (int i = 0; i < tags.size(); i++) {
      if (((String) tags.elementAt(i)).equals(tag)) return;
    }
    tags.addElement(tag);
  }

  public final boolean hasTag(String tag) {
    for (int i = 0; i < tags.size(); i++) {
      if (((String) tags.elementAt(i)).equals(tag)) return true;
    }
    return false;
  }

  public final void removeTag(String tag) {
    for (int i = 0; i < tags.size(); i++) {
      if (((String) tags.elementAt(i)).equals(tag)) {
        tags.removeElementAt(i);
        return;
      }
    }
  }

  public static void cinitclone() {
  }

  /**
   * Entries and tags are not cleared here; they are dropped along with the discarded instance.
   */
  public static void clears() {
    instance = null;
    ready = false;
    loaded = false;
    shortMode = false;
    flag = false;
  }
}
