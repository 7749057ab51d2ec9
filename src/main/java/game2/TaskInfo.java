/*
 * Holds one task's numeric settings and display texts, with its string fields starting empty
 * rather than null. parseScript rebuilds scriptText from a multi-line script. It splits each
 * nonblank line on commas and turns it into one display line whose two-character prefix and label
 * depend on the kind. The display lines are joined in input order, each ending with a newline.
 * Lines that fail to parse are dropped without affecting the rest.
 */
package game2;

public final class TaskInfo {
    public java.lang.String name = "";
    public int id;
    public int type;
    public int level;
    public int targetId;
    public int targetCount;
    public int mapId;
    public int npcId;
    public int rewardExp;
    public int rewardMoney;
    public java.lang.String description = "";
    public java.lang.String talkText = "";
    public java.lang.String scriptText = "";
    public java.lang.String finishText = "";
    public int state;
    public int step;
    public TaskEntry[] entries;

    public TaskInfo() {
        new Initializer();
    }

    // Each line is "key,kind,value,extra"; the kind selects the prefix and the label.
    public final void parseScript(java.lang.String lines) {
        java.lang.String[] lineArr = Text.splitString(lines, "\n");
        // Cleared first, so each call replaces the previous text instead of adding to it.
        this.scriptText = "";
        try {
            for (int y = 0; y < lineArr.length; y++) {
                // Trimming makes lines holding only whitespace count as blank, so they are
                // skipped.
                java.lang.String line = lineArr[y].trim();
                if (line.equals("")) {
                    continue;
                } else {
                    try {
                        java.lang.String[] parts = Text.splitString(line, ",");
                        java.lang.String actionStr = parts[0];
                        // A non-numeric kind, or a line with fewer than four fields, throws here
                        // or in the branch below, and the inner catch drops just that line.
                        int action = Integer.parseInt(parts[1]);
                        if (action == 0) {
                            // For example "Wolf,0,5,3" gives "c0Wolf" followed directly by label
                            // 1, then the formatted value, label 0 and the extra "3", separated by
                            // spaces; kinds 0 and 4 add no space after the key.
                            actionStr = new java.lang.StringBuffer("c0" + actionStr)
                                    .append(TextRes.taskLabels[1])
                                    .append(" ").append(Text.format(parts[2])).append(" ")
                                    .append(TextRes.taskLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (action == 1) {
                            actionStr = new java.lang.StringBuffer("c1" + actionStr).append(" ")
                                    .append(TextRes.taskLabels[2])
                                    .append(" ").append(Text.format(parts[2])).append(" ")
                                    .append(TextRes.taskLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (action == 2) {
                            actionStr = new java.lang.StringBuffer("c2" + actionStr).append(" ")
                                    .append(TextRes.taskLabels[3])
                                    .append(" ").append(Text.format(parts[2])).append(" ")
                                    .append(TextRes.taskLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (action == 3) {
                            // Kind 3 shares the c1 prefix with kinds 1 and 4 but uses label 4.
                            actionStr = new java.lang.StringBuffer("c1" + actionStr).append(" ")
                                    .append(TextRes.taskLabels[4])
                                    .append(" ").append(Text.format(parts[2])).append(" ")
                                    .append(TextRes.taskLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (action == 4) {
                            actionStr = new java.lang.StringBuffer("c1" + actionStr)
                                    .append(TextRes.taskLabels[5])
                                    .append(" ").append(Text.format(parts[2])).append(" ")
                                    .append(TextRes.taskLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        } else if (action == 5) {
                            // Kind 5 shares the c2 prefix with kind 2, differing only in using
                            // label 6.
                            actionStr = new java.lang.StringBuffer("c2" + actionStr).append(" ")
                                    .append(TextRes.taskLabels[6])
                                    .append(" ").append(Text.format(parts[2])).append(" ")
                                    .append(TextRes.taskLabels[0])
                                    .append(" ").append(parts[3]).toString();
                        }
                        // A kind outside 0 to 5 is kept as the bare key, with no prefix or labels.
                        this.scriptText = new java.lang.StringBuffer(java.lang.String.valueOf(this.scriptText)).append(actionStr).append("\n").toString();
                    } catch (java.lang.Exception e) {
                    }
                }
            }
        } catch (java.lang.Exception e2) {
        }
    }
}
