package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /** The bag item in that slot, or null. */
    private Object slot(int i) throws Exception
    {
        return ((Object[]) world.me("slots3"))[i];
    }

    private int count(int i) throws Exception
    {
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
        serverChar("hana").hp = 10;
        world.phone.key('#');
        assertTrue(world.phone.waitMessage("Red potion x5"));
        world.phone.key(-5);
        assertTrue(world.waitLog("use slot 0 (Red potion) by Hana: hp 60"));
        assertTrue(waitMe("hp", 60));
        assertEquals(4, count(0));
        world.phone.key('#');
        assertTrue(world.phone.waitMessage("Red potion x4"));
        world.phone.key(-7);
        assertTrue(world.phone.waitMessage("Sells for 2"));
        world.phone.key(-6);
        assertTrue(waitEmpty(0));
        assertEquals(intOf("maxHp"), intOf("hp"));
        assertTrue(world.waitLog("use slot 0 (Red potion) by Hana: hp " + intOf("maxHp")));
        assertEquals(3, count(1));
    }

    @Test
    public void sellingAStackPaysHalfThePrice() throws Exception
    {
        world.enter("Sam");
        assertEquals(100, intOf("money"));
        world.phone.key('#').key(-6);
        assertTrue(world.phone.waitMessage("Blue potion x3"));
        world.phone.key(-7);
        assertTrue(world.phone.waitMessage("Sells for 2"));
        world.phone.key(-5);
        assertTrue(waitMe("money", 106));
        assertTrue(world.waitLog("sell Blue potion x3 from slot 1 by Sam, money 106"));
        assertNull(slot(1));
    }
}
