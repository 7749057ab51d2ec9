/*
 * Builds list entries holding a name and a size code picked from a type byte. The first
 * constructor stores cardId in extra and loads no bitmap. The second stores it in slotId and
 * attaches a sprite, sharing scaled.current() when its loaded value matches. The static methods
 * walk Game.entries, cast each element to ListEntry, and refresh or clear bitmaps by slotId.
 */
package app.ui;

public final class ListEntry {
    public ListEntry(byte type, int cardId, java.lang.String name, int extra2) {
        // Map the entry type to its size code; unknown types leave it at 0.
        switch(type) {
            case 0:
                sizeCode = 647;
                break;

            case 1:
                sizeCode = 1182;
                break;

            case 2:
                sizeCode = 1181;
                break;

            case 3:
                sizeCode = 643;
                break;

            case 4:
                sizeCode = 645;
                break;

            case 5:
                sizeCode = 676;
                break;

            case 6:
                sizeCode = 1119;
                break;
        }
        this.name = name;
        // slotId stays 0 here, so reloadAll treats this entry as slot 0.
        extra = cardId;
        this.extra2 = extra2;
    }

    public ListEntry(int cardId, byte type, java.lang.String name, boolean enabled) {
        slotId = cardId;
        this.enabled = enabled;
        // Same type-to-code table as the first constructor; keep both in step.
        switch(type) {
            case 0:
                sizeCode = 647;
                break;

            case 1:
                sizeCode = 1182;
                break;

            case 2:
                sizeCode = 1181;
                break;

            case 3:
                sizeCode = 643;
                break;

            case 4:
                sizeCode = 645;
                break;

            case 5:
                sizeCode = 676;
                break;

            case 6:
                sizeCode = 1119;
                break;
        }
        this.name = name;
        // A matching id shares the current bitmap instead of loading it again.
        if(cardId == scaled.current().loaded)
            bitmap = scaled.current();
        else
            bitmap = Game.loadSprite(cardId);
    }

    public static void reloadAll() {
        for(int i = 0; i < Game.entries.size(); i++) {
            ListEntry entry;
            // Entries on the currently loaded slot keep their shared bitmap; all others reload.
            if((entry = (ListEntry) Game.entries.elementAt(i)).slotId != scaled.current().loaded)
                entry.bitmap = Game.loadSprite(entry.slotId);
        }

    }

    public static void release(int slot) {
        for(int i = 0; i < Game.entries.size(); i++) {
            ListEntry entry;
            if((entry = (ListEntry) Game.entries.elementAt(i)).slotId == slot) {
                entry.bitmap = null;
                // Stops at the first match, so a later entry with the same slot keeps its bitmap.
                break;
            }
        }

    }

    public short sizeCode;
    public java.lang.String name;
    public int slotId;
    public boolean enabled;
    public scaled bitmap;
    public int extra;
    public int extra2;
}
