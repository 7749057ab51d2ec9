/*
 * Callback contract taking an int event code and an optional object argument.
 */
package c;

public interface EventHandler {
  public void handleEvent(int paramInt, Object paramObject);
}
