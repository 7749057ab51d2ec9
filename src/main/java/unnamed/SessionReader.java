package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class SessionReader
    implements Runnable
{

    SessionReader(Settings2 settings)
    {
        this.settings = settings;
    }

    public final void run()
    {
        // The stream of this reader's own link: a link opened since then is not this reader's.
        java.io.DataInputStream in = settings.dataIn;
        try
        {
            while(settings.closed)
            {
                PacketStream stream;
                byte type = settings.dataIn.readByte();
                if(Settings2.isRunning(settings))
                    type = Settings2.decrypt(settings, type);
                int i;
                if(type == -32)
                {
                    // extended header: real type followed by a 4-byte length
                    type = settings.dataIn.readByte();
                    if(Settings2.isRunning(settings))
                        type = Settings2.decrypt(settings, type);
                    if(Settings2.isRunning(settings))
                        i = (Settings2.decrypt(settings, settings.dataIn.readByte()) & 0xff) << 24 | (Settings2.decrypt(settings, settings.dataIn.readByte()) & 0xff) << 16 | (Settings2.decrypt(settings, settings.dataIn.readByte()) & 0xff) << 8 | Settings2.decrypt(settings, settings.dataIn.readByte()) & 0xff;
                    else
                        i = settings.dataIn.readInt();
                } else
                if(Settings2.isRunning(settings))
                {
                    byte high = settings.dataIn.readByte();
                    byte low = settings.dataIn.readByte();
                    i = (Settings2.decrypt(settings, high) & 0xff) << 8 | Settings2.decrypt(settings, low) & 0xff;
                } else
                {
                    i = settings.dataIn.readUnsignedShort();
                }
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
                        byte grown[] = new byte[data.length > i / 2 ? i : data.length * 2];
                        System.arraycopy(data, 0, grown, 0, j);
                        data = grown;
                    }
                    if((k = settings.dataIn.read(data, j, data.length - j)) > 0)
                    {
                        j += k;
                        settings.bytesRead += k + (j == k ? 5 : 0);
                        int l = settings.bytesRead + settings.bytesSent;
                        settings.init = (new StringBuffer()).append(l / 1024).append(".").append((l % 1024) / 102).append("Kb").toString();
                    }
                }

                if(j < i)
                    throw new EOFException();
                if(Settings2.isRunning(settings))
                {
                    for(int i1 = 0; i1 < data.length; i1++)
                        data[i1] = Settings2.decrypt(settings, data[i1]);

                }
                settings.lastTick = System.currentTimeMillis();
                if((stream = new PacketStream(type, data)).type == -27)
                {
                    readKey(stream);
                    continue;
                }
                settings.listener.onPacket(stream);
            }
            return;
        }
        catch(Exception e)
        {
            if(settings.closed && settings.dataIn == in)
            {
                if(settings.socket != null)
                    settings.close4();
                if(settings.listener != null)
                    if(System.currentTimeMillis() - Settings2.getWaitMs(settings) > 500L)
                        settings.listener.close();
                    else
                        settings.listener.flush();
            }
            return;
        }
    }

    private void readKey(PacketStream stream)
        throws IOException
    {
        byte length = stream.dataIn.readByte();
        settings.key = new byte[length];
        for(int i = 0; i < length; i++)
            settings.key[i] = stream.dataIn.readByte();

        // each key byte is chained with the previous one by XOR
        for(int j = 0; j < settings.key.length - 1; j++)
            settings.key[j + 1] ^= settings.key[j];

        Settings2.setRunning(settings);
    }

    private Settings2 settings;
}
