/*
 * Plain record pairing a numeric id with a label and description.
 */
package unnamed;

public final class Entry {

    public int id;
    public String label;
    public String description;
}
