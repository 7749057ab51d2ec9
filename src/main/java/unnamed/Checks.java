package unnamed;

/**
 * The account the player logs in with, kept in the record store for the next start and for a
 * reconnect.
 */
public final class Checks
{
    public static String user;
    public static String password;

    static
    {
        Static.regClass(34);
        cinitclone();
    }

    public static void save(String name, String secret)
    {
        user = name;
        password = secret;
        SkillEntry.saveString("user", name);
        SkillEntry.saveString("pass", secret);
    }

    public static void cinitclone()
    {
        user = SkillEntry.loadString("user");
        password = SkillEntry.loadString("pass");
        if (user == null)
        {
            user = "";
        }
        if (password == null)
        {
            password = "";
        }
    }

    public static void clears()
    {
        user = null;
        password = null;
    }
}
