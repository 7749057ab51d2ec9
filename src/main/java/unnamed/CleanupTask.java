package unnamed;

import angelchip.main.GameMain;

public final class CleanupTask implements Runnable {

   private final int taskId;
   CleanupTask(int taskId) {
      this.taskId = taskId;
   }

   public final void run() {
      // Failures here are only logged, so the game screen reset and the dialog close still run.
      try {
         Config.apply(this.taskId);
      } catch (Exception e) {
         e.printStackTrace();
      }

      System.gc();
      if(SocketLink.getInstance().closed) {
         Game.getInstance().reset();
      }

      GameMain.init();
      GameMain.locked = false;
   }
}
