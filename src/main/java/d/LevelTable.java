/*
 * Holds a LevelRecord array whose length is set by a type code.
 */
package d;

public final class LevelTable {
    public LevelRecord[] records;

    /**
     * Types 0 to 3 give 8, 18, 10 or 2 null slots, and any other type leaves records null.
     */
    public LevelTable(int type) {
        if (type == 0) {
            this.records = new LevelRecord[8];
        }

        if (type == 1) {
            this.records = new LevelRecord[18];
        }

        if (type == 2) {
            this.records = new LevelRecord[10];
        }

        if (type == 3) {
            this.records = new LevelRecord[2];
        }

    }
}
