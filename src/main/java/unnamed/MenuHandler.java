/*
 * Acts as one shared event handler for app-level actions: exiting, the step after the splash, and
 * setting the next-map speed. Event 93 opens the input dialog with a button that fires 94 on this
 * same instance. 94 parses the dialog's text and keeps it only if it is positive.
 */
package unnamed;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

public final class MenuHandler
 implements EventHandler
{

    public static MenuHandler getInstance()
    {
        return instance;
    }

    public static void showDialog(String s, Button name)
    {
        // The bound box becomes the active dialog by being stored in GameMain.lang.
        GameMain.menuBox.bind(s, null, name, null);
        GameMain.lang = GameMain.menuBox;
    }

    public static Button createItem(String s)
    {
        return new Button(s, instance, 93, null);
    }

    public final void handleEvent(int i, Object obj)
    {
        switch(i)
        {
        default:
            return;

        // The exit path resets settings, closes the socket link and resets the game screen, then
        // passes obj as text to onExit before destroying the application.
        case 100: // 'd'
            GameMain.init();
            SocketLink settings = SocketLink.getInstance();
            Settings.resetAll();
            settings.close4();
            GameMain.gameScreen.reset();
            AngelChip.onExit(String.valueOf(obj));
            AngelChip.instance.notifyDestroyed();
            return;

        case 999: 
            GameMain.init();
            return;

        case 101: // 'e'
            SplashScreen.idleStartTime = 0L;
            GameMain.lang = null;
            // a stored language index means the language was already chosen
            if(SkillEntry.loadByte("indLanguage") >= 0)
            {
                GameMain.reset();
                GameMain.mainScreen.show();
                return;
            } else
            {
                GameMain.reset();
                GameMain.languageScreen.show();
                return;
            }

        case 93: // ']'
            GameMain.inputDialog.show("Tốc độ next map (millisecond)", new Button("Đặt", this, 94, null), 1);
            GameMain.inputDialog.textField.setText(String.valueOf(Settings.nextMapSpeed));
            break;

        case 94: // '^'
            // If parsing fails, l keeps the current speed. Values of 0 or less are ignored. For
            // example, "500" stores 500 and saves it as "nmSleep", while "abc" changes nothing.
            long l = Settings.nextMapSpeed;
            try
            {
                l = Long.parseLong(GameMain.inputDialog.textField.text);
            }
            catch(NumberFormatException e) { }
            if(l > 0L)
            {
                Settings.nextMapSpeed = l;
                SkillEntry.saveString("nmSleep", String.valueOf(Settings.nextMapSpeed));
            }
            GameMain.init();
            return;
        }
    }

    public static void cinitclone()
    {
        instance = new MenuHandler();
    }

    public static void clears()
    {
        // After this, getInstance returns null until cinitclone runs again.
        instance = null;
    }

    static 
    {
        Static.regClass(46);
        cinitclone();
    }

    private static MenuHandler instance;
}
