package game;

import game.angelchip.main.AngelChip;
import game.angelchip.main.Settings;

public final class UpdateTask implements Runnable {

   private SocketLink session;


   UpdateTask(SocketLink session) {
      this.session = session;
   }

   // Reconnects and re-announces the client until the link stops or the status reaches the core instance.
   public final void run() {
      do {
         try {
            Settings.checkReady();
            NetworkState.reset();
            this.session.cleanup();
            // Waits five seconds after tearing down the old link, then reconnects and resends the
            // instance and key before the text.
            Thread.sleep(5000L);
            this.session.connect(SocketLink.host, SocketLink.port);
            AngelChip.deviceMode = SocketLink.deviceMode;
            PacketSender.getInstance().sendStringPair(Messages.instance, Messages.appKey, "1.4.8");
            SocketLink.pause(10000L);
            PacketSender.getInstance().sendText(MenuScreen.text);
            SocketLink.pause(5000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // Once the link stops, the task ends even if status never reached the core instance.
         if(!SocketLink.started) {
            return;
         }
      } while(Settings.status != GameCore.instance);

   }
}
