/*
 * Exercises the add-on's tools from its menu. It also offers static helpers that AddonTasksTest
 * and AddonTest reuse: pick opens the add-on's list, choose finds a row by its exact label, call
 * invokes a public method by name and argument count, and form fills the settings form. The tests
 * cover the form and the next-map speed across a client restart, the PK list, the zone scan and
 * selling from the bag. Client state is read through the phone, and the scan's progress is read
 * from the running threads' stacks.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * The add-on's tools from its menu in the world: the settings form, the next-map speed, the PK
 * list, the zone scan and the bag clean-up.
 */
public class AddonToolsTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /** Opens the add-on's menu from the world's menu and picks the row with that label. */
    static void pick(InWorld world, String label) throws Exception
    {
        // Unlike AddonTest's auto, rows here are found through unnamed.Game.list and must equal
        // the label exactly.
        world.phone.key(-6);
        assertTrue(world.phone.waitDialog());
        choose(world, "Auto");
        choose(world, label);
    }

    /** Picks the row with that label in the open list, once the list shows it. */
    static void choose(InWorld world, String label) throws Exception
    {
        // Up to 100 rounds of 50 ms, rereading the rows each round because the list may be rebuilt
        // while it loads. The inner loop also stops once the list screen is no longer shown.
        for (int k = 0; k < 100; k++)
        {
            Vector rows = (Vector) world.phone.get(world.phone.get("unnamed.Game", "list"), "menuItems");
            for (int i = 0; i < rows.size() && "ListScreen".equals(world.phone.dialog()); i++)
            {
                if (label.equals(world.phone.get(rows.elementAt(i), "text")))
                {
                    // Moves down to row i and picks it. The pause lets the next screen open before
                    // the caller goes on.
                    world.keys(-2, i).phone.key(-5);
                    Thread.sleep(300);
                    return;
                }
            }
            Thread.sleep(50);
        }
        // Reached only after about 5 s without a matching row.
        throw new AssertionError("no row " + label);
    }

    private Object setting(String field) throws Exception
    {
        return world.phone.get("unnamed.Settings", field);
    }

    static Object call(Object target, String name, Object[] args) throws Exception
    {
        // getMethods lists public methods, inherited ones included. The first with that name and
        // parameter count is invoked, so overloads of the same arity are not told apart.
        Method[] all = target.getClass().getMethods();
        for (int i = 0; i < all.length; i++)
        {
            if (all[i].getName().equals(name) && all[i].getParameterTypes().length == args.length)
            {
                return all[i].invoke(target, args);
            }
        }
        throw new AssertionError("no method " + name);
    }

    private void form(String name, String map, String zone, boolean save) throws Exception
    {
        form(world, name, map, zone, save);
    }

    /** Fills the form's fields and gives one of its commands, as the phone's keys would. */
    static void form(InWorld world, String name, String map, String zone, boolean save) throws Exception
    {
        // Reads SettingsForm.instance, the form the menu opened. The last two fields always get 5
        // and 6; the restart test reads the 6 back as reputationZone.
        Object form = world.phone.get("unnamed.SettingsForm", "instance");
        String[] fields = { "nameField", "ldMapField", "ldZoneField", "dvMapField", "dvZoneField" };
        String[] values = { name, map, zone, "5", "6" };
        for (int i = 0; i < fields.length; i++)
        {
            call(world.phone.get(form, fields[i]), "setString", new Object[] { values[i] });
        }
        // Saving uses the form's own saveCommand. Otherwise a new Command of type 3, which is
        // Command.CANCEL in MIDP, leaves the form without saving, as the restart test shows.
        Object command = save ? world.phone.get(form, "saveCommand") : new javax.microedition.lcdui.Command("Tho\u00e1t", 3, 1);
        // commandAction is called directly with the form as the displayable, as the phone would on
        // a key.
        call(form, "commandAction", new Object[] { command, form });
    }

    /** Waits up to five seconds for the phone to show a displayable of that class. */
    private String shown(String name) throws Exception
    {
        String now = null;
        // Checks every 50 ms. If the name never shows, whatever is current after 100 rounds is
        // returned, so the caller's assertEquals prints it.
        for (int i = 0; i < 100 && !name.equals(now); i++)
        {
            Thread.sleep(50);
            now = org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent().getClass().getSimpleName();
        }
        return now;
    }

    @Test
    public void formAndSpeedKeepTheirValuesAcrossARestart() throws Exception
    {
        world.enter("Fern");
        pick(world, "C\u00e0i \u0111\u1eb7t");
        assertEquals("SettingsForm", shown("SettingsForm"));
        // Saving a full form returns to the game canvas and sets opponentName.
        form("Rival", "1", "3", true);
        assertEquals("MainCanvas", shown("MainCanvas"));
        assertEquals("Rival", setting("opponentName"));
        pick(world, "C\u00e0i \u0111\u1eb7t");
        // An empty field changes nothing, and the form stays open.
        form("Other", "", "3", true);
        assertEquals("Rival", setting("opponentName"));
        Thread.sleep(300);
        assertEquals("SettingsForm", shown("SettingsForm"));
        // The non-save command leaves the stored name as it was.
        form("Nobody", "9", "9", false);
        assertEquals("MainCanvas", shown("MainCanvas"));
        assertEquals("Rival", setting("opponentName"));
        // The speed row opens a Menu dialog, and the tap at 5,215 closes it without a change.
        pick(world, "T\u1ed1c \u0111\u1ed9 next map");
        assertEquals("Menu", world.phone.dialog());
        // On this narrow screen a touch of the left soft key's corner cancels too.
        world.phone.tap(5, 215);
        assertEquals(null, world.phone.dialog());
        pick(world, "T\u1ed1c \u0111\u1ed9 next map");
        // Four backspaces clear the old value before 250 is typed. The next round types 0 after
        // five backspaces: the dialog closes but 250 stays, so zero is refused.
        world.phone.type("\b\b\b\b250").key(-5);
        assertEquals(250L, ((Long) setting("nextMapSpeed")).longValue());
        pick(world, "T\u1ed1c \u0111\u1ed9 next map");
        world.phone.type("\b\b\b\b\b0").key(-5);
        assertEquals(null, world.phone.dialog());
        assertEquals(250L, ((Long) setting("nextMapSpeed")).longValue());
        // Stopping and starting the phone restarts the MIDlet. The reads after that show the
        // values were stored: arenaMap 1 and arenaZone 3 come from the first save.
        world.phone.stop();
        world.phone.start();
        assertTrue(world.phone.waitDialog());
        assertEquals("Rival", setting("opponentName"));
        assertEquals(1, ((Integer) setting("arenaMap")).intValue());
        assertEquals(3, ((Integer) setting("arenaZone")).intValue());
        assertEquals(6, ((Integer) setting("reputationZone")).intValue());
        assertEquals(250L, ((Long) setting("nextMapSpeed")).longValue());
    }

    @Test
    public void pkListAddsANameOnceAndTakesItOff() throws Exception
    {
        world.enter("Pia");
        Client other = new Client(world.server.getPort(), "quo", "Quo");
        assertTrue(world.waitLog("told 1 in zone 0 of the arrival of Quo"));
        Thread.sleep(500);
        pick(world, "Danh s\u00e1ch PK");
        // Choosing "+ Quo" puts Quo on the list as "0. Quo" and drops the add row for that name.
        choose(world, "+ Quo");
        Vector rows = (Vector) world.phone.get(world.phone.get("unnamed.Game", "list"), "menuItems");
        assertEquals("0. Quo", world.phone.get(rows.elementAt(0), "text"));
        for (int i = 0; i < rows.size(); i++)
        {
            assertFalse("+ Quo".equals(world.phone.get(rows.elementAt(i), "text")));
        }
        Class list = org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.RecentList");
        // Adding Quo again through RecentList.add still leaves one item, so a duplicate is not
        // stored.
        list.getMethod("add", new Class[] { String.class }).invoke(null, new Object[] { "Quo" });
        assertEquals(1, ((Vector) world.phone.get("unnamed.RecentList", "items")).size());
        // Choosing the listed name takes it off again, leaving the list empty.
        choose(world, "0. Quo");
        assertEquals(0, ((Vector) world.phone.get("unnamed.RecentList", "items")).size());
        other.close();
    }

    @Test
    public void zoneScanStopsAtTheFlaggedMob() throws Exception
    {
        world.enter("Sly");
        pick(world, "Qu\u00e9t khu 15-29");
        assertTrue(world.waitLog("zone Sly: enters map 1 zone 15"));
        // The scan starts at zone 15 and must halt at zone 22. Because of the late look described
        // below, zone 23 may still be entered, but never 24.
        assertTrue(world.waitLog("flagged mob 6 in map 1 zone 22 shown to Sly"));
        // The scan looks 100 ms after each request: a slower answer is seen after the next one.
        for (int i = 0; i < 200 && scanning(); i++)
        {
            Thread.sleep(50);
        }
        assertFalse(scanning());
        assertFalse(world.logged("zone Sly: enters map 1 zone 24"));
    }

    /** The zone scan's thread is still running. */
    private static boolean scanning()
    {
        // Looks through every live thread's stack for a frame of unnamed.LevelLoader, matching by
        // class name only.
        java.util.Iterator stacks = Thread.getAllStackTraces().values().iterator();
        while (stacks.hasNext())
        {
            StackTraceElement[] stack = (StackTraceElement[]) stacks.next();
            for (int i = 0; i < stack.length; i++)
            {
                if (stack[i].getClassName().equals("unnamed.LevelLoader"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cleanUpSellsOnlyWhatItsTestLetsGo() throws Exception
    {
        world.enter("Tam");
        Class game = org.microemu.MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed.Game");
        // Game.openMenu(4, 0, 0) is called directly. The keys then pick the first rows and type 1
        // to buy one Herb before the clean-up runs.
        game.getMethod("openMenu", new Class[] { int.class, int.class, int.class }).invoke(null,
                new Object[] { new Integer(4), new Integer(0), new Integer(0) });
        assertTrue(world.phone.waitDialog());
        world.phone.key(-5);
        for (int i = 0; i < 100 && !"ListScreen".equals(world.phone.dialog()); i++)
        {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        world.phone.key(-5);
        world.phone.type("1").key(-5);
        assertTrue(world.waitLog("buy Herb x1"));
        Thread.sleep(500);
        pick(world, "B\u00e1n \u0111\u1ed3");
        assertTrue(world.waitLog("sell Herb x1"));
        Thread.sleep(1000);
        // Clean-up sells the Herb, but within a second it must not sell either potion.
        assertFalse(world.logged("sell Red potion"));
        assertFalse(world.logged("sell Blue potion"));
    }
}
