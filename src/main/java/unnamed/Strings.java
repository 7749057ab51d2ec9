package unnamed;

/**
 * Every field is a non-final public static that starts as null, so a read before assignment yields
 * null and any code can replace a value for all users.
 */
public final class Strings {

    public static String javaValue;
    public static String anText;
    public static String text1;
    public static String text2;
    public static String text3;
    public static String text4;
    public static String text5;

    /**
     * Array fields share one array, so changing an element shows for every reader.
     */
    public static String[] strings1;
    public static String[] strings2;
    public static String[] strings3;

    public static String text6;
    public static String text7;

    /**
     * Rows here may differ in length or be null, so check each row before indexing it.
     */
    public static String[][] table1;

    public static String[] strings4;
    public static String[] strings5;
    public static String[] strings6;
    public static String[] strings7;

    public static String text8;
    public static String text9;
    public static String text10;
    public static String text11;
    public static String text12;
    public static String text13;
    public static String text14;
    public static String text15;
    public static String text16;
    public static String text17;

    public static String[] strings8;

    public static String text18;
    public static String[] strings9;
    public static String[] strings10;

    public static String text19;
    public static String text20;
    public static String text21;
    public static String text22;
    public static String text23;
    public static String text24;

    public static String text25;
    public static String text26;
    public static String text27;
    public static String text28;
    public static String text29;

    public static String[] strings11;
    public static String[] indexAh;
    public static String[] strings12;
    public static String[] indexAi;
    public static String[] strings13;
    public static String[] strings14;
    public static String text30;
}
