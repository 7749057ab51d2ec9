package unnamed;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

public final class UpdateTask implements Runnable {

   private SocketLink session;


   UpdateTask(SocketLink session) {
      this.session = session;
   }

   // Reconnects and re-announces the client until the link stops or the status reaches the core
   // instance; then the flag is cleared, so that a later loss starts it again.
   public final void run() {
      do {
         try {
            GameMain.init();
            RequestQueue.clearQueue();
            this.session.close4();
            // Waits five seconds after tearing down the old link, then reconnects and resends the
            // instance and key before the text.
            Thread.sleep(5000L);
            this.session.connect(SocketLink.host, SocketLink.port);
            AngelChip.moveCount = SocketLink.chipId;
            PacketSender.getInstance().sendLoginInfo(Checks.user, Checks.password, "1.4.8");
            SocketLink.waitFor(10000L);
            PacketSender.getInstance().sendName(SelectScreen.selectedName);
            SocketLink.waitFor(5000L);
         } catch (InterruptedException e) {
            e.printStackTrace();
         }

         // Once the link stops, the task ends even if status never reached the core instance.
         if(!SocketLink.workerStarted) {
            return;
         }
      } while(GameMain.gameScreen != Game.instance);
      SocketLink.workerStarted = false;

   }
}
