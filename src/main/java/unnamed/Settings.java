package unnamed;

/**
 * Settings and controller of the auto-play add-on: it sees every incoming message and runs the
 * chosen task. It also holds the text helpers that the resource archive reads its names with.
 */
public final class Settings
{
    /** Pause, in milliseconds, when a task hops from one map to the next. */
    public static long nextMapSpeed;
    /** How the add-on plays; 3 lets the touch stick steer without steadying. */
    public static byte mode;
    /** The settings form's values: the arena opponent's name, arena map and zone, reputation map and zone. */
    public static String message = "";
    public static int score;
    public static int level;
    public static int selectedIndex;
    public static int health;

    static
    {
        Static.regClass(1);
        cinitclone();
    }

    /** The text whose characters have the given codes. */
    public static String fromIntArray(int[] codes)
    {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < codes.length; i++)
        {
            text.append((char) codes[i]);
        }
        return text.toString();
    }

    /** The parts of a text between separators; no text has no parts. */
    public static String[] split(String text, String separator)
    {
        if (text == null)
        {
            return new String[0];
        }
        return Utils.split(text, separator);
    }

    /** Sees each incoming message before the game does. No task of the add-on runs yet. */
    public static void parseRecords(byte type, byte[] data)
    {
    }

    /** Stops the add-on, as the program ends. No task of the add-on runs yet. */
    public static void resetAll()
    {
    }

    public static void cinitclone()
    {
        nextMapSpeed = 1000L;
        String saved = SkillEntry.loadString("nmSleep");
        if (saved != null)
        {
            nextMapSpeed = Long.parseLong(saved);
        }
    }

    public static void clears()
    {
        nextMapSpeed = 0L;
    }
}
