/*
 * Checks the game's effects and notices by driving the phone, reading the game's static fields
 * through Phone.get, calling its private static methods through call, and counting the server's
 * log lines through InWorld. image and waitSet poll the game's state until it is set. first and
 * hitEffect scan the live list of what the screen is playing. The cache test ages entries by
 * writing their timestamps back, so it sees them dropped without waiting minutes.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** The world's effects and notices, as the stand-in server names and sends them. */
public class EffectsTest
{
    private InWorld world = new InWorld();
    private Phone phone = world.phone;

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    private Object call(String className, String name, Class[] types, Object[] args) throws Exception
    {
        // The class is resolved through the loader of the running GameMain instance, so the method
        // found is the one the game itself uses.
        Class type = Class.forName(className, true, phone.get("angelchip.main.GameMain", "instance").getClass().getClassLoader());
        Method m = type.getDeclaredMethod(name, types);
        m.setAccessible(true);
        // setAccessible reaches private methods; passing null as the target means only static
        // methods can be called this way.
        return m.invoke(null, args);
    }

    private Hashtable table(String name) throws Exception
    {
        // EffAuto keeps its caches in static Hashtables keyed by the effect id as a string.
        return (Hashtable) phone.get("unnamed.EffAuto", name);
    }

    /** Waits up to ten seconds for the effect's image to be at hand. */
    private Object image(String id) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            Object holder = table("stateMap").get(id);
            // An entry can exist in stateMap before its image has arrived, so both are checked.
            if (holder != null && phone.get(holder, "image") != null)
            {
                return holder;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Waits up to ten seconds for a static field to be set. */
    private Object waitSet(String className, String field) throws Exception
    {
        for (int i = 0; i < 200 && phone.get(className, field) == null; i++)
        {
            Thread.sleep(50);
        }
        return phone.get(className, field);
    }

    @Test
    public void effectIsFetchedOnceKeptAndDroppedAfterItsTime() throws Exception
    {
        world.enter("Eve");
        Object image = image("1");
        assertNotNull(image);
        // Loading the record "effauto 1" must find it, which shows the fetched image was stored.
        assertNotNull(call("unnamed.SkillEntry", "loadRecord", new Class[] { String.class }, new Object[] { "effauto 1" }));
        // Waits up to 10 s for the screen's items list to empty, that is, for the effect to finish
        // playing.
        for (int i = 0; i < 200 && ((Vector) phone.get("unnamed.Screen", "items")).size() > 0; i++)
        {
            Thread.sleep(50);
        }
        // Played for its two seconds with one request for each.
        assertEquals(1, world.count("effect 1 page sent"));
        assertEquals(1, world.count("effect 1 image sent"));
        // Unused for a minute, the image goes; unused for ten minutes, the page goes too.
        image.getClass().getDeclaredField("timestamp").setLong(image, System.currentTimeMillis() - 61000L);
        Object page = table("entryMap").get("1");
        page.getClass().getDeclaredField("lastTime").setLong(page, System.currentTimeMillis() - 601000L);
        for (int i = 0; i < 200 && table("stateMap").get("1") != null; i++)
        {
            Thread.sleep(50);
        }
        assertNull(table("stateMap").get("1"));
        assertNull(table("entryMap").get("1"));
        // Shown again: the page is asked for again, the image comes from the record store.
        call("unnamed.EffAuto", "schedule", new Class[] { short.class, int.class, int.class, byte.class, short.class, int.class },
                new Object[] { new Short((short) 1), new Integer(300), new Integer(300), new Byte((byte) 1), new Short((short) -1), new Integer(1) });
        assertNotNull(image("1"));
        assertEquals(2, world.count("effect 1 page sent"));
        // The image count stays at one: the second showing asks the server only for the page.
        assertEquals(1, world.count("effect 1 image sent"));
    }

    @Test
    public void announcementAndInfoLineShowAndMergeWithARepeat() throws Exception
    {
        world.enter("Fay");
        // The first bottom line is the zone-entry notice the game shows on arrival.
        Object bottom = waitSet("unnamed.MessageQueue", "current");
        assertEquals("Entered Village, zone 0", phone.get(bottom, "text"));
        int width = ((Integer) phone.get("unnamed.MessageQueue", "textWidth")).intValue();
        // A repeat of the same text, then the same text with another zone, merge into one line
        // listing both zones.
        call("unnamed.MessageQueue", "show", new Class[] { String.class }, new Object[] { "Entered Village, zone 0" });
        call("unnamed.MessageQueue", "show", new Class[] { String.class }, new Object[] { "Entered Village, zone 1" });
        assertEquals("Entered Village, zone 0, 1", phone.get(bottom, "text"));
        // The merged text scrolls out whole.
        assertTrue(((Integer) phone.get("unnamed.MessageQueue", "textWidth")).intValue() > width);

        Object top = waitSet("unnamed.PageLoader", "current");
        assertEquals("Welcome to the stand-in server", phone.get(top, "text"));
        // Loaded without initialising, through the game's own loader, only to name enqueue's third
        // parameter type.
        Class fonts = Class.forName("unnamed.Fonts", false, top.getClass().getClassLoader());
        // width is reused here for the top line's scroll offset before the two enqueues.
        width = ((Integer) phone.get("unnamed.PageLoader", "offset")).intValue();
        call("unnamed.PageLoader", "enqueue", new Class[] { String.class, int.class, fonts }, new Object[] { "Welcome to the stand-in server", new Integer(40), null });
        call("unnamed.PageLoader", "enqueue", new Class[] { String.class, int.class, fonts }, new Object[] { "Welcome to the north gate", new Integer(40), null });
        assertEquals("Welcome to the stand-in server, north gate", phone.get(top, "text"));
        assertTrue(((Integer) phone.get("unnamed.PageLoader", "offset")).intValue() > width);
        // Both notices merged into the current one, so nothing is left waiting in the queue.
        assertEquals(0, ((Vector) phone.get("unnamed.PageLoader", "queue")).size());
    }

    private int hitEffect(Vector active) throws Exception
    {
        // Returns 1 when any playing ScheduledTask shows image 81 and 0 otherwise, so callers
        // count the polls that saw the effect, not the tasks.
        for (int i = 0; i < active.size(); i++)
        {
            Object task = active.elementAt(i);
            if (task.getClass().getName().endsWith("ScheduledTask") && ((Integer) phone.get(phone.get(task, "image"), "id")).intValue() == 81)
            {
                return 1;
            }
        }
        return 0;
    }

    @Test
    public void hitsAndAKillNameTheirEffectsAndTheEldersBubblePagesWithNext() throws Exception
    {
        world.enter("Gil");
        // The first mob stands beside a new character, so firing hits it.
        Object mob = ((Vector) phone.get("unnamed.Game", "mobs")).elementAt(0);
        int hitEffects = 0;
        // Up to 20 fires while the mob lives; after each fire, 30 polls 10 ms apart look for the
        // hit effect.
        for (int i = 0; i < 20 && ((Integer) phone.get(mob, "hp")).intValue() > 0; i++)
        {
            world.phone.key(-5);
            // The sleep sits in the update clause, so it runs after each poll.
            for (int j = 0; j < 30; j++, Thread.sleep(10))
            {
                hitEffects += hitEffect((Vector) phone.get("unnamed.Screen", "active"));
            }
        }
        assertTrue(world.waitLog("effect 2 at"));
        // The slime's hit plays its kind's effect (image 81) over the character.
        assertTrue(hitEffects > 0);
        // Each hit showed the hit effect; its page and image were asked for once.
        assertTrue(world.count("effect 4 at") > 1);
        assertTrue(world.waitLog("effect 4 image sent"));
        assertEquals(1, world.count("effect 4 page sent"));
        assertTrue(world.waitLog("info: You gained 10 exp"));
        Object bubble = waitSet("unnamed.MessageBox", "current");
        assertNotNull(bubble);
        assertEquals(3, ((String[]) phone.get(bubble, "parts")).length);
        assertEquals(8000, ((Integer) phone.get(phone.get(bubble, "next"), "index")).intValue());
        Thread.sleep(500);
        // timeLeft is read after half a second has run off the first part's time.
        int left = ((Integer) phone.get(bubble, "timeLeft")).intValue();
        phone.key(-5);
        // Firing pages on; waits up to 2 s for the current bubble to change.
        for (int i = 0; i < 100 && phone.get("unnamed.MessageBox", "current") == bubble; i++)
        {
            Thread.sleep(20);
        }
        assertEquals(1, ((Integer) phone.get(phone.get("unnamed.MessageBox", "current"), "index")).intValue());
        // The next part gets its own full time, not what was left of the first.
        assertTrue(((Integer) phone.get(phone.get("unnamed.MessageBox", "current"), "timeLeft")).intValue() > left);
        // Two more fires page through the rest and close the bubble.
        phone.key(-5).key(-5);
        Thread.sleep(200);
        assertNull(phone.get("unnamed.MessageBox", "current"));
    }

    /** The first element of the list of that class, and with a null item if asked. */
    private Object first(Vector list, String className, boolean itemless) throws Exception
    {
        for (int i = 0; i < list.size(); i++)
        {
            Object o = list.elementAt(i);
            if (o.getClass().getName().endsWith(className) && (!itemless || phone.get(o, "item") == null))
            {
                return o;
            }
        }
        return null;
    }

    @Test
    public void aMobStrikingBackShootsAtTheCharacterAndTheShotGoesWithItsImageOnArrival() throws Exception
    {
        world.enter("Hal");
        // Waiting for the announcement lets entry settle before the fire.
        assertTrue(world.waitLog("announcement:"));
        // The live list of what the screen is playing; its elements come and go while it is
        // polled.
        Vector active = (Vector) phone.get("unnamed.Screen", "active");
        phone.key(-5);
        Object shot = null;
        // Up to 2 s for a Projectile to appear.
        for (int i = 0; i < 200 && shot == null; i++, Thread.sleep(10))
        {
            shot = first(active, "Projectile", false);
        }
        assertNotNull(shot);
        assertTrue(world.logged("mob 0 shoots at Hal: power 5, image 81"));
        // Where it arrives, the image of the slime's hit plays once, and the shot is gone.
        Object hit = null;
        // Up to 6 s for a ScheduledTask with no item to start: the hit played where the shot
        // lands.
        for (int i = 0; i < 600 && hit == null; i++, Thread.sleep(10))
        {
            hit = first(active, "ScheduledTask", true);
        }
        assertNotNull(hit);
        assertTrue(!active.contains(shot));
        // It flew to the character and arrived before its 60 counted steps ran out.
        assertTrue(((Integer) phone.get(shot, "moveCount")).intValue() <= 60);
        assertEquals(81, ((Integer) phone.get(phone.get(hit, "image"), "id")).intValue());
    }

    @Test
    public void aStrikeShootsAnArrowAtTheMobThatAnswersTheHitWhenItLands() throws Exception
    {
        world.enter("Ida");
        // The '*' key picks the Strike skill, which the server logs.
        phone.key('*');
        assertTrue(world.waitLog("skill Strike selected by Ida"));
        // Empty-bodied wait of up to 2 s for currentSkill to be set.
        for (int i = 0; i < 100 && world.me("currentSkill") == null; i++, Thread.sleep(20));
        Object mob = ((Vector) phone.get("unnamed.Game", "mobs")).elementAt(0);
        phone.key(-5);
        Object shot = null;
        // Up to 1.5 s for the character's focus to hold the arrow in flight.
        for (int i = 0; i < 300 && shot == null; i++, Thread.sleep(5))
        {
            shot = world.me("focus");
        }
        assertNotNull(shot);
        assertTrue(world.me("pages") == mob);
        // The hit waits for the shot.
        assertEquals(Boolean.TRUE, world.me("hasHighCount"));
        // Waits up to 2 s for the arrow to land and the focus to clear.
        for (int i = 0; i < 200 && world.me("focus") != null; i++, Thread.sleep(10));
        // It reached the mob before its countdown ran out; then the mob answered the hit.
        assertNull(world.me("focus"));
        assertNull(world.me("pages"));
        assertTrue(((Integer) phone.get(shot, "frameCount")).intValue() > 0);
        assertEquals(Boolean.FALSE, world.me("hasHighCount"));
        assertEquals(0, ((Vector) world.me("struck")).size());
    }
}
