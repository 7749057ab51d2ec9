/*
 * Drives the client's stamina auto-play routine and judges it by the server's log lines. A Client
 * connection plays the second party member. Chat commands sent through PacketSender set class,
 * level or party before the routine is picked from the add-on menu. The daily test steps the
 * routine by calling its nextState method by reflection, and waits for Settings.current to turn
 * null, which marks auto-play as ended.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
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
        // The line goes out through the PacketSender instance's sendStringF method, reached by
        // reflection.
        AddonToolsTest.call(world.phone.get("unnamed.PacketSender", "instance"), "sendStringF", new Object[] { text });
    }

    @Test
    public void aHealerBuffsAndRevivesAMember() throws Exception
    {
        world.enter("Hea");
        Client member = new Client(world.server.getPort(), "mem", "Mem");
        say("/class 6");
        member.chat(23, null, "/party Hea");
        // Waiting for the party's hp log line makes sure the member has joined before the buff
        // routine is picked.
        assertTrue(world.waitLog("party: hp of Mem told to 1 in zone 0"));
        AddonToolsTest.pick(world, "Stanima Buff HS");
        assertTrue(world.waitLog("buff: Hea casts Guard on Hea, Mem for 30 s"));
        // No revive may happen while the member is alive. Travel.die then kills Mem on the server,
        // so the routine's revive can follow.
        assertFalse(world.logged("revive"));
        Travel.die("Mem");
        assertTrue(world.waitLog("revive: Hea brings Mem back to life on map 1 zone 0"));
        member.close();
    }

    private Object auto(String field) throws Exception
    {
        return world.phone.get("unnamed.Settings", field);
    }

    /** Waits up to twenty seconds for auto-play to end. */
    private void awaitOff() throws Exception
    {
        // Four hundred tries of 50 ms give the twenty seconds.
        for (int i = 0; i < 400 && auto("current") != null; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(null, auto("current"));
    }

    @Test
    public void theDailyStatesRunThroughBackToState0() throws Exception
    {
        world.enter("Day");
        AddonToolsTest.pick(world, "Stanima");
        Object task = auto("current");
        Object me = world.phone.get("unnamed.Player", "me");
        // level is a public field, hence getField, and it is set directly on the player object.
        me.getClass().getField("level").setInt(me, 30);
        // Alone at level 30: state 2 tops up the potions in zone 21, then with no leader 1 and 3 follow.
        AddonToolsTest.call(task, "nextState", new Object[0]);
        assertTrue(world.waitLog("zone Day: enters map 1 zone 21"));
        assertTrue(world.waitLog("buy Herb x2 by Day"));
        assertTrue(world.waitLog("npc 5: Day rests"));
        awaitOff();
        // As the leader of a party, below level 30: state 1 takes the captain's quest, posts the target and hunts it.
        Client kin = new Client(world.server.getPort(), "kin", "Kin");
        say("/party Kin");
        // Polls until the routine's leaderName shows the phone's player as the party leader.
        for (int i = 0; i < 100 && !"Day".equals(auto("leaderName")); i++)
        {
            Thread.sleep(50);
        }
        me.getClass().getField("level").setInt(me, 1);
        Class settings = task.getClass().getClassLoader().loadClass("unnamed.Settings");
        // Settings.start is declared with the task's superclass as its parameter type, so
        // getMethod must be given that class, not the task's own class.
        settings.getMethod("start", new Class[] { task.getClass().getSuperclass() }).invoke(null, new Object[] { task });
        // Waits up to ten seconds for the second "npc 5: Day rests" line, which comes from the
        // restarted routine, before stepping it again.
        for (int i = 0; i < 200 && world.count("npc 5: Day rests") < 2; i++)
        {
            Thread.sleep(50);
        }
        AddonToolsTest.call(task, "nextState", new Object[0]);
        assertTrue(world.waitLog("daily quest taken by Day"));
        assertTrue(world.waitLog("party Day: att 1 21 "));
        // The leader hunts until the quest's three kills are made, then hands it in.
        for (int i = 0; i < 1200 && !world.logged("daily quest handed in by Day"); i++)
        {
            Thread.sleep(50);
        }
        // The hunt may take up to sixty seconds (1200 tries of 50 ms). A single "party Day: att"
        // line shows the target was posted exactly once.
        assertTrue(world.logged("daily quest of Day: 3/3 kills"));
        assertTrue(world.logged("daily quest handed in by Day"));
        assertEquals(1, world.count("party Day: att"));
        AddonToolsTest.call(task, "nextState", new Object[0]);
        awaitOff();
        // The third rest comes from the final step after the hand-in.
        assertEquals(3, world.count("npc 5: Day rests"));
        kin.close();
    }

    @Test
    public void theLeaderHuntsTheAnnouncedBeastThenGoesOn() throws Exception
    {
        world.enter("Lea");
        Client member = new Client(world.server.getPort(), "mem", "Mem");
        say("/level 40");
        say("/party Mem");
        assertTrue(world.waitLog("party of Lea: 2 members"));
        // nextMapSpeed is a static long on Settings. It is set to 100 through the running MIDlet's
        // class loader before the routine is picked.
        org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.Settings").getDeclaredField("nextMapSpeed").setLong(null, 100L);
        AddonToolsTest.pick(world, "Stanima Slime");
        assertTrue(world.waitLog("attack 60 by Lea"));
        // The member's "/beast" chat announces the beast, and the leader must leave to hunt it.
        member.chat(23, null, "/beast");
        for (int i = 0; i < 1200 && !world.logged("mob 0 killed by Lea: +120 exp"); i++)
        {
            Thread.sleep(50);
        }
        assertTrue(world.logged("exit Lea: enters map 52"));
        assertTrue(world.logged("mob 0 killed by Lea: +120 exp"));
        // String.valueOf turns a null current into "null" instead of failing. The match depends on
        // the task's toString giving "Stanima Slime".
        for (int i = 0; i < 1200 && !"Stanima Slime".equals(String.valueOf(auto("current"))); i++)
        {
            Thread.sleep(50);
        }
        // The log must show a return to map 1 after the beast before the routine counts as back.
        assertTrue(world.logged("exit Lea: enters map 1 "));
        assertEquals("Stanima Slime", String.valueOf(auto("current")));
        member.close();
    }
}
