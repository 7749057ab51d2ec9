/*
 * Callback type: implementers receive an int code and an object per event.
 */
package unnamed;

public interface EventHandler
{

    public abstract void handleEvent(int i, Object obj);
}
