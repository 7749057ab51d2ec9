/*
 * Drives the emulated client through account login, character creation, character selection and
 * connection errors against a GameServer started fresh for every test. Each test logs in through
 * the private login helper, which starts the MIDlet on first use, and then waits on screen names
 * or message-box text rather than on fixed delays. The server's port reaches the client through
 * the server.port system property, which is set in the @Before method before any login.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.GameServer;

/** Login, character select and create against the stand-in server. */
public class LoginTest
{
    /**
     * JUnit builds a new LoginTest for every test method, so each test starts from an emptied
     * record store.
     */
    private Phone phone = Phone.fresh();
    private GameServer server;

    @Before
    public void startServer() throws Exception
    {
        // Port 0 lets the server take any free port, and getPort then reports which one it got.
        server = new GameServer(0);
        server.start();
        System.setProperty("server.port", String.valueOf(server.getPort()));
    }

    @After
    public void stop() throws Exception
    {
        phone.stop();
        server.stop();
    }

    /** From the start to the login screen, then logs in with the given account. */
    private void login(String user, String password) throws Exception
    {
        // A second login in the same test finds the MIDlet already running, so the start-up
        // screens are skipped.
        if (!phone.started)
        {
            phone.toLoginScreen();
        }
        Object screen = phone.get("angelchip.main.GameMain", "gameScreen");
        // When focus is not 0, one key(-1) is sent so that the user name is typed with focus back
        // at 0.
        if (((Integer) phone.get(screen, "focus")).intValue() != 0)
        {
            phone.key(-1);
        }
        // Twelve backspace characters go ahead of each value. key(-2) then moves from the name
        // field to the password field, and key(-6) submits.
        phone.type("\b\b\b\b\b\b\b\b\b\b\b\b" + user).key(-2).type("\b\b\b\b\b\b\b\b\b\b\b\b" + password).key(-6);
    }

    private void create(String name) throws Exception
    {
        assertTrue(phone.waitScreen("CharCreateScreen"));
        phone.type("\b\b\b\b\b\b\b\b\b\b\b\b" + name).key(-6);
    }

    @Test
    public void newAccountCreatesACharacterThatJoinsTheList() throws Exception
    {
        login("ann", "secret");
        create("Annie");
        assertTrue(phone.waitScreen("SelectScreen"));
        String[] names = (String[]) phone.get(phone.get("unnamed.SelectScreen", "instance"), "names");
        assertEquals("Annie", names[0]);
        // Only one character exists for this account, so the second slot of the list stays null.
        assertNull(names[1]);
    }

    @Test
    public void loginShowsTheServersListAfterGoingBack() throws Exception
    {
        login("bob", "pw");
        create("Bobby");
        assertTrue(phone.waitScreen("SelectScreen"));
        // key(-7) leaves the character list for the login screen. The second login then reuses the
        // running MIDlet and must bring back the character created before.
        phone.key(-7);
        assertTrue(phone.waitScreen("LoginScreen"));
        login("bob", "pw");
        assertTrue(phone.waitScreen("SelectScreen"));
        String[] names = (String[]) phone.get(phone.get("unnamed.SelectScreen", "instance"), "names");
        assertEquals("Bobby", names[0]);
    }

    @Test
    public void selectPutsTheCharacterOnTheServersMap() throws Exception
    {
        login("cid", "pw");
        create("Cider");
        assertTrue(phone.waitScreen("SelectScreen"));
        phone.key(-6);
        assertTrue(phone.waitScreen("Game"));
        assertEquals(1, ((Integer) phone.get("unnamed.Game", "mapId")).intValue());
        assertEquals(0, ((Integer) phone.get("unnamed.Game", "zoneId")).intValue());
        assertEquals(7, ((java.util.Vector) phone.get("unnamed.Game", "mobs")).size());
        assertEquals("Cider", phone.get(phone.get("unnamed.Player", "me"), "name"));
    }

    @Test
    public void takenNameBringsTheServersMessage() throws Exception
    {
        login("dan", "pw");
        create("Danny");
        assertTrue(phone.waitScreen("SelectScreen"));
        phone.key(-7);
        assertTrue(phone.waitScreen("LoginScreen"));
        // A second account, eve, asks for the name Danny, which dan's character already holds. The
        // server answers with its refusal, and the create screen stays open.
        login("eve", "pw");
        create("Danny");
        assertTrue(phone.waitMessage("Name already taken"));
        assertEquals("CharCreateScreen", phone.screen());
    }

    @Test
    public void serverGoingAwayLeadsBackToLogin() throws Exception
    {
        login("gus", "pw");
        assertTrue(phone.waitScreen("CharCreateScreen"));
        Thread.sleep(1000);
        server.stop();
        assertTrue(phone.waitMessage("Connection lost"));
        assertEquals("LoginScreen", phone.screen());
    }

    @Test
    public void noServerTellsTheConnectionFailed() throws Exception
    {
        // Binding port 0 and then closing the socket leaves a port number on which nothing
        // listens. The login's connect is therefore refused, and the client shows its failure
        // message.
        ServerSocket closed = new ServerSocket(0);
        System.setProperty("server.port", String.valueOf(closed.getLocalPort()));
        closed.close();
        login("fay", "pw");
        assertTrue(phone.waitMessage("Connection failed"));
        assertEquals("LoginScreen", phone.screen());
    }
}
