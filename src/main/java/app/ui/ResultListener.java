/*
 * Callback receiving either an action with its result, or a cancellation.
 */
package app.ui;

public interface ResultListener {
    void onResult(String action, String result);
    void onCancel();
}
