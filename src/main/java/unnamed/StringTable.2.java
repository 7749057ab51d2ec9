package unnamed;

/**
 * Shared table of text fields.
 */
public final class StringTable {

	/**
	 * Every field here is static and not final, so each stays null until some class assigns it,
	 * and any class can replace it later. Code that reads a field must not assume it has been set.
	 */
	public static String java;
	public static String titleText;
	public static String toString;
	public static String clinit;
	public static String Config;
	public static String costs;
	public static String hintText;
	public static String Thread;
	public static String promptText;
	public static String Sprites;
	public static String Sprites2;
	public static String errorText;
	public static String Checks;
	public static String Candidate;
	/**
	 * The array fields start out null as well. Their length comes from whatever array is assigned,
	 * so check it before indexing.
	 */
	public static String[] codeTexts;
	public static String valueText;
	public static String noticeText;
	public static String markText;
	public static String[] menuItems;
	public static String Screen;
	public static String helpText;
	public static String fileCode;
	public static String fireLabel;
	public static String statusText;
	public static String byteTable;
	public static String linkText;
	public static String Settings2;
	public static String optionText;
	public static String lineText;
	public static String urlText;
	public static String tipText;
	public static String warnText;
	public static String dialogText;
	public static String footerText;
	public static String closeText;
	public static String cancelText;
	public static String okText;
	public static String yesText;
	public static String noText;
	public static String helpBody;
	public static String aboutText;
	public static String backText;
	public static String nextText;
	public static String typeText;
	public static String prevText;
	public static String tagText;
	public static String retryText;
	public static String resultText;
	public static String infoText;
	public static String siteText;
	public static String stopText;
	public static String argText;
	public static String startText;
	public static String pauseText;
	public static String resumeText;
	public static String exitText;
	public static String util;
	public static String Random;
	public static String randomText;
	public static String localeText;
	public static String sizeText;
	public static String modeText;
	public static String run;
	public static String Strings;
	public static String angelchip;
	public static String[] main;
	public static String AngelChip;
	public static String svName;
	public static String destroyApp;
	public static String pauseApp;
	public static String startApp;
	public static String Choice;
	public static String sourceText;
	public static String labelText;
	public static String Base;
	public static String Shot;
	public static String signText;
	public static String Display2;
	public static String[] dialogNames;
	public static String[] statNames;
	/**
	 * Each row of this table is its own array. Rows can differ in length and a row can be null, so
	 * check the row before reading from it.
	 */
	public static String[][] messageTable;
	public static String[] columnNames;
	public static String[] rowNames;
	public static String[] actionNames;
	public static String[] pathParts;
	public static String[] panelNames;
	public static String[] viewNames;
	public static String[] slotNames;
	public static String[] gridNames;
	public static String[] pageNames;
}
