package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads and manages the game's resource file
 */
public final class ResourceLoader {
	/**
	 * Singleton instance of the resource loader
	 */
	private static ResourceLoader instance;

	/**
	 * Array of resource entry names
	 */
	private String[] names;

	/**
	 * Array of resource entry offset values
	 */
	private int[] entryOffsets;

	/**
	 * Array of resource entry lengths
	 */
	private int[] entrySizes;

	/**
	 * Raw buffer containing all entry data
	 */
	private byte[] data;

	/**
	 * Number of entries contained in resource file
	 */
	private int entryCount;

	/**
	 * Number of header bytes read from resource file
	 */
	private int headerPos;

	/**
	 * Path / location of resource file
	 */
	private String resourcePath;

	/**
	 * Decryption key for resource entries in the resource file
	 */
	private final byte[] xorKey = { 75, 69, 89, 80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82 };

	/**
	 * Encoded name of the resource file holding the string table
	 */
	public static int[] imageKey;

	/**
	 * Encoded suffix appended to entry names when looking them up
	 */
	private static int[] suffixKey;

	/**
	 * Length of the decryption key
	 */
	private final int xorKeyLength = xorKey.length;

	/**
	 * Input stream of the resource file
	 */
	private DataInputStream input;

	/**
	 * Table of string resources, keyed by string index followed by the separator character
	 */
	private static Hashtable stringTable;

	// Char Codes
	public static int[] charCodes;	
	
	static {
		Static.regClass(41);
		// Runs at class load, so the string table is ready before the first getString call.
		cinitclone();
	}
	
	/**
	 * Load the string resource hashtable into memory
	 */
	private static void loadStringTable() {
		// open up the string table
		create(Settings.fromCharCodes(imageKey));

		// look up the string group and split it into entries
		String[] tags = Settings.split(lookupString(String.valueOf((char)charCodes[2])), String.valueOf((char)charCodes[3]));
		for (int i = 0; i < tags.length; i++) {
			// split each entry at the separator occurring after the index number
			int dotPos = tags[i].indexOf(charCodes[4]);
			// The key keeps the separator so it matches the lookup built in getString. A tag
			// without a separator gets an empty key and keeps its full text as value.
			String entryIndex = tags[i].substring(0, dotPos + 1); // index including the separator
			String entryString = tags[i].substring(dotPos + 1); // extract rest of record
			// add the string entry to the table
			stringTable.put(entryIndex, entryString);
		}

		// we have the data, close this resource
		release();
	}

	public ResourceLoader() {}

	/**
	 * Release the singleton instanced resource file loader
	 */
	public static void release() {
		// Must follow create. Calling it twice dereferences a null instance.
		instance.closeStream();
		instance = null;
		// Dropping the instance lets the decrypted data buffer be reclaimed.
		System.gc();
	}

	/**
	 * Private constructor used to setup the properties of the singleton instanced resource
	 * file handler/loader
	 * @param path			pathname of the resource file source
	 */
	private ResourceLoader(String path) {
		int entryPos = 0;
		int dataLen = 0;

		resourcePath = path;
		headerPos = 0;
		input = new DataInputStream(getClass().getResourceAsStream(resourcePath));

		try {
			// get number of entries from resource file
			entryCount = input.readUnsignedByte();
			// headerPos counts every header byte read, starting with this count byte.
			headerPos++;

			// create arrays for entry info
			names = new String[entryCount];
			entryOffsets = new int[entryCount];
			entrySizes = new int[entryCount];

			// get entry information
			for (int i = 0; i < entryCount; i++) {
				// get entry name
				int len = (int) input.readByte();
				byte[] nameBuf = new byte[len];
				input.read(nameBuf);
				decrypt(nameBuf);
				names[i] = new String(nameBuf);

				// Offsets are relative to the data buffer, not the file. For example, sizes 10 and
				// 20 give offsets 0 and 10 and a dataLen of 30.
				entryOffsets[i] = entryPos;
				entrySizes[i] = input.readUnsignedShort();
				entryPos += entrySizes[i];
				dataLen += entrySizes[i];
				// Each header record is one length byte, the name bytes and a two-byte size. A
				// 5-byte name adds 8.
				headerPos += len + 3;
			}

			// get entries data
			data = new byte[dataLen];
			// Entry data follows the header directly, in header order.
			input.readFully(data);
			decrypt(data);

		} catch (IOException e) {}

		// in any case, close the file
		closeStream();
	}

	/**
	 * Load an image entry from the resources file
	 * @param sName				name/identifier of the image to load
	 * @return					the loaded image
	 */
	public static Image loadImage(String sName) {
		// Stored names carry the decoded suffix, so callers pass the bare name.
		return instance.loadImageEntry(sName + Settings.fromCharCodes(suffixKey));
	}

	/**
	 * Load an entry from the resource file, try/catch serves to handle any
	 * encoding issues
	 * @param sName				string to lookup in the resources file
	 * @return					string contained in the entry
	 */
	private static String lookupString(String sName) {
		String s;

		// first try and get string based on name
		if ((s = instance.findEntry(sName + Settings.fromCharCodes(suffixKey))) != null) {
			try {
				// first try UTF-8 encoding
				return new String(svName.decode(s), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// fall back to default encoding
				return new String(svName.decode(s));
			}
		}

		// guess not
		return null;
	}

	/**
	 * Return the entry in the string table corresponding to the given string index
	 * @param streq		 		index of string in the resources file
	 * @return	 				referenced resource string
	 */
	public static String getString(int streq) {
		// get string from table
		return (String) stringTable.get(String.valueOf(streq) + String.valueOf((char)charCodes[4]));
	}

	/**
	 * Instantiate the singleton instance of the resource loader
	 * @param sName	 			identifier of the resource to instantiate
	 */
	public static void create(String sName) {		
		// Each create replaces any previous instance without closing it.
		instance = new ResourceLoader("/x" + Constants.folder + sName);
	}

	/**
	 * Xor-based decryption algorithm for decrypting the source resource file
	 * @param buf				buffer of data to decrypt (passed by reference)
	 */
	private void decrypt(byte[] buf) {
		int srcLen = buf.length;
		for (int i = 0; i < srcLen; i++) {
			// The key position restarts at zero for each buffer. With a 14-byte key, byte 15 uses
			// key[1].
			buf[i] ^= xorKey[i % xorKeyLength];
		}
	}

	/**
	 * Discard source resource file stream and all associated resources when we're done
	 * with it
	 */
	private void closeStream() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {}
	}

	/**
	 * Locate and load an image entry identified by a string
	 * @param sName				name / identifier for the image to load
	 * @return					image encapsulated by the Image object
	 */
	private Image loadImageEntry(String sName) {
		// scan through entries for one with a matching name
		for (int i = 0; i < entryCount; i++) {
			// Matching is exact and case-sensitive, and the first match wins. Null is returned
			// when no name matches.
			if (names[i].compareTo(sName) == 0) {
				return Image.createImage(data,
						entryOffsets[i],
						entrySizes[i]);
			}
		}
		return null;
	}

	/**
	 * Method used to locate entries in the resource file and return their data
	 * @param sName				string name to identify entries in the resource file
	 * @return					data of the given entry as a string
	 */
	private String findEntry(String sName) {
		// scan through entries for one with a matching name
		for (int i = 0; i < entryCount; i++) {
			if (names[i].compareTo(sName) == 0) {
				// The bytes become a String in the platform default encoding before decoding.
				return new String(data,
						entryOffsets[i],
						entrySizes[i]);
			}
		}

		// no such entry exists
		return null;
	}

	/**
	 * Initialize static objects for the class
	 */
	public static void cinitclone() {
		// initialize static objects
		imageKey = new int[] {54, 123, 123, 53, 119, 117, 110, 6};
		suffixKey = new int[] {50, 116, 114, 107, 3};
		// Both stringTable and charCodes must be assigned before loadStringTable runs, since it
		// reads them.
		stringTable = new Hashtable();
		charCodes = new int[] {99, 116, 117, 124, 61, 59};
		
		// load in the string resources
		loadStringTable();
	}

	/**
	 * Clear objects for the class
	 */
	public static void clears() {
		// Until cinitclone runs again, getString and loadImage dereference null.
		instance = null;
		imageKey = null;
		suffixKey = null;
		stringTable = null;
		charCodes = null;
	}
}
