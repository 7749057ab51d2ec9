/*
 * Fights the first mob of the start map with the fire key, then checks hp, status and exp both on
 * the phone and in the server's log. kill fires repeatedly, records the hp the mob shows after
 * each hit and waits for the mob's status to settle before the next fire. waitFor polls a numeric
 * field of the player or of a mob. The later tests build on kill to check death, respawn and
 * revival.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** Fighting the mobs of the start map, whose first mob stands beside a new character. */
public class FightTest
{
    private InWorld world = new InWorld();
    private Phone phone = world.phone;

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    private Object mob(int index) throws Exception
    {
        return ((Vector) phone.get("unnamed.Game", "mobs")).elementAt(index);
    }

    private int field(Object o, String name) throws Exception
    {
        // Number covers whatever integer width the field has.
        return ((Number) phone.get(o, name)).intValue();
    }

    private Object me() throws Exception
    {
        return phone.get("unnamed.Player", "me");
    }

    /** Waits up to ten seconds for the field to reach that value. */
    private boolean waitFor(Object o, String name, int value) throws Exception
    {
        // Polls every 50 ms for up to 10 s; the final check gives the caller false on time-out.
        for (int i = 0; i < 200 && field(o, name) != value; i++)
        {
            Thread.sleep(50);
        }
        return field(o, name) == value;
    }

    /** Fires until the first mob is dead; the hp it showed after each hit. */
    private Vector kill() throws Exception
    {
        Object mob = mob(0);
        Vector seen = new Vector();
        // Stops after 20 fires, or once status is 0, the state the tests assert for a dead mob.
        for (int i = 0; i < 20 && field(mob, "status") != 0; i++)
        {
            int hp = field(mob, "hp");
            phone.key(-5);
            // Waits up to 2 s for the hp to drop; if it doesn't, the unchanged hp is recorded.
            for (int j = 0; j < 40 && field(mob, "hp") == hp; j++)
            {
                Thread.sleep(50);
            }
            seen.addElement(new Integer(field(mob, "hp")));
            // Before the next fire, waits for status 0 when the hit killed the mob, and for 2
            // otherwise.
            waitFor(mob, "status", field(mob, "hp") == 0 ? 0 : 2);
        }
        return seen;
    }

    @Test
    public void hittingAMobUntilItDiesBringsExp() throws Exception
    {
        world.enter("Ivy");
        Object mob = mob(0);
        assertEquals(30, field(mob, "count"));
        // Entry 115 of Candidate.frames gets its images after entry, so they are polled for up to
        // 10 s.
        Object template = ((Object[]) phone.get("unnamed.Candidate", "frames"))[115];
        for (int i = 0; i < 200 && ((Object[]) phone.get(template, "images")).length == 0; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(2, ((Object[]) phone.get(template, "images")).length);
        Vector seen = kill();
        assertTrue(seen.size() > 1);
        for (int i = 1; i < seen.size(); i++)
        {
            assertTrue(((Integer) seen.elementAt(i)).intValue() < ((Integer) seen.elementAt(i - 1)).intValue());
        }
        assertEquals(0, field(mob, "status"));
        // The create screen starts on a class of its own choosing; class 0 hits 4 harder.
        boolean first = ((Number) phone.get(me(), "classId")).intValue() == 0;
        // From hp 30, class 0 deals 14 and leaves 16; another class deals 10 and leaves 20.
        assertTrue(world.logged("attack 60 by Ivy: mob 0 " + (first ? "-14, hp 16/30" : "-10, hp 20/30")));
        assertTrue(waitFor(me(), "exp", 10));
        assertTrue(world.logged("mob 0 strikes Ivy: -5"));
        assertTrue(field(me(), "hp") < field(me(), "maxHp"));
    }

    @Test
    public void aDeadCharacterFiresToComeBack() throws Exception
    {
        world.enter("Lee");
        // Kills the character on the server side, without a fight.
        standin.Travel.die("Lee");
        assertTrue(waitFor(me(), "hp", 0));
        phone.key(-5);
        assertTrue(world.waitLog("revive Lee: back in map"));
        assertTrue(waitFor(me(), "hp", field(me(), "maxHp")));
        // The fire revived the character rather than attacking.
        assertTrue(!world.logged("attack 60 by Lee"));
    }

    @Test
    public void aDeadMobComesBackWithFullHp() throws Exception
    {
        world.enter("Jon");
        Object mob = mob(0);
        kill();
        assertEquals(0, field(mob, "hp"));
        // Status 2 again means the mob is back, with its hp full at 30.
        assertTrue(waitFor(mob, "status", 2));
        assertEquals(30, field(mob, "hp"));
    }

    @Test
    public void aDeadMobIsNotHitAgain() throws Exception
    {
        world.enter("Kim");
        Object mob = mob(0);
        kill();
        assertTrue(waitFor(me(), "exp", 10));
        // Two more fires after the death must change nothing.
        phone.key(-5).key(-5);
        Thread.sleep(500);
        assertEquals(0, field(mob, "hp"));
        assertEquals(0, field(mob, "status"));
        assertEquals(10, field(me(), "exp"));
    }
}
