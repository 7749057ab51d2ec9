/*
 * Loads XOR-scrambled resource packs and keeps a static table of strings looked up by integer id.
 * Class initialization registers id 41 and runs cinitclone, which sets the key arrays and has
 * loadTable open a pack, read one base64 entry, split it into key/value pairs and release the
 * pack. Callers must call open before loadImage, because lookups go through the single static
 * instance, and should call release afterwards. clears nulls all static state until cinitclone
 * runs again.
 */
package game2;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class CinitTask41
{
	public CinitTask41() {}

	/**
	 * Reads a resource pack: an entry count, then for each entry an
	 * encrypted name and a size, followed by the concatenated entry data.
	 */
	private CinitTask41(java.lang.String fname)
	{

		resourceName = fname;
		cursor = 0;
		int s = 0;
		int len = 0;
		stream = new DataInputStream(getClass().getResourceAsStream(resourceName));

		try
		{
			count = stream.readUnsignedByte();
			cursor++;
			names = new java.lang.String[count];
			offsets = new int[count];
			shortSizes = new int[count];
			int i;
			for (i = 0; i < count; i++)
			{
				int nameLen;
				byte[] nameBytes = new byte[nameLen = stream.readByte()];
				stream.read(nameBytes);
				decrypt(nameBytes);
				names[i] = new java.lang.String(nameBytes);
				// Offsets are cumulative: sizes 10 then 5 give offsets 0 and 10 and a 15-byte data
				// block.
				offsets[i] = s;
				shortSizes[i] = stream.readUnsignedShort();
				s += shortSizes[i];
				len += shortSizes[i];
				// Each entry header takes nameLen bytes plus one length byte and two size bytes,
				// hence the added 3.
				cursor += nameLen + 3;
			}
			data = new byte[len];
			stream.readFully(data);
			// The data block is XORed as one buffer, so its key position restarts at zero rather
			// than continuing from the names.
			decrypt(data);
		}
		catch (IOException ioe) {}
		closeStream();
	}

	/** XORs the buffer in place with the repeating key. */
	private void decrypt(byte[] src)
	{
		int len = src.length;
		for (int i = 0; i < len; i++)
			src[i] ^= voidKey[(i % voidKeyLength)];
	}

	private void closeStream()
	{
		try
		{
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {}
	}

	private java.lang.String findString(java.lang.String name)
	{
		for (int i = 0; i < count; i++)
		{
			// Linear search: with duplicate names the first entry wins.
			if (names[i].compareTo(name) == 0) {
				return new java.lang.String(data, offsets[i], shortSizes[i]);
			}
		}
		return null;
	}

	private static void loadTable()
	{
		open(Settings.fromChecksummedInts(keyA));
		java.lang.String tmp = readString(java.lang.String.valueOf((char)keyC[2]));
		java.lang.String[] splits = Settings.split(tmp, java.lang.String.valueOf((char)keyC[3]));

		for (int i = 0; i < splits.length; i++)
		{
			int idx = splits[i].indexOf(keyC[4]);
			// The key keeps the separator at idx, matching getString, which appends the same char:
			// a split "12Xfoo", X being the separator, gives key "12X" and value "foo".
			java.lang.String key = splits[i].substring(0, idx + 1);
			java.lang.String val = splits[i].substring(idx + 1);
			table.put(key, val);
		}
		release();
	}

	public static void open(java.lang.String file)
	{
		instance = new CinitTask41(new java.lang.StringBuffer().append("/x").append(ResourcePath.sep).append(file).toString());
	}

	public static void release()
	{
		instance.closeStream();
		instance = null;
		System.gc();
	}

	private javax.microedition.lcdui.Image findImage(java.lang.String name) {
		for (int i = 0; i < count; i++)
		{
			if (names[i].compareTo(name) == 0) {
				return javax.microedition.lcdui.Image.createImage(data, offsets[i], shortSizes[i]);
			}
		}
		return null;
	}

	public static javax.microedition.lcdui.Image loadImage(java.lang.String name)
	{
		// Stored names carry a suffix decoded from keyB, so it is appended before the lookup.
		name = new java.lang.StringBuffer().append(name).append(Settings.fromChecksummedInts(keyB)).toString();
		return instance.findImage(name);
	}

	private static java.lang.String readString(java.lang.String name)
	{
		name = new java.lang.StringBuffer().append(name).append(Settings.fromChecksummedInts(keyB)).toString();
		java.lang.String tmp = instance.findString(name);
		if (tmp == null) {
			return null;
		}
		try
		{
			// Entries hold base64 text, which is decoded to bytes and then read as UTF-8, falling
			// back to the default charset.
			tmp = new java.lang.String(svName.decodeBase64(tmp), "UTF-8");
		}
		catch (UnsupportedEncodingException ex)
		{
			tmp = new java.lang.String(svName.decodeBase64(tmp));
		}

		return tmp;
	}

	public static java.lang.String getString(int id)
	{
		// Returns null when the table has no entry for the id.
		return (java.lang.String)table.get(new java.lang.StringBuffer().append(java.lang.String.valueOf(id)).append(java.lang.String.valueOf((char)keyC[4])).toString());
	}

	private static CinitTask41 instance = null;
	private DataInputStream stream;
	private int count;
	private java.lang.String[] names;
	private int[] offsets;
	private int[] shortSizes;
	private byte[] data;
	private java.lang.String resourceName;
	private int cursor;
	public static int[] keyA;

	private final byte[] voidKey = { 'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };

	private final int voidKeyLength = voidKey.length;
	private static int[] keyB;
	private static Hashtable table;
	public static int[] keyC;

	static
	{
		Static.regClass(41);
		cinitclone();
	}

	public static void cinitclone()
	{
		keyA = new int[] { 54, 123, 123, 53, 119, 117, 110, 6 };
		keyB = new int[] { 50, 116, 114, 107, 3 };
		table = new Hashtable();
		keyC = new int[] { 99, 116, 117, 124, 61, 59 };
		loadTable();
	}

	public static void clears()
	{
		instance = null;
		keyA = null;
		keyB = null;
		table = null;
		keyC = null;
	}
}
