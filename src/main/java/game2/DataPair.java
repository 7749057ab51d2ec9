/*
 * Holds two vectors together as a pair.
 */
package game2;

import java.util.Vector;

public final class DataPair {
    public Vector first;
    public Vector second;

    public DataPair(Vector first, Vector second) {
        this.first = new Vector();
        this.second = new Vector();
        // The fields end up holding the caller's own vectors, so later changes are shared.
        this.first = first;
        this.second = second;
    }
}
