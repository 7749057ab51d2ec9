/*
 * Blocking receive loop for one SocketLink. Each packet is a type byte, a 2-byte length or, after
 * type -32, a real type and a 4-byte length, then the body. After setRunning, every byte goes
 * through SocketLink.decrypt. Type -27 packets set the link key, and other packets go to the
 * listener.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class SessionReader
    implements Runnable
{

    SessionReader(SocketLink link)
    {
        this.link = link;
    }

    public final void run()
    {
        // The stream of this reader's own link: a link opened since then is not this reader's.
        java.io.DataInputStream in = link.dataIn;
        try
        {
            while(link.closed)
            {
                PacketStream stream;
                // End of stream or a socket error lands in the catch block below.
                byte type = link.dataIn.readByte();
                if(SocketLink.isRunning(link))
                    type = SocketLink.decrypt(link, type);
                int i;
                if(type == -32)
                {
                    // extended header: real type followed by a 4-byte length
                    type = link.dataIn.readByte();
                    if(SocketLink.isRunning(link))
                        type = SocketLink.decrypt(link, type);
                    if(SocketLink.isRunning(link))
                        i = (SocketLink.decrypt(link, link.dataIn.readByte()) & 0xff) << 24 | (SocketLink.decrypt(link, link.dataIn.readByte()) & 0xff) << 16 | (SocketLink.decrypt(link, link.dataIn.readByte()) & 0xff) << 8 | SocketLink.decrypt(link, link.dataIn.readByte()) & 0xff;
                    else
                        i = link.dataIn.readInt();
                } else
                if(SocketLink.isRunning(link))
                {
                    byte high = link.dataIn.readByte();
                    byte low = link.dataIn.readByte();
                    i = (SocketLink.decrypt(link, high) & 0xff) << 8 | SocketLink.decrypt(link, low) & 0xff;
                } else
                {
                    i = link.dataIn.readUnsignedShort();
                }
                // Only the 4-byte length can be negative, when its top bit is set.
                if(i < 0)
                    throw new IOException("Invalid packet length");
                // the buffer grows with the bytes actually received
                byte data[] = new byte[i < 1024 ? i : 1024];
                int j = 0;
                int k = 0;
                while(k != -1 && j < i)
                {
                    if(j == data.length)
                    {
                        // Doubles while that stays within i, then jumps to i, so data.length
                        // equals i at the end; for i = 5000 the sizes are 1024, 2048, 4096, 5000.
                        byte grown[] = new byte[data.length > i / 2 ? i : data.length * 2];
                        System.arraycopy(data, 0, grown, 0, j);
                        data = grown;
                    }
                    if((k = link.dataIn.read(data, j, data.length - j)) > 0)
                    {
                        j += k;
                        // The first chunk of each packet also adds 5 to the count.
                        link.bytesRead += k + (j == k ? 5 : 0);
                        int l = link.bytesRead + link.bytesSent;
                        // For 2150 total bytes: 2150 / 1024 = 2 and (2150 % 1024) / 102 = 1,
                        // giving "2.1Kb".
                        link.init = (new StringBuffer()).append(l / 1024).append(".").append((l % 1024) / 102).append("Kb").toString();
                    }
                }

                if(j < i)
                    throw new EOFException();
                if(SocketLink.isRunning(link))
                {
                    for(int i1 = 0; i1 < data.length; i1++)
                        data[i1] = SocketLink.decrypt(link, data[i1]);

                }
                link.lastTick = System.currentTimeMillis();
                // A key packet is used here and never reaches the listener.
                if((stream = new PacketStream(type, data)).type == -27)
                {
                    readKey(stream);
                    continue;
                }
                link.listener.onPacket(stream);
            }
            return;
        }
        catch(Exception e)
        {
            // If this reader's stream has been replaced, the cleanup is skipped, so a failure on
            // an old stream leaves the newer one alone.
            if(link.closed && link.dataIn == in)
            {
                if(link.socket != null)
                    link.close4();
                // More than 500 ms after SocketLink.getWaitMs the listener is closed, otherwise
                // only flushed.
                if(link.listener != null)
                    if(System.currentTimeMillis() - SocketLink.getWaitMs(link) > 500L)
                        link.listener.close();
                    else
                        link.listener.flush();
            }
            return;
        }
    }

    /**
     * Reads a signed length byte and then that many key bytes from the packet body.
     */
    private void readKey(PacketStream stream)
        throws IOException
    {
        byte length = stream.dataIn.readByte();
        link.key = new byte[length];
        for(int i = 0; i < length; i++)
            link.key[i] = stream.dataIn.readByte();

        // each key byte is chained with the previous one by XOR
        for(int j = 0; j < link.key.length - 1; j++)
            link.key[j + 1] ^= link.key[j];

        // Chaining turns key bytes 1, 2, 4 into 1, 3, 7; from here on, isRunning makes the reader
        // decrypt.
        SocketLink.setRunning(link);
    }

    private SocketLink link;
}
