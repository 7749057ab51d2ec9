/*
 * Plays looping sprite animations as tasks. addEffect queues one task. Each update call looks up,
 * or requests from the server, two things for the task's index: the frame layout (a Page) and the
 * sprite sheet (a ByteEffect). Both live in static caches keyed by the index as a decimal string,
 * and update then advances the frame. loadEntry and loadByteEffect fill those caches when replies
 * arrive, and render draws nothing until both are present. The purge methods evict idle cache
 * entries, and cinitclone must run before use since clears nulls every static table.
 */
package c;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import c.angelchip.main.AngelChip;

public final class CinitTask53 extends Task {
	private short index;
	private ByteEffect effectData;
	private int baseX;
	private int baseY;
	private int frame;
	private int layer;
	/**
	 * Counts remaining passes through the sequence; only consulted when no time limit was set.
	 */
	private byte repeatCount = 0;
	/**
	 * Absolute end time in milliseconds, or -1 for no time limit.
	 */
	private long expireAt = 0L;
	/**
	 * Indexed directly by the effect index, so indexes must lie in 0 to 19.
	 */
	private static Page[] slots;
	private static StringMap byteCache;
	private static StringMap entryCache;
	private boolean persistent;
	
	static {
		Static.regClass(53);
		cinitclone();
	}

	public static void cinitclone() {
		slots = new Page[20];
		byteCache = new StringMap();
		entryCache = new StringMap();
	}

	/**
	 * A positive seconds value makes time decide removal and overrides the repeat count. For
	 * example, seconds 5 sets expireAt to now + 5000.
	 */
	public static void addEffect(short index, int x, int y, byte repeat, short seconds, int layer) {
		CinitTask53 effect;
		(effect = new CinitTask53()).index = index;
		effect.baseX = x;
		effect.baseY = y;
		effect.repeatCount = repeat;
		
		// a negative repeat count loops until removed elsewhere
		if (effect.repeatCount < 0) {
			effect.persistent = true;
		} else {
			effect.persistent = false;
		}
		
		if (seconds > 0) {
			effect.expireAt = System.currentTimeMillis() + seconds * 1000;
		} else {
			effect.expireAt = -1L;
		}
		
		effect.layer = layer;
		Task.tasks.addElement(effect);
	}

	private Page getSlot() {
		return slots[index];
	}

	public final void render(Painter g) {
		// Either piece may still be on its way from the server, so skip drawing until both exist.
		if (effectData == null || effectData.image == null || getSlot().sequence == null) {
			return;
		}
		// frame selects a position in sequence, which names the entry whose sprites make up this
		// picture.
		EffectEntry entry = getSlot().entries[getSlot().sequence[frame]];

		for (int i = 0; i < entry.xOffsets.length; i++) {
			Page page = getSlot();
			byte spriteIndex = entry.spriteIndices[i];
			Context ctx = page.sprites[spriteIndex];
			// non-positive layers draw mirrored around baseX
			if (layer > 0) {
				g.drawRegion(effectData.image, ctx.srcX, ctx.srcY, ctx.width, ctx.height,
						0, baseX + entry.xOffsets[i], baseY + entry.yOffsets[i] - 1, 20);
			} else {
				g.drawRegion(effectData.image, ctx.srcX, ctx.srcY, ctx.width, ctx.height,
						2, baseX - entry.xOffsets[i], baseY + entry.yOffsets[i] - 1, 24);
			}
		}
		
	}

	public final void update() {
		try {
			// The slot is refetched from the cache each tick, so a Page stored later by loadEntry
			// replaces the placeholder.
			slots[index] = (Page) entryCache.get(new StringBuffer().append(index).toString());
			// request the effect description, retrying every 3 s until it arrives
			if (slots[index] == null) {
				// An empty Page with a null sequence marks the layout as requested but not yet
				// received.
				slots[index] = new Page();
				entryCache.put(new StringBuffer().append(index).toString(), slots[index]);
				getSlot().lastTime = System.currentTimeMillis();
				PacketSender.getInstance().sendEffect((byte) 1, index);
			} else if (getSlot().sequence == null && System.currentTimeMillis() - getSlot().lastTime > 3000L) {
				getSlot().lastTime = System.currentTimeMillis();
				PacketSender.getInstance().sendEffect((byte) 1, index);
			}
			// Refreshing lastAccess keeps purgeEntries from evicting a layout still in use.
			getSlot().lastAccess = System.currentTimeMillis();
			if (getSlot().sequence != null) {
				effectData = (ByteEffect) byteCache.get(new StringBuffer().append(index).toString());
				if (effectData == null) {
					effectData = new ByteEffect();
					byteCache.put(new StringBuffer().append(index).toString(), effectData);
					// Bytes saved earlier by loadByteEffect under "effauto N" are tried first.
					// Only if they yield no image is the server asked, with retries every 6 s.
					effectData.image = EffectCodec.loadImage(CommandHandler.readBytes(new StringBuffer().append("effauto ").append(index).toString()));
					if (effectData.image == null) {
						effectData.requestTime = System.currentTimeMillis();
						PacketSender.getInstance().sendEffect((byte) 0, index);
					}
				} else if (effectData.image == null && System.currentTimeMillis() - effectData.requestTime > 6000L) {
					effectData.requestTime = System.currentTimeMillis();
					PacketSender.getInstance().sendEffect((byte) 0, index);
				}
			}
			if (effectData == null || effectData.image == null || getSlot().sequence == null) {
				return;
			}
			frame++;
			if (frame >= getSlot().sequence.length) {
				// A timed effect restarts the sequence until its deadline passes. Otherwise
				// repeatCount is decremented per pass: 2 plays twice, while 0 or 1 plays once.
				if (expireAt != -1L) {
					if (expireAt - System.currentTimeMillis() <= 0) {
						Task.tasks.removeElement(this);
					} else {
						frame = 0;
					}
				} else if (!persistent) {
					repeatCount--;
					if (repeatCount <= 0) {
						Task.tasks.removeElement(this);
					} else {
						frame = 0;
					}
				} else {
					frame = 0;
				}
			}
			// Refreshing lastUpdate keeps purgeByteEffects from evicting an image still being
			// animated.
			effectData.lastUpdate = System.currentTimeMillis();
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("Err update effauto:").append(e.toString()).toString());
		}
	}

	public static void loadEntry(short index, byte[] data) {
		// Assumes update already cached a placeholder for this index. A layout that is already
		// complete is left untouched.
		if (((Page) entryCache.get(new StringBuffer().append(index).toString())).sequence == null) {
			new Page();
			Page parsed = parseEntry(data);
			entryCache.put(new StringBuffer().append(index).toString(), parsed);
		}
	}

	// layout: sprite frames, then frame entries, then the frame sequence
	private static Page parseEntry(byte[] data) {
		try {
			Page page = new Page();
			ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			DataInputStream dataStream = new DataInputStream(byteStream);

			// Each sprite record is six bytes: one skipped signed byte, then unsigned x, y, width
			// and height in the sheet.
			page.sprites = new Context[dataStream.readByte()];
			for (int i = 0; i < page.sprites.length; i++) {
				page.sprites[i] = new Context();
				dataStream.readByte();
				page.sprites[i].srcX = dataStream.readUnsignedByte();
				page.sprites[i].srcY = dataStream.readUnsignedByte();
				page.sprites[i].width = dataStream.readUnsignedByte();
				page.sprites[i].height = dataStream.readUnsignedByte();
			}

			// Each entry starts with its sprite count, followed by that many records of x offset,
			// y offset and sprite index (short, short, byte).
			page.entries = new EffectEntry[dataStream.readShort()];
			for (int i = 0; i < page.entries.length; i++) {
				page.entries[i] = new EffectEntry();
				byte spriteCount = dataStream.readByte();
				page.entries[i].xOffsets = new short[spriteCount];
				page.entries[i].yOffsets = new short[spriteCount];
				page.entries[i].spriteIndices = new byte[spriteCount];
				for (int j = 0; j < spriteCount; j++) {
					page.entries[i].xOffsets[j] = dataStream.readShort();
					page.entries[i].yOffsets[j] = dataStream.readShort();
					page.entries[i].spriteIndices[j] = dataStream.readByte();
				}
			}

			short sequenceLength = dataStream.readShort();
			page.sequence = new short[sequenceLength];
			for (int i = 0; i < sequenceLength; i++) {
				page.sequence[i] = dataStream.readShort();
			}
			return page;
		} catch (Exception e) {
			// Any truncated or malformed data makes the whole parse yield null.
			return null;
		}
	}

	/**
	 * Unless AngelChip.mode is 1, the raw bytes are also stored under "effauto key", so a later
	 * update can rebuild the image without the server.
	 */
	public static void loadByteEffect(byte key, byte[] data) {
		ByteEffect effect;
		if ((effect = (ByteEffect) byteCache.get(new StringBuffer().append(key).toString())) == null) {
			effect = new ByteEffect();
			byteCache.put(new StringBuffer().append(key).toString(), effect);
		}
		effect.image = EffectCodec.loadImage(data);
		if (AngelChip.mode != 1) {
			CommandHandler.deliverBytes("effauto ".concat(new StringBuffer().append(key).toString()), data);
		}
	}

	/**
	 * Evicts sprite sheets not animated for over 60 s. An effect still running re-reads its stored
	 * bytes or asks the server again.
	 */
	public static void purgeByteEffects() {
		try {
			Enumeration enumeration = byteCache.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				ByteEffect effect = (ByteEffect) byteCache.get(key);
				if (System.currentTimeMillis() - effect.lastUpdate > 60000L) {
					byteCache.remove(key);
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Evicts layouts not accessed for over 10 minutes (600000 ms).
	 */
	public static void purgeEntries() {
		try {
			Enumeration enumeration = entryCache.keys();
			while (enumeration.hasMoreElements()) {
				String key = (String) enumeration.nextElement();
				Page page = (Page) entryCache.get(key);
				if (System.currentTimeMillis() - page.lastAccess > 600000L) {
					entryCache.remove(key);
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * After this, update only logs its caught exception until cinitclone rebuilds the tables.
	 */
	public static void clears() {
		slots = null;
		byteCache = null;
		entryCache = null;
	}
}
