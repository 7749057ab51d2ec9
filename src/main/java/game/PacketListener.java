/*
 * Callback interface for incoming packets and for open, close and reset events.
 */
package game;

public interface PacketListener 
{
  public void onPacket(PacketIO packet);
  
  public void onClose();
  
  public void onOpen();
  
  public void reset();
}
