/*
 * Callbacks for packets, connection close, periodic ticks and reset.
 */
package app;

public interface PacketListener {
    public void onPacket(Packet data);
    public void onClose();
    public void onTick();
    public void reset();
}
