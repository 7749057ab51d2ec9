package unnamed;

import java.util.Vector;

/**
 * Only these six methods are overridden, so other inherited methods keep Vector's own locking.
 */
public final class SyncVector extends Vector {
	public final synchronized void addElement(java.lang.Object obj) {
		super.addElement(obj);
	}

	public final synchronized java.lang.Object elementAt(int i) {
		// Throws ArrayIndexOutOfBoundsException when i is outside 0 to size minus one.
		java.lang.Object obj = super.elementAt(i);
		return obj;
	}

	public final synchronized void removeAllElements() {
		super.removeAllElements();
	}

	public final synchronized boolean removeElement(java.lang.Object obj) {
		boolean flag = super.removeElement(obj);
		return flag;
	}

	public final synchronized void insertElementAt(java.lang.Object obj, int i) {
		super.insertElementAt(obj, i);
	}

	public final synchronized void removeElementAt(int i) {
		super.removeElementAt(i);
	}
}
