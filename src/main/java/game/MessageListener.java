/*
 * Callback contract: receivers get an integer message id and an optional argument.
 */
package game;

public abstract interface MessageListener
{
    public abstract void handleMessage(int pid, Object param);
}
