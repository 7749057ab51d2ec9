package angelchip.main;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Button;
import unnamed.ChatBox;
import unnamed.ChatService;
import unnamed.EventHandler;
import unnamed.Game;
import unnamed.GameScreen;
import unnamed.Graphics2;
import unnamed.LanguageScreen;
import unnamed.LoginScreen;
import unnamed.MainCanvas;
import unnamed.Marker;
import unnamed.Menu;
import unnamed.MenuHandler;
import unnamed.MenuScreen;
import unnamed.MotionController;
import unnamed.Page;
import unnamed.RequestQueue;
import unnamed.ScrollingList;
import unnamed.Settings;
import unnamed.SocketLink;
import unnamed.Static;
import unnamed.StringTable;

/**
 * Central state of the user interface: screen size, keys and pointer, the current screen and the
 * active dialog, the named screens, and the default handler of button codes. The canvas hands its
 * paint, key, pointer and frame events to the one instance, which passes them on to the current
 * screen and dialog.
 */
public final class GameMain extends Page implements EventHandler
{
    public static GameMain instance;

    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    /** Touch layout: the soft keys are drawn as buttons to tap. */
    public static boolean shortScreen;

    /** Keys by keypad slot: 0-9 digits, 10 star, 11 pound, 12 left soft key, 13 right soft key. */
    public static boolean[] pressed;
    public static boolean[] init;
    private static int[] heldFrames;
    private static Vector events;

    /** Pointer: held down, pressed in this tap, released (one frame), and its position. */
    public static boolean busy;
    public static boolean ready;
    public static boolean canInput;
    public static int pointerX;
    public static int pointerY;
    public static int downX;
    public static int downY;
    /** The last pointer positions, newest last. */
    public static Marker[] samples;
    public static boolean locked;
    /** Cleared when a timed effect of image 120 ends. */
    public static boolean active;
    /** How far past the screen's sides and top the weather's particles may go. */
    public static int sideMargin = 20;
    public static int topMargin = 20;
    /** Images of the map objects are not drawn. */
    public static boolean imagesDisabled;
    /** Socket options of phones that open sockets through a chosen interface. */
    public static boolean useTransportSuffix;
    public static boolean useDeviceSide;
    public static boolean soundOn;

    public static GameScreen gameScreen;
    public static MenuScreen lang;
    public static ScrollingList menuBox;
    public static Menu inputDialog;
    public static GameScreen mainScreen;
    public static GameScreen languageScreen;
    public static MotionController stage;

    /** Background variant, 0 to 8. */
    public static int state;
    public static Image[] images;
    public static int iconWidth;
    public static int iconHeight;
    public static Image normalLabel;
    public static Image pressedLabel;

    static
    {
        Static.regClass(3);
        cinitclone();
    }

    public static GameMain getInstance()
    {
        if (instance == null)
        {
            instance = new GameMain();
        }
        return instance;
    }

    /** Sizes everything to the canvas and builds the dialogs; the canvas must exist. */
    public static void loadAssets()
    {
        if (menuBox != null)
        {
            return;
        }
        screenWidth = MainCanvas.instance.getScaledWidth();
        screenHeight = MainCanvas.instance.getScaledHeight();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        shortScreen = MainCanvas.instance.hasPointerEvents() && screenWidth >= 240;
        GameScreen.updateItemHeight();
        images = new Image[] { plainImage(6, 6, 0xd4d4d4), plainImage(12, 6, 0xd4d4d4) };
        iconWidth = 6;
        iconHeight = 6;
        normalLabel = plainImage(70, GameScreen.itemHeight - 2, 0x923200);
        pressedLabel = plainImage(70, GameScreen.itemHeight - 2, 0xe84e00);
        menuBox = new ScrollingList();
        inputDialog = new Menu();
        languageScreen = new LanguageScreen();
        mainScreen = new LoginScreen();
        stage = new MotionController();
    }

    private static Image plainImage(int width, int height, int color)
    {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        return image;
    }

    /** Forgets every key and pointer state, as when a screen or dialog changes. */
    public static void reset()
    {
        for (int i = 0; i < pressed.length; i++)
        {
            pressed[i] = false;
            init[i] = false;
            heldFrames[i] = 0;
        }
        busy = false;
        ready = false;
        canInput = false;
    }

    /** Closes the active dialog. */
    public static void init()
    {
        lang = null;
        reset();
    }

    /** Ends a frame: presses and a pointer release act for one frame only. */
    public static void refresh()
    {
        for (int i = 0; i < pressed.length; i++)
        {
            pressed[i] = false;
        }
        canInput = false;
    }

    /** Repeats a key that is held down, after a short delay. */
    public static void handleInput()
    {
        for (int i = 0; i < init.length; i++)
        {
            if (init[i] && ++heldFrames[i] > 8 && heldFrames[i] % 3 == 0)
            {
                pressed[i] = true;
            }
        }
    }

    public static boolean contains(int x, int y, int width, int height)
    {
        return pointerX >= x && pointerX <= x + width && pointerY >= y && pointerY <= y + height;
    }

    public static void setState(int variant)
    {
        state = variant;
    }

    /** Paints the backdrop behind the menus: a sky by variant and hills that scroll. */
    public static void render(Graphics2 g)
    {
        int[] skies = { 0x1b3a6b, 0x27578f, 0x0d1b38, 0x4a2a5e, 0x2b6e8f, 0x1b3a6b, 0x1b3a6b, 0x5e3a1b, 0x123d2b };
        g.setColor(skies[state % skies.length]);
        g.fillRect(0, 0, screenWidth, screenHeight);
        if (!Game.layoutActive)
        {
            return;
        }
        int height = Game.counter;
        g.setColor(0x16301b);
        for (int x = -(Game.tickCount % 80); x < screenWidth; x += 80)
        {
            g.fillRoundRect(x, height - 70, 120, 120, 90, 90);
        }
        g.setColor(0x0c1f10);
        g.fillRect(0, height - 30, screenWidth, 30);
    }

    /** Draws the small turning mark that shows a wait. */
    public static void drawAt(int x, int y, Graphics2 g)
    {
        int step = (int) (System.currentTimeMillis() / 100 % 8);
        for (int i = 0; i < 8; i++)
        {
            g.setColor(i == step ? 0xffffff : 0x808080);
            g.fillRect(x - 12 + i * 3, y, 2, 6);
        }
    }

    /** Shows a wait: the message box with the turning mark and no button. */
    public static void showMessage(String text)
    {
        menuBox.bind(text, null, null, null);
        menuBox.expanded = true;
        lang = menuBox;
    }

    /** Tells the user something, in the message box. */
    public static void notify(String text)
    {
        MenuHandler.showDialog(text, new Button(StringTable.label, MenuHandler.getInstance(), 999, null));
    }

    /** Codes of buttons that have no listener of their own. */
    public final void handleEvent(int code, Object data)
    {
        switch (code)
        {
            case 8882:
                init();
                return;
            case 1001:
                // Leaves the world as character select's 1001 leaves the session, then logs in
                // again: the server's list brings character select back.
                RequestQueue.clearQueue();
                ChatService.getInstance().active = Game.chatOn = false;
                SocketLink.getInstance().close4();
                SocketLink.getInstance().connect(SocketLink.host, SocketLink.port);
                showMessage("");
                return;
            case 12000:
            case 12001:
            case 12006:
            case 12008:
                ChatBox.handleEvent(code, data);
                return;
            case 88827:
                notify("SMS sent");
                return;
            case 88828:
                notify("SMS not sent");
                return;
            case Game.MENU:
                Game.getInstance().showMenu();
                return;
            case Game.FIRE:
                Game.getInstance().fire();
                return;
            case Game.TALK:
                Game.getInstance().talk();
                return;
            case Game.ZONE:
                Game.getInstance().zones();
                return;
            case 7200:
            case 7201:
            case 7202:
            case 7203:
            case 7204:
            case 7205:
            case 7206:
            case 7207:
            case 7208:
                Game.handleBag(code, data);
                return;
            default:
                return;
        }
    }

    //==================================================
    // Canvas events
    //==================================================
    protected final void paint(Graphics g)
    {
        Graphics2 g2 = new Graphics2(g);
        if (gameScreen != null)
        {
            gameScreen.render(g2);
        }
        if (lang != null)
        {
            lang.render(g2);
        }
    }

    protected final void update()
    {
        Clock.sek++;
        RequestQueue.process();
        while (events.size() > 0)
        {
            int[] event = (int[]) events.elementAt(0);
            events.removeElementAt(0);
            handle(event[0], event[1], event[2]);
        }
        if (gameScreen != null)
        {
            gameScreen.update();
        }
        if (lang != null)
        {
            lang.onTick();
        }
        else if (gameScreen != null)
        {
            gameScreen.handleInput();
        }
        refresh();
        MainCanvas.instance.repaint();
        MainCanvas.instance.serviceRepaints();
    }

    /** Key and pointer events wait for the frame thread, so that none falls between two frames. */
    protected final void keyPressed(int keyCode)
    {
        events.addElement(new int[] { 0, keyCode, 0 });
    }

    protected final void keyReleased(int keyCode)
    {
        events.addElement(new int[] { 1, keyCode, 0 });
    }

    protected final void pointerPressed(int x, int y)
    {
        events.addElement(new int[] { 2, x, y });
    }

    protected final void pointerDragged(int x, int y)
    {
        events.addElement(new int[] { 3, x, y });
    }

    protected final void pointerReleased(int x, int y)
    {
        events.addElement(new int[] { 4, x, y });
    }

    private static void handle(int kind, int a, int b)
    {
        int slot = slotOf(a);
        switch (kind)
        {
            case 0:
                if (lang != null && a == -6 && Settings.current != null && !Settings.menuOpen())
                {
                    Game.getInstance().showMenu();
                    return;
                }
                if (lang != null)
                {
                    lang.onKeyEvent(a);
                    return;
                }
                // A key that the open chat line types into is not a move, fire or skill key.
                if (slot >= 0 && !(a >= 32 && ChatService.getInstance().active))
                {
                    pressed[slot] = true;
                    init[slot] = true;
                    heldFrames[slot] = 0;
                }
                if (gameScreen != null)
                {
                    gameScreen.onKey(a);
                }
                return;
            case 1:
                if (slot >= 0)
                {
                    init[slot] = false;
                    heldFrames[slot] = 0;
                }
                return;
            case 2:
                downX = a;
                downY = b;
                busy = true;
                ready = true;
                break;
            case 4:
                busy = false;
                canInput = true;
                break;
            default:
                break;
        }
        pointerX = a;
        pointerY = b;
        if (kind != 4)
        {
            for (int i = 0; i < samples.length - 1; i++)
            {
                samples[i] = samples[i + 1];
            }
            samples[samples.length - 1] = new Marker(0, a, b);
        }
    }

    /** Keypad slot of a key code: digits by value, arrows and fire on 2 4 6 8 and 5. */
    private static int slotOf(int keyCode)
    {
        if (keyCode >= '0' && keyCode <= '9')
        {
            return keyCode - '0';
        }
        switch (keyCode)
        {
            case '*':
                return 10;
            case '#':
                return 11;
            case -1:
            case -38:
                return 2;
            case -2:
            case -39:
                return 8;
            case -3:
                return 4;
            case -4:
                return 6;
            case -5:
            case 10:
                return 5;
            case -6:
            case -21:
                return 12;
            case -7:
            case -22:
                return 13;
            default:
                return -1;
        }
    }

    /** An image of the program's resources; none when the resource is missing. */
    public static Image loadImage(String path)
    {
        try
        {
            return Image.createImage(path);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static void cinitclone()
    {
        pressed = new boolean[14];
        init = new boolean[14];
        heldFrames = new int[14];
        events = new Vector();
        samples = new Marker[] { new Marker(0, 0, 0), new Marker(0, 0, 0), new Marker(0, 0, 0) };
    }

    public static void clears()
    {
        instance = null;
        gameScreen = null;
        lang = null;
        menuBox = null;
        inputDialog = null;
        mainScreen = null;
        languageScreen = null;
        stage = null;
        images = null;
        normalLabel = null;
        pressedLabel = null;
    }
}
