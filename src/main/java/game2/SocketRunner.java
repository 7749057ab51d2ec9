/*
 * Background loop that sends packets from the package-visible queue through a socket sender for as
 * long as the sender's running flag holds. Packets go out oldest first, and only while connected;
 * otherwise they stay queued.
 */
package game2;

public final class SocketRunner implements Runnable
{
    PacketQueue queue;
    private SocketSender socket;

    public SocketRunner(SocketSender socket)
    {
        this.socket = socket;
        queue = new PacketQueue();
    }

    public final void run()
    {
        Packet packet;

        try
        {
            while (socket.running)
            {
                if (SocketSender.isConnected(socket))
                {
                    while (queue.size() > 0)
                    {
                        // Each packet is removed before it is sent, so this loop sends it once.
                        packet = (Packet) queue.elementAt(0);
                        queue.removeElementAt(0);
                        SocketSender.send(socket, packet);
                    }
                }

                // The 10 ms pause stops the loop from spinning while idle or disconnected.
                Thread.sleep(10);
            }
        }
        catch (InterruptedException interruptedexception)
        {
            // An interrupt ends the thread; queued packets are not sent.
            return;
        }
        return;
    }
}
