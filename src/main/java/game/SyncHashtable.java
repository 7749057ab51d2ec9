/*
 * Hashtable whose put, get, remove and clear are final synchronized overrides that lock the table
 * and delegate to Hashtable.
 */
package game;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable {

   public final synchronized java.lang.Object put(java.lang.Object key, java.lang.Object value) {
      return super.put(key, value);
   }

   public final synchronized void clear() {
      super.clear();
   }

   public final synchronized java.lang.Object remove(java.lang.Object key) {
      return super.remove(key);
   }

   public final synchronized java.lang.Object get(java.lang.Object key) {
      return super.get(key);
   }
}
