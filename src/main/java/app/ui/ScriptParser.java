/*
 * Turns a script of newline-separated, comma-separated records into display text, kept in
 * formattedText. parseScript splits the input into lines and skips blank ones. It rebuilds each
 * line from a prefix chosen by the numeric second field, the first field, a label from
 * Texts.labels, the thousands-formatted third field, the shared label labels[0] and the fourth
 * field. The constructor only empties the string fields.
 */
package app.ui;

public final class ScriptParser {

    public java.lang.String text;
    public int index;
    public int mode;
    public int rowCount;
    public Box[] shortSlots;
    public int slotCount;
    public int shortCount;
    public int extraCount;
    public int longCount;
    public int flags;
    public java.lang.String output;
    public java.lang.String voidLabel;
    /**
     * Result of the latest parseScript call, with one newline-terminated entry per kept input
     * line.
     */
    public java.lang.String formattedText;
    public java.lang.String auxText;
    public int errorCode;
    public int delayMs;

    public ScriptParser() {
        text = "";
        output = "";
        voidLabel = "";
        formattedText = "";
        auxText = "";
        // Created only for the side effects of its constructor.
        new Initializer();
    }

    public final void parseScript(java.lang.String text) {
        // The trim below also strips any carriage return left by Windows-style line endings.
        String[] lines = CommonUtil.split(text, "\n");

        // Reset so each call replaces the previous result; input with no nonblank lines leaves it
        // empty.
        formattedText = "";

        try {
            for (int i = 0; i < lines.length; i++) {
                String s = lines[i].trim();
                // Whitespace-only lines are dropped and add no newline.
                if (!s.equals("")) {
                    // A missing field or a non-integer second field throws and only that line is
                    // skipped; for a mode outside 0 to 5, two fields are enough.
                    try {
                        // Each line is comma-separated; the second field picks the prefix and label.
                        String[] parts = CommonUtil.split(s, ",");
                        // With a mode outside 0 to 5, the line is kept as just this first field.
                        s = parts[0];

                        // This local shadows the mode field, which stays unchanged.
                        int mode = Integer.parseInt(parts[1]);

                        // For "abc,0,1500,x" this gives "c0abc", labels[1], a space, the formatted
                        // 1500, a space, labels[0], a space and "x"; no space separates the first
                        // field from the label.
                        if (mode == 0) {
                            s = (new StringBuffer("c0").append(parts[0]))
                                    .append(Texts.labels[1]).append(" ")
                                    .append(CommonUtil.formatThousands(parts[2])).append(" ")
                                    .append(Texts.labels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (mode == 1) {
                            // Modes 1, 3 and 4 share the c1 prefix and differ only in the label
                            // index: 2, 4 and 5.
                            s = (new StringBuffer("c1").append(parts[0])).append(" ")
                                    .append(Texts.labels[2])
                                    .append(" ")
                                    .append(CommonUtil.formatThousands(parts[2])).append(" ")
                                    .append(Texts.labels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (mode == 2) {
                            // Modes 2 and 5 share the c2 prefix, using labels 3 and 6.
                            s = (new StringBuffer("c2").append(parts[0])).append(" ")
                                    .append(Texts.labels[3])
                                    .append(" ")
                                    .append(CommonUtil.formatThousands(parts[2])).append(" ")
                                    .append(Texts.labels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (mode == 3) {
                            s = (new StringBuffer("c1").append(parts[0])).append(" ")
                                    .append(Texts.labels[4])
                                    .append(" ")
                                    .append(CommonUtil.formatThousands(parts[2])).append(" ")
                                    .append(Texts.labels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (mode == 4) {
                            // As in mode 0, no space separates the first field from the label
                            // here.
                            s = (new StringBuffer("c1").append(parts[0]))
                                    .append(Texts.labels[5])
                                    .append(" ")
                                    .append(CommonUtil.formatThousands(parts[2])).append(" ")
                                    .append(Texts.labels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (mode == 5) {
                            s = (new StringBuffer("c2").append(parts[0])).append(" ")
                                    .append(Texts.labels[6])
                                    .append(" ")
                                    .append(CommonUtil.formatThousands(parts[2])).append(" ")
                                    .append(Texts.labels[0])
                                    .append(" ").append(parts[3]).toString();
                        }

                        // Every kept line, including one with an unrecognized mode, ends with a
                        // newline, so a nonempty result always ends with one.
                        formattedText =
                                (new StringBuffer())
                                        .append(formattedText)
                                        .append(s)
                                        .append("\n").toString();
                    } catch (Exception exception) {
                    }
                }
            }

            return;
        } catch (Exception exception1) {
            // A failure outside the per-line handler ends parsing without rethrowing, and the
            // lines built so far are kept.
            return;
        }
    }
}
