/*
 * Checks movement in both directions. The phone's arrow keys move the player and the server logs
 * the new place. A second player, played by the Link class over a raw socket, appears on the
 * phone, moves and then vanishes. Link does the client handshake itself: it reads the server's
 * key, chains its bytes, and then sends frames XORed with that key as one running stream. Each
 * test runs inside an InWorld, which is stopped after every test.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** The arrow keys walk the character, and the server hears where it went. */
public class MoveTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    @Test
    public void arrowsWalkAndTheServerHearsTheNewPlace() throws Exception
    {
        world.enter("Mover");
        world.keys(-4, 5).keys(-2, 3);
        // After five presses of key(-4) and three of key(-2), the server must log position
        // 320,312, and the phone's own x must agree.
        assertTrue(world.waitLog("move Mover to 320,312"));
        assertEquals(320, ((Integer) world.me("x")).intValue());
    }

    @Test
    public void anotherPlayersArrivalMovesAndLeavingShow() throws Exception
    {
        world.enter("Mia");
        Socket socket = new Socket("127.0.0.1", world.server.getPort());
        Link bob = new Link(socket);
        // The three messages carry bob's account, then a new character Bobby, then its selection.
        // The pause lets the creation finish before the select is sent.
        bob.send(-29, -127, "bob", "pw");
        bob.send(-28, -125, "Bobby", null);
        Thread.sleep(300);
        bob.send(-29, -122, "Bobby", null);
        assertTrue(world.waitLog("select Bobby"));
        // The Vector is read once and polled afterwards, so the checks rely on the game changing
        // this same object as players come and go.
        Vector players = (Vector) world.phone.get("unnamed.Game", "players");
        for (int i = 0; i < 100 && players.size() == 0; i++)
        {
            Thread.sleep(50);
        }
        assertEquals("Bobby", world.phone.get(players.elementAt(0), "name"));
        // Command 1 makes Link send the fixed position 400,350. The poll ends once the phone's
        // copy of x reaches 400.
        bob.send(1, 0, null, null);
        for (int i = 0; i < 100 && ((Integer) world.phone.get(players.elementAt(0), "x")).intValue() != 400; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(350, ((Integer) world.phone.get(players.elementAt(0), "y")).intValue());
        // Closing bob's socket is the departure the phone must react to by emptying its player
        // list.
        socket.close();
        for (int i = 0; i < 100 && players.size() > 0; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(0, players.size());
    }

    /** A second player on a plain socket: the key exchange, then ciphered frames. */
    private static final class Link
    {
        private final OutputStream out;
        private final byte[] key;
        /**
         * Index into key of the next byte to XOR. It is kept across send calls, so consecutive
         * frames continue one key stream.
         */
        private int pos;

        Link(Socket socket) throws Exception
        {
            out = socket.getOutputStream();
            // The opening frame is sent unciphered: command -27 with a zero length.
            out.write(new byte[] { -27, 0, 0 });
            final DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readByte();
            in.readShort();
            // From the reply, a byte and a short are skipped. A length byte then says how many key
            // bytes follow.
            key = new byte[in.readByte()];
            in.readFully(key);
            // Each key byte is XORed with the already-updated byte before it, turning the key into
            // running XORs. For example, bytes 1, 2, 3 become 1, 3, 0.
            for (int i = 0; i < key.length - 1; i++)
            {
                key[i + 1] ^= key[i];
            }
            // This thread reads and throws away everything the server sends afterwards, ending
            // when the stream ends or the socket closes. As a daemon it does not keep the JVM
            // alive.
            Thread drain = new Thread()
            {
                public void run()
                {
                    try
                    {
                        while (in.read() >= 0)
                        {
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            };
            drain.setDaemon(true);
            drain.start();
        }

        /** A family message (kind, then the texts), or a move to 400,350 when cmd is 1. */
        void send(int cmd, int kind, String a, String b) throws Exception
        {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(data);
            if (cmd == 1)
            {
                d.writeShort(400);
                d.writeShort(350);
            }
            else
            {
                d.writeByte(kind);
                d.writeUTF(a);
                if (b != null)
                {
                    d.writeUTF(b);
                }
                if (kind == -125)
                {
                    // A create message (kind -125) carries two more bytes after the name.
                    d.writeByte(0);
                    d.writeByte(11);
                }
            }
            byte[] payload = data.toByteArray();
            // The frame is the command byte, then the payload length as a big-endian 16-bit value,
            // then the payload. A move's 4-byte payload gives the header 1, 0, 4.
            byte[] frame = new byte[payload.length + 3];
            frame[0] = (byte) cmd;
            frame[1] = (byte) (payload.length >> 8);
            frame[2] = (byte) payload.length;
            System.arraycopy(payload, 0, frame, 3, payload.length);
            // The whole frame, header included, is XORed byte by byte with the key, wrapping to
            // the key's start after its last byte.
            for (int i = 0; i < frame.length; i++)
            {
                frame[i] ^= key[pos];
                pos = (pos + 1) % key.length;
            }
            out.write(frame);
        }
    }
}
