/*
 * Holds a vector of EventListener objects and drives them. fire calls draw on each listener, and
 * fireAll calls drawOverlay. removeExpired calls update on each listener and drops any that then
 * report done. Every pass skips null slots.
 */
package unnamed;

public class EventDispatcher {
    public SyncVector listeners;

    public EventDispatcher() {
        this.listeners = new SyncVector();
    }

    public final void fire(Graphics2 g, int screenWidth, int screenHeight) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            final EventListener local;
            if ((local = (EventListener) this.listeners.elementAt(i)) != null) {
                local.draw(g, screenWidth, screenHeight);
            }
        }
    }

    public final void fireAll(Graphics2 g, int screenWidth, int screenHeight) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            final EventListener local;
            if ((local = (EventListener) this.listeners.elementAt(i)) != null) {
                local.drawOverlay(g, screenWidth, screenHeight);
            }
        }
    }

    public final void removeExpired(byte f, int n) {
        for (int i = 0; i < this.listeners.size(); ++i) {
            final EventListener local;
            if ((local = (EventListener) this.listeners.elementAt(i)) != null) {
                local.update();
                if (local.done) {
                    this.listeners.removeElement(local);
                    // Removal shifts later elements down by one, so stepping back keeps the next
                    // listener from missing its update.
                    --i;
                }
            }
        }
        // Both the (0, 14) and (1, 0) pairs clear the list, but only after the update pass has
        // run.
        if (f == 0 && n == 14) {
            this.listeners.removeAllElements();
        }
        if (f == 1 && n == 0) {
            this.listeners.removeAllElements();
        }
    }
}
