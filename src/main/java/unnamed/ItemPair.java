/*
 * Holds two vector references, storing the constructor's arguments as given.
 */
package unnamed;

public final class ItemPair {
    public SyncVector first;
    public SyncVector second;

    public ItemPair(SyncVector first, SyncVector second) {
        this.first = new SyncVector();
        this.second = new SyncVector();
        this.first = first;
        this.second = second;
    }
}
