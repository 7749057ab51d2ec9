package unnamed;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class Launcher implements Runnable {

  private final String url;
  final Settings2 settings;

  Launcher(Settings2 settings, String url) {
    this.settings = settings;
    this.url = url;
  }

  public final void run() {
    try {
      Settings2.setTimerThread(settings, new Thread(new WatchdogTask(this)));
      Settings2.getTimerThread(settings).start();
      settings.lastTick = System.currentTimeMillis();
      settings.flagBs = true;
      settings.closed = true;
      // The streams below are cast from this socket, so a connection lacking input or output fails
      // here and falls into the catch.
      settings.socket = (SocketConnection)
          Connector.open(url);
      settings.dataOut = ((OutputConnection)
          settings.socket).openDataOutputStream();
      settings.dataIn = ((InputConnection)
          settings.socket).openDataInputStream();
      // Writer and listener threads are created only after both streams are open, so a failed open
      // never starts them.
      Settings2.setWriterThread(settings,
          new Thread(Settings2.getSendQueue(settings)));
      Settings2.setReaderThread(settings,
          new Thread(Settings2.getQueue(settings)));
      Settings2.getWriterThread(settings).start();
      Settings2.getReaderThread(settings).start();
      Settings2.setWaitMs(
          settings, System.currentTimeMillis());
      // Queued only once the writer and monitor threads are running.
      Settings2.sendPacket(settings,
          new PacketStream((byte) 229));
      settings.flagBs = false;
      settings.listener.startSession();
    } catch (Exception e) {
      Config.reportError();
      settings.close4();
      if (settings.listener != null)
        settings.listener.close();
    }
  }
}
