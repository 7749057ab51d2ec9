/*
 * Starts each of the add-on's tasks through the world menu and checks the effects in the server
 * log and in the client's fields. Every test logs one character in through InWorld, often after
 * Quests.set has given it a quest on the server. auto then walks the world menu into the add-on's
 * list, and pick chooses a row by the start of its label. Settings.current holds the running task,
 * and it is read back to tell whether a task has ended. Some tests change client statics through
 * the MIDlet's class loader, such as nextMapSpeed or BaseTask.links, so each world is stopped
 * after its test.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import standin.Quests;
import standin.Travel;

/** The add-on's tasks, each started from its menu in the world, against the stand-in. */
public class AddonTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /** Opens the add-on's menu from the world's menu and picks the task of that name. */
    private void auto(String task) throws Exception
    {
        // Key -6 brings up the world menu; pick then waits for the dialog before it reads rows.
        world.phone.key(-6);
        pick("Auto");
        pick(task);
    }

    /** Picks the first row of the open list whose text starts so. */
    private void pick(String label) throws Exception
    {
        assertTrue(world.phone.waitDialog());
        // The pause lets the list fill before its rows are read. Without it, the search could see
        // an empty or stale list.
        Thread.sleep(300);
        // The rows sit in menuItems of the object held by GameMain.lang. startsWith lets a caller
        // give a prefix, so "Auto" matches the first row that begins with it.
        Vector rows = (Vector) world.phone.get(world.phone.get("angelchip.main.GameMain", "lang"), "menuItems");
        int row = 0;
        while (row < rows.size() && !((String) world.phone.get(rows.elementAt(row), "text")).startsWith(label))
        {
            row++;
        }
        // Fails when nothing matched, instead of pressing on a wrong row.
        assertTrue(row < rows.size());
        // Presses key -2 once per row before the match, then key -5 to pick it.
        world.keys(-2, row).phone.key(-5);
    }

    private Object running() throws Exception
    {
        return world.phone.get("unnamed.Settings", "current");
    }

    /** Hops between maps without the pause a person would want. */
    private void quickHops() throws Exception
    {
        Field f = org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.Settings").getDeclaredField("nextMapSpeed");
        f.setLong(null, 100L);
    }

    private int zone() throws Exception
    {
        // zoneId is read afresh on each call, since the server changes it when the character
        // moves.
        return ((Integer) world.phone.get("unnamed.Game", "zoneId")).intValue();
    }

    private boolean waitZone(int zone) throws Exception
    {
        // Up to 200 polls of 50 ms, about 10 s.
        for (int i = 0; i < 200 && zone() != zone; i++)
        {
            Thread.sleep(50);
        }
        return zone() == zone;
    }

    private boolean waitLog(String text, int seconds) throws Exception
    {
        for (int i = 0; i < seconds * 20 && !world.logged(text); i++)
        {
            Thread.sleep(50);
        }
        return world.logged(text);
    }

    @Test
    public void questChainTakesAQuestAndDoesItsStep() throws Exception
    {
        world.enter("Quin");
        auto("Auto Nhi");
        // The chain's first quest is taken, its step done and handed in. Quest 1 being taken next
        // shows the chain goes on after a hand-in.
        assertTrue(world.waitLog("quest 0 taken by Quin"));
        assertTrue(world.waitLog("quest 0 step 0 done by Quin"));
        assertTrue(world.waitLog("quest 0 handed in by Quin"));
        assertTrue(world.waitLog("quest 1 taken by Quin"));
    }

    @Test
    public void questChainSaysXongAtItsEnd() throws Exception
    {
        // Quest 8 with progress 2 is the chain's end. After the hand-in the task says its message,
        // clears current, and the character's stage reads 17.
        Quests.set("Xena", 8, true, 2);
        world.enter("Xena");
        auto("Auto Nhi");
        assertTrue(world.waitLog("quest 8 handed in by Xena"));
        assertTrue(world.phone.waitMessage("Xong!"));
        assertNull(running());
        assertEquals(new Integer(17), world.me("stage"));
    }

    @Test
    public void handInTaskHandsTheQuestInAndEnds() throws Exception
    {
        Quests.set("Tran", 3, true, 4);
        world.enter("Tran");
        auto("Tr\u1ea3 NV");
        assertTrue(world.waitLog("quest 3 handed in by Tran"));
        assertTrue(world.phone.waitMessage("Xong!"));
        assertNull(running());
        // Hand-in alone must not take the next quest.
        assertFalse(world.logged("quest 4 taken"));
    }

    @Test
    public void handInTaskEndsWithNoQuestLeft() throws Exception
    {
        // With false the character holds no quest, so the task ends with its message and never
        // asks for a quest row.
        Quests.set("Nono", 9, false, 0);
        world.enter("Nono");
        auto("Tr\u1ea3 NV");
        assertTrue(world.phone.waitMessage("Xong!"));
        assertNull(running());
        assertFalse(world.logged("quest row by Nono"));
    }

    @Test
    public void pigTaskGoesToThePigsAndCountsThem() throws Exception
    {
        // The pig task travels to map 2, then map 74, and counts drops of item 221 toward 5.
        Quests.set("Piggy", 20, true, 0);
        world.enter("Piggy");
        // The short next-map speed keeps the two hops inside the log waits.
        quickHops();
        auto("\u0110\u00e1nh Heo");
        assertTrue(waitLog("exit Piggy: enters map 2", 10));
        assertTrue(waitLog("exit Piggy: enters map 74", 15));
        assertTrue(waitLog("pig killed by Piggy drops item 221: 1/5", 20));
        assertTrue(waitLog("pig killed by Piggy drops item 221: 2/5", 20));
    }

    @Test
    public void massacreKillsTheChosenMobOnItsMap() throws Exception
    {
        world.enter("Mass");
        auto("T\u00e0n s\u00e1t Boar");
        // the boars are mobs 3 and 4
        assertTrue(waitLog("mob 3 killed by Mass", 40) || world.logged("mob 4 killed by Mass"));
        for (int i = 0; i < 7; i++)
        {
            assertTrue(i == 3 || i == 4 || !world.logged("attack 60 by Mass: mob " + i + " "));
        }
    }

    @Test
    public void autoAttackComesBackToItsZoneAfterDeath() throws Exception
    {
        world.enter("Atta");
        world.phone.key(-6);
        // Zone change goes through NPC 13's menu, where row 5 moves Atta to zone 5 of map 1.
        pick("Change zone");
        assertTrue(world.waitLog("npc 13 answers a menu"));
        assertTrue(world.waitRows(30));
        world.keys(-2, 5).phone.key(-5);
        assertTrue(world.waitLog("zone Atta: enters map 1 zone 5"));
        Thread.sleep(300);
        auto("T\u1ef1 \u0111\u00e1nh");
        assertTrue(world.waitLog("attack 60 by Atta"));
        // The server kills Atta, who revives in zone 0. The task must first be seen in zone 0,
        // then bring the character back to zone 5.
        Travel.die("Atta");
        assertTrue(world.waitLog("revive Atta: back in map 1 zone 0"));
        assertTrue(waitZone(0));
        assertTrue(waitZone(5));
    }

    @Test
    public void autoAttackHitsAPlayerOfThePkListAndLeavesTheOtherAlone() throws Exception
    {
        world.enter("Kai");
        Client listed = new Client(world.server.getPort(), "lis", "Lis");
        Client other = new Client(world.server.getPort(), "oth", "Oth");
        // Both players switch to PK mode 3. Only Lis is put on the list, and a second row of the
        // list screen is chosen before it is closed with key -7.
        listed.chat(23, null, "/pk 3");
        other.chat(23, null, "/pk 3");
        assertTrue(world.waitLog("pk: Oth is in PK mode 3"));
        Thread.sleep(500);
        AddonToolsTest.pick(world, "Danh s\u00e1ch PK");
        AddonToolsTest.choose(world, "+ Lis");
        AddonToolsTest.choose(world, "\u0110\u00e1nh PK: t\u1eaft");
        world.phone.key(-7);
        Thread.sleep(500);
        auto("T\u1ef1 \u0111\u00e1nh");
        assertTrue(world.waitLog("pk: Kai hits Lis"));
        // Oth is not on the list, so neither an attack nor a hit on Oth may be logged.
        assertFalse(world.logged("attacks Oth"));
        assertFalse(world.logged("hits Oth"));
        listed.close();
        other.close();
    }

    @Test
    public void pkWaitStandsAtItsSpotAndSaysItsLine() throws Exception
    {
        world.enter("Wade");
        quickHops();
        auto("Auto \u0111\u1ee9ng");
        // The standing task hops to maps 26, 71 and 70, walks to 1500,528 and says its line. The
        // alternative accepts the server logging message 23 as unhandled instead.
        assertTrue(waitLog("exit Wade: enters map 26", 10));
        assertTrue(waitLog("exit Wade: enters map 71", 15));
        assertTrue(waitLog("exit Wade: enters map 70", 15));
        assertTrue(waitLog("move Wade to 1500,528", 15));
        assertTrue(waitLog("public Wade (map 70 zone 0): chao a. e dung day tu chieu", 5) || world.logged("unhandled 23"));
    }

    @Test
    public void stopFromTheMenuEndsTheStepLoop() throws Exception
    {
        world.enter("Stu");
        auto("T\u1ef1 \u0111\u00e1nh");
        assertTrue(world.waitLog("attack 60 by Stu"));
        // Picking the running task again stops it. current must clear, and the character must stay
        // at the same x and y for a second.
        auto("T\u1ef1 \u0111\u00e1nh");
        Thread.sleep(300);
        assertNull(running());
        Object x = world.me("x");
        Object y = world.me("y");
        Thread.sleep(1000);
        assertEquals(x, world.me("x"));
        assertEquals(y, world.me("y"));
    }

    @Test
    public void mapFromTheServerReleasesTheTravelWait() throws Exception
    {
        world.enter("Gate");
        world.phone.key(-6);
        pick("Change zone");
        assertTrue(world.waitLog("npc 13 answers a menu"));
        assertTrue(world.waitRows(30));
        // Moves to row 3 but does not pick it yet, so the waiter thread can block in awaitMap
        // before the pick is made.
        world.keys(-2, 3);
        // awaitMap is found by reflection on the client's own WaitGate class. The test expects it
        // to return Boolean.TRUE once the map answer arrives.
        final Method wait = org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.WaitGate").getMethod("awaitMap", new Class[0]);
        final Object[] released = new Object[1];
        Thread waiter = new Thread()
        {
            public void run()
            {
                try
                {
                    released[0] = wait.invoke(null, new Object[0]);
                }
                catch (Exception e)
                {
                    // An exception is stored in released too, so the final assert fails instead of
                    // the thread ending unseen.
                    released[0] = e;
                }
            }
        };
        waiter.start();
        // Gives the waiter time to enter awaitMap before the key sends the zone change.
        Thread.sleep(100);
        world.phone.key(-5);
        // The time limit on join keeps the test from hanging if awaitMap never returns.
        waiter.join(5000);
        assertTrue(world.logged("zone Gate: enters map 1 zone 3"));
        assertEquals(Boolean.TRUE, released[0]);
    }

    @Test
    public void travelWithNoWayEnds() throws Exception
    {
        Quests.set("Nowa", 20, true, 0);
        world.enter("Nowa");
        // BaseTask.links fills after login. The loop waits up to 5 s for it before emptying it, so
        // the pig task finds no route to map 74.
        for (int i = 0; i < 100 && ((Vector) world.phone.get("unnamed.BaseTask", "links")).size() == 0; i++)
        {
            Thread.sleep(50);
        }
        ((Vector) world.phone.get("unnamed.BaseTask", "links")).removeAllElements();
        auto("\u0110\u00e1nh Heo");
        // With no links the task reports that it has no way, clears current, and never leaves the
        // map.
        assertTrue(world.phone.waitMessage("No way to map 74"));
        assertNull(running());
        assertFalse(world.logged("exit Nowa"));
    }
}
