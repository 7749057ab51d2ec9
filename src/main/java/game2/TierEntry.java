/*
 * Pairs an index with a tier type taken from GameState.tierTypes and builds labels by putting the
 * index in place of '#' in the type's name. getKey returns only that label. describe adds a range
 * ending at the index, and the width of that range depends on the type id: 50, 10, 5 or 3 values.
 * Ids outside those groups get the plain label.
 */
package game2;

public final class TierEntry {
    public int index;
    public byte tier;
    public NamedInt entry;

    /**
     * Here entry stays null, so it must be assigned before getKey or describe is called.
     */
    public TierEntry() {
    }

    /**
     * The tierIndex argument picks the type from GameState.tierTypes, and the tier field is not
     * assigned.
     */
    public TierEntry(byte tierIndex, int index) {
        this.index = index;
        this.entry = GameState.tierTypes[tierIndex];
    }

    public final String getKey() {
        return MiscUtils.replaceAll(this.entry.name, "#", String.valueOf(this.index));
    }

    public final String describe() {
        int base;
        if (this.entry.id == (short) 0 || this.entry.id == (short) 1 || this.entry.id == (short) 21 || this.entry.id == (short) 22 || this.entry.id == (short) 23 || this.entry.id == (short) 24 || this.entry.id == (short) 25 || this.entry.id == (short) 26) {
            // A 50-wide range: index 100 gives start 51, so the text ends with " (51-100)".
            base = (this.index - 50) + 1;
            return new StringBuffer(String.valueOf(MiscUtils.replaceAll(this.entry.name, "#", String.valueOf(this.index)))).append(" (").append(base).append("-").append(this.index).append(")").toString();
        } else if (this.entry.id == (short) 6 || this.entry.id == (short) 7 || this.entry.id == (short) 8 || this.entry.id == (short) 9 || this.entry.id == (short) 19) {
            // A 10-wide range: index 20 gives " (11-20)".
            base = (this.index - 10) + 1;
            return new StringBuffer(String.valueOf(MiscUtils.replaceAll(this.entry.name, "#", String.valueOf(this.index)))).append(" (").append(base).append("-").append(this.index).append(")").toString();
        } else if (this.entry.id == (short) 2 || this.entry.id == (short) 3 || this.entry.id == (short) 4 || this.entry.id == (short) 5 || this.entry.id == (short) 10 || this.entry.id == (short) 11 || this.entry.id == (short) 12 || this.entry.id == (short) 13 || this.entry.id == (short) 14 || this.entry.id == (short) 15 || this.entry.id == (short) 17 || this.entry.id == (short) 18 || this.entry.id == (short) 20) {
            // A 5-wide range: index 10 gives " (6-10)". An index below 5 makes the start zero or
            // negative, so index 2 gives " (-2-2)".
            base = (this.index - 5) + 1;
            return new StringBuffer(String.valueOf(MiscUtils.replaceAll(this.entry.name, "#", String.valueOf(this.index)))).append(" (").append(base).append("-").append(this.index).append(")").toString();
        } else if (this.entry.id == (short) 16) {
            // A 3-wide range: index 3 gives " (1-3)".
            base = (this.index - 3) + 1;
            return new StringBuffer(String.valueOf(MiscUtils.replaceAll(this.entry.name, "#", String.valueOf(this.index)))).append(" (").append(base).append("-").append(this.index).append(")").toString();
        } else {
            // Any other id gets the same text as getKey, with no range.
            return MiscUtils.replaceAll(this.entry.name, "#", String.valueOf(this.index));
        }
    }
}
