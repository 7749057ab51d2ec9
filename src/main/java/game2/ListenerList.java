/*
 * Keeps a vector of Listener handlers and passes a painter and mouse coordinates to each one,
 * through either handle or handleAll. clearFinished advances every handler by one step and removes
 * those that then report finished. It also empties the whole list for two particular domain and
 * code pairs.
 */
package game2;

import java.util.Vector;

public class ListenerList {
    public Vector listeners = new Vector();

    public final void dispatch(Painter painter, int mouseX, int mouseY) {
        for (int i = 0; i < this.listeners.size(); i++) {
            Listener handler = (Listener) this.listeners.elementAt(i);
            // Null entries are skipped here and are never removed by clearFinished.
            if (handler != null) {
                handler.handle(painter, mouseX, mouseY);
            }
        }
    }

    public final void dispatchAll(Painter painter, int mouseX, int mouseY) {
        for (int i = 0; i < this.listeners.size(); i++) {
            Listener handler = (Listener) this.listeners.elementAt(i);
            if (handler != null) {
                handler.handleAll(painter, mouseX, mouseY);
            }
        }
    }

    public final void clearFinished(byte domain, int code) {
        for (int i = 0; i < this.listeners.size(); i++) {
            Listener handler = (Listener) this.listeners.elementAt(i);
            if (handler != null) {
                handler.step();
                if (handler.finished) {
                    this.listeners.removeElementAt(i);
                    // Stepping back keeps the element that shifted into slot i from being skipped
                    // on the next pass.
                    i--;
                }
            }
        }
        // These checks run after the stepping loop, so every handler has already been stepped once
        // when the list is cleared.
        if (domain == (byte) 0 && code == 14) {
            this.listeners.removeAllElements();
        }
        if (domain == (byte) 1 && code == 0) {
            this.listeners.removeAllElements();
        }
    }
}
