package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

/** The world menu's zone row: the keeper's zones, a walk to the keeper, and the new zone. */
public class ZoneTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    @Test
    public void pickedZoneComesAfterAWalkToTheKeeper() throws Exception
    {
        world.enter("Zed");
        world.phone.key(-6);
        assertTrue(world.phone.waitDialog());
        world.phone.key(-2).key(-5);
        assertTrue(world.waitLog("npc 13 answers a menu of 30 rows"));
        assertTrue(world.waitRows(30));
        // A row as wide as "Zone 0 (1 player) *" fits the screen and is drawn on one line.
        Object row = ((java.util.Vector) world.phone.get(world.phone.get("unnamed.Game", "list"), "menuItems")).elementAt(0);
        assertEquals(null, world.phone.get(row, "labels"));
        world.keys(-2, 5).phone.key(-5);
        assertTrue(world.waitLog("zone Zed: enters map 1 zone 5"));
        assertTrue(world.logged("move Zed to 560,300"));
        for (int i = 0; i < 100 && ((Integer) world.phone.get("unnamed.Game", "zoneId")).intValue() != 5; i++)
        {
            Thread.sleep(50);
        }
        assertEquals(5, ((Integer) world.phone.get("unnamed.Game", "zoneId")).intValue());
        assertEquals(7, ((java.util.Vector) world.phone.get("unnamed.Game", "mobs")).size());
        assertEquals(560, ((Integer) world.me("x")).intValue());
    }
}
