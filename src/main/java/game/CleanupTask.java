package game;

import game.angelchip.main.Settings;

public final class CleanupTask implements Runnable {

   private final int taskId;
   CleanupTask(int taskId) {
      this.taskId = taskId;
   }

   public final void run() {
      // Failures here are only logged, so canvas setup and the Settings reset still run.
      try {
         Limits.apply(this.taskId);
      } catch (Exception e) {
         e.printStackTrace();
      }

      System.gc();
      if(SocketLink.getInstance().connecting) {
         GameCore.getInstance().initCanvas();
      }

      Settings.init();
      Settings.running = false;
   }
}
