package game;

public interface Handler {

   /**
    * Implementations handle the one packet passed in each call.
    */
   void onEvent(PacketIO packet);
}
