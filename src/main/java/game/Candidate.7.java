package game;

public final class Candidate extends Base {

    public int count;

    private static byte[][] data;

    public final void handleKey() {
        if (key == 116) {
            Display2.dispatch(84, Session.current(), 1);
            return;
        }
        if (key == 115) {
            Display2.dispatch(81, Session.current(), 1);
            return;
        }
        if (key == 138) {
            Display2.dispatch(90, Session.current(), 1);
            return;
        }
        if (key == 139) {
            Display2.dispatch(91, Session.current(), 1);
            return;
        }
        // Keys 140 and 161 are the only ones dispatched with 2 rather than 1.
        if (key != 140 && key != 161) {
            if (key == 141 || key == 162) {
                Display2.dispatch(121, Session.current(), 1);
                return;
            }
            if (key == 144 || key == 163) {
                Display2.dispatch(121, Session.current(), 1);
                return;
            }
            if (key == 160) {
                Display2.dispatch(124, Session.current(), 1);
                return;
            }
            if (key == 164 || key == 165) {
                Display2.dispatch(126, ch, 1);
                return;
            }
            if (key == 166) {
                Display2.dispatch(103, ch, 1);
                return;
            }
            if (key == 166) {
                Display2.dispatch(105, ch, 1);
                return;
            }
        } else {
            Display2.dispatch(110, Session.current(), 2);
        }
    }

    // Reads from the table selected by key, wrapping the index; some keys always yield 0.
    private int lookup(int index) {
        // key must be 168 or more and index non-negative, since Java's % keeps the sign of index.
        // For a 10-byte row, index 23 reads element 3.
        int newIndex = index % data[key - 168].length;
        // The row length is read before this test, so these keys still need a row in data.
        if (key != 198
                && key != 199
                && key != 200
                && key != 201
                && key != 203
                && key != 204) {
            // The byte is sign-extended, so stored values above 127 return negative.
            return data[key - 168][newIndex];
        } else {
            return 0;
        }
    }
}
