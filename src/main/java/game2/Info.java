/*
 * Plain holder for a text, a name and an integer code.
 */
package game2;

public final class Info {
   public String text;
   public String name;
   public int code;
}
