package app.ui;

/**
 * Holds listeners and forwards calls to each of them.
 */
public class EventDispatcher {
  public Page listeners = new Page();

  /** Calls handle on every non-null listener. */
  public final void dispatchEvent(ScaledGraphics graphics, int x, int y) {
    for (int i = 0; i < listeners.size(); i++) {
      // Every element must be a Listener, or the cast throws ClassCastException; null slots are
      // skipped.
      Listener handler = (Listener) listeners.elementAt(i);
      if (handler != null) {
        handler.handle(graphics, x, y);
      }
    }
  }

  /** Calls forward on every non-null listener. */
  public final void forwardEvent(ScaledGraphics graphics, int x, int y) {
    for (int i = 0; i < listeners.size(); i++) {
      Listener handler = (Listener) listeners.elementAt(i);
      if (handler != null) {
        handler.forward(graphics, x, y);
      }
    }
  }

  /**
   * Calls {@link Listener#release()} on each listener and removes those that are done;
   * clears the list for the (0, 14) and (1, 0) argument pairs.
   */
  public final void releaseListeners(byte pauseOrResume, int resumeFlag) {
    for (int i = 0; i < listeners.size(); i++) {
      Listener handler = (Listener) listeners.elementAt(i);
      if (handler != null) {
        handler.release();
        if (handler.done) {
          listeners.removeElement(handler);
          i--;
        }
      }
    }
    // Clearing comes after the release pass, so each listener it reached has been released first.
    if (pauseOrResume == 0 && resumeFlag == 14) {
      listeners.removeAllElements();
    }
    if (pauseOrResume == 1 && resumeFlag == 0) {
      listeners.removeAllElements();
    }
  }
}
