package unnamed;

/**
 * Plain data holder; no field is checked, and cells stays null until assigned.
 */
public final class Grid {

	public int index;

	public java.lang.String label;

	public int height;

	public int weight;

	public int flags;

	public java.lang.String[][] cells;
}
