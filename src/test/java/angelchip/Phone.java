package angelchip;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The program on the emulated phone, started as the README starts it. The emulator loads the
 * program's classes afresh for each start, so the test reads them through that class loader. The
 * record store is kept in files under a home of the test's own, so a second start reads what the
 * first one stored.
 */
public final class Phone
{
    private static final File HOME = new File(System.getProperty("java.io.tmpdir"), "angelchip-phone-" + System.nanoTime());

    static
    {
        System.setProperty("user.home", HOME.getPath());
    }

    /** A phone with an empty record store. */
    public static Phone fresh()
    {
        File[] stores = new File(HOME, ".microemulator/suite-null").listFiles();
        for (int i = 0; stores != null && i < stores.length; i++)
        {
            stores[i].delete();
        }
        return new Phone();
    }

    public boolean started;

    /** Starts the MIDlet; on return its splash is up. */
    public Phone start()
    {
        Headless.main(new String[] { "--rms", "file", "angelchip.main.AngelChip" });
        started = true;
        return this;
    }

    /** Starts the MIDlet and takes it past the splash's notice and the language choice to the login screen. */
    public void toLoginScreen() throws Exception
    {
        start();
        assertTrue(waitDialog());
        key(-5);
        assertTrue(waitScreen("LanguageScreen"));
        key(-5);
        assertTrue(waitScreen("LoginScreen"));
    }

    public void stop() throws Exception
    {
        if (started)
        {
            MIDletBridge.getMIDletAccess().destroyApp(true);
            started = false;
            Thread.sleep(200);
        }
    }

    public Object get(String className, String field) throws Exception
    {
        Class type = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(className);
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    public Object get(Object object, String field) throws Exception
    {
        Field f = object.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(object);
    }

    /** Simple class name of the current screen. */
    public String screen() throws Exception
    {
        return name(get("angelchip.main.GameMain", "gameScreen"));
    }

    /** Simple class name of the open dialog, or null. */
    public String dialog() throws Exception
    {
        return name(get("angelchip.main.GameMain", "lang"));
    }

    /** The lines of the message box. */
    public String message() throws Exception
    {
        String[] lines = (String[]) get(get("angelchip.main.GameMain", "menuBox"), "labels");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++)
        {
            text.append(i == 0 ? "" : " ").append(lines[i]);
        }
        return text.toString();
    }

    private static String name(Object o)
    {
        if (o == null)
        {
            return null;
        }
        String name = o.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public Phone key(int code) throws Exception
    {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
        Thread.sleep(60);
        return this;
    }

    /** A touch of the screen at that point. */
    public Phone tap(int x, int y) throws Exception
    {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
        Thread.sleep(200);
        return this;
    }

    public Phone type(String text) throws Exception
    {
        for (int i = 0; i < text.length(); i++)
        {
            key(text.charAt(i));
        }
        return this;
    }

    /** Waits up to ten seconds for the screen with that name; false when it does not come. */
    public boolean waitScreen(String screen) throws Exception
    {
        for (int i = 0; i < 200 && !screen.equals(screen()); i++)
        {
            Thread.sleep(50);
        }
        return screen.equals(screen());
    }

    /** Waits up to ten seconds for a dialog; false when none opens. */
    public boolean waitDialog() throws Exception
    {
        for (int i = 0; i < 200 && dialog() == null; i++)
        {
            Thread.sleep(50);
        }
        return dialog() != null;
    }

    /** Waits up to ten seconds for the message box to say something with that text. */
    public boolean waitMessage(String text) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            if (dialog() != null && message().indexOf(text) >= 0)
            {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
