package game2;

import java.util.Hashtable;

/**
 * Synchronized Hashtable implementation.
 *
 */
public final class SyncHashtable extends Hashtable {
    
    /**
     * Puts a key-value pair into the table
     * @param key the given key
     * @param value the given value
     * @return the old value
     */
    @Override
    public final synchronized java.lang.Object put(java.lang.Object key, java.lang.Object value) {
        // Hashtable throws NullPointerException for a null key or value.
        return super.put(key, value);
    }
    
    /**
     * Only put, clear, remove and get are overridden; other methods keep Hashtable's behaviour.
     */
    @Override
    public final synchronized void clear() {
        super.clear();
    }
    
    @Override
    public final synchronized java.lang.Object remove(java.lang.Object key) {
        return super.remove(key);
    }
    
    @Override
    public final synchronized java.lang.Object get(java.lang.Object key) {
        return super.get(key);
    }
}
