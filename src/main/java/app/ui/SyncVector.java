/*
 * Vector subclass whose element methods are redeclared synchronized and final, so add, read,
 * insert and remove each lock on the instance and no subclass can replace them.
 */
package app.ui;

import java.util.Vector;

public final class SyncVector extends Vector {

    public final synchronized void addElement(Object o) {
        super.addElement(o);
    }

    public final synchronized Object elementAt(int i) {
        return super.elementAt(i);
    }

    public final synchronized void removeAllElements() {
        super.removeAllElements();
    }

    public final synchronized boolean removeElement(Object o) {
        return super.removeElement(o);
    }

    public final synchronized void insertElementAt(Object obj, int index) {
        super.insertElementAt(obj, index);
    }

    public final synchronized void removeElementAt(int index) {
        super.removeElementAt(index);
    }
}
