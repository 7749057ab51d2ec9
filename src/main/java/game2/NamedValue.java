/*
 * Holds a name with priority and sort key values and an enabled flag that starts as false.
 */
package game2;

public final class NamedValue {
    public short priority;
    public short sortKey;
    public String name;
    public boolean enabled;

    public NamedValue(String name, short priority, short sortKey) {
        this.enabled = false;
        this.priority = priority;
        this.sortKey = sortKey;
        this.name = name;
    }
}
