/*
 * Background loop that reads framed packets from a SocketLink while its connected flag stays true.
 * Each frame is a tag byte followed by a two-byte length, or for tag -32 a second tag and a
 * four-byte length. When the link is encrypted, each header byte and then the whole body go
 * through decrypt. Bodies are read in chunks into a buffer that grows toward the declared size,
 * while a byte counter and a Kb status string are updated. Tag -27 packets install a new XOR key;
 * other packets go to the link's handler, and any exception ends the loop with a lost or failed
 * callback.
 */
package d;

import java.io.IOException;

public final class ReaderThread implements Runnable {
    private SocketLink link;

    ReaderThread(SocketLink link) {
        this.link = link;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            while (this.link.connected) {
                byte tag = this.link.input.readByte();
                if (SocketLink.isEncrypted(this.link)) {
                    tag = SocketLink.decrypt(this.link, tag);
                }
                int len;
                if (tag == -32) {
                    // extended header: the real tag follows, then a 4-byte length
                    tag = this.link.input.readByte();
                    if (SocketLink.isEncrypted(this.link)) {
                        tag = SocketLink.decrypt(this.link, tag);
                    }
                    // The four decrypted bytes combine most significant first, so 00 00 01 2C
                    // gives 300; masking with 255 stops a byte such as -1 from sign-extending over
                    // the higher bits.
                    len = (SocketLink.decrypt(this.link, this.link.input.readByte()) & 255) << 24
                            | (SocketLink.decrypt(this.link, this.link.input.readByte()) & 255) << 16
                            | (SocketLink.decrypt(this.link, this.link.input.readByte()) & 255) << 8
                            | SocketLink.decrypt(this.link, this.link.input.readByte()) & 255;
                } else {
                    if (SocketLink.isEncrypted(this.link)) {
                        byte read = this.link.input.readByte();
                        byte read2 = this.link.input.readByte();
                        // The high byte comes first, so 0x01 0x2C yields 300, and masking keeps
                        // byte values of 128 and above positive.
                        len = (SocketLink.decrypt(this.link, read) & 255) << 8 | SocketLink.decrypt(this.link, read2) & 255;
                    } else {
                        len = this.link.input.readUnsignedShort();
                    }
                }
                // Only the four-byte form can give a negative length, when its top bit is set, and
                // that aborts the reader.
                if (len < 0) {
                    throw new IOException();
                }
                int total = len;
                // The first allocation is capped at 4096, so a large declared length does not
                // reserve its full size at once. A zero length gives an empty body and skips the
                // read loop.
                byte[] source = new byte[Math.min(total, 4096)];
                len = 0;
                int b = 0;
                while (b != -1 && len < total) {
                    // A full buffer is doubled but never past total; for total 10000 the sizes go
                    // 4096, 8192, 10000.
                    if (len == source.length) {
                        source = grow(source, total);
                    }
                    b = this.link.input.read(source, len, source.length - len);
                    if (b > 0) {
                        len += b;
                        // Five extra bytes are added once per frame, on the first chunk (when len
                        // still equals b), on top of the body bytes.
                        this.link.bytesReceived = (this.link.bytesReceived + b) + (len == b ? 5 : 0);
                        int nt = this.link.bytesReceived + this.link.offset;
                        // Tenths come from the remainder divided by 102: 2560 bytes gives 2 and
                        // 512/102 = 5, so the string is "2.5Kb".
                        this.link.status = new StringBuffer(String.valueOf(nt / 1024)).append(".").append((nt % 1024) / 102).append("Kb").toString();
                    }
                }
                // A stream that ends before the declared length has been read is treated
                // as a read error.
                if (len < total) {
                    throw new IOException();
                }
                if (SocketLink.isEncrypted(this.link)) {
                    // The buffer length equals total here, because growth stops at total and the
                    // loop only exits complete, so exactly the body is decrypted, in stream order.
                    for (int i = 0; i < source.length; i++) {
                        source[i] = SocketLink.decrypt(this.link, source[i]);
                    }
                }
                this.link.lastSyncTime = System.currentTimeMillis();
                Packet packet = new Packet(tag, source);
                if (packet.tag == -27) {
                    handleXor(packet);
                } else {
                    this.link.buffer.handle(packet);
                }
            }
        } catch (Exception th) {
            // Errors are reported only while connected is still true; if it is already false, the
            // thread ends without callbacks.
            if (this.link.connected) {
                if (this.link.pendingState != null) {
                    this.link.close();
                }
                if (this.link.buffer != null) {
                    // The value from SocketLink.bytesSent is compared with the current time in
                    // milliseconds. A gap of more than 500 calls onConnectionLost; otherwise
                    // onConnectFailed is called.
                    if (System.currentTimeMillis() - SocketLink.bytesSent(this.link) > 500) {
                        this.link.buffer.onConnectionLost();
                    } else {
                        this.link.buffer.onConnectFailed();
                    }
                }
            }
        }
    }

    private static byte[] grow(byte[] buf, int total) {
        // The long arithmetic keeps buf.length * 2 from overflowing int before it is capped at
        // total.
        byte[] next = new byte[(int) Math.min((long) total, (long) buf.length * 2)];
        System.arraycopy(buf, 0, next, 0, buf.length);
        return next;
    }

    private void handleXor(Packet pk) throws IOException {
        // A key packet holds a length byte, then that many key bytes. A negative length byte makes
        // the array allocation throw, which ends the reader.
        int l = pk.input.readByte();
        this.link.xorKey = new byte[l];
        for (int i = 0; i < l; i++) {
            this.link.xorKey[i] = pk.input.readByte();
        }
        // chain each key byte with the one before it
        for (int i2 = 0; i2 < this.link.xorKey.length - 1; i2++) {
            byte[] bArr = this.link.xorKey;
            int i3 = i2 + 1;
            // Each byte is XORed with the previous byte after that byte has been updated, so the
            // key [1,2,4] becomes [1,3,7].
            bArr[i3] = (byte) (bArr[i3] ^ this.link.xorKey[i2]);
        }
        SocketLink.applyXor(this.link);
    }
}
