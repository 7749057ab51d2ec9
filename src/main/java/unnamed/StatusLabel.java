/*
 * Builds display text for a numbered slot. The record is taken from Game.slots4 by kind, and "#"
 * in its name is replaced by the slot number. describeRange appends a parenthesised range ending
 * at the slot, with a width chosen by the record's index.
 */
package unnamed;

public final class StatusLabel {
    public int slot;
    public byte kind;
    public SpriteEntry record;

    public StatusLabel() {
    }

    public StatusLabel(byte kind, int slot) {
        this.slot = slot;
        this.kind = kind;
        // kind indexes the array directly, so a negative or too-large kind throws
        // ArrayIndexOutOfBoundsException.
        this.record = Game.slots4[kind];
    }

    public final String describe() {
        // Needs record to be set, but the no-argument constructor leaves it null.
        return Utils.replace(this.record.name, "#", String.valueOf(this.slot));
    }

    // Appends the covered range, whose width depends on the record's index.
    public final String describeRange() {
        String label;
        if (this.record.index == 0 || this.record.index == 1 || this.record.index == 21
                || this.record.index == 22 || this.record.index == 23 || this.record.index == 24
                || this.record.index == 25 || this.record.index == 26) {
            // Width 50 applies here; for example, slot 100 yields "(51-100)".
            final int from = this.slot - 50 + 1;
            label = Utils.replace(this.record.name, "#", String.valueOf(this.slot))
                    + " (" + from + "-" + this.slot + ")";
        } else if (this.record.index == 6 || this.record.index == 7 || this.record.index == 8
                || this.record.index == 9 || this.record.index == 19) {
            // Width 10 applies here; for example, slot 30 yields "(21-30)".
            final int from = this.slot - 10 + 1;
            label = Utils.replace(this.record.name, "#", String.valueOf(this.slot))
                    + " (" + from + "-" + this.slot + ")";
        } else if (this.record.index != 2 && this.record.index != 3 && this.record.index != 4
                && this.record.index != 5 && this.record.index != 10 && this.record.index != 11
                && this.record.index != 12 && this.record.index != 13 && this.record.index != 14
                && this.record.index != 15 && this.record.index != 17 && this.record.index != 18
                && this.record.index != 20) {
            // Reached only for indices in none of the listed sets: index 16 gets width 3, so slot
            // 9 yields "(7-9)", and every other index gets no range.
            if (this.record.index == 16) {
                final int from = this.slot - 3 + 1;
                label = Utils.replace(this.record.name, "#", String.valueOf(this.slot))
                        + " (" + from + "-" + this.slot + ")";
            } else {
                label = Utils.replace(this.record.name, "#", String.valueOf(this.slot));
            }
        } else {
            // Indices 2–5, 10–15, 17, 18 and 20 get width 5; for example, slot 5 yields "(1-5)".
            final int from = this.slot - 5 + 1;
            label = Utils.replace(this.record.name, "#", String.valueOf(this.slot))
                    + " (" + from + "-" + this.slot + ")";
        }
        return label;
    }
}
