/*
 * Runs the receive loop for a SocketLink: each frame is a type byte, a length and a body, with
 * bytes passed through the link's decrypt once encryption is on. Bodies are read into a buffer
 * that grows as data arrives, counted into the traffic figures, wrapped in PacketIO and either
 * used as a new cipher key (type -27) or handed to the link's queue. A failure while still
 * connecting cleans up the link and stops or flushes the queue.
 */
package game;

import java.io.IOException;

public final class SocketReader implements Runnable
{
    private SocketLink link;

    SocketReader(SocketLink link)
    {
        this.link = link;
    }

    public final void run()
    {
        try
        {
            while (link.connecting)
            {
                byte type = link.reader.readByte();
                // encrypted
                if (SocketLink.isEncrypted(link))
                {
                    type = SocketLink.decrypt(link, type);
                }
                int lengthHeader;
                // large packet: the real type follows, then a 4-byte length
                if (type == -32)
                {
                    type = link.reader.readByte();
                    if (SocketLink.isEncrypted(link))
                    {
                        type = SocketLink.decrypt(link, type);
                    }
                    // Four decrypted bytes form a big-endian length; for example 00 01 00 00 gives
                    // 65536.
                    lengthHeader = (SocketLink.decrypt(link, link.reader.readByte()) & 0xFF) << 24
                            | (SocketLink.decrypt(link, link.reader.readByte()) & 0xFF) << 16
                            | (SocketLink.decrypt(link, link.reader.readByte()) & 0xFF) << 8
                            | SocketLink.decrypt(link, link.reader.readByte()) & 0xFF;
                }
                // encrypted
                else if (SocketLink.isEncrypted(link))
                {
                    byte rawByte = link.reader.readByte();
                    // Both length bytes are decrypted and joined high byte first.
                    lengthHeader = (SocketLink.decrypt(link, rawByte) & 0xFF) << 8 | SocketLink.decrypt(link, link.reader.readByte()) & 0xFF;
                }
                else
                {
                    lengthHeader = link.reader.readUnsignedShort();
                }
                // Only the 32-bit form can come out negative, when its top bit is set.
                if (lengthHeader < 0)
                {
                    throw new IOException();
                }
                // the buffer grows with the bytes that actually arrive
                byte[] data = new byte[Math.min(lengthHeader, 4096)];
                int position = 0;
                // state becomes -1 at end of stream, ending the loop early; the short-read check
                // below then fails the frame.
                for (int state = 0; state != -1 && position < lengthHeader; )
                {
                    if (position == data.length)
                    {
                        data = growBuffer(data, position, lengthHeader);
                    }
                    state = link.reader.read(data, position, data.length - position);
                    if (state > 0)
                    {
                        position += state;
                        // position == state holds only for the first chunk, so each frame adds 5
                        // extra bytes to the count once.
                        link.bytesReceived += state + (position == state ? 5 : 0);
                        int totalBytes = link.bytesReceived + link.bytesSent;
                        // The label shows kilobytes with one tenths digit: 2600 bytes gives 2 and
                        // 552/102 = 5, so "2.5Kb".
                        link.trafficLabel = new java.lang.StringBuffer(
                                java.lang.String.valueOf(totalBytes / 1024))
                                .append(".")
                                .append(totalBytes % 1024 / 102)
                                .append("Kb")
                                .toString();
                    }
                }
                if (position < lengthHeader)
                {
                    throw new IOException();
                }

                // if encrypted
                if (SocketLink.isEncrypted(link))
                {
                    // The whole buffer is decrypted; here data.length equals lengthHeader, because
                    // growth never exceeds the total and the loop ran until position reached it.
                    for (int j = 0; j < data.length; j++)
                    {
                        data[j] = SocketLink.decrypt(link, data[j]);
                    }
                }
                link.lastReceived = System.currentTimeMillis();
                PacketIO inputPacket = new PacketIO(type, data);
                // Type -27 frames are consumed here and never reach the queue.
                if (inputPacket.type == -27)
                {
                    readCipherKey(inputPacket);
                }
                else
                {
                    link.queue.onEvent(inputPacket);
                }
            }
        }
        catch (Exception e)
        {
            if (link.connecting)
            {
                if (link.writeThread != null)
                {
                    link.cleanup();
                }
                if (link.queue != null)
                {
                    // If the last sequence time is more than 500 ms ago the queue is stopped;
                    // otherwise it is flushed.
                    if (System.currentTimeMillis() - SocketLink.getSequence(link) > 500L)
                    {
                        link.queue.stop();
                    }
                    else
                    {
                        link.queue.flush();
                    }
                }
            }
        }
    }
    private static byte[] growBuffer(byte[] data, int used, int total)
    {
        // Doubles while the remaining need exceeds the current size, else jumps straight to the
        // total: growing 4096 toward 10000 gives 8192, then 10000.
        int size = total - data.length > data.length ? data.length * 2 : total;
        byte[] grown = new byte[size];
        System.arraycopy(data, 0, grown, 0, used);
        return grown;
    }

    private void readCipherKey(PacketIO cipherPacket) throws IOException {
        byte keyLength = cipherPacket.input.readByte();
        link.cipherKey = new byte[keyLength];
        for (int i = 0; i < keyLength; i++)
            link.cipherKey[i] = cipherPacket.input.readByte();
        // Each byte is XORed with the already-updated previous one, making a running XOR: received
        // 1, 2, 4 becomes 1, 3, 7.
        for (int i = 0; i < link.cipherKey.length - 1; i++)
            (link.cipherKey[i + 1])^= link.cipherKey[i];
        // The acknowledgement goes out only after the key is fully built.
        SocketLink.sendCipherAck(link);
    }
}
