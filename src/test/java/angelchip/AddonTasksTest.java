/*
 * Drives the add-on's longer routines end to end. Each test logs a character in through InWorld,
 * starts a routine from the add-on's menu with AddonToolsTest's pick and form helpers, and then
 * polls the server's log and the client's fields until the expected events appear. Other players
 * are raw Client connections that send frames as a rival, a PK player or a party leader. Several
 * tests use reflection on the client or the server to shorten waits or change state, so each world
 * must be stopped after its test.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

import standin.Account;
import standin.PlayerChar;
import standin.Quests;
import standin.Travel;

/** The arena win, the child escort and the stamina routine, each started from the add-on's menu. */
public class AddonTasksTest
{
    /**
     * JUnit builds a new instance for each test method, so each test gets its own world, and stop
     * releases it.
     */
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /**
     * Polls every 50 ms, so seconds * 20 rounds cover the given time. The final check still counts
     * a line logged during the last sleep. For example, 15 gives up to 300 tries, about 15 s.
     */
    private boolean waitLog(String text, int seconds) throws Exception
    {
        for (int i = 0; i < seconds * 20 && !world.logged(text); i++)
        {
            Thread.sleep(50);
        }
        return world.logged(text);
    }

    /**
     * Reads the named field of unnamed.Settings inside the running client, through the phone.
     */
    private Object auto(String field) throws Exception
    {
        return world.phone.get("unnamed.Settings", field);
    }

    @Test
    public void arenaChallengesConfirmsAndReachesTheRing() throws Exception
    {
        world.enter("Ari");
        // A second account joins. The next wait makes sure the server has announced Boa before the
        // form names Boa as the opponent.
        Client rival = new Client(world.server.getPort(), "boa", "Boa");
        assertTrue(world.waitLog("told 1 in zone 0 of the arrival of Boa"));
        AddonToolsTest.pick(world, "C\u00e0i \u0111\u1eb7t");
        Thread.sleep(500);
        // Saves Boa as the opponent with map 1 and zone 0. The half-second sleeps give the form
        // and the menu time to close before the next pick.
        AddonToolsTest.form(world, "Boa", "1", "0", true);
        Thread.sleep(500);
        AddonToolsTest.pick(world, "L\u00f4i win");
        // The routine's stages show up in order: challenge, the rival's entry into 110,
        // confirmation of 1000, then entry into 111.
        assertTrue(waitLog("arena: Ari challenges Boa", 15));
        assertTrue(waitLog("arena: Boa enters map 110", 5));
        assertTrue(waitLog("arena: Ari confirms 1000", 15));
        assertTrue(waitLog("arena: Ari enters map 111", 5));
        // Stage 2 sleeps 3 s after its confirmation; then stage 3 begins in the ring.
        for (int i = 0; i < 120 && !Boolean.TRUE.equals(world.phone.get("unnamed.WinScreen", "quitFlag")); i++)
        {
            Thread.sleep(50);
        }
        // After up to 6 s of polling quitFlag, both WinScreen flags must be true.
        assertEquals(Boolean.TRUE, world.phone.get("unnamed.WinScreen", "doneFlag"));
        assertEquals(Boolean.TRUE, world.phone.get("unnamed.WinScreen", "quitFlag"));
        // The 59 s in the ring are over: it picks a skill, hits until the bout ends and both are back in the hall.
        Field wait = auto("current").getClass().getDeclaredField("waitTime");
        wait.setAccessible(true);
        wait.setLong(auto("current"), 0L);
        assertTrue(waitLog("arena: Boa loses to Ari, the bout is over", 20));
        assertTrue(waitLog("arena: Ari enters map 1 zone 0", 5));
        // Waits up to 15 s for a second challenge line. This shows the routine starts over after
        // the bout instead of ending.
        for (int i = 0; i < 300 && world.count("arena: Ari challenges Boa") < 2; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(2, world.count("arena: Ari challenges Boa"));
        rival.close();
    }

    @Test
    public void theLoserSeesItsOwnHpFallInTheRing() throws Exception
    {
        world.enter("Lou");
        Client rival = new Client(world.server.getPort(), "wim", "Wim");
        assertTrue(world.waitLog("told 1 in zone 0 of the arrival of Wim"));
        // Wim drives the arena with raw frames of type 92: first a short 2 with Lou's name, then a
        // short 3 with "1000".
        java.io.DataOutputStream o = rival.frame();
        o.writeShort(2);
        o.writeUTF("Lou");
        rival.send(92);
        o = rival.frame();
        o.writeShort(3);
        o.writeUTF("1000");
        rival.send(92);
        assertTrue(world.waitLog("arena: Lou enters map 111"));
        // Lou's hp on entering the ring is the baseline for the fall.
        int full = ((Integer) world.me("hp")).intValue();
        // A frame of type 61 carrying Lou's id, which the server logs as Wim's hit.
        o = rival.frame();
        o.writeInt(((Integer) world.me("id")).intValue());
        rival.send(61);
        assertTrue(world.waitLog("arena: Wim hits Lou"));
        // Polls up to 5 s for any change in hp. The assert then demands a fall of exactly 10, so a
        // change of another size fails instead of being waited out.
        for (int i = 0; i < 100 && ((Integer) world.me("hp")).intValue() == full; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(full - 10, ((Integer) world.me("hp")).intValue());
        rival.close();
    }

    @Test
    public void escortFollowsTheChildAndStopsWhenTheQuestIsDone() throws Exception
    {
        // Sets up quest 17 for Eli on the server before login.
        Quests.set("Eli", 17, true, 0);
        world.enter("Eli");
        // Loads unnamed.Settings through the running MIDlet's class loader so the write reaches
        // the class the client uses. The value 100 keeps the map hops short.
        Field f = org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.Settings").getDeclaredField("nextMapSpeed");
        f.setLong(null, 100L);
        world.phone.key('*');
        AddonToolsTest.pick(world, "D\u1eabn tr\u1ebb");
        assertTrue(waitLog("exit Eli: enters map 33", 15));
        assertTrue(waitLog("escort: the child follows Eli", 10));
        assertTrue(waitLog("escort: the child is home, quest 17 done by Eli", 40));
        // The escort ends by itself: Settings.current must fall to null within 5 s of the quest
        // being done.
        for (int i = 0; i < 100 && auto("current") != null; i++)
        {
            Thread.sleep(50);
        }
        assertNull(auto("current"));
    }

    @Test
    public void escortAttacksAPkPlayerNearTheChildAndLeavesTheOtherAlone() throws Exception
    {
        Quests.set("Eli", 17, true, 0);
        world.enter("Eli");
        // Both extra players walk to 40,560, which the next wait shows takes them into map 33, the
        // escort's map.
        Client calm = new Client(world.server.getPort(), "noa", "Noa");
        Client pk = new Client(world.server.getPort(), "pia", "Pia");
        walk(calm, 40, 560);
        walk(pk, 40, 560);
        assertTrue(world.waitLog("exit Pia: enters map 33"));
        // They stand at two nearby spots, and only Pia switches to PK mode 3 by chat command.
        walk(calm, 280, 320);
        walk(pk, 330, 290);
        pk.chat(23, null, "/pk 3");
        assertTrue(world.waitLog("pk: Pia is in PK mode 3"));
        Field f = org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.Settings").getDeclaredField("nextMapSpeed");
        f.setLong(null, 100L);
        world.phone.key('*');
        AddonToolsTest.pick(world, "D\u1eabn tr\u1ebb");
        assertTrue(waitLog("escort: the child follows Eli", 25));
        assertTrue(waitLog("pk: Eli hits Pia", 10));
        // Noa is near too but not in PK mode, so no attack on Noa may be logged.
        assertFalse(world.logged("attacks Noa"));
        calm.close();
        pk.close();
    }

    /**
     * Sends one frame of type 1 with the target x and y as shorts.
     */
    private static void walk(Client c, int x, int y) throws Exception
    {
        java.io.DataOutputStream o = c.frame();
        o.writeShort(x);
        o.writeShort(y);
        c.send(1);
    }

    @Test
    public void staminaGrindsItsMobBuffsTheLeaderAndHearsTheBeast() throws Exception
    {
        world.enter("Sta");
        AddonToolsTest.pick(world, "Stanima Slime");
        // A first run of the slime routine proves the mob grind logs attack 60 before it is
        // stopped.
        assertTrue(waitLog("attack 60 by Sta", 15));
        AddonToolsTest.pick(world, "Stop");
        // accounts maps user names to Account. Its first char gets classId 6 on the server's own
        // record, and Travel.die then kills Sta.
        Field f = world.server.getClass().getDeclaredField("accounts");
        f.setAccessible(true);
        ((PlayerChar) ((Account) ((Hashtable) f.get(world.server)).get("sta")).chars.elementAt(0)).classId = 6;
        Travel.die("Sta");
        Client leader = new Client(world.server.getPort(), "lea", "Lea");
        // Lea invites Sta by chat command, and the log confirms a party of 2.
        leader.chat(23, null, "/party Sta");
        assertTrue(world.waitLog("party of Lea: 2 members"));
        Thread.sleep(500);
        AddonToolsTest.pick(world, "Stanima Buff");
        assertTrue(waitLog("skill Guard selected by Sta", 15));
        // The buff routine takes the party leader's name as its leaderName.
        assertEquals("Lea", auto("leaderName"));
        // The member's town is the hill road here: the beast's announcement sends it there, then its routine goes on.
        Field town = auto("current").getClass().getDeclaredField("pendingId");
        town.setAccessible(true);
        town.setInt(auto("current"), 2);
        leader.chat(23, null, "Th\u1ea7n th\u00fa \u0111\u00e3 xu\u1ea5t hi\u1ec7n t\u1ea1i R\u1eebng Kappa");
        assertTrue(waitLog("exit Sta: enters map 2", 20));
        // Once in map 2 the running task must still be the buff routine, whose String.valueOf
        // gives its menu label.
        for (int i = 0; i < 100 && !"Stanima Buff".equals(String.valueOf(auto("current"))); i++)
        {
            Thread.sleep(50);
        }
        assertEquals("Stanima Buff", String.valueOf(auto("current")));
        leader.close();
    }
}
