package angelchip;

import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;

import standin.GameServer;

/**
 * The program taken by keys from its start into the world, with a new account and character, the
 * stand-in server on a free port, and the server's log at hand.
 */
final class InWorld
{
    final Phone phone = Phone.fresh();
    final GameServer server = new GameServer(0);
    private final StringBuffer log = new StringBuffer();
    private PrintStream out = System.out;

    InWorld enter(String name) throws Exception
    {
        server.start();
        System.setProperty("server.port", String.valueOf(server.getPort()));
        System.setOut(new PrintStream(new OutputStream()
        {
            public void write(int b)
            {
                synchronized (log)
                {
                    log.append((char) b);
                }
                out.write(b);
            }
        }, true));
        phone.toLoginScreen();
        phone.type(name.toLowerCase()).key(-2).type("pw").key(-6);
        assertTrue(phone.waitScreen("CharCreateScreen"));
        phone.type(name).key(-6);
        assertTrue(phone.waitScreen("SelectScreen"));
        phone.key(-6);
        assertTrue(phone.waitScreen("Game"));
        // The bag comes last on entry, after the skills.
        for (int i = 0; i < 200 && ((Object[]) me("slots3")).length == 0; i++)
        {
            Thread.sleep(50);
        }
        return this;
    }

    /** The server has logged a line holding that text. */
    boolean logged(String text)
    {
        synchronized (log)
        {
            return log.indexOf("[server] " + text) >= 0;
        }
    }

    /** How many lines the server has logged holding that text. */
    int count(String text)
    {
        synchronized (log)
        {
            int n = 0;
            for (int i = log.indexOf("[server] " + text); i >= 0; i = log.indexOf("[server] " + text, i + 1))
            {
                n++;
            }
            return n;
        }
    }

    /** Waits up to ten seconds for the server to log a line holding that text. */
    boolean waitLog(String text) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            if (logged(text))
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits up to ten seconds for the open list to hold that many rows. */
    boolean waitRows(int n) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            if ("ListScreen".equals(phone.dialog()) && ((java.util.Vector) phone.get(phone.get("angelchip.main.GameMain", "lang"), "menuItems")).size() == n)
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    Object me(String field) throws Exception
    {
        return phone.get(phone.get("unnamed.Player", "me"), field);
    }

    /** Presses a key n times, each in a frame of its own, as a frame takes one step per key. */
    InWorld keys(int code, int n) throws Exception
    {
        for (int i = 0; i < n; i++)
        {
            int frame = frame();
            phone.key(code);
            for (int k = 0; k < 200 && frame() < frame + 3; k++)
            {
                Thread.sleep(10);
            }
        }
        return this;
    }

    private int frame() throws Exception
    {
        return ((Integer) phone.get("angelchip.main.Clock", "sek")).intValue();
    }

    void stop() throws Exception
    {
        phone.stop();
        server.stop();
        System.setOut(out);
    }
}
