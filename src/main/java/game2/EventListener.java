/*
 * Single-method callback that receives a DataBuffer when an event is delivered.
 */
package game2;

public interface EventListener {

	public void onEvent(final DataBuffer data);

}
