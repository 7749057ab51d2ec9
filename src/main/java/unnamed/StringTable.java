/*
 * Keeps the program's shared texts as public static strings, string arrays and tables, and also
 * serves as a small record type with code, index, flag, mode and mark fields. Loading the class
 * runs Static.regClass(62) and then cinitclone, which reads the stored language index and calls
 * reload. reload gives a fixed subset of the fields empty strings and new arrays of set lengths.
 * clears sets count to 0 and a separate, much larger set of fields to null. Only lang, Object and
 * Image belong to both sets, so calling reload after clears brings back just those three of the
 * nulled fields.
 */
package unnamed;

/**
 * All text lives in static fields reached by class name, so a write from any caller is seen by
 * every other reader. Instances carry only the per-object fields code, flag, mark, index and mode.
 */
public final class StringTable {

    static {
        // Runs first, before cinitclone, so whatever it does is finished before the language index
        // is read or any text is set.
        Static.regClass(62);
        // No static field below has an initializer, so the values this call writes stay in place
        // after the block ends. Java runs static initializers in source order, so giving any field
        // below an initializer, even "= null", would overwrite what reload wrote here.
        cinitclone();
    }

    /**
     * Written only by cinitclone in this class. After that call it is 0 or above: a stored -1
     * becomes 0, and a stored 2 stays 2.
     */
    public static int languageIndex;
    /**
     * This field and the ten below it, through selectMessage, are set to the empty string by
     * reload, so they are never null once the class has loaded. clears does not touch any of them.
     */
    public static String fullLabel;
    public static String backLabel;
    public static String TITLE;
    public static String defaultLabel;
    public static String label;
    public static String Send;
    public static String okLabel;
    public static String nameLabel;
    public static String selectCommand;
    public static String backCommand;
    public static String selectMessage;
    /**
     * reload builds a new array of two empty strings, so indexes 0 and 1 are valid and any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public static String[] classNames;
    /**
     * After reload this holds two rows of four empty strings, so styleNames[r][c] takes r from 0
     * to 1 and c from 0 to 3. Each row is its own array, so replacing one row leaves the other as
     * it was.
     */
    public static String[][] styleNames;
    /**
     * Three entries after reload, at indexes 0 to 2.
     */
    public static String[] rows;
    /**
     * Two entries after reload, at indexes 0 and 1.
     */
    public static String[] slotLabels;
    /** The chat channels: each one's name, then its first lines. */
    public static String[] firstChoiceTexts;
    /**
     * reload gives this field, firstChoiceTexts and fourthChoiceTexts two entries each and
     * thirdChoiceTexts four. Every reload creates fresh arrays, so a reference saved before a
     * reload still points at the old array and does not see later values.
     */
    public static String[] secondChoiceTexts;
    public static String[] thirdChoiceTexts;
    public static String[] fourthChoiceTexts;
    /** The words of the ranking lines. */
    public static String[] labels;
    /**
     * Set to the empty string by reload in the same statement as dataText7. clears does not null
     * it.
     */
    public static String lastItemLabel;
    /** Labels of a mob's rank, 1 to 3. */
    public static String[] rankNames;

    /**
     * Takes the language kept in the record store; with none kept yet it is the first one.
     */
    public static void cinitclone() {
        // The result of loadByte is kept as it is. The next step changes only a negative value.
        languageIndex = SkillEntry.loadByte("indLanguage");
        // Any negative result, such as -1, becomes 0, so languageIndex is never negative when
        // reload runs. Zero and positive results pass through unchanged.
        if (languageIndex < 0) {
            languageIndex = 0;
        }
        // Runs only after languageIndex is settled. Calling reload again later sets the same
        // fields to blanks and fresh arrays once more.
        reload();
    }

    /**
     * Sets the texts of the chosen language. Their wording lives in the resource archive, which
     * ships without entries, so every text the screens read is blank; the lists have as many rows
     * as the screens show.
     */
    public static void reload() {
        // Java evaluates a chained assignment from the right, so Send gets "" first and each field
        // to its left receives that same value; all ten end up as the empty string. Here Object
        // and Image mean the fields, not the types, because this is an expression position.
        // Together with lang they are also nulled by clears, so running this method after clears
        // undoes clears for those three.
        lang = titleText = fullLabel = backLabel = TITLE = defaultLabel = label = Object = Image = Send = "";
        okLabel = nameLabel = selectCommand = backCommand = selectMessage = "";
        // chFlag is declared among the later fields. It gets two entries here, and clears does not
        // reset it.
        chFlag = new String[] { "", "" };
        classNames = new String[] { "", "" };
        // Each inner array literal makes a separate row object of four empty strings.
        styleNames = new String[][] { { "", "", "", "" }, { "", "", "", "" } };
        rows = new String[] { "", "", "" };
        slotLabels = new String[] { "", "" };
        firstChoiceTexts = new String[] { "", "" };
        secondChoiceTexts = new String[] { "", "" };
        // Four entries, while the other three choice lists get two each, so code that reads this
        // list may use indexes 0 to 3.
        thirdChoiceTexts = new String[] { "", "", "", "" };
        fourthChoiceTexts = new String[] { "", "" };
        labels = new String[] { "", "", "", "", "", "", "" };
        // dataText7 is the only field of the dataText and dataArray group that this class ever
        // assigns; the rest stay null.
        dataText7 = lastItemLabel = "";
        // Four entries, at indexes 0 to 3. A lookup by a rank value of 1, 2 or 3 therefore stays
        // in range, and index 0 exists as well.
        rankNames = new String[] { "", "", "", "" };
    }

    /**
     * flag stays at its default of 0, and mode is -1 from its field initializer, which runs before
     * this body as it does in every constructor.
     */
    public StringTable(int i, int j) {
        code = i;
        index = j;
    }

    public StringTable(int i, int j, int k) {
        code = i;
        index = j;
        // The cast keeps only the low eight bits of k, so 200 becomes -56 and 256 becomes 0. Only
        // values from -128 to 127 come back out of flag unchanged.
        flag = (byte) k;
    }

    /**
     * Leaves code, index and flag at 0, while mode still gets -1 from its initializer.
     */
    public StringTable() {
    }

    /**
     * Taken from the first argument of both constructors that take arguments; 0 after the
     * no-argument constructor.
     */
    public int code;
    /**
     * A byte, so it holds -128 to 127; the three-argument constructor shows how a wider int is cut
     * down to fit.
     */
    public byte flag;
    /** A lightning node's mark: -1 while free, 0 once taken. */
    public int mark;
    /**
     * From here to text53, clears sets every textN field to null. javaName, anText, textArray1 to
     * textArray7 and textGrid1 are assigned nowhere in this class and stay null.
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

    /**
     * Taken from the second argument of both constructors that take arguments; 0 after the
     * no-argument constructor.
     */
    public int index;
    /**
     * This initializer runs in every constructor before its body, so each new instance starts at
     * -1. As a short it holds -32768 to 32767.
     */
    public short mode = -1;
    /**
     * The only number that clears resets, to 0. No other method in this class writes it.
     */
    public static int count;
    /**
     * clears sets most fields from here to CinitTask23 to null. initText, CinitTask11, indexJ,
     * Icon, CinitTask18 to CinitTask20, Connection2, Dispatcher, Logger, names and CinitTask23 are
     * assigned nowhere in this class.
     */
    public static String scaled;
    public static String longCount;
    public static String moveCount;
    public static String initText;
    public static String Settings;
    /**
     * Set to "" by reload and to null by clears, so its value depends on which of the two ran
     * last.
     */
    public static String Image;
    public static String Messages;
    public static String byteCount;
    public static String boolFlag;
    public static String bandTable;
    public static String ReadLoop;
    public static String CacheItem;
    public static String SenderTask;
    public static String[] chFlag;
    public static String adCount;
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
    public static String Icon;
    public static String screen;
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


	/**
	 * In this group, titleText is set by reload. java, toString, clinit, Thread, Sprites,
	 * Sprites2, Checks, Candidate, Screen, Settings2, util, Random, run and the app-lifecycle
	 * names are nulled by clears. The remaining fields, such as okText, cancelText and helpText,
	 * are written nowhere in this class and stay null.
	 */
	public static String java;
	/**
	 * Set to "" by reload and left alone by clears, so nothing in this class makes it null after
	 * loading.
	 */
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
	/**
	 * A String array. clears sets the whole reference to null, not its entries one by one.
	 */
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


	/* TEXT */
	
	public static String javaText;
	/**
	 * No table in this TEXT section is written anywhere in this class, so each one starts and
	 * stays null until it is assigned.
	 */
	public static String[] tableOne;
	public static String[] tableTwo;
	public static String[] tableThree;
	public static String[] tableFour;
	public static String[] tableFive;
	public static String[] tableSix;
	public static String[] tableSeven;
	/**
	 * The only field in this TEXT section that clears sets to null.
	 */
	public static String[] blockLevel;
	public static String[] entriesGraphics;
	public static String[] apCount;
	public static String[] entriesAq;
	public static String[] entriesEi;
	public static String[] entriesPaint;
	/**
	 * Java names are case-sensitive, so keyPressed, keyReleased, textBox, command and displayable
	 * here are separate fields from leyPressed, leyReleased, TextBox, Command and Displayable
	 * below. Only the latter are nulled by clears.
	 */
	public static String[] keyPressed;
	public static String[] keyReleased;
	public static String[] entriesDragged;
	public static String[] entriesPressed;
	public static String[] entriesReleased;
	public static String[] entriesAr;
	public static String[] bzIndex;
	public static String[] asIndex;
	public static String[] charIndex;
	public static String[] entriesAt;
	public static String[] Renderer;
	public static String[] flagAu;
	public static String[] flagEd;
	public static String[] flagAw;
	public static String flagAx;
	public static String flagAy;
	public static String flagCm;
	public static String flagAz;
	public static String Player;
	public static String flagBb;
	public static String flagBc;
	public static String flagBd;
	public static String flagBe;
	public static String flagBf;
	public static String flagEh;
	public static String flagBg;
	public static String flagBh;
	public static String flagBj;
	public static String flagBk;
	public static String dirty;
	public static String flagBn;
	public static String flagBq;
	public static String flagBp;
	public static String flagCc;
	public static String flagIo;
	public static String byteArrayInput;
	public static String dataInput;
	public static String flagBy;
	public static String flagBs;
	public static String flagBt;
	public static String textBox;
	public static String commandActionText;
	public static String command;
	public static String displayable;
	public static String[] flagBv;
	public static String flagBw;
	public static String flagBx;
	public static String flagCd;
	public static String flagCb;
	public static String flagCe;
	public static String flagCf;
	public static String flagCg;
	public static String textA;
	public static String[] tableNine;
	public static String textB;
	public static String textC;
	public static String textD;
	public static String flagB;
	public static String flagC;
	public static String flagD;
	public static String[] flagE;
	public static String[] flagF;
	public static String[] flagG;
	public static String flagH;
	public static String[] flagI;
	public static String[] intArrayJ;
	public static String[] tableK;
	public static String[] tableL;
	public static String[] tableM;
	public static String textN;
	public static String textO;
	public static String textP;
	public static String textQ;
	public static String[] tableR;
	public static String textE;
	public static String textAA;
	public static String textAB;
	public static String textAC;
	public static String imageS;
	public static String imageAb;
	public static String textAD;
	public static String textAE;
	public static String imageT;
	public static String imageU;
	public static String imageV;
	public static String imageW;
	public static String textAF;
	public static String imageCu;
	public static String textAG;
	public static String textAH;
	public static String textAI;
	public static String textAJ;
	public static String textAK;
	public static String textAL;
	public static String textAM;
	public static String textAN;
	public static String textAO;
	public static String textAP;
	public static String textAQ;
	public static String textAR;
	public static String textAS;
	public static String textAT;
	public static String textAU;
	public static String textAV;
	public static String textAW;
	public static String textX;
	public static String textAX;
	public static String textY;
	
	/* TEXT TABLE */
	
	public static String[][] tableTen;


	/**
	 * Neither reload nor clears writes any field from here to textArray05, so they stay null from
	 * class loading onward.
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
	public static String[] textArray05;


	/**
	 * clears touches none of the dataText or dataArray fields, so dataText7 keeps the empty string
	 * that reload gave it even after clears runs.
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

/**
 * clears works mainly on the fields from here to textList25. Apart from lang and Object, reload
 * sets none of them, so once cleared they read null until something assigns them again.
 */
public static   java.lang.String init;
/**
 * Set to "" by reload and to null by clears. Readers see whichever of the two ran last.
 */
public static   java.lang.String lang;
/**
 * In clears, the statement "String = null;" assigns this field, because a simple name in an
 * expression position resolves to the variable rather than to the type.
 */
public static   java.lang.String String;
public static   java.lang.String[] textList1;
/**
 * In reload and clears the bare name Object stands in an expression position, so it refers to this
 * field and not to java.lang.Object.
 */
public static   java.lang.String Object;
public static   java.lang.String javax;
public static   java.lang.String microedition;
public static   java.lang.String lcdui;
public static   java.lang.String[] textList2;
public static   java.lang.String[] textList3;
public static   java.lang.String[] textList4;
public static   java.lang.String[][] textGrid;
public static   java.lang.String[] textList5;
public static   java.lang.String[] textList6;
public static   java.lang.String[] textList7;
public static   java.lang.String[] textList8;
public static   java.lang.String[] textList9;
public static   java.lang.String[] textList10;
/**
 * A String array that clears sets to null, along with paint and the five ley and pointer arrays
 * below.
 */
public static   java.lang.String[] Graphics;
public static   java.lang.String[] textList11;
public static   java.lang.String[] textList12;
public static   java.lang.String[] textList13;
public static   java.lang.String[] paint;
public static   java.lang.String[] leyPressed;
public static   java.lang.String[] leyReleased;
public static   java.lang.String[] pointerDragged;
public static   java.lang.String[] pointerPressed;
public static   java.lang.String[] pointerReleased;
public static   java.lang.String[] textList14;
public static   java.lang.String[] textList15;
public static   java.lang.String[] textList16;
public static   java.lang.String[] textList17;
public static   java.lang.String[] textList18;
public static   java.lang.String[] textList19;
public static   java.lang.String[] textList20;
public static   java.lang.String[] textList21;
public static   java.lang.String[] textList22;
public static   java.lang.String io;
public static   java.lang.String ByteArrayInputStream;
public static   java.lang.String DataInputStream;
public static   java.lang.String TextBox;
public static   java.lang.String commandAction;
public static   java.lang.String Command;
public static   java.lang.String Displayable;
public static   java.lang.String[] textList23;
/**
 * clears sets each of entry1 to entry350 to null. reload sets none of them, so after clears they
 * read null until they are assigned again.
 */
public static   java.lang.String entry1, entry2, entry3, entry4, entry5, entry6, entry7, entry8, entry9, entry10;
public static   java.lang.String entry11, entry12, entry13, entry14, entry15, entry16, entry17, entry18, entry19, entry20;
public static   java.lang.String entry21, entry22, entry23, entry24, entry25, entry26, entry27, entry28, entry29, entry30;
public static   java.lang.String entry31, entry32, entry33, entry34, entry35, entry36, entry37, entry38, entry39, entry40;
public static   java.lang.String entry41, entry42, entry43, entry44, entry45, entry46, entry47, entry48, entry49, entry50;
public static   java.lang.String entry51, entry52, entry53, entry54, entry55, entry56, entry57, entry58, entry59, entry60;
public static   java.lang.String entry61, entry62, entry63, entry64, entry65, entry66, entry67, entry68, entry69, entry70;
public static   java.lang.String entry71, entry72, entry73, entry74, entry75, entry76, entry77, entry78, entry79, entry80;
public static   java.lang.String entry81, entry82, entry83, entry84, entry85, entry86, entry87, entry88, entry89, entry90;
public static   java.lang.String entry91, entry92, entry93, entry94, entry95, entry96, entry97, entry98, entry99, entry100;
public static   java.lang.String entry101, entry102, entry103, entry104, entry105, entry106, entry107, entry108, entry109, entry110;
public static   java.lang.String entry111, entry112, entry113, entry114, entry115, entry116, entry117, entry118, entry119, entry120;
public static   java.lang.String entry121, entry122, entry123, entry124, entry125, entry126, entry127, entry128, entry129, entry130;
public static   java.lang.String entry131, entry132, entry133, entry134, entry135, entry136, entry137, entry138, entry139, entry140;
public static   java.lang.String entry141, entry142, entry143, entry144, entry145, entry146, entry147, entry148, entry149, entry150;
public static   java.lang.String entry151, entry152, entry153, entry154, entry155, entry156, entry157, entry158, entry159, entry160;
public static   java.lang.String entry161, entry162, entry163, entry164, entry165, entry166, entry167, entry168, entry169, entry170;
public static   java.lang.String entry171, entry172, entry173, entry174, entry175, entry176, entry177, entry178, entry179, entry180;
public static   java.lang.String entry181, entry182, entry183, entry184, entry185, entry186, entry187, entry188, entry189, entry190;
public static   java.lang.String entry191, entry192, entry193, entry194, entry195, entry196, entry197, entry198, entry199, entry200;
public static   java.lang.String entry201, entry202, entry203, entry204, entry205, entry206, entry207, entry208, entry209, entry210;
public static   java.lang.String entry211, entry212, entry213, entry214, entry215, entry216, entry217, entry218, entry219, entry220;
public static   java.lang.String entry221, entry222, entry223, entry224, entry225, entry226, entry227, entry228, entry229, entry230;
public static   java.lang.String entry231, entry232, entry233, entry234, entry235, entry236, entry237, entry238, entry239, entry240;
public static   java.lang.String entry241, entry242, entry243, entry244, entry245, entry246, entry247, entry248, entry249, entry250;
public static   java.lang.String entry251, entry252, entry253, entry254, entry255, entry256, entry257, entry258, entry259, entry260;
public static   java.lang.String entry261, entry262, entry263, entry264, entry265, entry266, entry267, entry268, entry269, entry270;
public static   java.lang.String entry271, entry272, entry273, entry274, entry275, entry276, entry277, entry278, entry279, entry280;
public static   java.lang.String entry281, entry282, entry283, entry284, entry285, entry286, entry287, entry288, entry289, entry290;
public static   java.lang.String entry291, entry292, entry293, entry294, entry295, entry296, entry297, entry298, entry299, entry300;
public static   java.lang.String entry301, entry302, entry303, entry304, entry305, entry306, entry307, entry308, entry309, entry310;
public static   java.lang.String entry311, entry312, entry313, entry314, entry315, entry316, entry317, entry318, entry319, entry320;
public static   java.lang.String entry321, entry322, entry323, entry324, entry325, entry326, entry327, entry328, entry329, entry330;
public static   java.lang.String entry331, entry332, entry333, entry334, entry335, entry336, entry337, entry338, entry339, entry340;
public static   java.lang.String entry341, entry342, entry343, entry344, entry345, entry346, entry347, entry348, entry349, entry350;
/**
 * clears nulls all three of these. ByteArrayOutputStream and DataOutputStream are reset between
 * entry305 and entry306.
 */
public static   java.lang.String ByteArrayOutputStream, DataOutputStream, text54;
public static   java.lang.String[] textList24, textList25;
// Resets every entry of the table.
public static void clears() {
// count is reset first. Every later step only writes null to a separate field, so reordering those
// steps would not change the result.
count = 0;
scaled = null;
entry1 = null;
longCount = null;
entry2 = null;
entry3 = null;
moveCount = null;
init = null;
Settings = null;
text1 = null;
Messages = null;
byteCount = null;
entry4 = null;
entry5 = null;
boolFlag = null;
entry6 = null;
entry7 = null;
entry8 = null;
entry9 = null;
entry10 = null;
bandTable = null;
entry11 = null;
entry12 = null;
entry13 = null;
entry14 = null;
entry15 = null;
ReadLoop = null;
CacheItem = null;
SenderTask = null;
java = null;
lang = null;
// Assigns the field named String, not the type.
String = null;
textList1 = null;
adCount = null;
// Nulls the field named Object. reload later sets it back to "".
Object = null;
Board = null;
text2 = null;
protocol = null;
Graphics2 = null;
Cache = null;
MenuItem = null;
BaseTask = null;
ListItem = null;
text3 = null;
Clock = null;
Fonts = null;
javax = null;
microedition = null;
lcdui = null;
// Image is nulled here, but reload sets it to the empty string again.
Image = null;
entry16 = null;
entry17 = null;
entry18 = null;
entry19 = null;
entry20 = null;
entry21 = null;
screen = null;
entry22 = null;
entry23 = null;
text4 = null;
text5 = null;
text6 = null;
text7 = null;
Packet = null;
text8 = null;
text9 = null;
Item2 = null;
text10 = null;
text11 = null;
entry24 = null;
entry25 = null;
entry26 = null;
entry27 = null;
entry28 = null;
entry29 = null;
entry30 = null;
entry31 = null;
entry32 = null;
entry33 = null;
entry34 = null;
entry35 = null;
entry36 = null;
entry37 = null;
entry38 = null;
toString = null;
clinit = null;
text12 = null;
text13 = null;
entry39 = null;
Thread = null;
entry40 = null;
Sprites = null;
Sprites2 = null;
entry41 = null;
Checks = null;
Candidate = null;
textList2 = null;
text14 = null;
entry42 = null;
text15 = null;
entry43 = null;
Screen = null;
entry44 = null;
text16 = null;
text17 = null;
entry45 = null;
text18 = null;
entry46 = null;
Settings2 = null;
entry47 = null;
text19 = null;
entry48 = null;
entry49 = null;
entry50 = null;
entry51 = null;
entry52 = null;
entry53 = null;
entry54 = null;
entry55 = null;
entry56 = null;
entry57 = null;
entry58 = null;
entry59 = null;
entry60 = null;
entry61 = null;
text20 = null;
entry62 = null;
text21 = null;
entry63 = null;
text22 = null;
entry64 = null;
text23 = null;
entry65 = null;
text24 = null;
entry66 = null;
entry67 = null;
entry68 = null;
entry69 = null;
util = null;
Random = null;
entry70 = null;
entry71 = null;
entry72 = null;
entry73 = null;
run = null;
text25 = null;
angelchip = null;
main = null;
AngelChip = null;
svName = null;
destroyApp = null;
pauseApp = null;
startApp = null;
Choice = null;
text26 = null;
text27 = null;
Base = null;
text28 = null;
Shot = null;
Display2 = null;
textList3 = null;
textList4 = null;
textGrid = null;
textList5 = null;
textList6 = null;
textList7 = null;
textList8 = null;
textList9 = null;
textList10 = null;
entry74 = null;
entry75 = null;
entry76 = null;
entry77 = null;
entry78 = null;
entry79 = null;
entry80 = null;
entry81 = null;
entry82 = null;
entry83 = null;
// Nulls the one TEXT-section field that this method resets.
blockLevel = null;
Graphics = null;
textList11 = null;
textList12 = null;
textList13 = null;
paint = null;
leyPressed = null;
leyReleased = null;
pointerDragged = null;
pointerPressed = null;
pointerReleased = null;
textList14 = null;
textList15 = null;
textList16 = null;
textList17 = null;
textList18 = null;
textList19 = null;
textList20 = null;
textList21 = null;
textList22 = null;
text29 = null;
text30 = null;
text31 = null;
text32 = null;
text33 = null;
text34 = null;
text35 = null;
text36 = null;
text37 = null;
text38 = null;
text39 = null;
text40 = null;
text41 = null;
text42 = null;
text43 = null;
text44 = null;
text45 = null;
text46 = null;
text47 = null;
text48 = null;
io = null;
ByteArrayInputStream = null;
DataInputStream = null;
text49 = null;
text50 = null;
text51 = null;
TextBox = null;
commandAction = null;
Command = null;
Displayable = null;
textList23 = null;
entry84 = null;
entry85 = null;
entry86 = null;
entry87 = null;
entry88 = null;
entry89 = null;
entry90 = null;
entry91 = null;
entry92 = null;
entry93 = null;
entry94 = null;
entry95 = null;
text52 = null;
text53 = null;
text54 = null;
textList24 = null;
textList25 = null;
entry96 = null;
entry97 = null;
entry98 = null;
entry99 = null;
entry100 = null;
entry101 = null;
entry102 = null;
entry103 = null;
entry104 = null;
entry105 = null;
entry106 = null;
entry107 = null;
entry108 = null;
entry109 = null;
entry110 = null;
entry111 = null;
entry112 = null;
entry113 = null;
entry114 = null;
entry115 = null;
entry116 = null;
entry117 = null;
entry118 = null;
entry119 = null;
entry120 = null;
entry121 = null;
entry122 = null;
entry123 = null;
entry124 = null;
entry125 = null;
entry126 = null;
entry127 = null;
entry128 = null;
entry129 = null;
entry130 = null;
entry131 = null;
entry132 = null;
entry133 = null;
entry134 = null;
entry135 = null;
entry136 = null;
entry137 = null;
entry138 = null;
entry139 = null;
entry140 = null;
entry141 = null;
entry142 = null;
entry143 = null;
entry144 = null;
entry145 = null;
entry146 = null;
entry147 = null;
entry148 = null;
entry149 = null;
entry150 = null;
entry151 = null;
entry152 = null;
entry153 = null;
entry154 = null;
entry155 = null;
entry156 = null;
entry157 = null;
entry158 = null;
entry159 = null;
entry160 = null;
entry161 = null;
entry162 = null;
entry163 = null;
entry164 = null;
entry165 = null;
entry166 = null;
entry167 = null;
entry168 = null;
entry169 = null;
entry170 = null;
entry171 = null;
entry172 = null;
entry173 = null;
entry174 = null;
entry175 = null;
entry176 = null;
entry177 = null;
entry178 = null;
entry179 = null;
entry180 = null;
entry181 = null;
entry182 = null;
entry183 = null;
entry184 = null;
entry185 = null;
entry186 = null;
entry187 = null;
entry188 = null;
entry189 = null;
entry190 = null;
entry191 = null;
entry192 = null;
entry193 = null;
entry194 = null;
entry195 = null;
entry196 = null;
entry197 = null;
entry198 = null;
entry199 = null;
entry200 = null;
entry201 = null;
entry202 = null;
entry203 = null;
entry204 = null;
entry205 = null;
entry206 = null;
entry207 = null;
entry208 = null;
entry209 = null;
entry210 = null;
entry211 = null;
entry212 = null;
entry213 = null;
entry214 = null;
entry215 = null;
entry216 = null;
entry217 = null;
entry218 = null;
entry219 = null;
entry220 = null;
entry221 = null;
entry222 = null;
entry223 = null;
entry224 = null;
entry225 = null;
entry226 = null;
entry227 = null;
entry228 = null;
entry229 = null;
entry230 = null;
entry231 = null;
entry232 = null;
entry233 = null;
entry234 = null;
entry235 = null;
entry236 = null;
entry237 = null;
entry238 = null;
entry239 = null;
entry240 = null;
entry241 = null;
entry242 = null;
entry243 = null;
entry244 = null;
entry245 = null;
entry246 = null;
entry247 = null;
entry248 = null;
entry249 = null;
entry250 = null;
entry251 = null;
entry252 = null;
entry253 = null;
entry254 = null;
entry255 = null;
entry256 = null;
entry257 = null;
entry258 = null;
entry259 = null;
entry260 = null;
entry261 = null;
entry262 = null;
entry263 = null;
entry264 = null;
entry265 = null;
entry266 = null;
entry267 = null;
entry268 = null;
entry269 = null;
entry270 = null;
entry271 = null;
entry272 = null;
entry273 = null;
entry274 = null;
entry275 = null;
entry276 = null;
entry277 = null;
entry278 = null;
entry279 = null;
entry280 = null;
entry281 = null;
entry282 = null;
entry283 = null;
entry284 = null;
entry285 = null;
entry286 = null;
entry287 = null;
entry288 = null;
entry289 = null;
entry290 = null;
entry291 = null;
entry292 = null;
entry293 = null;
entry294 = null;
entry295 = null;
entry296 = null;
entry297 = null;
entry298 = null;
entry299 = null;
entry300 = null;
entry301 = null;
entry302 = null;
entry303 = null;
entry304 = null;
entry305 = null;
ByteArrayOutputStream = null;
DataOutputStream = null;
entry306 = null;
entry307 = null;
entry308 = null;
entry309 = null;
entry310 = null;
entry311 = null;
entry312 = null;
entry313 = null;
entry314 = null;
entry315 = null;
entry316 = null;
entry317 = null;
entry318 = null;
entry319 = null;
entry320 = null;
entry321 = null;
entry322 = null;
entry323 = null;
entry324 = null;
entry325 = null;
entry326 = null;
entry327 = null;
entry328 = null;
entry329 = null;
entry330 = null;
entry331 = null;
entry332 = null;
entry333 = null;
entry334 = null;
entry335 = null;
entry336 = null;
entry337 = null;
entry338 = null;
entry339 = null;
entry340 = null;
entry341 = null;
entry342 = null;
entry343 = null;
entry344 = null;
entry345 = null;
entry346 = null;
entry347 = null;
entry348 = null;
entry349 = null;
// When this method returns, the strings reload sets are unchanged except lang, Object and Image,
// which are now null. Calling reload afterwards makes those three read "" again.
entry350 = null;
}


    /**
     * Nothing in this class writes javaValue, strings1 to strings14, table1, indexAh or indexAi,
     * so each starts and stays null here.
     */
    public static String javaValue;

    public static String[] strings1;
    public static String[] strings2;
    public static String[] strings3;


    /**
     * A two-level array that begins null. The outer array and each row must be created before any
     * element is written.
     */
    public static String[][] table1;

    public static String[] strings4;
    public static String[] strings5;
    public static String[] strings6;
    public static String[] strings7;


    public static String[] strings8;

    public static String[] strings9;
    public static String[] strings10;



    public static String[] strings11;
    public static String[] indexAh;
    public static String[] strings12;
    public static String[] indexAi;
    public static String[] strings13;
    public static String[] strings14;
}
