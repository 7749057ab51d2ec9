/*
 * Routes menu and dialog actions by numeric id to the Gui, using one shared instance that the
 * static block creates and that items from createItem report to. Id 93 opens an input for the
 * next-map delay whose confirm item carries id 94, which parses the text, keeps only positive
 * values and stores them under nmSleep. Id 100 shuts the app down and 101 leaves loading for the
 * main or language menu.
 */
package game;

public final class MenuHandler implements MessageListener
{
    private static MenuHandler instance;

    static
    {
        Static.regClass(46);
        // Runs once on class load, so getInstance returns a live handler unless clearInstance has
        // been called.
        initInstance();
    }

    public static MenuHandler getInstance()
    {
        return instance;
    }

    /**
     * Opens the shared Gui dialog with the given text and callback, then marks it current so later
     * dialog handling targets it.
     */
    public static void setLanguage(java.lang.String language, MenuItem callback)
    {
        game.angelchip.main.Gui.dialog.open(language, null, callback, null);
        game.angelchip.main.Gui.currentDialog = game.angelchip.main.Gui.dialog;
    }

    public static MenuItem createItem(java.lang.String label)
    {
        // Every item made here reports id 93 to the shared instance, so choosing it opens the
        // delay input.
        return new MenuItem(label, getInstance(), 93, null);
    }

    public final void handleMessage(int pid, java.lang.Object param)
    {
        switch (pid)
        {
            case 999:
                game.angelchip.main.Gui.closeDialog();
                return;

            case 93:
                game.angelchip.main.Gui.inputDialog.show("T\u1ed1c \u0111\u1ed9 next map (millisecond)",
                        new MenuItem("\u0110\u1eb7t", this, 94, null), 1);
                game.angelchip.main.Gui.inputDialog.textField.setText(java.lang.String.valueOf(CommandHandler.nextMapMillis));
                return;

            case 94:
                long mapMillis = CommandHandler.nextMapMillis;
                try
                {
                    // Empty or non-numeric text leaves the old delay in place; "0" or "-5" parse
                    // but are rejected by the check below.
                    mapMillis = Long.parseLong(game.angelchip.main.Gui.inputDialog.textField.text);
                }
                catch (NumberFormatException numberFormatException) { }
                if (mapMillis > 0L)
                {
                    CommandHandler.nextMapMillis = mapMillis;
                    Config.dispatch("nmSleep", java.lang.String.valueOf(CommandHandler.nextMapMillis));
                }
                game.angelchip.main.Gui.closeDialog();
                return;

            case 100:
                game.angelchip.main.Gui.closeDialog();

                SocketLink socketLink = SocketLink.getInstance();
                // State is loaded and the socket cleaned up before the game state is flushed and
                // the app destroyed; param reaches onExit as text.
                CommandHandler.loadState();
                socketLink.cleanup();
                game.angelchip.main.Gui.gameState.flushState();
                game.angelchip.main.AngelChip.onExit(java.lang.String.valueOf(param));
                game.angelchip.main.AngelChip.instance.notifyDestroyed();
                return;

            case 101:
                LoadingScreen.timeoutStart = 0L;
                game.angelchip.main.Gui.currentDialog = null;
                // A non-negative result means an indLanguage setting exists, so the language
                // choice is skipped.
                if (Config.isKnownName("indLanguage") >= 0)
                {
                    game.angelchip.main.Gui.clear();
                    game.angelchip.main.Gui.mainMenu.show();
                }
                else
                {
                    game.angelchip.main.Gui.clear();
                    game.angelchip.main.Gui.languageMenu.show();
                }
                return;
        }
    }

    public static void initInstance()
    {
        instance = new MenuHandler();
    }

    public static void clearInstance()
    {
        instance = null;
    }

    public MenuHandler()
    {

    }
}
