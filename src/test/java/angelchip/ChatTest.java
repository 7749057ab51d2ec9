/*
 * Drives the chat through key presses on the emulated phone and checks both sides of it: the
 * server's log through InWorld, the phone's channel tabs read by reflection, and a second player's
 * socket through Client. pick opens the world menu and finds a row by its label, and choose walks
 * the open list's cursor to a row and fires. say combines the two to send a line in one channel
 * tab, while tab and waitTab read a tab's lines out of the live menu. Each test enters the world
 * with its own character first, because every helper reads the game's state after entry.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** Chat, its channels, and what the server starts through it; a second player is a plain socket. */
public class ChatTest
{
    /**
     * JUnit builds a new instance for each test, so every test gets its own phone and server.
     */
    private InWorld world = new InWorld();
    /**
     * Only the tests that need a second player set this; it stays null otherwise, which stop
     * checks.
     */
    private Client other;

    @After
    public void stop() throws Exception
    {
        // The second player's socket is closed before the world stops; stopping the world also
        // puts System.out back.
        if (other != null)
        {
            other.close();
        }
        world.stop();
    }

    /** Opens the world menu and picks the row with that label. */
    private void pick(String label) throws Exception
    {
        // Key -6 opens the world menu here; waitDialog fails the test at once if no dialog comes
        // up.
        world.phone.key(-6);
        assertTrue(world.phone.waitDialog());
        // The rows sit in the menuItems vector of the list held in GameMain's lang field, read
        // through reflection.
        Vector rows = (Vector) world.phone.get(world.phone.get("angelchip.main.GameMain", "lang"), "menuItems");
        int row = 0;
        // Each row's text is compared in turn; a label that no row holds runs past the end, and
        // elementAt throws, failing the test.
        while (!label.equals(world.phone.get(rows.elementAt(row), "text")))
        {
            row++;
        }
        choose(row);
    }

    /** Moves the open list's cursor down to that row, one row at a time, and fires. */
    private void choose(int row) throws Exception
    {
        Object list = world.phone.get("angelchip.main.GameMain", "lang");
        // At most 100 presses; each -2 moves the cursor one row down, and the loop stops once the
        // cursor reaches the row, so a row at or above the cursor gets no press at all.
        for (int i = 0; i < 100 && ((Integer) world.phone.get(list, "cursor")).intValue() < row; i++)
        {
            int cursor = ((Integer) world.phone.get(list, "cursor")).intValue();
            world.phone.key(-2);
            // Waits up to 20 × 20 ms = 400 ms for the cursor to move before the next press, so
            // each press is taken by the list before another is sent.
            for (int j = 0; j < 20 && ((Integer) world.phone.get(list, "cursor")).intValue() == cursor; j++)
            {
                Thread.sleep(20);
            }
        }
        // Key -5 fires on the reached row; the 200 ms pause gives the screen it opens time to come
        // up.
        world.phone.key(-5);
        Thread.sleep(200);
    }

    /** Opens the world menu's chat row, picks channel tab j and sends a line in it. */
    private void say(int tab, String text) throws Exception
    {
        // The rows of the chat list are the channel tabs, so tab is a row index for choose: the
        // tests use 0 for the public channel and 4 for the first private tab they open, after the
        // four standing tabs.
        pick("Chat");
        choose(tab);
        // Waits up to 100 × 50 ms = 5 s for the ChatService instance to report active before
        // typing.
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(world.phone.get(world.phone.get("unnamed.ChatService", "instance"), "active")); i++)
        {
            Thread.sleep(50);
        }
        world.phone.type(text).key(-6);
        // The chat line sends at most once a second, as the once-a-second test shows, so this wait
        // lets the line go out before key -7 closes the chat.
        Thread.sleep(1100);
        world.phone.key(-7);
    }

    /** The lines of the channel tab of that kind (and name, for a private tab), or null. */
    private Vector tab(int kind, String name) throws Exception
    {
        // ChoiceMenu.instance is null before any channel exists; the empty vector then makes tab
        // return null.
        Object menu = world.phone.get("unnamed.ChoiceMenu", "instance");
        Vector tabs = menu == null ? new Vector() : (Vector) world.phone.get(menu, "entries");
        for (int i = 0; i < tabs.size(); i++)
        {
            Object log = tabs.elementAt(i);
            // kind is matched against each tab's priority; a null name takes the first tab of that
            // kind, a non-null one only the tab carrying that name, as private tabs do.
            if (((Integer) world.phone.get(log, "priority")).intValue() == kind && (name == null || name.equals(world.phone.get(log, "name"))))
            {
                // The tab's own entries vector is returned, so lines that arrive later show up in
                // it.
                return (Vector) world.phone.get(log, "entries");
            }
        }
        return null;
    }

    /**
     * Polls every 50 ms for up to 5 s until the tab exists and holds exactly that line, with the
     * leading tag the phone stores on it.
     */
    private boolean waitTab(int kind, String name, String line) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            if (tab(kind, name) != null && tab(kind, name).contains(line))
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void publicPrivateAndPartyChatReachTheOtherPlayer() throws Exception
    {
        world.enter("Annie");
        // Bobby logs in from the socket after Annie is in the world, so both stand in the same
        // game.
        other = new Client(world.server.getPort(), "bob", "Bobby");
        say(0, "hello all");
        // The public line reaches Bobby with an empty tab field, hence the double space in "kind
        // tab from: text".
        assertEquals("0  Annie: hello all", other.line());
        assertTrue(waitTab(0, null, "c0hello all"));

        // Bobby sends a private line to Annie; the server echoes it to him with Annie as the tab,
        // and on the phone it opens a private tab named Bobby.
        other.chat(-22, "Annie", "psst");
        assertEquals("2 Annie Bobby: psst", other.line());
        assertTrue(waitTab(2, "Bobby", "c0psst"));
        // Row 4 of the chat list is the private tab just opened for Bobby, so this line goes to
        // him alone.
        say(4, "hi Bob");
        assertEquals("2 Annie Annie: hi Bob", other.line());

        say(0, "/party Bobby");
        // Waits up to 5 s for the party invite to add Bobby as the game's second slot.
        for (int i = 0; i < 100 && ((Vector) world.phone.get("unnamed.Game", "slots")).size() < 2; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(2, ((Vector) world.phone.get("unnamed.Game", "slots")).size());
        Object bobby = ((Vector) world.phone.get("unnamed.Game", "slots")).elementAt(1);
        assertEquals("Bobby", world.phone.get(bobby, "label"));
        assertEquals("Bobby", world.phone.get(world.phone.get(bobby, "entry"), "name"));
        // Bobby's party line reaches both the server log and the party tab, kind 1.
        other.chat(24, null, "att 1 0 2");
        assertTrue(world.waitLog("party Bobby: att 1 0 2"));
        assertTrue(waitTab(1, null, "c0att 1 0 2"));

        // A shown channel that is full still follows each new line to its last one.
        pick("Chat");
        choose(0);
        // Bobby sends thirty public lines while the public tab is on screen; once the last has
        // arrived, selectedIndex2 must equal the final line's index, size − 1.
        for (int i = 0; i < 30; i++)
        {
            other.chat(23, null, "line " + i);
        }
        assertTrue(waitTab(0, null, "c0line 29"));
        assertEquals(tab(0, null).size() - 1, ((Byte) world.phone.get("unnamed.Game", "selectedIndex2")).intValue());
    }

    @Test
    public void privateMessageFromANewPartnerOpensItsOwnTab() throws Exception
    {
        world.enter("Carla");
        // No Mentor tab exists before the first /pm.
        assertNull(tab(2, "Mentor"));
        // /pm has the server send a private line from Mentor, which opens a private tab for that
        // partner.
        say(0, "/pm");
        assertTrue(waitTab(2, "Mentor", "c3@Mentor"));
        // The second /pm comes from another account under the same name, as the log line marks.
        say(0, "/pm");
        assertTrue(world.waitLog("private Mentor -> Carla (second account)"));
        Thread.sleep(500);
        Vector tabs = (Vector) world.phone.get(world.phone.get("unnamed.ChoiceMenu", "instance"), "entries");
        // Four standing tabs plus one for Mentor: the second sender's line joins the existing tab
        // rather than opening a sixth.
        assertEquals(5, tabs.size());
        Vector lines = tab(2, "Mentor");
        // The same line twice in one tab shows that both messages went into it.
        assertTrue(lines.indexOf("c3@Mentor") < lines.lastIndexOf("c3@Mentor"));

        // Opens the Mentor tab at row 4 and backs out with -7, then picks row 6 of the chat list;
        // afterwards the live tabs vector has lost the Mentor tab and the list screen is up.
        pick("Chat");
        choose(4);
        world.phone.key(-7);
        pick("Chat");
        choose(6);
        Thread.sleep(100);
        assertEquals(4, tabs.size());
        assertNull(tab(2, "Mentor"));
        assertEquals("ListScreen", world.phone.dialog());
    }

    @Test
    public void chatLineSendsOnceASecondAndClosesWhenEmptied() throws Exception
    {
        world.enter("Kurt");
        pick("Chat");
        choose(0);
        // Both lines are typed and sent within the same second, so only "a" goes out and "bc"
        // stays in the session's text.
        world.phone.type("a").key(-6).type("bc").key(-6);
        assertTrue(world.waitLog("public Kurt (map 1 zone 0): a"));
        Object chat = world.phone.get("unnamed.ChatService", "instance");
        assertEquals("bc", world.phone.get(world.phone.get(chat, "session"), "text"));
        // With text still in the line, the first -7 keeps the chat active; the second ends it, and
        // "bc" is never sent.
        world.phone.key(-7);
        assertEquals(Boolean.TRUE, world.phone.get(chat, "active"));
        world.phone.key(-7);
        Thread.sleep(200);
        assertEquals(Boolean.FALSE, world.phone.get(chat, "active"));
        assertTrue(!world.logged("public Kurt (map 1 zone 0): bc"));
    }

    @Test
    public void smsRequestGoesToTheOutboxAndIsShownAsSent() throws Exception
    {
        // The sms.outbox property points the game at a fresh temp file, which receives the
        // request.
        File outbox = File.createTempFile("outbox", ".txt");
        System.setProperty("sms.outbox", outbox.getPath());
        world.enter("Dora");
        say(0, "/sms");
        assertTrue(world.phone.waitMessage("SMS sent"));
        char[] text = new char[200];
        FileReader in = new FileReader(outbox);
        // One read of up to 200 chars is enough for the single short line expected.
        int n = in.read(text);
        in.close();
        // The outbox line holds the target and the body separated by a tab, and the body carries
        // the lower-cased account name.
        assertEquals("sms://8785\tREG dora\n", new String(text, 0, n));
    }

    @Test
    public void smsThatCannotBeSentIsShownAsNotSent() throws Exception
    {
        // The temp directory itself, used as the outbox path, cannot be opened as a file for
        // writing, so the send fails.
        System.setProperty("sms.outbox", System.getProperty("java.io.tmpdir"));
        world.enter("Olga");
        say(0, "/sms");
        assertTrue(world.phone.waitMessage("SMS not sent"));
    }

    @Test
    public void urlMessageMakesThePlatformRequestAndEndsTheMidlet() throws Exception
    {
        // Collects the text of every message the emulator shows; the platform request shows up as
        // one of them.
        final StringBuffer requests = new StringBuffer();
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable e)
            {
                requests.append(text);
            }
        });
        world.enter("Emma");
        // Taken before the request, so its context can be checked after the MIDlet ends.
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        say(0, "/update");
        Thread.sleep(500);
        assertTrue(requests.toString().indexOf("http://localhost/game/update.jad") >= 0);
        // A null context means the emulator no longer holds that MIDlet.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }

    @Test
    public void challengeAnswersAreJudgedRight() throws Exception
    {
        world.enter("Fred");
        say(0, "/challenge");
        assertTrue(world.waitLog("challenge of Fred: right (6/6)"));
        assertTrue(world.phone.waitMessage("right (6/6)"));
    }

    @Test
    public void rankingLinesFillTheirChannel() throws Exception
    {
        world.enter("Gina");
        other = new Client(world.server.getPort(), "hal", "Hal");
        say(0, "/top");
        // Names are padded to one width, so "Hal" gets two spaces and "Gina" one before the score;
        // both players' lines land in the ranking tab, kind 4.
        assertTrue(waitTab(4, null, "c1Hal  1.000  Village"));
        assertTrue(tab(4, null).contains("c0Gina 1.000  Village"));
    }

    @Test
    public void lostLinkInTheWorldLogsInAgainAndComesBackToTheMap() throws Exception
    {
        world.enter("Ivan");
        say(0, "/drop");
        assertTrue(world.waitLog("drop the link of Ivan"));
        assertTrue(world.phone.waitScreen("SelectScreen"));
        // A second waitScreen gives the repeated login a further wait to get back to the map.
        assertTrue(world.phone.waitScreen("Game") || world.phone.waitScreen("Game"));
        // The phone logged in again on its own, under the same account.
        assertTrue(world.logged("login ivan"));
        assertEquals("Ivan", world.me("name"));
        say(0, "/drop");
        assertTrue(world.phone.waitScreen("SelectScreen"));
        assertTrue(world.phone.waitScreen("Game") || world.phone.waitScreen("Game"));
        // Both drops were logged, so the reconnect also worked the second time.
        assertEquals(2, world.count("drop the link of Ivan"));
        pick("Leave");
        assertTrue(world.phone.waitScreen("SelectScreen"));
        // After a chosen leave, six seconds pass without the phone logging back in and returning
        // to the map.
        Thread.sleep(6000);
        assertEquals("SelectScreen", world.phone.screen());
    }

    @Test
    public void leaveBringsCharacterSelectAndExitEndsTheMidlet() throws Exception
    {
        world.enter("Jack");
        pick("Leave");
        assertTrue(world.phone.waitScreen("SelectScreen"));
        // -6 on the select screen enters the world again, so that Exit can be picked from the
        // world menu.
        world.phone.key(-6);
        assertTrue(world.phone.waitScreen("Game"));
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        pick("Exit");
        Thread.sleep(300);
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
