/*
 * A scripted second player over a raw socket: the constructor does the key exchange, sends the
 * account, character and entry frames, and then waits for the frame that follows entry. Every
 * later frame, in both directions, is a command byte, a two-byte big-endian length and the
 * payload, all XORed with the shared key. The key position carries on from one frame to the next,
 * so inPos and outPos must see every byte sent or read. frame opens a payload buffer, which send
 * then wraps, ciphers and writes; read decodes frames until it finds one with the command it was
 * asked for.
 */
package angelchip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A second player: a plain socket that speaks the client's protocol (key exchange, ciphered
 * frames), logs in, makes a character and enters the world, then sends chat and reads what the
 * server sends.
 */
final class Client
{
    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    private byte[] key;
    private int inPos;
    private int outPos;

    Client(int port, String user, String name) throws Exception
    {
        socket = new Socket("127.0.0.1", port);
        // A read that stalls for ten seconds throws instead of hanging the test.
        socket.setSoTimeout(10000);
        in = socket.getInputStream();
        out = socket.getOutputStream();
        // The opening bytes go out unciphered, since no key exists yet.
        out.write(new byte[] { -27, 0, 0 });
        in.read();
        // The reply's two length bytes count one byte more than the key; that extra byte is read
        // and dropped before the key itself.
        byte[] k = new byte[(in.read() << 8 | in.read()) - 1];
        in.read();
        new DataInputStream(in).readFully(k);
        // Each byte is XORed with the already changed byte before it, giving a running XOR:
        // received 1, 2, 4 become 1, 3, 7.
        for (int i = 0; i < k.length - 1; i++)
        {
            k[i + 1] ^= k[i];
        }
        key = k;
        DataOutputStream o = frame();
        o.writeByte(-127);
        o.writeUTF(user);
        o.writeUTF("pw");
        send(-29);
        o = frame();
        o.writeByte(-125);
        o.writeUTF(name);
        o.writeByte(0);
        o.writeByte(11);
        send(-28);
        o = frame();
        o.writeByte(-122);
        o.writeUTF(name);
        send(-29);
        // Drops every frame until one on command -29 whose payload starts with -117; a stream that
        // ends meanwhile throws from next.
        while (read(-29)[0] != -117)
        {
        }
    }

    /**
     * Shared between frame and send: send ciphers whatever the last frame call collected.
     */
    private ByteArrayOutputStream buf;

    DataOutputStream frame()
    {
        buf = new ByteArrayOutputStream();
        return new DataOutputStream(buf);
    }

    void send(int cmd) throws IOException
    {
        byte[] data = buf.toByteArray();
        byte[] f = new byte[3 + data.length];
        f[0] = (byte) cmd;
        // The length goes high byte first: 300 gives 1 and 44.
        f[1] = (byte) (data.length >> 8);
        f[2] = (byte) data.length;
        System.arraycopy(data, 0, f, 3, data.length);
        for (int i = 0; i < f.length; i++)
        {
            // The header is ciphered together with the payload.
            f[i] ^= key[outPos];
            outPos = (outPos + 1) % key.length;
        }
        out.write(f);
    }

    void chat(int cmd, String to, String text) throws IOException
    {
        DataOutputStream o = frame();
        // A null recipient leaves the name out, for lines that go to a channel rather than to one
        // player.
        if (to != null)
        {
            o.writeUTF(to);
        }
        o.writeUTF(text);
        send(cmd);
    }

    private int next() throws IOException
    {
        int b = in.read();
        if (b < 0)
        {
            throw new IOException("closed");
        }
        b = (b ^ key[inPos]) & 0xff;
        inPos = (inPos + 1) % key.length;
        return b;
    }

    /** The payload of the next frame with that command; frames of other commands are skipped. */
    byte[] read(int cmd) throws IOException
    {
        while (true)
        {
            // The cast sign-extends the command so that it compares equal to the negative codes
            // callers pass; 0xE3, for example, matches -29.
            int c = (byte) next();
            // Java evaluates operands left to right, so the high length byte is read first.
            byte[] data = new byte[next() << 8 | next()];
            for (int i = 0; i < data.length; i++)
            {
                data[i] = (byte) next();
            }
            if (c == cmd)
            {
                return data;
            }
        }
    }

    /** The next chat line: "kind tab from: text". */
    String line() throws IOException
    {
        // Command 80 carries a chat line: a kind byte followed by three UTF strings.
        DataInputStream d = new DataInputStream(new ByteArrayInputStream(read(80)));
        return d.readByte() + " " + d.readUTF() + " " + d.readUTF() + ": " + d.readUTF();
    }

    void close() throws IOException
    {
        socket.close();
    }
}
