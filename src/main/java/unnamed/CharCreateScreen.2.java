package unnamed;

import angelchip.main.AngelChip;
import angelchip.main.GameCanvas;

public final class CharCreateScreen
 implements EventHandler
{

    public static CharCreateScreen a()
    {
        return instance;
    }

    public static void a(String s, svName name)
    {
        GameCanvas.menuBox.setup(s, null, name, null);
        GameCanvas.activeDialog = GameCanvas.menuBox;
    }

    public static svName a(String s)
    {
        return new svName(s, instance, 93, null);
    }

    public final void handleEvent(int i, Object obj)
    {
        switch(i)
        {
        default:
            return;

        case 100: // 'd'
            GameCanvas.init();
            Settings2 settings = Settings2.getInstance();
            AppLoader.resetAll();
            settings.close4();
            GameCanvas.cache.flushAll();
            AngelChip.onExit(String.valueOf(obj));
            AngelChip.instance.notifyDestroyed();
            return;

        case 999: 
            GameCanvas.init();
            return;

        case 101: // 'e'
            TimerState.idleStartTime = 0L;
            GameCanvas.activeDialog = null;
            // a stored language index means the language was already chosen
            if(RecordSettings.getInt("indLanguage") >= 0)
            {
                GameCanvas.reset();
                GameCanvas.mainScreen.show();
                return;
            } else
            {
                GameCanvas.reset();
                GameCanvas.languageScreen.show();
                return;
            }

        case 93: // ']'
            GameCanvas.inputDialog.show("Tốc độ next map (millisecond)", new svName("Đặt", this, 94, null), 1);
            GameCanvas.inputDialog.textField.setText(String.valueOf(AppLoader.nextMapSpeed));
            break;

        case 94: // '^'
            long l = AppLoader.nextMapSpeed;
            try
            {
                l = Long.parseLong(GameCanvas.inputDialog.textField.text);
            }
            catch(NumberFormatException e) { }
            if(l > 0L)
            {
                AppLoader.nextMapSpeed = l;
                RecordSettings.put("nmSleep", String.valueOf(AppLoader.nextMapSpeed));
            }
            GameCanvas.init();
            return;
        }
    }

    public static void cinitclone()
    {
        instance = new CharCreateScreen();
    }

    public static void clears()
    {
        instance = null;
    }

    static 
    {
        Static.regClass(46);
        cinitclone();
    }

    private static CharCreateScreen instance;
}
