package game;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * Reads a packed resource archive and serves entries by id; the static tables are filled once when
 * the class initializes.
 */
public final class CinitTask41 {

	private java.lang.String[] ida;
	private int count; // Count
	private byte[] data; // Data
	private int cursor; // Pointer of position.
	private java.lang.String resourcePath; // File path.
	private int[] offsets; // Pntr
	private int[] sizes; // Len
	private DataInputStream input; // Stream to read file.
	private final byte[] key = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0 }; // Key to access archive data (placeholder).
	private final int keyLength = key.length; // Length of keys.
	private static CinitTask41 instance; // hash and string access

	public static int[] keyn;
	public static int[] keyi;
	private static Hashtable stringTable;
	public static int[] cha;
	static {
		Static.regClass(41);
		cinitclone();
	}

	private static void loadTables() {
		open(Settings.decodeChars(keyn)); // Open the archive stream.
		java.lang.String stable = readString(java.lang.String
				.valueOf((char) cha[2]));
		// Each record holds an id and a value.
		java.lang.String[] recs = Settings.split(stable,
				java.lang.String.valueOf((char) cha[3]));
		for (int i = 0; i < recs.length; i++) {
			// If a record has no separator, p is -1, so id is empty and value is the whole record.
			int p = recs[i].indexOf(cha[4]);
			// The id keeps its trailing separator, which is why lookup appends the same character.
			java.lang.String id = recs[i].substring(0, p + 1);
			java.lang.String value = recs[i].substring(p + 1);
			stringTable.put(id, value);
		}
		// After this, instance is null until open runs again, so loadImage needs a fresh open
		// first.
		release(); // Close the archive stream.
	}

	public CinitTask41() {
		// default constructor
	}

	private CinitTask41(java.lang.String path)// Constructor, loads the archive
	{
		int offSet = 0;
		int tmpSize = 0;
		resourcePath = path;
		cursor = 0;
		input = new DataInputStream(getClass().getResourceAsStream(
				resourcePath)); // Open the File

		try {
			count = input.readUnsignedByte(); // Get count items.
			// cursor counts header bytes read: 1 for count, then idLen plus 3 per entry.
			cursor++;
			ida = new java.lang.String[count];
			offsets = new int[count];
			sizes = new int[count];

			for (int i = 0; i < count; i++) // Fill array contents using aggregates from file.
			{
				int idLen = input.readByte();
				byte[] ids = new byte[idLen];

				input.read(ids);
				decrypt(ids);

				ida[i] = new java.lang.String(ids);
				// Offsets are running totals of sizes: sizes 10 and 20 give offsets 0 and 10, and
				// data holds 30 bytes.
				offsets[i] = offSet;
				sizes[i] = ((int) input.readUnsignedShort());
				offSet += sizes[i];
				tmpSize += sizes[i];
				cursor = (cursor + (idLen + 3));
			}
			data = new byte[tmpSize]; // Data array with length of just resource.
			input.readFully(data); // Put all resource into same array.
			decrypt(data); // Lets decrypt all.
		} catch (IOException e) {
		}
		closeStream(); // Close the stream of file
	}

	public static javax.microedition.lcdui.Image loadImage(
			java.lang.String path)// Get of image
	{
		java.lang.String cle = path + Settings.decodeChars(keyi);
		return instance.findImage(cle);
	}

	private static java.lang.String readString(java.lang.String path) {
		java.lang.String id = path + Settings.decodeChars(keyi);
		java.lang.String found = instance.findString(id);
		if (found != null) {
			try {
				return new java.lang.String(
						svName.decodeBase64(found),
						"UTF-8");
			} catch (UnsupportedEncodingException e1) {
				// Falls back to the platform charset if UTF-8 is not supported.
				return new java.lang.String(svName.decodeBase64(found));
			}
		}
		return null;
	}

	public static java.lang.String lookup(int id) {
		java.lang.String keyStr = java.lang.String.valueOf(id)
				+ java.lang.String.valueOf((char) cha[4]);
		return (java.lang.String) stringTable.get(keyStr);
	}

	public static void open(java.lang.String p) {
		instance = new CinitTask41("/x" + GameConfig.resourceBase + p); // Open the archive.
	}

	public static void release() // Close the stream that it's open
	{
		instance.closeStream();
		instance = null;
		System.gc();
	}

	private void decrypt(byte[] v) // Decrypt
	{
		int l = v.length;
		for (int i = 0; i < l; i++) {
			// XOR with the key repeated every keyLength bytes; running it twice gives back the
			// input.
			v[i] = (byte) (v[i] ^ key[i % keyLength]);
		}
	}

	private void closeStream() // Close the file stream.
	{
		try {
			if (input != null) {
				input.close();
			}
		} catch (IOException e) {
		}
	}

	private javax.microedition.lcdui.Image findImage(java.lang.String name) // Find image compare name
	{
		// Linear scan where the first match wins on duplicate ids; gives null if none match.
		for (int i = 0; i < count; i++) {
			if (ida[i].compareTo(name) == 0) {
				return javax.microedition.lcdui.Image.createImage(data,
						offsets[i], sizes[i]);
			}
		}
		return null;
	}

	private java.lang.String findString(java.lang.String name) {
		for (int i = 0; i < count; i++) {
			if (ida[i].compareTo(name) == 0) {
				return new java.lang.String(data, offsets[i], sizes[i]);
			}
		}
		return null;
	}

	public static void cinitclone() {
		keyn = new int[] { 54, 123, 123, 53, 119, 117, 110, 6 };
		keyi = new int[] { 50, 116, 114, 107, 3 };
		stringTable = new Hashtable();
		cha = new int[] { 99, 116, 117, 124, 61, 59 };

		loadTables();
	}

	/**
	 * Clears every table; cinitclone rebuilds them.
	 */
	public static void clears() {
		instance = null;
		keyn = null;
		keyi = null;
		stringTable = null;
		cha = null;
	}
}
