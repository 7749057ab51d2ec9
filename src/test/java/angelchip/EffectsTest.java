package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;

/** The world's effects and notices, as the stand-in server names and sends them. */
public class EffectsTest
{
    private Phone phone = Phone.fresh();
    private GameServer server;
    private PrintStream out = System.out;
    private ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void enterWorld() throws Exception
    {
        System.setOut(new PrintStream(new TeeStream(), true));
        server = new GameServer(0);
        server.start();
        System.setProperty("server.port", String.valueOf(server.getPort()));
        phone.start();
        assertTrue(phone.waitDialog());
        phone.key(-5);
        assertTrue(phone.waitScreen("LanguageScreen"));
        phone.key(-5);
        assertTrue(phone.waitScreen("LoginScreen"));
        phone.type("eve").key(-2).type("pw").key(-6);
        assertTrue(phone.waitScreen("CharCreateScreen"));
        phone.type("\b\b\b\b\b\b\b\b\b\b\b\bEvelyn").key(-6);
        assertTrue(phone.waitScreen("SelectScreen"));
        phone.key(-6);
        assertTrue(phone.waitScreen("Game"));
    }

    @After
    public void stop() throws Exception
    {
        phone.stop();
        server.stop();
        System.setOut(out);
    }

    private class TeeStream extends java.io.OutputStream
    {
        public void write(int b)
        {
            out.write(b);
            synchronized (log)
            {
                log.write(b);
            }
        }
    }

    private int count(String line)
    {
        String text;
        synchronized (log)
        {
            text = log.toString();
        }
        int n = 0;
        for (int i = text.indexOf(line); i >= 0; i = text.indexOf(line, i + 1))
        {
            n++;
        }
        return n;
    }

    private Object call(String className, String name, Class[] types, Object[] args) throws Exception
    {
        Class type = Class.forName(className, true, phone.get("angelchip.main.GameMain", "instance").getClass().getClassLoader());
        Method m = type.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    private Object waitFor(String className, String field, String key) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            Object value = ((Hashtable) phone.get(className, field)).get(key);
            if (value != null && (!field.equals("stateMap") || phone.get(value, "image") != null))
            {
                return value;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void schedule(int id) throws Exception
    {
        call("unnamed.EffAuto", "schedule", new Class[] { short.class, int.class, int.class, byte.class, short.class, int.class },
                new Object[] { new Short((short) id), new Integer(300), new Integer(300), new Byte((byte) 1), new Short((short) -1), new Integer(1) });
    }

    @Test
    public void effectIsFetchedOnceKeptAndDroppedAfterItsTime() throws Exception
    {
        Object image = waitFor("unnamed.EffAuto", "stateMap", "1");
        assertNotNull(image);
        assertEquals(1, count("[server] effect 1 page sent"));
        assertEquals(1, count("[server] effect 1 image sent"));
        assertNotNull(call("unnamed.SkillEntry", "loadRecord", new Class[] { String.class }, new Object[] { "effauto 1" }));
        // Unused for a minute once the effect has played, the image goes; ten minutes after its
        // request, the page goes too.
        for (int i = 0; i < 200 && ((java.util.Vector) phone.get("unnamed.Screen", "items")).size() > 0; i++)
        {
            Thread.sleep(50);
        }
        Object page = ((Hashtable) phone.get("unnamed.EffAuto", "entryMap")).get("1");
        java.lang.reflect.Field stamp = image.getClass().getDeclaredField("timestamp");
        stamp.setLong(image, System.currentTimeMillis() - 61000L);
        java.lang.reflect.Field asked = page.getClass().getDeclaredField("lastTime");
        asked.setLong(page, System.currentTimeMillis() - 601000L);
        for (int i = 0; i < 200 && ((Hashtable) phone.get("unnamed.EffAuto", "stateMap")).get("1") != null; i++)
        {
            Thread.sleep(50);
        }
        assertNull(((Hashtable) phone.get("unnamed.EffAuto", "stateMap")).get("1"));
        assertNull(((Hashtable) phone.get("unnamed.EffAuto", "entryMap")).get("1"));
        // Shown again: the page is asked for again, the image comes from the record store.
        schedule(1);
        assertNotNull(waitFor("unnamed.EffAuto", "stateMap", "1"));
        assertEquals(2, count("[server] effect 1 page sent"));
        assertEquals(1, count("[server] effect 1 image sent"));
    }

    @Test
    public void announcementAndInfoLineShowAndMergeWithARepeat() throws Exception
    {
        for (int i = 0; i < 200 && phone.get("unnamed.MessageQueue", "current") == null; i++)
        {
            Thread.sleep(50);
        }
        Object bottom = phone.get("unnamed.MessageQueue", "current");
        assertEquals("Entered Village, zone 0", phone.get(bottom, "text"));
        call("unnamed.MessageQueue", "show", new Class[] { String.class }, new Object[] { "Entered Village, zone 0" });
        call("unnamed.MessageQueue", "show", new Class[] { String.class }, new Object[] { "Entered Village, zone 1" });
        assertEquals("Entered Village, zone 0, 1", phone.get(bottom, "text"));

        for (int i = 0; i < 200 && phone.get("unnamed.PageLoader", "current") == null; i++)
        {
            Thread.sleep(50);
        }
        Object top = phone.get("unnamed.PageLoader", "current");
        assertEquals("Welcome to the stand-in server", phone.get(top, "text"));
        call("unnamed.PageLoader", "enqueue", new Class[] { String.class, int.class, Class.forName("unnamed.Fonts", false, top.getClass().getClassLoader()) },
                new Object[] { "Welcome to the stand-in server", new Integer(40), null });
        call("unnamed.PageLoader", "enqueue", new Class[] { String.class, int.class, Class.forName("unnamed.Fonts", false, top.getClass().getClassLoader()) },
                new Object[] { "Welcome to the north gate", new Integer(40), null });
        assertEquals("Welcome to the stand-in server, north gate", phone.get(top, "text"));
        assertEquals(0, ((java.util.Vector) phone.get("unnamed.PageLoader", "queue")).size());
    }

    @Test
    public void npcBubblePagesWithNext() throws Exception
    {
        for (int i = 0; i < 200 && phone.get("unnamed.MessageBox", "current") == null; i++)
        {
            Thread.sleep(50);
        }
        Object bubble = phone.get("unnamed.MessageBox", "current");
        assertNotNull(bubble);
        assertEquals(3, ((String[]) phone.get(bubble, "parts")).length);
        assertEquals("Welcome, traveller.", ((String[]) phone.get(bubble, "parts"))[0]);
        phone.key(-5);
        for (int i = 0; i < 100 && phone.get("unnamed.MessageBox", "current") == bubble; i++)
        {
            Thread.sleep(20);
        }
        bubble = phone.get("unnamed.MessageBox", "current");
        assertEquals(1, ((Integer) phone.get(bubble, "index")).intValue());
        assertEquals(8000, ((Integer) phone.get(phone.get(bubble, "next"), "index")).intValue());
        phone.key(-5).key(-5);
        Thread.sleep(200);
        assertNull(phone.get("unnamed.MessageBox", "current"));
    }
}
