/*
 * Opens a socket connection for a SocketLink on a background thread, wires up its streams and
 * worker threads, then tells the link's listener whether it worked. The read-loop thread starts
 * first. The state flags are set next, then the socket is opened and the input and output threads
 * are started. A single-byte message is queued before the listener is told. Any exception resets
 * the game loop's connection state, closes the link and calls onConnectionFailed.
 */
package app.ui;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable {

    final SocketLink link;
    private final String url;

    ConnectTask(SocketLink link, String url) {
        this.link = link;
        this.url = url;
    }

    public final void run() {
        try {
            SocketLink.setReadLoopThread(link, new Thread(new ReadLoop(this)));
            SocketLink.getReadLoopThread(link).start();
            link.startedAt = System.currentTimeMillis();
            link.connecting = true;
            link.active = true;
            link.socket = (SocketConnection)Connector.open(url);
            link.out = ((OutputConnection)link.socket).openDataOutputStream();
            link.in = ((InputConnection)link.socket).openDataInputStream();
            SocketLink.setInputThread(link, new Thread(SocketLink.getInputTask(link)));
            SocketLink.setOutputThread(link, new Thread(SocketLink.getOutputTask(link)));
            SocketLink.getInputThread(link).start();
            SocketLink.getOutputThread(link).start();
            SocketLink.setConnectedAt(link, System.currentTimeMillis());
            SocketLink.enqueue(link, new ByteBuffer((byte)-27));
            // This is cleared only after the streams, worker threads and first queued message are
            // in place, so connecting covers the whole setup.
            link.connecting = false;
            link.listener.onConnected();
            return;
        } catch(Exception e0) {
            // Connection could not be set up: tear everything down and report it
            GameLoop.resetConnection();
            link.close();
            if(link.listener != null) link.listener.onConnectionFailed();

            return;
        }
    }
}
