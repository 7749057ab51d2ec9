/*
 * Calls internal MIDlet classes directly by reflection. Two runners, built with an int argument,
 * remove or apply an entry of the Config item list, and a screen counts ticks and then goes back
 * to the login screen. Classes are looked up through the current MIDlet's class loader, so every
 * helper works only after the phone has started. The runners run on the test thread, so their
 * effects can be asserted as soon as run returns.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

import standin.GameServer;

/** The runners that drop or apply a map state and start over, and the screen that returns to the menu. */
public class RestartTest
{
    private Phone phone = Phone.fresh();
    private GameServer server;

    @After
    public void stop() throws Exception
    {
        phone.stop();
        // Only the first test starts a server, so the field may still be null here.
        if (server != null)
        {
            server.stop();
        }
    }

    private Class type(String name) throws Exception
    {
        // Every start loads the MIDlet's classes in a new loader. Names resolved through the
        // test's own loader would not give the classes the running MIDlet uses.
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(name);
    }

    private void set(String className, String field, Object value) throws Exception
    {
        Field f = type(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private void run(String className, int arg) throws Exception
    {
        // The runner is built through its single-int constructor, which is fetched as a declared
        // constructor and made accessible before use.
        Constructor c = type(className).getDeclaredConstructor(new Class[] { int.class });
        c.setAccessible(true);
        ((Runnable) c.newInstance(new Object[] { new Integer(arg) })).run();
    }

    /** Four map states to pick from; returns them. */
    private Vector items() throws Exception
    {
        Vector items = (Vector) phone.get("unnamed.Config", "items");
        for (int i = 0; i < 4; i++)
        {
            // Appends to the live static Vector, so the four new Config objects are what the
            // runners see. On a fresh phone the list starts empty, so they sit at indexes 0 to 3.
            items.addElement(type("unnamed.Config").newInstance());
        }
        return items;
    }

    private boolean linked() throws Exception
    {
        // Returns the closed field of the SocketLink instance as read. The test asserts it is true
        // right after login and false after the index runner.
        return ((Boolean) phone.get(phone.get("unnamed.SocketLink", "instance"), "closed")).booleanValue();
    }

    @Test
    public void indexRunnerRemovesAtTheClampedIndexAndClosesTheLink() throws Exception
    {
        server = new GameServer(0);
        server.start();
        System.setProperty("server.port", String.valueOf(server.getPort()));
        phone.toLoginScreen();
        phone.type("hal").key(-2).type("pw").key(-6);
        assertTrue(phone.waitScreen("CharCreateScreen"));
        assertTrue(linked());
        Vector items = items();
        Object first = items.elementAt(0);
        Object last = items.elementAt(3);
        set("angelchip.main.GameMain", "locked", Boolean.TRUE);

        // Index 7 against four items clamps to 3, so the last item is removed. The same run also
        // clears locked and the SocketLink flag.
        run("unnamed.IndexRunner", 7);
        assertEquals(3, items.size());
        assertFalse(items.contains(last));
        assertFalse(linked());
        assertFalse(((Boolean) phone.get("angelchip.main.GameMain", "locked")).booleanValue());

        // With three items left, -2 clamps to index 0, which removes the first item.
        run("unnamed.IndexRunner", -2);
        assertEquals(2, items.size());
        assertFalse(items.contains(first));
    }

    @Test
    public void cleanupTaskMakesTheChosenMapStateCurrent() throws Exception
    {
        phone.toLoginScreen();
        Vector items = items();
        set("angelchip.main.GameMain", "locked", Boolean.TRUE);
        // CleanupTask with 2 makes the third item Config's current one, and it also clears locked.
        run("unnamed.CleanupTask", 2);
        assertSame(items.elementAt(2), phone.get("unnamed.Config", "current"));
        assertFalse(((Boolean) phone.get("angelchip.main.GameMain", "locked")).booleanValue());
    }

    @Test
    public void tickScreenReturnsToTheMenuOnItsSeventhTick() throws Exception
    {
        phone.toLoginScreen();
        set("unnamed.AutoCheckScreen", "instance", new Integer(0));
        // show is invoked on a new TickScreen. Because the counter was reset to 0 just before, its
        // final value is exactly the number of ticks that ran.
        type("unnamed.TickScreen").getMethod("show", new Class[0]).invoke(type("unnamed.TickScreen").newInstance(), new Object[0]);
        assertEquals("TickScreen", phone.screen());
        assertTrue(phone.waitScreen("LoginScreen"));
        // Waits 300 ms after the screen change before reading the counter, which must then stand
        // at 7.
        Thread.sleep(300);
        assertEquals(7, ((Integer) phone.get("unnamed.AutoCheckScreen", "instance")).intValue());
    }
}
