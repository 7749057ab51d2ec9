/*
 * Holds static helpers for a shared random generator, length-prefixed byte reads, string
 * replacing, splitting and number or time formatting, and handing an SMS or a URL to the device.
 * The class initializer creates the generator through cinitclone, and clears drops it again. The
 * two random helpers need that generator to be present.
 */
package game2;

import java.io.DataInputStream;
import java.util.Random;

public final class Text
{
  static
  {
    Static.regClass(44);
    // Creating the generator here means randomUpTo and randomJitter work as soon as the class is
    // loaded.
    cinitclone();
  }

  private static Random random;

  public static void cinitclone()
  {
    random = new Random();
  }

  public static int randomUpTo(int maxValue)
  {
    return random.nextInt(maxValue);
  }

  public static int randomJitter()
  {
    // nextInt(14) gives 0 to 13, so the result runs from -7 to 6; for example 0 gives -7 and 13
    // gives 6.
    return -7 + random.nextInt(14);
  }

  /**
   * Reads a big-endian int length and then that many bytes into a new array. Any exception,
   * including one from a negative length, is printed and the method returns null.
   */
  public static byte[] readPrefixedBytes(DataBuffer buffer)
  {
    try
    {
      byte[] storage = new byte[buffer.stream.readInt()];
      buffer.stream.read(storage);
      return storage;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  public static byte[] readPrefixedBytesCopy(DataBuffer buffer)
  {
    try
    {
      byte[] storage = new byte[buffer.stream.readInt()];
      buffer.stream.read(storage);
      return storage;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * Uses the same length-prefixed format as above, but readFully waits until the whole array is
   * filled or throws at end of stream.
   */
  public static byte[] readPrefixedBytes(DataInputStream stream)
  {
    try
    {
      byte[] storage = new byte[stream.readInt()];
      stream.readFully(storage);
      return storage;
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      return null;
    }
  }

  /**
   * Cuts the source at each match and appends the text before it plus the replacement. It then
   * carries on from the remainder, so inserted text is never rescanned; for example ("a-b-c", "-",
   * "+") gives "a+b+c".
   */
  public static String replaceAll(String source, String token, String replacement)
  {
    StringBuffer result = new StringBuffer();
    for (int index = source.indexOf(token); index != -1; index = source.indexOf(token))
    {
      result.append(new StringBuffer(String.valueOf(source.substring(0, index))).append(replacement).toString());
      source = source.substring(index + token.length());
    }
    result.append(source);
    return result.toString();
  }

  /**
   * Walks the digits from the right and puts a dot before every third one from the end. A leading
   * minus is kept apart so it is not grouped; for example "-1234567" becomes "-1.234.567", and ""
   * returns "".
   */
  public static String formatThousands(String value)
  {
    String formatted = "";
    String preserved = "";
    if (value.equals(""))
      return formatted;
    if (value.charAt(0) == '-')
    {
      preserved = "-";
      value = value.substring(1);
    }
    for (int index = value.length() - 1; index >= 0; index--)
      if ((value.length() - 1 - index) % 3 == 0 && value.length() - 1 - index > 0)
        formatted = new StringBuffer(String.valueOf(value.charAt(index))).append(".").append(formatted).toString();
      else
        formatted = new StringBuffer(String.valueOf(value.charAt(index))).append(formatted).toString();
    return new StringBuffer(String.valueOf(preserved)).append(formatted).toString();
  }

  public static void sendSmsToPort(String payload, short port)
  {
    String endpoint = "sms://".concat(String.valueOf(port));
    protocol.send(payload, endpoint, new svName("", game2.angelchip.main.GameState.getInstance(), 88827, null),
        new svName("", game2.angelchip.main.GameState.getInstance(), 88828, null));
  }

  public static void openUrl(String url)
  {
    try
    {
      // platformRequest hands the URL to the device, and the finally block then ends the MIDlet
      // whether or not the request throws.
      game2.angelchip.main.AngelChip.midlet.platformRequest(url);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    finally
    {
      game2.angelchip.main.AngelChip.midlet.notifyDestroyed();
    }
  }

  /**
   * Carries seconds into minutes, minutes into hours and hours into days, then shows two units.
   * For example 3725 becomes 62 min 5 s, then 1 h 2 min, giving "1h2'", while 125 gives "02:05".
   */
  public static String formatDuration(int totalSeconds)
  {
    int minutes = 0;
    int hours = 0;
    int days = 0;
    if (totalSeconds > 60)
    {
      minutes = totalSeconds / 60;
      totalSeconds %= 60;
    }
    if (minutes > 60)
    {
      hours = minutes / 60;
      minutes %= 60;
    }
    if (hours > 24)
    {
      days = hours / 24;
      hours %= 24;
    }
    String result = "";
    if (days > 0)
      result = new StringBuffer(String.valueOf(new StringBuffer(String.valueOf(result)).append(days).toString())).append("d").append(hours).append("h").toString();
    else if (hours > 0)
      result = new StringBuffer(String.valueOf(new StringBuffer(String.valueOf(result)).append(hours).toString())).append("h").append(minutes).append("'").toString();
    else
    {
      result = minutes > 9 ? new StringBuffer(String.valueOf(result)).append(minutes).toString() : new StringBuffer(String.valueOf(result)).append("0").append(minutes).toString();
      result = new StringBuffer(String.valueOf(result)).append(":").toString();
      result = totalSeconds > 9 ? new StringBuffer(String.valueOf(result)).append(totalSeconds).toString() : new StringBuffer(String.valueOf(result)).append("0").append(totalSeconds).toString();
    }
    return result;
  }

  public static String[] splitString(String source, String delimiter)
  {
    ElementList parts = new ElementList();
    // Each delimiter ends one piece and the tail is always added, so the array has one more entry
    // than there are matches; for example ("a,,b", ",") gives "a", "", "b".
    for (int index = source.indexOf(delimiter); index >= 0; index = source.indexOf(delimiter))
    {
      parts.addElement(source.substring(0, index));
      source = source.substring(index + delimiter.length());
    }
    parts.addElement(source);
    String[] result = new String[parts.size()];
    if (parts.size() > 0)
    {
      for (int index = 0; index < parts.size(); index++)
        result[index] = (String)parts.elementAt(index);
      return result;
    }
    return result;
  }

  public static void clears()
  {
    // Once the generator is dropped, randomUpTo and randomJitter throw NullPointerException until
    // cinitclone runs again.
    random = null;
  }
}
