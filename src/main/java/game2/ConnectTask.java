/*
 * Opens the socket connection for a SocketSender on its own thread: it starts a watchdog thread,
 * opens the socket and both data streams, starts reader and worker threads, sends an opening
 * packet and starts level loading. Any exception clears command state and closes the sender and
 * its level data.
 */
package game2;

import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class ConnectTask implements Runnable
{
    public final void run()
    {
        try
        {
            SocketSender.setReader(sender, new Thread(new TimeoutWatchdog(this)));
            SocketSender.getWriter(sender).start();
            sender.lastActivityTime = System.currentTimeMillis();
            sender.connected = true;
            sender.closed = true;
            // Connector.open can block; a failure here or in any later step jumps to the catch.
            sender.socket = (SocketConnection)Connector.open(url);
            sender.connection = sender.socket.openDataOutputStream();
            sender.inputStream = sender.socket.openDataInputStream();
            SocketSender.setInputThread(sender, new Thread(SocketSender.createReader(sender)));
            SocketSender.setOutputThread(sender, new Thread(SocketSender.createWorker(sender)));
            SocketSender.getInputThread(sender).start();
            SocketSender.getOutputThread(sender).start();
            SocketSender.setLastActivity(sender, System.currentTimeMillis());
            SocketSender.sendPacket(sender, new DataBuffer((byte)229));
            // connected stays true only until the opening packet has been handed over.
            sender.connected = false;
            sender.levelData.startLoading();
        }
        catch(Exception ex)
        {
            SocketSender owner = sender;
            CommandHandler.clearState();
            owner.close2();
            if(sender.levelData != null)
            {
                sender.levelData.close();
            }
        }
    }

    final SocketSender sender;
    private final String url;

    ConnectTask(SocketSender owner, String address)
    {
        sender = owner;
        url = address;
    }
}
