/*
 * Receives either a result, as an id and value, or a cancellation.
 */
package app;

public interface Callback {
	void onResult(String id, String value);
	void onCancel();
}
