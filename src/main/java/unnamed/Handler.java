/*
 * Callback contract through which implementations take a PacketStream handed to send.
 */
package unnamed;

public interface Handler {

   void send(PacketStream packet);
}
