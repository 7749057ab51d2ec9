/*
 * Runs a receive loop on a SocketSender and turns the byte stream into Packet objects. It reads
 * the command byte and the length, then the payload, and decodes each of them through SocketSender
 * when encryption is on. An init packet installs the key and turns encryption on, so every later
 * byte is decoded. All other packets go to the socket's dispatcher. Byte counters, the size text
 * and the last read time are written back onto the shared socket.
 */
package c;

import java.io.EOFException;
import java.io.IOException;

public final class SocketReader implements Runnable {

    private SocketSender socket;

    SocketReader(SocketSender socket) {
        this.socket = socket;
    }

    @Override
    public final void run() {
        try {
            // The loop goes on only while the socket's closed flag stays true.
            while (this.socket.closed) {
                byte command = this.socket.inputStream.readByte();
                if (SocketSender.isEncryptionEnabled(this.socket)) {
                    command = SocketSender.decode(this.socket, command);
                }
                int dataLen;
                //-32 marks a packet with a 4-byte length; the real command follows
                if (command == -32) {
                    // After the marker, the real command and four length bytes are read most
                    // significant byte first, so 0,0,1,0 gives 256.
                    command = this.socket.inputStream.readByte();
                    //decode data if have encryption enable
                    if (SocketSender.isEncryptionEnabled(this.socket)) {
                        command = SocketSender.decode(this.socket, command);
                    }
                    //get data len value
                    dataLen = (SocketSender.decode(this.socket, this.socket.inputStream.readByte()) & 255) << 24
                            | (SocketSender.decode(this.socket, this.socket.inputStream.readByte()) & 255) << 16
                            | (SocketSender.decode(this.socket, this.socket.inputStream.readByte()) & 255) << 8
                            | SocketSender.decode(this.socket, this.socket.inputStream.readByte()) & 255;
                } else if (SocketSender.isEncryptionEnabled(this.socket)) {
                    // Encrypted short packets carry two length bytes, each decoded before they are
                    // combined.
                    byte byte5 = this.socket.inputStream.readByte();
                    byte byte6 = this.socket.inputStream.readByte();
                    dataLen = (SocketSender.decode(this.socket, byte5) & 255) << 8 | SocketSender.decode(this.socket, byte6) & 255;
                } else {
                    dataLen = this.socket.inputStream.readUnsignedShort();
                }
                // Only the four-byte form can set the top bit and give a negative value.
                if (dataLen < 0) {
                    throw new IOException("Invalid packet length: " + dataLen);
                }
                //extract raw data, growing the buffer as bytes arrive
                byte[] buf = new byte[Math.min(dataLen, 4096)];
                int t = 0;
                int tt = 0;
                while (tt != -1 && t < dataLen) {
                    if (t == buf.length) {
                        // With dataLen 10000 the buffer grows 4096, then 8192, then 10000, so it
                        // ends exactly dataLen long.
                        int newLen = buf.length > dataLen / 2 ? dataLen : buf.length * 2;
                        byte[] grown = new byte[newLen];
                        System.arraycopy(buf, 0, grown, 0, t);
                        buf = grown;
                    }
                    // A read of -1 stops the loop, and a read of 0 just tries again.
                    if ((tt = this.socket.inputStream.read(buf, t, buf.length - t)) > 0) {
                        t += tt;
                        // The first chunk of a packet also counts 5 bytes for its header.
                        this.socket.bytesRead += tt + (t == tt ? 5 : 0);
                        int total = this.socket.bytesRead + this.socket.bytesSent;
                        // With a total of 2600 bytes this gives "2.5Kb": 2600/1024 = 2, then
                        // 552/102 = 5.
                        this.socket.sizeText = new StringBuffer(String.valueOf(total / 1024)).append(".").append(total % 1024 / 102).append("Kb").toString();
                    }
                }
                // The stream ended before the full payload arrived.
                if (t < dataLen) {
                    throw new EOFException();
                }
                // The buffer is exactly dataLen long here, so the whole payload is decoded.
                if (SocketSender.isEncryptionEnabled(this.socket)) {
                    for (int i = 0; i < buf.length; i++) {
                        buf[i] = SocketSender.decode(this.socket, buf[i]);
                    }
                }
                this.socket.lastReadTime = System.currentTimeMillis();
                Packet packet;
                // Init packets go only to handleInit and are never dispatched.
                if ((packet = new Packet(command, buf)).tag == -27) {
                    this.handleInit(packet);
                    continue;
                }
                this.socket.dispatcher.dispatch(packet);
            }
        } catch (Exception e) {
            // The socket is closed only when an error handler is set. Less than 500 ms since the
            // last activity is reported as a failed connect, and anything longer as a disconnect.
            if (this.socket.closed) {
                if (this.socket.errorHandler != null) {
                    this.socket.close();
                }
                //if dispatcher is available
                if (this.socket.dispatcher != null) {
                    if (System.currentTimeMillis() - SocketSender.getLastActivity(this.socket) > 500L) {
                        this.socket.dispatcher.onDisconnect();
                        return;
                    }
                    this.socket.dispatcher.onConnectFailed();
                }
            }
        }
    }

    private void handleInit(Packet msg) throws IOException {
        // The key length is the first payload byte, and the key bytes follow it.
        int length = msg.data.readByte();
        this.socket.keyBytes = new byte[length];
        //get key byte data
        for (int i = 0; i < length; i++) {
            this.socket.keyBytes[i] = msg.data.readByte();
        }
        //each key byte is XORed with the one before it
        for (int i = 0; i < this.socket.keyBytes.length - 1; i++) {
            // The XOR builds up, so stored bytes 1,2,4 become 1,3,7.
            this.socket.keyBytes[i + 1] ^= this.socket.keyBytes[i];
        }
        // Encryption is turned on only after the whole key is in place, so later reads decode with
        // the full key.
        SocketSender.enableEncryption(this.socket);
    }
}
