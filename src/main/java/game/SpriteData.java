/*
 * Mutable holder for sprite bytes, offsets and state, which starts out marked as not loaded.
 */
package game;

public final class SpriteData {

	public SpriteState state = new SpriteState();
	public Sprites[] sprites;
	public byte[][] chunks;
	public byte[] header;
	public int length;
	public int offset;
	public byte[] data;
	public boolean loaded;

	public SpriteData() {
		new SpriteState();
		// Four chunk slots, each null until filled.
		chunks = new byte[4][];
		loaded = false;
	}
}
