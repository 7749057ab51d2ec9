/*
 * Maps the current opcode to a display target that it schedules through Display2, and reads bytes
 * from a per-opcode table whose rows start at opcode 0xA8.
 */
package game2;

public final class Candidate extends Base {
    /**
     * Rows are picked by opcode minus 0xA8, so opcode 0xA8 uses row 0.
     */
    private static byte[][] microedition;

    /**
     * Schedules the display target that belongs to the current opcode.
     */
    public final void dispatch() {
        // Opcodes not listed schedule nothing; most cases pass Settings.value(), the 0xA4 to 0xA7
        // cases pass chFlag, and only 0x8C and 0xA1 pass 2 as the last argument.
        if (opcode == 0x74) {
            Display2.scheduleTarget(84, Settings.value(), 1);
            return;
        }
        if (opcode == 0x73) {
            Display2.scheduleTarget(81, Settings.value(), 1);
            return;
        }
        if (opcode == 0x8A) {
            Display2.scheduleTarget(90, Settings.value(), 1);
            return;
        }
        if (opcode == 0x8B) {
            Display2.scheduleTarget(91, Settings.value(), 1);
            return;
        }
        if (opcode == 0x8C || opcode == 0xA1) {
            Display2.scheduleTarget(110, Settings.value(), 2);
            return;
        }
        if (opcode == 0x8D || opcode == 0xA2) {
            Display2.scheduleTarget(121, Settings.value(), 1);
            return;
        }
        // Shares target 121 with the previous case.
        if (opcode == 0x90 || opcode == 0xA3) {
            Display2.scheduleTarget(121, Settings.value(), 1);
            return;
        }
        if (opcode == 0xA0) {
            Display2.scheduleTarget(124, Settings.value(), 1);
            return;
        }
        if (opcode == 0xA4 || opcode == 0xA5) {
            Display2.scheduleTarget(126, chFlag, 1);
            return;
        }
        if (opcode == 0xA6) {
            Display2.scheduleTarget(103, chFlag, 1);
            return;
        }
        if (opcode == 0xA7) {
            Display2.scheduleTarget(105, chFlag, 1);
            return;
        }
    }

    private int readTableByte(int pos) {
        // Wraps pos into the row, so a 4-byte row and pos 10 give index 2.
        int len = pos % microedition[opcode - 0xA8].length;
        int result = 0;
        
        // These opcodes yield 0 instead of a table byte.
        if (opcode == 0xC6 || opcode == 0xC7 || opcode == 0xC8 || opcode == 0xC9 || opcode == 0xCB || opcode == 0xCC) {
            return 0;
        }
        
        // The byte is widened with its sign, so the result lies in -128 to 127.
        result = microedition[opcode - 0xA8][len];
        return result;
    }
}
