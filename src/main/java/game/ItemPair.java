package game;

public final class ItemPair {
    public ObjectList first;
    public ObjectList second;

    public ItemPair(ObjectList first, ObjectList second) {
        this.first = new ObjectList();
        this.second = new ObjectList();
        // The given lists are stored by reference in place of the fresh ones.
        this.first = first;
        this.second = second;
    }
}
