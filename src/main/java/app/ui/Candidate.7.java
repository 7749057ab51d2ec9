/*
 * Turns the inherited key code into one command posted through Dispatcher, sent mostly to the
 * CandidateUI target and for three key groups to the inherited handler. It also reads a static
 * byte table whose rows are chosen by key code minus 168.
 */
package app.ui;

public final class Candidate extends Base {
    public int count;
    private static byte[][] microedition;

    // Posts the command that belongs to the current key code.
    public final void dispatch() {
        if (keyCode == 116) {
            Dispatcher.post(84, CandidateUI.getTarget(), 1);
            return;
        }
        if (keyCode == 115) {
            Dispatcher.post(81, CandidateUI.getTarget(), 1);
            return;
        }
        if (keyCode == 138) {
            Dispatcher.post(90, CandidateUI.getTarget(), 1);
            return;
        }
        if (keyCode == 139) {
            Dispatcher.post(91, CandidateUI.getTarget(), 1);
            return;
        }
        // Codes 140 and 161 fall to the else branch, which posts command 110 with 2 instead of 1.
        if (keyCode != 140 && keyCode != 161) {
            if (keyCode == 141 || keyCode == 162) {
                Dispatcher.post(121, CandidateUI.getTarget(), 1);
                return;
            }
            if (keyCode == 144 || keyCode == 163) {
                Dispatcher.post(121, CandidateUI.getTarget(), 1);
                return;
            }
            if (keyCode == 160) {
                Dispatcher.post(124, CandidateUI.getTarget(), 1);
                return;
            }
            // From here the post goes to the inherited handler rather than the CandidateUI target.
            if (keyCode == 164 || keyCode == 165) {
                Dispatcher.post(126, handler, 1);
                return;
            }
            if (keyCode == 166) {
                Dispatcher.post(103, handler, 1);
                return;
            }
            if (keyCode == 167) {
                Dispatcher.post(105, handler, 1);
                // Any key code matched by no branch posts nothing.
                return;
            }
        } else {
            Dispatcher.post(110, CandidateUI.getTarget(), 2);
        }
    }

    // Looks up an entry of the table row selected by the key code; some key codes yield 0.
    private int tableValue(int i) {
        // The key code needs a row at keyCode minus 168. The index wraps, so with a five-entry
        // row, i of 7 gives 2.
        int index = i % microedition[keyCode - 168].length;
        if (keyCode != 198
                && keyCode != 199
                && keyCode != 200
                && keyCode != 201
                && keyCode != 203
                && keyCode != 204) {
            // The byte widens to int with its sign kept.
            return microedition[keyCode - 168][index];
        }
        return 0;
    }
}
