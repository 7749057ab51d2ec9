/*
 * Runnable that connects a SocketLink to a URL and starts its traffic. It first starts a watchdog
 * thread, then opens the socket and its data streams. Next it starts the writer and reader threads
 * on the link's send and receive queues, sends one opening packet and starts the listener's
 * session. Any exception closes the link and the listener instead.
 */
package unnamed;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class Launcher implements Runnable {

  private final String url;
  final SocketLink settings;

  Launcher(SocketLink settings, String url) {
    this.settings = settings;
    this.url = url;
  }

  public final void run() {
    try {
      // The watchdog is running and lastTick is stamped before Connector.open, so the timer thread
      // is already active while the connect call may block.
      SocketLink.setTimerThread(settings, new Thread(new WatchdogTask(this)));
      SocketLink.getTimerThread(settings).start();
      settings.lastTick = System.currentTimeMillis();
      settings.flagBs = true;
      settings.closed = true;
      settings.socket = (SocketConnection)
          Connector.open(url);
      settings.dataOut = ((OutputConnection)
          settings.socket).openDataOutputStream();
      settings.dataIn = ((InputConnection)
          settings.socket).openDataInputStream();
      // The writer and reader threads start only once both streams are open.
      SocketLink.setWriterThread(settings,
          new Thread(SocketLink.getSendQueue(settings)));
      SocketLink.setReaderThread(settings,
          new Thread(SocketLink.getQueue(settings)));
      SocketLink.getWriterThread(settings).start();
      SocketLink.getReaderThread(settings).start();
      SocketLink.setWaitMs(
          settings, System.currentTimeMillis());
      SocketLink.sendPacket(settings,
          new PacketStream((byte) 229));
      // flagBs stays true for the whole setup and is cleared only after the opening packet is
      // handed to sendPacket without error.
      settings.flagBs = false;
      settings.listener.startSession();
    } catch (Exception e) {
      // Any failure, including a refused connect, skips startSession; the link is closed, and the
      // listener is told to close only if one is set.
      Config.reportError();
      settings.close4();
      if (settings.listener != null)
        settings.listener.close();
    }
  }
}
