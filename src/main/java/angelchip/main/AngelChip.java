package angelchip.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AutoCheckScreen;
import unnamed.MainCanvas;
import unnamed.SplashScreen;
import unnamed.Static;

/**
 * The MIDlet. startApp puts the full-screen canvas on the display with the central state as its
 * event target, shows the splash and starts the canvas's frame thread.
 */
public final class AngelChip extends MIDlet
{
    public static AngelChip instance;
    /** What the client tells the server of itself when it logs in. */
    public static byte clientType = 1;
    public static byte playerId;
    public static byte version;
    public static int buildNumber = 148;
    public static String userAgent = "MIDP-2.0";
    /** Mode the socket link was opened in, kept for a reconnect. */
    public static byte moveCount;

    static
    {
        Static.regClass(2);
        cinitclone();
    }

    public AngelChip()
    {
        instance = this;
    }

    protected final void startApp()
    {
        if (MainCanvas.instance != null)
        {
            return;
        }
        MainCanvas canvas = MainCanvas.getInstance();
        canvas.gameScreen = GameMain.getInstance();
        Display.getDisplay(this).setCurrent(canvas);
        GameMain.loadAssets();
        SplashScreen.getInstance().show();
        new Thread(canvas).start();
    }

    protected final void pauseApp()
    {
    }

    protected final void destroyApp(boolean unconditional)
    {
        MainCanvas.running = false;
    }

    /** Back to the start, as after leaving a session: the boot screen leads to the main menu. */
    public final void goBack()
    {
        GameMain.init();
        new AutoCheckScreen().show();
    }

    /** Last step before the MIDlet ends: stops the frame loop and logs why it ends. */
    public static void onExit(String reason)
    {
        MainCanvas.running = false;
        System.out.println("exit: " + reason);
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }
}
