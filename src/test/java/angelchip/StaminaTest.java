package angelchip;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import standin.Travel;

/** The stamina routine: the party's revive in its state 0, and its daily states. */
public class StaminaTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /** Sends a public chat line from the phone, as the chat line does. */
    private void say(String text) throws Exception
    {
        AddonToolsTest.call(world.phone.get("unnamed.PacketSender", "instance"), "sendStringF", new Object[] { text });
    }

    @Test
    public void aHealerBuffsAndRevivesAMember() throws Exception
    {
        world.enter("Hea");
        Client member = new Client(world.server.getPort(), "mem", "Mem");
        say("/class 6");
        member.chat(23, null, "/party Hea");
        assertTrue(world.waitLog("party: hp of Mem told to 1 in zone 0"));
        AddonToolsTest.pick(world, "Stanima Buff HS");
        assertTrue(world.waitLog("buff: Hea casts Guard on Hea, Mem for 30 s"));
        assertFalse(world.logged("revive"));
        Travel.die("Mem");
        assertTrue(world.waitLog("revive: Hea brings Mem back to life on map 1 zone 0"));
        member.close();
    }
}
