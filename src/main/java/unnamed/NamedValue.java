/*
 * Bundles a text label with two short codes and a public enabled flag, which can be switched on
 * after construction.
 */
package unnamed;

public final class NamedValue {
    public short code;
    public short extra;
    public String label;
    public boolean enabled;

    public NamedValue(String label, short code, short extra) {
        // Every new value starts disabled.
        this.enabled = false;
        this.code = code;
        this.extra = extra;
        this.label = label;
    }
}
