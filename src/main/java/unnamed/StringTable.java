package unnamed;

/**
 * Final and holding only fields. The String fields are static, so every instance shares one copy,
 * and none has an initializer here, so each reads as null until something assigns it.
 */
public final class StringTable
{
    public static String anText;
    public int index;
    public int code;
    /**
     * A byte, so stored values are limited to -128 to 127.
     */
    public byte flag;
    /**
     * Starts at -1 while index, code and flag start at 0, so a fresh instance's mode differs from
     * the other defaults. Being a short, it holds only -32768 to 32767.
     */
    public short mode = -1;
    public static int count;
    public static String scaled;
    public static String text1;
    public static String longCount;
    public static String text2;
    public static String text3;
    public static String moveCount;
    public static String initText;
    public static String Settings;
    public static String Image;
    public static String Messages;
    public static String byteCount;
    public static String text4;
    public static String text5;
    public static String boolFlag;
    public static String text6;
    public static String text7;
    public static String text8;
    public static String text9;
    public static String text10;
    public static String bandTable;
    public static String text11;
    public static String text12;
    public static String text13;
    /**
     * Null until assigned, with no length fixed here; check it before indexing.
     */
    public static String[] text14;
    public static String text15;
    public static String ReadLoop;
    public static String CacheItem;
    public static String SenderTask;
    public static String text16;
    public static String text17;
    public static String text18;
    /**
     * Null until assigned, with no length fixed here; check it before indexing.
     */
    public static String[] chFlag;
    public static String adCount;
    public static String text19;
    public static String Board;
    public static String CinitTask11;
    public static String protocol;
    public static String Graphics2;
    public static String Cache;
    public static String MenuItem;
    public static String BaseTask;
    public static String ListItem;
    public static String indexJ;
    public static String Clock;
    public static String Fonts;
    public static String text20;
    public static String text21;
    public static String Icon;
    public static String text22;
    public static String text23;
    public static String text24;
    public static String text25;
    public static String text26;
    public static String text27;
    public static String text28;
    public static String screen;
    public static String text29;
    public static String text30;
    public static String CinitTask18;
    public static String CinitTask19;
    public static String CinitTask20;
    public static String Connection2;
    public static String Packet;
    public static String Dispatcher;
    public static String Logger;
    public static String Item2;
    public static String names;
    public static String CinitTask23;
    public static String text31;
    public static String text32;
    public static String text33;
    public static String text34;
    public static String text35;
    public static String text36;
    public static String text37;
    public static String text38;
    public static String text39;
    public static String text40;
    public static String text41;
    public static String text42;
    public static String text43;
    public static String text44;
}
