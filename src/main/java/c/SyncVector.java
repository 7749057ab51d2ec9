/*
 * Overrides six Vector methods, each forwarding unchanged to the superclass, so callers get the
 * same results and exceptions as from a plain Vector.
 */
package c;

import java.util.Vector;

/**
 * Vector đồng bộ.
 *
 * <p>Lấy khoá trên chính thể hiện khi thao tác.</p>
 */
public final class SyncVector extends Vector {
    @Override
    public final synchronized void addElement(Object obj) {
        super.addElement(obj);
    }

    @Override
    public final synchronized Object elementAt(int index) {
        // Still throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus one.
        return super.elementAt(index);
    }

    @Override
    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    @Override
    public final synchronized boolean removeElement(Object obj) {
        // Removes only the first element equal to obj and returns false when none matches.
        return super.removeElement(obj);
    }

    @Override
    public final synchronized void insertElementAt(Object obj, int index) {
        super.insertElementAt(obj, index);
    }

    @Override
    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
