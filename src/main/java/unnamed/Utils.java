/*
 * Static helpers built around one shared Random, plus stream, string and platform utilities. The
 * Random is created in the static initializer, set to null by clears() and rebuilt by
 * checkState(). randomInt and randomJitter read that field directly, so any call between clears()
 * and checkState() throws NullPointerException. The byte readers take an int length and then
 * exactly that many bytes, returning null on any failure.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Random;
import angelchip.main.AngelChip;
import angelchip.main.GameMain;

public final class Utils {
	static private Random random;

	static {
		Static.regClass(44);

		cinitclone();
	}

	static public void cinitclone() {
		random = new Random();
	}

	/** Makes sure the random source is there; clears() drops it. */
	public static void checkState() {
		if (random == null) {
			cinitclone();
		}
	}

	/** A one-time token for the login: the seed with a random number from a secure source. */
	public static String checkState(String seed) {
		return seed + Long.toHexString(new SecureRandom().nextLong());
	}

	public static int randomInt(int max) {
		return random.nextInt(max);
	}

	// Random value in the range -7..6
	public static int randomJitter() {
		return random.nextInt(14) - 7;
	}

	// Reads exactly length bytes, growing the buffer only as data arrives
	private static byte[] readExactly(InputStream in, int length) throws IOException {
		if (length < 0) throw new IOException("negative length");
		// Capping the first allocation at 4096 means a huge declared length uses no memory until
		// bytes really arrive; a length of zero skips the loop and returns an empty array.
		int chunk = Math.min(length, 4096);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int remaining = length;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(remaining, buf.length));
			// read returns -1 when the stream ends before the length is met; throwing here means
			// the caller never gets a short array.
			if (n < 0) throw new EOFException();
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	// Reads an int length followed by that many bytes
	public static byte[] readLengthPrefixed2(PacketStream pis) {
		try {
			int length = pis.dataIn.readInt();
			return readExactly(pis.dataIn, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] readLengthPrefixed(PacketStream pis) {
		try {
			int length = pis.dataIn.readInt();
			return readExactly(pis.dataIn, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] readBytes(DataInputStream pis) {
		try {
			int length = pis.readInt();
			return readExactly(pis, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String replace(String s, String sub, String rep) {
		StringBuffer newString = new StringBuffer();
		int found;
		// sub must be non-empty: with "" indexOf returns 0 on every pass and s never shrinks. For
		// example, replace("a-b-c", "-", "+") gives "a+b+c".
		while ((found = s.indexOf(sub)) != -1) {
			newString.append(s.substring(0, found) + rep);
			s = s.substring(found + sub.length());
		}
		newString.append(s);
		return newString.toString();
	}

	// Inserts a '.' between every group of three digits, keeping a leading '-'
	public static String formatThousands(String i) {
		String res = "";
		String neg = "";
		if (i.equals("")) return res;
		if (i.charAt(0) == '-') {
			neg = "-";
			i = i.substring(1);
		}
		for (int j = i.length() - 1; j >= 0; j--) {
			// (length-1)-j is the digit's position from the right; a dot goes before every nonzero
			// multiple of 3, so "-1234567" becomes "-1.234.567".
			if (((((i.length() - 1) - j) % 3) == 0) && (((i.length() - 1) - j) > 0)) res = i.charAt(j) + "." + res;
			else res = i.charAt(j) + res;
		}
		return neg + res;
	}

	static public void sendSms(String pNumPhone, short pSMS) {
		SmsSender.send(pNumPhone, "sms://" + String.valueOf(pSMS), new Button("", GameMain.getInstance(), 88827, null), new Button("", GameMain.getInstance(), 88828, null));
	}

	static public void exitToPlatform(String pURL) {
		try {
			AngelChip.instance.platformRequest(pURL);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AngelChip.onExit(pURL);
			AngelChip.instance.notifyDestroyed();
		}
	}

	// Formats seconds as "XdYh", "XhY'" or "mm:ss"
	public static String formatTime(int sec) {
		int min = 0;
		int hour = 0;
		int day = 0;
		if (sec >= 60) {
			min += sec / 60;
			sec %= 60;
		}
		if (min >= 60) {
			hour += min / 60;
			min %= 60;
		}
		if (hour >= 24) {
			day += hour / 24;
			hour %= 24;
		}
		String ret = "";
		// Lower units are dropped in the longer forms: 3725 gives "1h2'", 90061 gives "1d1h", and
		// 65 gives "01:05".
		if (day > 0) ret += day + "d" + hour + "h";
		else if (hour > 0) ret += hour + "h" + min + "'";
		else {
			ret += (min > 9 ? "" + min : "0" + min) + ":";
			ret += (sec > 9 ? "" + sec : "0" + sec);
		}
		return ret;
	}

	public static String[] split(String str, String pivot) {
		SyncVector vet = new SyncVector();
		int n;
		// pivot must be non-empty for the same reason as in replace; split("a,,b", ",") gives
		// {"a", "", "b"}.
		while ((n = str.indexOf(pivot)) >= 0) {
			vet.addElement(str.substring(0, n));
			str = str.substring(n + pivot.length());
		}
		vet.addElement(str);
		String[] array = new String[vet.size()];
		if (vet.size() > 0) {
			for (int j = 0; j < vet.size(); j++) {
				array[j] = (String) vet.elementAt(j);
			}
			return array;
		}
		return array;
	}

	public static void clears() {
		// After this, randomInt and randomJitter fail until checkState() or cinitclone() runs.
		random = null;
	}

}
