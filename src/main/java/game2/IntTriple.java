/*
 * Holds a public, mutable array of three ints, allocated per instance.
 */
package game2;

public final class IntTriple {
    public int[] values = new int[3];
}
