package angelchip;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The add-on's tasks, each started from its menu in the world, against the stand-in. */
public class AddonTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /** Opens the add-on's menu from the world's menu and picks a row. */
    private void auto(int row) throws Exception
    {
        world.phone.key(-6);
        assertTrue(world.phone.waitDialog());
        world.keys(-2, 2).phone.key(-5);
        Thread.sleep(300);
        world.keys(-2, row).phone.key(-5);
    }

    @Test
    public void questChainTakesAQuestAndDoesItsStep() throws Exception
    {
        world.enter("Quin");
        auto(0);
        assertTrue(world.waitLog("quest 0 taken by Quin"));
        assertTrue(world.waitLog("quest 0 step 0 done by Quin"));
        assertTrue(world.waitLog("quest 0 handed in by Quin"));
        assertTrue(world.waitLog("quest 1 taken by Quin"));
    }
}
