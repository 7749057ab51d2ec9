/*
 * Hashtable subclass that redeclares put, clear, get and remove as final and synchronized, each
 * one passing its arguments straight to Hashtable.
 */
package unnamed;

/**
 * Class: SyncHashtable
**/

public final class SyncHashtable extends java.util.Hashtable
{	
	public final synchronized java.lang.Object put (java.lang.Object key, java.lang.Object value)
	{
		return super.put (key, value);
	}
	
	public final synchronized void clear ()
	{
		super.clear ();
	}

	public final synchronized java.lang.Object get (java.lang.Object key)
	{
		return super.get (key);
	}
	
	public final synchronized java.lang.Object remove (java.lang.Object key)
	{
		return super.remove (key);
	}
}
