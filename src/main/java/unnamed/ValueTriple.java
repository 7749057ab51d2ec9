package unnamed;

/**
 * Fixed three-element int array, allocated with the object and zero-filled.
 */
public final class ValueTriple {
    public int[] slots = new int[3];
}
