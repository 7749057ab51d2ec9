/*
 * Plain mutable holder for a mode byte, an extra byte and a count.
 */
package game2;

public final class StatusRecord {

	public byte mode;

	public byte extra;

	public int count;

}
