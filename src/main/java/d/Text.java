/*
 * Static helpers for random numbers, length-prefixed byte reads, string replacement and splitting,
 * number and time formatting, and handing an SMS or URL to the platform. The only state is one
 * Random shared by nextBounded and randomOffset. The static initializer creates it, clears() drops
 * it, and cinitclone() makes a new one.
 */
package d;

import d.angelchip.main.AngelChip;
import d.angelchip.main.Settings;
import java.io.DataInputStream;
import java.util.Random;

public final class Text {

   /**
    * Null after clears() until cinitclone() runs again, so the random helpers need cinitclone()
    * called first.
    */
   private static Random random;

   public static void cinitclone() {
      random = new Random();
   }

   /**
    * Returns 0..bound-1; bound must be positive or Random.nextInt throws IllegalArgumentException.
    */
   public static int nextBounded(int bound) {
      return random.nextInt(bound);
   }

   // Random value in the range -7..6
   public static int randomOffset() {
      // nextInt(14) yields 0..13, so 0 maps to -7 and 13 maps to 6.
      return -7 + random.nextInt(14);
   }

   // Reads an int length prefix followed by that many bytes
   public static byte[] readBlock(Packet packet) {
      try {
         // A negative length prefix makes the allocation throw, and the catch turns that into a
         // null return.
         byte[] data = new byte[packet.input.readInt()];
         packet.input.read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Reads the same layout as readBlock: an int length, then that many bytes, or null on any
    * exception.
    */
   public static byte[] readBlockAlt(Packet packet) {
      try {
         byte[] data = new byte[packet.input.readInt()];
         packet.input.read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * The same length-prefixed read, taken from a bare stream instead of a Packet.
    */
   public static byte[] readBlockFrom(DataInputStream stream) {
      try {
         byte[] data = new byte[stream.readInt()];
         stream.read(data);
         return data;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static String replaceAll(String text, String target, String replacement) {
      StringBuffer buffer = new StringBuffer();

      int index;
      // Finds matches left to right without overlap, for example ("aXbXc", "X", "-") gives
      // "a-b-c".
      while((index = text.indexOf(target)) != -1) {
         buffer.append((new StringBuffer(String.valueOf(text.substring(0, index)))).append(replacement).toString());
         // Only the text after the match is searched next, so inserted replacement text is never
         // searched again.
         text = text.substring(index + target.length());
      }

      buffer.append(text);
      return buffer.toString();
   }

   // Inserts '.' between every group of three digits, keeping a leading minus sign
   public static String formatThousands(String number) {
      String digits = "";
      String sign = "";
      if(number.equals("")) {
         return digits;
      } else {
         if(number.charAt(0) == 45) {
            sign = "-";
            number = number.substring(1);
         }

         for(int i = number.length() - 1; i >= 0; --i) {
            // The count is the digit's position from the right, so a dot follows every third
            // digit, giving "1234567" as "1.234.567" and "-1000" as "-1.000".
            if((number.length() - 1 - i) % 3 == 0 && number.length() - 1 - i > 0) {
               digits = (new StringBuffer(String.valueOf(number.charAt(i)))).append(".").append(digits).toString();
            } else {
               digits = (new StringBuffer(String.valueOf(number.charAt(i)))).append(digits).toString();
            }
         }

         return (new StringBuffer(String.valueOf(sign))).append(digits).toString();
      }
   }

   public static void sendSms(String message, short number) {
      SmsSender.send(message, "sms://".concat(String.valueOf(number)), new svName("", Settings.getInstance(), 88827, null), new svName("", Settings.getInstance(), 88828, null));
   }

   // Hands the URL to the platform, then closes the application
   public static void openUrl(String url) {
      try {
         AngelChip.instance.platformRequest(url);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Runs whether or not platformRequest threw, so the application always ends.
         AngelChip.instance.notifyDestroyed();
      }

   }

   // Formats a duration in seconds as "Xd Yh", "Xh Y'" or "mm:ss"
   public static String formatTime(int seconds) {
      // Each unit carries into the next, for example 90061 gives 1501 min 1 s, then 25 h 1 min,
      // then 1 d 1 h.
      int minutes = 0;
      if(seconds >= 60) {
         minutes = seconds / 60;
         seconds %= 60;
      }

      int hours = 0;
      if(minutes >= 60) {
         hours = minutes / 60;
         minutes %= 60;
      }

      int days = 0;
      if(hours >= 24) {
         days = hours / 24;
         hours %= 24;
      }

      String text = "";
      // Shows only the two largest units with no space between them, so 90061 gives "1d1h" and
      // 3700 gives "1h1'".
      if(days > 0) {
         String part = (new StringBuffer(String.valueOf(text))).append(days).toString();
         part = (new StringBuffer(String.valueOf(part))).append("d").toString();
         text = (new StringBuffer(String.valueOf(part))).append(hours).append("h").toString();
      } else if(hours > 0) {
         text = (new StringBuffer(String.valueOf(text))).append(hours).toString();
         text = (new StringBuffer(String.valueOf(text))).append("h").toString();
         text = (new StringBuffer(String.valueOf(text))).append(minutes).append("\'").toString();
      } else {
         // Pads minutes and seconds to two digits, so 65 gives "01:05".
         if(minutes > 9) {
            text = (new StringBuffer(String.valueOf(text))).append(minutes).toString();
         } else {
            text = (new StringBuffer(String.valueOf(text))).append("0").append(minutes).toString();
         }

         text = (new StringBuffer(String.valueOf(text))).append(":").toString();
         if(seconds > 9) {
            text = (new StringBuffer(String.valueOf(text))).append(seconds).toString();
         } else {
            text = (new StringBuffer(String.valueOf(text))).append("0").append(seconds).toString();
         }
      }

      return text;
   }

   public static String[] split(String text, String separator) {
      StringList parts = new StringList();

      int index;
      // Trailing and empty pieces are kept, so ("a,,b,", ",") gives "a", "", "b" and "".
      for(int found = text.indexOf(separator); found >= 0; found = text.indexOf(separator)) {
         index = text.indexOf(separator);
         parts.addElement(text.substring(0, index));
         text = text.substring(index + separator.length());
      }

      // The text left after the last separator is always added, so the result has at least one
      // element, and text with no separator comes back as a single element.
      parts.addElement(text);
      String[] result = new String[parts.size()];
      if(parts.size() > 0) {
         for(index = 0; index < parts.size(); ++index) {
            result[index] = (String)parts.elementAt(index);
         }
      }

      return result;
   }

   public static void clears() {
      random = null;
   }

   static {
      // Registers with Static under 44 before the Random is created.
      Static.regClass(44);
      cinitclone();
   }
}
