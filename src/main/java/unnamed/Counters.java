/*
 * Mutable holder of thirteen public int fields, each starting at zero, that callers read and write
 * directly; nothing here updates them.
 */
package unnamed;

public final class Counters {

    public int firstCount;
    public int secondCount;
    public int thirdCount;
    public int fourthCount;
    public int fifthCount;
    public int sixthCount;
    public int seventhCount;
    public int eighthCount;
    public int ninthCount;
    public int tenthCount;
    public int eleventhCount;
    public int init;
    public int thirteenthCount;

    public Counters() {
    }

}
