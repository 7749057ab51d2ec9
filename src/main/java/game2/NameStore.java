package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// Saves names in a persistent chronological list
public final class NameStore {

	private static StringList names;
	static {
		Static.regClass(52);
		cinitclone();
	}

	// read the names stored on the rms
	public static void cinitclone() {
		names = new StringList();
		names.removeAllElements();
		// If the record is missing or unreadable, the list stays empty or keeps the names read
		// before the failure; the exception is only printed.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(RecordIo
					.readRecord("V6PKS"));
			DataInputStream dis;
			int size;
			// The record layout is an int count followed by that many UTF strings, the same layout
			// save writes, so both must change together.
			for (dis = new DataInputStream(bais), size = dis.readInt(); size > 0; size--) {
				names.addElement(dis.readUTF());
			}
			dis.close();
			bais.close();
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	private static void save() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(names.size()); // write the count
			for (int c = 0; c < names.size(); c++)
				dos.writeUTF((String) names.elementAt(c));
			dos.flush();
			baos.flush();
			RecordIo.writeRecord("V6PKS", baos.toByteArray()); // write
			// the
			// rms
		} catch (Exception x) {
			x.printStackTrace();
		}
	}

	// copy of the names, each prefixed with its position
	public static StringList numberedList() {
		StringList list = new StringList();
		for (int c = 0; c < names.size(); c++) {
			// Numbering starts at 0, giving entries like "0. name".
			list.addElement(new StringBuffer(String.valueOf(c)).append(". ")
					.append((String) names.elementAt(c)).toString());
		}
		return list;
	}

	// add a new name to the list; a known name is left as it is
	public static void add(String n) {
		// A repeated name is skipped, so each name is stored once and the record is not rewritten.
		if (!names.contains(n)) {
			names.addElement(n);
			save();
		}
	}

	public static void remove(String n) {
		if (names.contains(n)) {
			names.removeElement(n);
			save();
		}
	}

	public static void clear() {
		names.removeAllElements();
		save();
	}

	public static boolean has(String n) {
		return names.contains(n);
	}

	public static void clears() {
		// Until cinitclone runs again, the other methods meet a null list.
		names = null;
	}

}
