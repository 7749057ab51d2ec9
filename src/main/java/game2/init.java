/*
 * Plain holder of a version number with a name and value string.
 */
package game2;

public final class init {
    public int version;
    public String name;
    public String value;

}
