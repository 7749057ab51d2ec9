package unnamed;

// Public static string and string-array fields that hold stored text values.
public final class StringTable {
	/**
	 * None of these fields is final or set here, so each reads as null until some code assigns it,
	 * and a later assignment replaces the value for every reader.
	 */
	public static String javaText;
	public static String anText;
	/**
	 * The array fields start as null too; once set, any caller can change their elements in place.
	 */
	public static String[] textArray01;
	public static String[] textArray02;
	public static String text01;
	public static String text02;
	public static String text03;
	public static String textAc;
	public static String text04;
	public static String textAd;
	public static String text05;
	public static String[] textArray03;
	public static String[] textArray04;
	public static String text06;
	public static String text07;
	public static String text08;
	public static String text09;
	public static String text10;
	public static String text11;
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
	public static String text22;
	public static String text23;
	public static String text24;
	public static String text25;
	public static String text26;
	public static String text27;
	public static String text28;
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
	public static String[] textArray05;
}
