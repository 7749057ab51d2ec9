package unnamed;

/**
 * Every field here is public, static and never assigned in this class, so each reads null until
 * other code sets it. Because none is final, any class can replace a value at any time, and a
 * reference read earlier keeps the old value.
 */
public final class StringTable {

	/* TEXT */
	
	public static String javaText;
	public static String Strings;
	/**
	 * The array fields fix no length here; valid indexes depend on whatever array gets assigned,
	 * and elements may still be null.
	 */
	public static String[] tableOne;
	public static String[] tableTwo;
	public static String[] tableThree;
	public static String[] tableFour;
	public static String[] tableFive;
	public static String[] tableSix;
	public static String[] tableSeven;
	public static String[] blockLevel;
	public static String[] entriesGraphics;
	public static String[] apCount;
	public static String[] entriesAq;
	public static String[] entriesEi;
	public static String[] entriesPaint;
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
	/**
	 * In an expression, the simple name Renderer means this field, not a type of the same name, so
	 * code here would need a qualified name to reach such a type.
	 */
	public static String[] Renderer;
	public static String[] flagAu;
	public static String[] flagEd;
	public static String[] flagAw;
	public static String flagAx;
	public static String flagAy;
	public static String flagCm;
	public static String flagAz;
	/**
	 * Player hides any same-named type in the same way Renderer does.
	 */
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

}
