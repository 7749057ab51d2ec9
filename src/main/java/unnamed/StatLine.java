/*
 * Holds one stat row: a type code derived from an attribute index, plus variant, level, label, a
 * scaled value and a flag.
 */
package unnamed;

public final class StatLine {

    public int kind;
    public int variant;
    public int level;
    public String label;
    /**
     * Neither constructor sets this, so it stays 0 until assigned elsewhere.
     */
    public int extra;
    public boolean flag;
    public int scaled;

    public StatLine() {
    }

    public StatLine(int attr, int variant,
                     int level, String label, int scaled, boolean flag) {
        // attribute index to its type code
        switch (attr) {
            // Only indexes 0 to 6 are matched; any other index, such as 7 or -1, leaves kind at 0.
            case 0:
                kind = 647;
                break;
            case 1:
                kind = 1182;
                break;
            case 2:
                kind = 1181;
                break;
            case 3:
                kind = 643;
                break;
            case 4:
                kind = 645;
                break;
            case 5:
                kind = 676;
                break;
            case 6:
                kind = 1119;
        }
        this.variant = variant;
        this.level = level;
        this.label = label;
        this.scaled = scaled;
        this.flag = flag;
    }
}
