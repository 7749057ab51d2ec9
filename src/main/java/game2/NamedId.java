/*
 * Pairs a public int id with a name, which starts as null.
 */
package game2;

public final class NamedId {
    public int id;
    public java.lang.String name;
}
