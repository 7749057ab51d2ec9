/*
 * Turns comma-separated text lines into labelled entries. parseLines splits the input on newlines,
 * and for each non-blank line picks a prefix and a StringTable label from the numeric type field.
 * It formats the amount with Utils.formatThousands and appends the result, newline-terminated, to
 * output. The other public fields are not read or written by parseLines.
 */
package unnamed;

public final class ScriptParser {
    public String text = "";
    public int markA;
    public int col;
    public int row;
    public int markB;
    public int shortLimit;
    public int markC;
    public int longLimit;
    public int markD;
    public String labelText = "";
    public String voidLabel = "";
    public String output = "";
    public String accumulator = "";
    public int errors;
    public int dirtyCount;
    public BoxEntry[] shortBuffer;

    // Each input line is "name,type,amount,suffix"; the type selects the label written after the name.
    public final void parseLines(String input) {
        // Each call resets output before the loop, so results from an earlier call are replaced
        // rather than extended.
        String[] lines = Utils.split(input, "\n");
        output = "";
        try {
            for (int i = 0; i < lines.length; i++) {
                String line;
                // Lines that are empty or only whitespace are skipped and add nothing to output.
                if (!(line = lines[i].trim()).equals("")) {
                    // The per-line catch drops only the failing line, such as one with a
                    // non-numeric type or fewer than four fields, and parsing continues with the
                    // next line.
                    try {
                        String[] parts;
                        String entry = (parts = Utils.split(line, ","))[0];
                        int code;
                        // Type 0 gets prefix "c0", types 1, 3 and 4 get "c1", and types 2 and 5
                        // get "c2". Any other type matches no branch, so the bare name is
                        // appended. For example, "a,9" yields just "a" even though it has no
                        // amount or suffix.
                        if ((code = Integer.parseInt(parts[1])) == 0) {
                            String prefix = "c0".concat(String.valueOf(entry));
                            // For types 0 and 4 the label follows the name with no space between
                            // them, unlike the other types.
                            entry = new StringBuffer(String.valueOf(prefix)).append(StringTable.labels[1]).append(" ").append(Utils.formatThousands(parts[2])).append(" ").append(StringTable.labels[0]).append(" ").append(parts[3]).toString();
                        } else if (code == 1) {
                            String prefix = "c1".concat(String.valueOf(entry));
                            // For example, "Bob,1,5000,x" becomes "c1Bob ", then labels[2], a
                            // space, formatThousands("5000"), a space, labels[0], " x".
                            entry = new StringBuffer(String.valueOf(prefix)).append(" ").append(StringTable.labels[2]).append(" ").append(Utils.formatThousands(parts[2])).append(" ").append(StringTable.labels[0]).append(" ").append(parts[3]).toString();
                        } else if (code == 2) {
                            String prefix = "c2".concat(String.valueOf(entry));
                            entry = new StringBuffer(String.valueOf(prefix)).append(" ").append(StringTable.labels[3]).append(" ").append(Utils.formatThousands(parts[2])).append(" ").append(StringTable.labels[0]).append(" ").append(parts[3]).toString();
                        } else if (code == 3) {
                            String prefix = "c1".concat(String.valueOf(entry));
                            entry = new StringBuffer(String.valueOf(prefix)).append(" ").append(StringTable.labels[4]).append(" ").append(Utils.formatThousands(parts[2])).append(" ").append(StringTable.labels[0]).append(" ").append(parts[3]).toString();
                        } else if (code == 4) {
                            String prefix = "c1".concat(String.valueOf(entry));
                            entry = new StringBuffer(String.valueOf(prefix)).append(StringTable.labels[5]).append(" ").append(Utils.formatThousands(parts[2])).append(" ").append(StringTable.labels[0]).append(" ").append(parts[3]).toString();
                        } else if (code == 5) {
                            String prefix = "c2".concat(String.valueOf(entry));
                            entry = new StringBuffer(String.valueOf(prefix)).append(" ").append(StringTable.labels[6]).append(" ").append(Utils.formatThousands(parts[2])).append(" ").append(StringTable.labels[0]).append(" ").append(parts[3]).toString();
                        }
                        // This is reached only after the type parsed, so each kept line adds
                        // exactly one newline-terminated entry.
                        output = new StringBuffer(String.valueOf(output)).append(entry).append("\n").toString();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
