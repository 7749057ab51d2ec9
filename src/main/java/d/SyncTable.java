/*
 * Hashtable subclass whose put, get, remove and clear call the superclass while holding the
 * table's lock; every other method is inherited unchanged.
 */
package d;

import java.util.Hashtable;

public final class SyncTable extends Hashtable {

	public final synchronized Object put(Object key, Object value) {
		return super.put(key, value);
	}

	public final synchronized void clear() {
		super.clear();
	}

	public final synchronized Object remove(Object key) {
		return super.remove(key);
	}

	public final synchronized Object get(Object key) {
		return super.get(key);
	}
}
