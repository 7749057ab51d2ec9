/*
 * Exercises NPC dialogs in the running world. The player walks next to an NPC, fire opens its
 * list, and the chosen row or button goes to the server, whose reply shows in the message box.
 * Each test watches the server log for what was sent and polls the phone's dialog for what came
 * back.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** Fire beside an NPC opens its menu; a row goes to the server, whose answer shows. */
public class NpcMenuTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /** From the start place to the Elder (template 2, at 180,280), then fire. */
    private void talkToElder() throws Exception
    {
        // Thirty presses of key(-3) and then five of key(-1) bring the player from the entry point
        // to the Elder.
        world.keys(-3, 30).keys(-1, 5);
        world.phone.key(-5);
        assertTrue(world.phone.waitDialog());
        assertEquals("ListScreen", world.phone.dialog());
    }

    @Test
    public void elderAsksForANameAndThanksWithTheCountOfTheBook() throws Exception
    {
        world.enter("Ann");
        talkToElder();
        // key(-2) moves to the second row, which the server logs as row 1 because rows count from
        // zero.
        world.phone.key(-2).key(-5);
        assertTrue(world.waitLog("npc 2 row 1 by Ann"));
        // Polls for up to five seconds (100 tries of 50 ms) until the prompt dialog is open.
        for (int i = 0; i < 100 && !"Menu".equals(world.phone.dialog()); i++)
        {
            Thread.sleep(50);
        }
        assertEquals("Menu", world.phone.dialog());
        world.phone.type("Annie").key(-5);
        assertTrue(world.waitLog("prompt 1 from Ann: \"Annie\""));
        assertTrue(world.phone.waitMessage("Thank you, Annie. The book holds 1 name."));
        world.phone.key(-5);
        // The last fire closes the message, and the dialog field reads null once nothing is open.
        for (int i = 0; i < 100 && world.phone.dialog() != null; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(null, world.phone.dialog());
    }

    @Test
    public void guardsButtonAsksTheServerAgain() throws Exception
    {
        world.enter("Gil");
        world.keys(-3, 55).keys(-2, 8);
        world.phone.key(-5).key(-5);
        assertTrue(world.phone.waitMessage("Hello, Gil."));
        // key(-6) on the message sends the NPC's option 0 to the server, which answers with a
        // fresh message.
        world.phone.key(-6);
        assertTrue(world.waitLog("npc 7 option 0 by Gil"));
        assertTrue(world.phone.waitMessage("2 wolves roam zone 0"));
    }

    @Test
    public void cancelClosesThePromptAndSendsNothing() throws Exception
    {
        world.enter("Cal");
        talkToElder();
        world.phone.key(-2).key(-5);
        assertTrue(world.waitLog("npc 2 asks"));
        for (int i = 0; i < 100 && !"Menu".equals(world.phone.dialog()); i++)
        {
            Thread.sleep(50);
        }
        world.phone.type("x").key(-6);
        // Nothing is expected to happen, so there is no event to wait on. A fixed 300 ms pause
        // comes before the checks that the dialog closed and that no prompt was logged.
        Thread.sleep(300);
        assertEquals(null, world.phone.dialog());
        assertTrue(!world.logged("prompt 1 from Cal"));
    }
}
