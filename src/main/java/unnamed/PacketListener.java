/*
 * Receives packets through onPacket, plus session, flush, reset and close hooks.
 */
package unnamed;

public interface PacketListener {

	public void onPacket(PacketStream packet);

	public void close();

	public void flush();

	public void reset();

	public void startSession();
	
}
