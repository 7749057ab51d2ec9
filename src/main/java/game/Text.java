/*
 * Static helpers: random numbers from one shared generator, reads of length-prefixed byte blocks,
 * literal string replace and split, and number and duration formatting for display, plus platform
 * calls to send an SMS or open a URL and then exit. The generator in rng is created by cinitclone,
 * which the static initializer runs, and clears sets it to null. randomBelow and randomJitter
 * therefore need cinitclone to run again after clears.
 */
package game;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import game.angelchip.main.AngelChip;
import game.angelchip.main.AppContext;

public final class Text
{
	private static Random rng;

	/**
	 * Builds a fresh generator. Call this after clears, before any random helper.
	 */
	public static void cinitclone() {
		rng = new Random();
	}

	static {
		Static.regClass(44);
		cinitclone();
	}

	public final static int randomBelow(final int bound)
	{
		// bound must be positive, or nextInt throws. The result lies in 0..bound-1.
		return rng.nextInt(bound);
	}

	public final static int randomJitter()
	{
		// nextInt(14) gives 0..13, so the result lies in -7..6 and +7 never occurs.
		return -7+rng.nextInt(14);
	}

	/**
	 * Reads a big-endian int length, then exactly that many bytes. Any failure, including end of
	 * stream, prints the trace and returns null. A size of 0 skips the loop and returns an empty
	 * array.
	 */
	public static final byte[] readBytes(PacketIO packet)
	{
		try
		{
			int size = packet.input.readInt();
			if (size < 0) throw new IOException("negative size: " + size);
			// Capacity and chunk are capped at 4096, so a large declared size is not allocated up
			// front.
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
			byte[] chunk = new byte[Math.min(size, 4096)];
			while (out.size() < size)
			{
				int want = Math.min(chunk.length, size - out.size());
				// Shrinks the chunk so reads stop at the record end. For size 5000, the first read
				// takes up to 4096 bytes and the next chunk is 904.
				if (want < chunk.length) chunk = new byte[want];
				// read may return fewer bytes than asked, so the loop runs until out holds size
				// bytes.
				int n = packet.input.read(chunk);
				if (n < 0) throw new EOFException();
				out.write(chunk, 0, n);
			}
			return out.toByteArray();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Same framing and failure rules as readBytes.
	 */
	public static final byte[] readPacketBytes(PacketIO packet)
	{
		try
		{
			int size = packet.input.readInt();
			if (size < 0) throw new IOException("negative size: " + size);
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
			byte[] chunk = new byte[Math.min(size, 4096)];
			while (out.size() < size)
			{
				int want = Math.min(chunk.length, size - out.size());
				if (want < chunk.length) chunk = new byte[want];
				int n = packet.input.read(chunk);
				if (n < 0) throw new EOFException();
				out.write(chunk, 0, n);
			}
			return out.toByteArray();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Same as readBytes, but reads from the given stream.
	 */
	public static final byte[] readBytesFromStream(DataInputStream input)
	{
		try
		{
			int size = input.readInt();
			if (size < 0) throw new IOException("negative size: " + size);
			ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 4096));
			byte[] chunk = new byte[Math.min(size, 4096)];
			while (out.size() < size)
			{
				int want = Math.min(chunk.length, size - out.size());
				if (want < chunk.length) chunk = new byte[want];
				int n = input.read(chunk);
				if (n < 0) throw new EOFException();
				out.write(chunk, 0, n);
			}
			return out.toByteArray();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Literal, not regex, replacement. For example, replaceAll("a-b-c", "-", "+") gives "a+b+c".
	 */
	public static String replaceAll(String s, String a, String b)
	{
		StringBuffer out = new StringBuffer();
		int pos = 0;
		for (; (pos = s.indexOf(a)) != -1; s = s.substring(pos+a.length())) out.append(s.substring(0,pos)+b);
		out.append(s);
		return out.toString();
	}
	
	/**
	 * Puts a '.' before each group of three digits, counting from the right. "-1234567" gives
	 * "-1.234.567", and "" returns "".
	 */
	public static String formatThousands(String integer)
	{
		String str="";
		String end="";
		if (integer.equals("")) return str;
		if (integer.charAt(0)=='-') {
			end="-";
			integer=integer.substring(1);
		}
		for (int i=integer.length()-1; i>=0; i--) {
			// i's distance from the last char is a multiple of 3 and above 0, so the dot goes
			// after that char.
			if (((integer.length()-1-i)%3)==0&&((integer.length()-1-i)>0)) {
				str=integer.charAt(i)+"."+str;
			} else {
				str=integer.charAt(i)+str;
			}
		}
		return end+str;
	}

	public final static void sendSms(String num, short portForReal)
	{
		MessageSender.onSenderLoaded(num, "sms://"+portForReal, new svName("",AppContext.get(),88827,null), new svName("",AppContext.get(),88828,null));
	}

	public final static void openUrlAndExit(final String str)
	{
		try
		{
			AngelChip.midlet.platformRequest(str);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			//on utilise finally plutot que catch pour etre sûr que le contenu soit execute
			AngelChip.midlet.notifyDestroyed();
		}
	}

	/**
	 * Transforme des secondes en un texte affichable (format : 00:00 ou 0h0' ou 0d0h)
	 */
	public final static String formatDuration(int seconds)
	{
		// 65 gives "01:05", 3725 gives "1h2'" and 90061 gives "1d1h". Only the mm:ss form pads
		// with zeros.
		int minutes=0;
		if (seconds>=60) {
			minutes=seconds/60;
			seconds=seconds%60;
		}
		int heures=0;
		if (minutes>=60) {
			heures=minutes/60;
			minutes=minutes%60;
		}
		int jours=0;
		if (heures>=24) {
			jours=heures/24;
			heures=heures%24;
		}

		String temps="";
		if (jours>0) {
			temps+=jours;
			temps+="d";
			temps+=heures;
			temps+="h";
		} else if (heures>0) {
			temps+=heures;
			temps+="h";
			temps+=minutes;
			temps+="'";
		} else {
			if (minutes>9) {
				temps+=minutes;
			} else {
				temps+="0";
				temps+=minutes;
			}
			temps+=":";
			if (seconds>9) {
				temps+=seconds;
			} else {
				temps+="0";
				temps+=seconds;
			}
		}
		return temps;
	}

	public final static String[] split(String toSplit, String toMatch)
	{
		// The last piece is always added, so the result has at least one element. Splitting "a,,b"
		// on "," gives ["a","","b"], and input with no match comes back whole.
		ElementList buffer=new ElementList();

		int i = toSplit.indexOf(toMatch);
		while (i >= 0) {
			buffer.addElement(toSplit.substring(0, i));
			toSplit = toSplit.substring(i + toMatch.length());
			i = toSplit.indexOf(toMatch);
		}

		buffer.addElement(toSplit);

		String[] result=new String[buffer.size()];

		if (buffer.size() > 0)
		{
			for (i=0;i<buffer.size();i++)
			{
				result[i]=(String)buffer.elementAt(i);
			}
			return result;
		}
		else
			return result;
	}

	public final static void clears()
	{
		// Random helpers throw NullPointerException from here until cinitclone runs.
		rng = null;
	}
}
