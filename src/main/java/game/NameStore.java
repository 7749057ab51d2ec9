/*
 * Keeps a static list of distinct strings that is loaded from the record "V6PKS" when the class
 * initializes, and add, remove and clearAll rewrite the whole record after they change the list.
 * The record holds an int count followed by that many UTF strings.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

// Persistent list of unique strings, loaded from and saved to a record.
public final class NameStore {
	private static StringList names;

	static {
		Static.regClass(52);
		cinitclone();
	}

	public static void cinitclone() {
		names = new StringList();
		names.removeAllElements();
		// Any exception while loading is only printed, so the list keeps whatever names were read
		// before it.
		try {
			ByteArrayInputStream bytein = new ByteArrayInputStream(RecordStorage.load("V6PKS"));
			DataInputStream indata = new DataInputStream(bytein);
			int count = indata.readInt();
			for (int i = 0; i < count; i++) {
				names.addElement(indata.readUTF());
			}
			indata.close();
			bytein.close();
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	private static void save() {
		ByteArrayOutputStream byteout = new ByteArrayOutputStream();
		DataOutputStream outdata = new DataOutputStream(byteout);
		try {
			outdata.writeInt(names.size());
			for (int i = 0; i < names.size(); i++) {
				outdata.writeUTF((String) names.elementAt(i));
			}
			outdata.flush();
            byteout.flush();
			RecordStorage.store("V6PKS", byteout.toByteArray());
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	public static StringList toMenu() {
		StringList list = new StringList();
		for ( int i = 0; i < names.size(); i++) {
			// Menu labels count from zero, so the first name appears as "0. " plus the name.
			list.addElement(i + ". " + (String) names.elementAt(i));
		}
		return list;
	}

	public static void add(String name) {
		if ( !names.contains(name)) {
			names.addElement(name);
			save();
		}
	}

	public static void remove(String name) {
		if ( names.contains(name)) {
			names.removeElement(name);
			save();
		}
	}

	public static void clearAll() {
		names.removeAllElements();
		save();
	}

	public static boolean contains(String name) {
		return names.contains(name);
	}

	/**
	 * Until cinitclone runs again, the other methods have no list to use.
	 */
	public static void clears() {
		names = null;
	}
}
