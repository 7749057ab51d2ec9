/*
 * Callback for dialog and button actions: implementers switch on an integer code and may use the
 * attached object.
 */
package d;

public interface MessageHandler {
    void onMessage(int i, Object obj);
}
