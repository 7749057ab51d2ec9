package unnamed;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class Launcher implements Runnable {

  private final String url;
  final Settings2 settings;

  Launcher(Settings2 settings, String url) {
    this.settings = settings;
    this.url = url;
  }

  public final void run() {
    try {
      Settings2.startThread(settings, new Thread(new ReadLoop(this)));
      Settings2.readerThread(settings).start();
      settings.lastActivity = System.currentTimeMillis();
      settings.running = true;
      settings.closed = true;
      // The streams below are cast from this socket, so a connection lacking input or output fails
      // here and falls into the catch.
      settings.socket = (SocketConnection)
          Connector.open(url);
      settings.outputStream = ((OutputConnection)
          settings.socket).openDataOutputStream();
      settings.inputStream = ((InputConnection)
          settings.socket).openDataInputStream();
      // Writer and listener threads are created only after both streams are open, so a failed open
      // never starts them.
      Settings2.setWriterThread(settings,
          new Thread(Settings2.writerTask(settings)));
      Settings2.startListener(settings,
          new Thread(Settings2.listenerTask(settings)));
      Settings2.writerThread(settings).start();
      Settings2.monitorThread(settings).start();
      Settings2.setLastActive(
          settings, System.currentTimeMillis());
      // Queued only once the writer and monitor threads are running.
      Settings2.enqueuePacket(settings,
          new Packet((byte) 229));
      settings.running = false;
      settings.levelData.startSession();
    } catch (Exception e) {
      Config.reportError();
      settings.close4();
      if (settings.levelData != null)
        settings.levelData.close();
    }
  }
}
