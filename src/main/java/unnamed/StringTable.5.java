package unnamed;

/**
 * Holds only static fields, none with an initializer, so each one starts as null. The fields are
 * public and not final, so any class can replace a value at any time; read them only after they
 * have been set.
 */
public final class StringTable {

	public static String java;
	public static String anText;
	/**
	 * Array fields start as null rather than as empty arrays, so check for null before reading the
	 * length or an element.
	 */
	public static String [] dataArray1;
	public static String dataText1;
	public static String dataText2;
	public static String dataText3;
	public static String dataText4;
	public static String dataText5;
	public static String dataText6;
	public static String [] dataArray2;
	public static String [] dataArray3;
	public static String [] dataArray4;
	public static String dataText7;
	public static String [] dataArray5;
	public static String [] dataArray6;
	public static String [] dataArray7;
	public static String [] dataArray8;
	public static String dataText8;
	public static String dataText9;
	public static String dataText10;
	public static String dataText11;
	public static String dataText12;
	public static String dataText13;
	public static String dataText14;
	public static String dataText15;
	public static String dataText16;
	public static String dataText17;
	public static String dataText18;
	public static String dataText19;
	public static String dataText20;
	public static String dataText21;
	public static String dataText22;
	public static String dataText23;
	public static String dataText24;
	public static String dataText25;
	public static String dataText26;
	public static String dataText27;
	public static String dataText28;
	public static String dataText29;
	public static String dataText30;
	public static String dataText31;
	public static String dataText32;
	public static String dataText33;
	public static String dataText34;
	public static String dataText35;
	public static String dataText36;
	public static String dataText37;
	public static String dataText38;
	public static String dataText39;
	public static String dataText40;
	public static String dataText41;
	public static String [] dataArray9;
	public static String dataText42;
	public static String dataText43;
	public static String dataText44;
	public static String dataText45;
	public static String dataText46;
	public static String dataText47;
	public static String dataText48;
}
