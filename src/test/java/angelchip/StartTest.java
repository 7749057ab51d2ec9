/*
 * Starts the MIDlet on a freshly emptied record store and follows the start sequence: the splash
 * with its notice dialog, the language screen and the login screen. One test stops and restarts
 * the same Phone, so the second run reads the record store files left by the first.
 */
package angelchip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start: splash, its notice, the language screen and the way out. */
public class StartTest
{
    private Phone phone = Phone.fresh();

    @After
    public void stop() throws Exception
    {
        phone.stop();
    }

    @Test
    public void splashNoticeLeadsToTheLanguageScreen() throws Exception
    {
        phone.start();
        assertEquals("SplashScreen", phone.screen());
        assertTrue(phone.waitDialog());
        phone.key(-5);
        assertTrue(phone.waitScreen("LanguageScreen"));
    }

    @Test
    public void splashMovesOnByItselfAfterTenSeconds() throws Exception
    {
        phone.start();
        assertTrue(phone.waitDialog());
        // Sleeping the full ten seconds covers the splash's own timer, and waitScreen then allows
        // up to ten seconds more.
        Thread.sleep(10000);
        assertTrue(phone.waitScreen("LanguageScreen"));
    }

    @Test
    public void languageChoiceIsKeptForTheNextStart() throws Exception
    {
        phone.start();
        assertTrue(phone.waitDialog());
        phone.key(-5);
        assertTrue(phone.waitScreen("LanguageScreen"));
        // key(-2) picks the second language, which is stored as index 1.
        phone.key(-2).key(-5);
        assertTrue(phone.waitScreen("LoginScreen"));
        phone.stop();

        // Only the record store carries the choice across the stop. On the second start the
        // language screen is skipped, and the notice leads straight to login.
        phone.start();
        assertEquals(1, ((Integer) phone.get("unnamed.StringTable", "languageIndex")).intValue());
        assertTrue(phone.waitDialog());
        phone.key(-5);
        assertTrue(phone.waitScreen("LoginScreen"));
    }

    @Test
    public void leftSoftKeyOfTheSplashEndsTheMidlet() throws Exception
    {
        phone.start();
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        phone.key(-6);
        // The pause gives the MIDlet time to shut down. Afterwards MainCanvas.running is false,
        // and the emulator no longer holds a context for the MIDlet.
        Thread.sleep(300);
        assertFalse(((Boolean) phone.get("unnamed.MainCanvas", "running")).booleanValue());
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
