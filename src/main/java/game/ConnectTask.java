/*
 * Opens a socket to the stored URL and attaches it to the given SocketLink. It first installs a
 * thread running a ReadLoop and starts the link's connect thread, then opens the socket's data
 * streams. Next it builds and starts two more threads from the link's runnables, seeds the
 * sequence with the current time and sends one initial packet before starting the link's queue.
 * Any exception reloads settings, cleans up the link and closes the queue if it exists.
 */
package game;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {
    private final String url;
    final SocketLink link;

    ConnectTask(SocketLink socketLink, String url) {
        this.link = socketLink;
        this.url = url;
    }

    public final void run() {
        try {
            SocketLink.setReadThread(this.link, new Thread(new ReadLoop(this)));
            SocketLink.getConnectThread(this.link).start();
            this.link.lastActivityTime = System.currentTimeMillis();
            this.link.running = true;
            this.link.connecting = true;
            // Connector.open blocks until the socket opens or throws, and a failure here skips all
            // stream and thread setup below.
            this.link.socket = (SocketConnection)Connector.open(this.url);
            this.link.output = ((OutputConnection)this.link.socket).openDataOutputStream();
            this.link.input = ((InputConnection)this.link.socket).openDataInputStream();
            SocketLink.setWriteThread(this.link, new Thread(SocketLink.getReader(this.link)));
            SocketLink.setPingThread(this.link, new Thread(SocketLink.getWriter(this.link)));
            SocketLink.getWriteThread(this.link).start();
            SocketLink.getPingThread(this.link).start();
            SocketLink.setSequence(this.link, System.currentTimeMillis());
            SocketLink.writeStaticPacket(this.link, new Packet((byte)-27));
            // Only running is cleared once the first packet is sent; connecting stays true.
            this.link.running = false;
            this.link.queue.start();
        } catch (Exception e) {
            SocketLink socketLink = this.link;
            Settings.reloadAll();
            socketLink.cleanup();
            if (this.link.queue != null) {
                this.link.queue.close();
            }
        }
    }
}
