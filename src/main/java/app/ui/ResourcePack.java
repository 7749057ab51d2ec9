/*
 * Mutable holder for defaults, sprites, chunk slots, a buffer, and pixel data with its width and
 * height.
 */
package app.ui;

public final class ResourcePack {
    public Defaults defaults;
    public Sprites[] sprites;
    public byte[][] chunks;
    public byte[] buffer;
    public int width;
    public int height;
    public byte[] pixels;
    public boolean loaded;

    public ResourcePack() {
        defaults = new Defaults();
        new Defaults();
        // Four chunk slots are allocated, but each starts null until assigned.
        chunks = new byte[4][];
        loaded = false;
    }
}
