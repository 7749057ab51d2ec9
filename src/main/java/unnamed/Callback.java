/*
 * Callback for receiving a text with an id, plus a finish signal.
 */
package unnamed;

public interface Callback
{
    public void dispatch(String text, String id);

    void finish();
}
