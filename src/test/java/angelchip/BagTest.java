/*
 * Checks the bag, item use, the shop and selling through the world's menus, reading results both
 * from the client's own character and from the server's log. The helpers poll every 50 ms: waitRow
 * scans the list screen's rows for a text, and waitMe and waitEmpty wait on the character's fields
 * and bag slots. serverChar reaches the server's account record by reflection to set up states
 * such as low hp. The tests rely on red potions starting in slot 0 and blue potions in slot 1,
 * with bought herbs landing in slot 2.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Test;

import standin.Account;
import standin.PlayerChar;

/** The bag, item use, the shop and selling, from the world, against the stand-in server. */
public class BagTest
{
    private InWorld world = new InWorld();

    @After
    public void stop() throws Exception
    {
        world.stop();
    }

    /** Waits up to ten seconds for the list screen to show a row holding that text. */
    private boolean waitRow(String text) throws Exception
    {
        // Rows are read only while the list screen is showing, and any row containing the text
        // counts.
        for (int i = 0; i < 200; i++)
        {
            if ("ListScreen".equals(world.phone.dialog()))
            {
                java.util.Vector rows = (java.util.Vector) world.phone.get(world.phone.get("unnamed.Game", "list"), "menuItems");
                for (int k = 0; k < rows.size(); k++)
                {
                    if (((String) world.phone.get(rows.elementAt(k), "text")).indexOf(text) >= 0)
                    {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The bag, from the world's menu. */
    private void openBag() throws Exception
    {
        world.phone.key(-6);
        assertTrue(world.phone.waitDialog());
        // Picks row 2 of the world menu, which opens the bag.
        world.keys(-2, 2).phone.key(-5);
    }

    /** Beside the shopkeeper (template 4, at 420,260): its buy row's potions. */
    private void openShop() throws Exception
    {
        // The first key opens a dialog, the second picks its first row and the log shows NPC 4
        // answering, and the last picks the current row once Potions appears.
        world.phone.key(-5);
        assertTrue(world.phone.waitDialog());
        world.phone.key(-5);
        assertTrue(world.waitLog("npc 4 answers a menu"));
        assertTrue(waitRow("Potions"));
        world.phone.key(-5);
    }

    /** The bag item in that slot, or null. */
    private Object slot(int i) throws Exception
    {
        // slots3 is the character's bag array, indexed by slot.
        return ((Object[]) world.me("slots3"))[i];
    }

    private int count(int i) throws Exception
    {
        // An item's count sits in its record as longCount.
        return ((Integer) world.phone.get(world.phone.get(slot(i), "record"), "longCount")).intValue();
    }

    private int intOf(String field) throws Exception
    {
        return ((Integer) world.me(field)).intValue();
    }

    /** Waits up to ten seconds for the own character's field to hold that value. */
    private boolean waitMe(String field, int value) throws Exception
    {
        for (int i = 0; i < 200 && intOf(field) != value; i++)
        {
            Thread.sleep(50);
        }
        return intOf(field) == value;
    }

    private boolean waitEmpty(int i) throws Exception
    {
        for (int k = 0; k < 200 && slot(i) != null; k++)
        {
            Thread.sleep(50);
        }
        return slot(i) == null;
    }

    /** The server's own record of the character, as a fight would leave it. */
    private PlayerChar serverChar(String user) throws Exception
    {
        Field f = world.server.getClass().getDeclaredField("accounts");
        f.setAccessible(true);
        return (PlayerChar) ((Account) ((Hashtable) f.get(world.server)).get(user)).chars.elementAt(0);
    }

    @Test
    public void aPotionUsedOnceThenRepeatedUntilNoneAreLeft() throws Exception
    {
        world.enter("Hana");
        // Sets the server's hp to 10, so one potion of 50 gives 60, as both the log and waitMe
        // check.
        serverChar("hana").hp = 10;
        openBag();
        assertTrue(waitRow("Red potion x5: Restores 50 HP"));
        world.phone.key(-5);
        assertTrue(waitRow("Use all 5"));
        world.phone.key(-5);
        assertTrue(world.waitLog("use slot 0 (Red potion) by Hana: hp 60"));
        assertTrue(waitMe("hp", 60));
        assertEquals(4, count(0));
        openBag();
        assertTrue(waitRow("Red potion x4"));
        world.phone.key(-5);
        assertTrue(waitRow("Use all 4"));
        // The default row used one potion. One row lower repeats use, emptying slot 0 and filling
        // hp to maxHp, while slot 1's three blue potions stay untouched.
        world.phone.key(-2).key(-5);
        assertTrue(waitEmpty(0));
        assertEquals(intOf("maxHp"), intOf("hp"));
        assertTrue(world.waitLog("use slot 0 (Red potion) by Hana: hp " + intOf("maxHp")));
        assertEquals(3, count(1));
    }

    @Test
    public void buyingTakesThePriceAndTooLittleMoneyBringsTheServersMessage() throws Exception
    {
        world.enter("Bea");
        // Walks by keys to the shopkeeper's spot before opening the shop.
        world.keys(-4, 30).keys(-1, 10);
        openShop();
        assertTrue(waitRow("Herb: 10"));
        world.phone.key(-5);
        assertEquals("Menu", world.phone.dialog());
        // Three herbs at 10 each take 30 of the 100, leaving 70.
        world.phone.type("3").key(-5);
        assertTrue(world.waitLog("buy Herb x3 by Bea for 30, money left 70"));
        assertTrue(waitMe("money", 70));
        assertEquals(3, count(2));
        openShop();
        assertTrue(waitRow("Phoenix elixir: 400"));
        // Moves seven rows down to the elixir at 400. The server refuses because 70 < 400, and
        // money stays at 70.
        world.keys(-2, 7);
        world.phone.key(-5);
        world.phone.type("1").key(-5);
        assertTrue(world.phone.waitMessage("Not enough money: 1 Phoenix elixir cost 400, you have 70"));
        assertEquals(70, intOf("money"));
    }

    /** Waits up to five seconds for the server's answer to make the i-th skill the selected one. */
    private boolean waitSkill(int i) throws Exception
    {
        // Compares by reference with the Vector element, so the server's answer must set
        // currentSkill to that very object.
        Object skill = ((java.util.Vector) world.me("skills")).elementAt(i);
        for (int k = 0; k < 100 && world.me("currentSkill") != skill; k++)
        {
            Thread.sleep(50);
        }
        return world.me("currentSkill") == skill;
    }

    @Test
    public void theSkillBarAsksTheServerForTheNextSkill() throws Exception
    {
        world.enter("Kim");
        // Kim has three skills. Each '*' asks the server for the next one: first Strike at index
        // 0, then Guard at index 1.
        assertEquals(3, ((java.util.Vector) world.me("skills")).size());
        world.phone.key('*');
        assertTrue(world.waitLog("skill Strike selected by Kim"));
        assertTrue(waitSkill(0));
        world.phone.key('*');
        assertTrue(world.waitLog("skill Guard selected by Kim"));
        assertTrue(waitSkill(1));
    }

    @Test
    public void sellingAStackPaysHalfThePrice() throws Exception
    {
        world.enter("Sam");
        assertEquals(100, intOf("money"));
        openBag();
        assertTrue(waitRow("Blue potion x3"));
        world.phone.key(-2).key(-5);
        assertTrue(waitRow("Sell 3 for 2 each"));
        // The third row sells all three blue potions at 2 each, so 100 + 6 = 106 and slot 1
        // empties.
        world.keys(-2, 2).phone.key(-5);
        assertTrue(waitEmpty(1));
        assertEquals(106, intOf("money"));
        assertTrue(world.waitLog("sell Blue potion x3 from slot 1 by Sam, money 106"));
    }
}
