/*
 * Lays out a centred panel with two text fields, moves focus between them by keys or taps, and on
 * confirm stores the credentials and starts a socket connection. show refills the fields from
 * Checks and sets up the Login and Exit buttons. update enables only the focused field each tick.
 * handleEvent stores the credentials, sets the listener and then connects.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

/**
 * The main menu: account and password, kept from the last login. Logging in opens the socket link
 * to the server named by the settings (application property or system property "server.host" and
 * "server.port"); the server's answers lead on to character select.
 */
public final class LoginScreen extends GameScreen implements EventHandler
{
    private TextInput account;
    private TextInput password;
    private int focus;
    private int left;
    private int top;
    private int width;
    private int height;

    public LoginScreen()
    {
        // The panel is at most 200 wide and keeps 5 px per side on narrower screens. For example,
        // width 176 gives 166, so left is centerX - 83.
        width = Math.min(200, GameMain.screenWidth - 10);
        height = 120;
        left = GameMain.centerX - width / 2;
        // The panel is centred vertically, then raised by 10.
        top = GameMain.screenHeight / 2 - height / 2 - 10;
        // The fields sit 30 and 70 below the panel top, inset 8 px on each side.
        account = field(top + 30, "Account");
        password = field(top + 70, "Password");
        password.inputMode = TextField.PASSWORD;
    }

    private TextInput field(int y, String caption)
    {
        TextInput input = new TextInput();
        input.label = caption;
        input.x = left + 8;
        input.y = y;
        input.width = width - 16;
        input.maxLength = 20;
        return input;
    }

    public final void show()
    {
        Game.counter = GameMain.screenHeight;
        super.show();
        Game.applyLayout(true);
        account.setText(Checks.user);
        password.setText(Checks.password);
        // When a stored account fills the first field, focus starts on the password.
        focus = account.text.length() > 0 ? 1 : 0;
        hudMenu = new Button("Login", this, 1000, null);
        popupMenu = null;
        menuButton = new Button("Exit", MenuHandler.getInstance(), 100, null);
    }

    public final void update()
    {
        if (++Game.tickCount > GameMain.screenWidth * 3 + 100)
        {
            Game.tickCount = 100;
        }
        // Exactly one field is enabled, because focus is only ever 0 or 1.
        account.enabled = focus == 0;
        password.enabled = focus == 1;
        account.update();
        password.update();
    }

    /** Up and down move between the fields, fire logs in, other keys type into the field. */
    public final void onKey(int keyCode)
    {
        if (keyCode == -1 || keyCode == -2)
        {
            // Either key toggles the focus, so with two fields up and down act the same.
            focus = 1 - focus;
        }
        else if (keyCode == -5 || keyCode == 10)
        {
            handleEvent(1000, null);
        }
        else
        {
            (focus == 0 ? account : password).onKeyEvent(keyCode);
        }
    }

    public final void handleInput()
    {
        if (GameMain.canInput)
        {
            // The hit test uses the panel's left and full width rather than the field's own x. A
            // tap anywhere across the panel at a field's height picks that field, and the account
            // field is checked first.
            TextInput tapped = GameMain.contains(left, account.y, width, account.height) ? account
                    : GameMain.contains(left, password.y, width, password.height) ? password : null;
            if (tapped != null)
            {
                focus = tapped == account ? 0 : 1;
                if (GameMain.shortScreen)
                {
                    tapped.show();
                }
            }
        }
        super.handleInput();
    }

    public final void render(Graphics2 g)
    {
        GameMain.render(g);
        MenuRenderer.drawPanel(left, top, width, height, g);
        account.paint(g);
        password.paint(g);
        super.render(g);
    }

    public final void handleEvent(int code, Object data)
    {
        // Only event 1000 with a non-empty account goes on. An empty password is allowed.
        if (code != 1000 || account.text.length() == 0)
        {
            return;
        }
        // The credentials are saved before connecting, so the next show refills them even if the
        // connection fails.
        Checks.save(account.text, password.text);
        GameMain.showMessage("Connecting...");
        SocketLink link = SocketLink.getInstance();
        // Any open link is closed first, and the listener is set before connect so the server's
        // answers reach the request queue.
        link.close4();
        link.listener = RequestQueue.getInstance();
        // A port setting that is not a number makes parseInt throw here.
        link.connect(setting("server.host", "localhost"), Integer.parseInt(setting("server.port", "19128")));
    }

    /** An application property, or else a system property, or else the default. */
    private static String setting(String name, String fallback)
    {
        // An application property wins over a system property, and the default applies only when
        // both are null.
        String value = AngelChip.instance.getAppProperty(name);
        if (value == null)
        {
            value = System.getProperty(name);
        }
        return value == null ? fallback : value;
    }
}
