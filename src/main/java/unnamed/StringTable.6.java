package unnamed;

public final class StringTable {

    static {
        Static.regClass(62);
        cinitclone();
    }

    /**
     * This form leaves flag at its default of 0.
     */
    public StringTable(int i, int j) {
        code = i;
        length = j;
    }

    public StringTable(int i, int j, int k) {
        code = i;
        length = j;
        // The cast keeps only the low 8 bits as a signed byte, so 200 is stored as -56 and 256 as
        // 0.
        flag = (byte) k;
    }

    /**
     * Leaves code and flag at 0.
     */
    public StringTable() {
    }

    public int code;
    public byte flag;
    /**
     * Each static field below is null until something assigns it.
     */
    public static String javaName;
    public static String anText;
    public static String text1;
    public static String text2;
    public static String text3;
    public static String text4;
    public static String text5;
    public static String text6;
    public static String text7;
    public static String text8;
    public static String text9;
    public static String text10;
    public static String text11;
    public static String[] textArray1;
    public static String text12;
    public static String text13;
    public static String text14;
    public static String text15;
    public static String text16;
    public static String text17;
    public static String text18;
    public static String text19;
    public static String text20;
    public static String text21;
    public static String[][] textGrid1;
    public static String[] textArray2;
    public static String text22;
    public static String text23;
    public static String text24;
    public static String text25;
    public static String[] textArray3;
    public static String[] textArray4;
    public static String text26;
    public static String text27;
    public static String text28;
    public static String[] textArray5;
    public static String text29;
    public static String text30;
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
    public static String[] textArray6;
    public static String text45;
    public static String text46;
    public static String text47;
    public static String text48;
    public static String text49;
    public static String text50;
    public static String text51;
    public static String[] textArray7;
    public static String text52;
    public static String text53;
}
