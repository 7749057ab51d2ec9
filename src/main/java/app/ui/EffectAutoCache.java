package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import app.angelchip.main.AngelChip;

public final class EffectAutoCache extends TaskBase {

static {Static.regClass(53); cinitclone();}
public static void cinitclone() {
        // There are twenty slots, so effect ids outside 0 to 19 make tick() fail on every call and
        // only print the error.
        slots = new Page[20];
        byteStates = new EntryMap();
  cache = new EntryMap();

}	// Client-side registry of animated effect tasks spawned on world actors.

private short id;		// Effect id; index into slots and key into both caches
private EffectData state;	// Reference to the cached sprite sheet and its timestamps
private int x;			// Anchor X position of the effect
private int offset;		// Anchor Y position of the effect
private byte remaining = 0;	// Repetition budget; only decremented when persistent is false
private long expiry = 0;	// Epoch-ms deadline for time-limited effects (-1 = no limit)
private int frame;		// Current animation frame index; wraps at slot.sequence.length
private int direction;	// Facing: > 0 draws normally, otherwise the effect is mirrored


private static Page slots[];	// Animation blueprints, indexed by effect id
private static EntryMap byteStates;	// Sprite sheets keyed by effect id string
private static EntryMap cache;	// All downloaded blueprints, keyed by effect id string
private boolean persistent;	// When true the repetition budget is not decremented and the effect keeps looping

	/**
	 * Creates a new effect instance and registers it with the global effect list.
	 * persistent is derived automatically: remaining &lt; 0 means the effect never expires by repetition count.
	 *
	 * @param id        Effect id (index into slots)
	 * @param x         Pixel X coordinate to draw the effect at
	 * @param offset    Pixel Y coordinate to draw the effect at
	 * @param remaining Number of animation loops; negative = persistent (loop forever)
	 * @param lifetime  Expiry duration in seconds; 0 or less means no time limit
	 * @param direction Facing; values &lt;= 0 draw the effect mirrored
	 */
	public static void addEntry(short id, int x, int offset, byte remaining, short lifetime, int direction) {
		EffectAutoCache entity = new EffectAutoCache();

		entity.id = id;
		entity.x = x;
		entity.offset = offset;

		// Negative remaining signals infinite looping; positive values count down each cycle
		entity.remaining = remaining;
		if (entity.remaining < 0) {
			entity.persistent = true;	  // Never auto-expires by counting
		} else {
			entity.persistent = false;
		}

		// Set a wall-clock expiry when a lifetime is given; -1 means no time cap
		if (lifetime > 0) {
			// lifetime is a short, so lifetime * 1000 stays within int at no more than 32,767,000
			// ms. For example, 5 gives a deadline 5000 ms from now.
			entity.expiry = System.currentTimeMillis() + (lifetime * 1000);
		} else {
			entity.expiry = -1;
		}

		entity.direction = direction;

		// Register into the global active-effects list so the render/update loop picks it up
		TaskBase.activeEffects.addElement(entity);
	}


	/**
	 * Returns the animation blueprint slot for this effect's id.
	 */
	private Page currentSlot() {
		return slots[id];
	}


	/**
	 * Renders the current frame of the effect.
	 * Each frame defines a set of layer regions; each layer is drawn at the (x, offset) anchor
	 * plus its per-layer offsets. Facing effects are drawn with transform 0 and anchor 20;
	 * mirrored ones with transform 2, anchor 24 and a negated X offset.
	 *
	 * @param graphics Scaled graphics context to draw into
	 */
	public final void dispatch(ScaledGraphics graphics) {
		// Skip rendering until both the sprite sheet and the animation blueprint are available
		if (state == null || state.image == null || currentSlot().sequence == null) {
			return;
		}

		// Resolve the composite frame whose layers describe this animation instant
		ListItem item = currentSlot().items[currentSlot().sequence[frame]];

		// --- Render each layer of the composite frame ---
		for (int n = 0; n < item.dx.length; n++) {
			// Look up the source region for this layer from the slot's context table
			Context ctx = currentSlot().contexts[item.contextIndex[n]];

			// Anchor 20 is MIDP's TOP|LEFT, so here the piece's left edge sits at x + dx.
			if (direction > 0) {
				// Normal facing — no transform, anchor 20
				graphics.drawRegion(state.image, ctx.sprite, ctx.frame, ctx.mode, ctx.depth,
						0, x + item.dx[n], (offset + item.dy[n]) - 1, 20);
			} else {
				// Mirrored — transform 2, anchor 24, negate X offset to mirror geometry
				graphics.drawRegion(state.image, ctx.sprite, ctx.frame, ctx.mode, ctx.depth,
						2, x - item.dx[n], (offset + item.dy[n]) - 1, 24);
			}
		}
	}



	/**
	 * Advances the animation one tick, manages blueprint and sprite sheet cache fetches,
	 * and removes the effect from activeEffects when it has finished all its repetitions
	 * or exceeded its time-based expiry. Persistent effects without an expiry loop forever.
	 */
	public final void tick() {
		try {
			// --- Blueprint cache management ---
			slots[id] = (Page) cache.get(String.valueOf(id));

			if (slots[id] == null) {
				// Blueprint not yet known — create a placeholder slot and send a request
				slots[id]		 = new Page();
				cache.put(String.valueOf(id), slots[id]);
				currentSlot().lastRequest  = System.currentTimeMillis();
				GameSender.getInstance().sendByteString((byte) 1, id);
			} else if (currentSlot().sequence == null && (System.currentTimeMillis() - currentSlot().lastRequest) > 3000) {
				// Blueprint is still missing and the request may have timed out — re-request after 3 s
				currentSlot().lastRequest = System.currentTimeMillis();
				GameSender.getInstance().sendByteString((byte) 1, id);
			}
			// --- Sprite sheet cache management (only after the blueprint is available) ---
			if (currentSlot().sequence != null) {
				// Retrieve the cached sprite sheet for this effect id, or load it
				state = (EffectData) byteStates.get(String.valueOf(id));

				if (state == null) {
					// First encounter of this effect id — try the local store, then request it
					state = new EffectData();
					byteStates.put(String.valueOf(id), state);

					// Attempt to load the sprite sheet from the local store
					state.image	 = ImageUtil.createImage(ResourceLoader.load("effauto "+ id));

					// The sprite sheet is requested only after the blueprint has arrived, and only
					// when the local store has no copy. Its retry below waits 6 s, twice the
					// blueprint's 3 s.
					if (state.image == null) {
						state.requestTime = System.currentTimeMillis();
						GameSender.getInstance().sendByteString((byte) 0, id);
					}
				} else if (state.image == null && (System.currentTimeMillis() - state.requestTime) > 6000) {
					// Sprite sheet request pending for more than 6 s — retry
					state.requestTime = System.currentTimeMillis();
					GameSender.getInstance().sendByteString((byte) 0, id);
				}
			}

			// Do not advance the animation until both the blueprint and its sprite sheet are ready
			if (state == null || state.image == null || currentSlot().sequence == null) {
				return;
			}

			// --- Animation frame advance ---
			frame++;
			// frame is incremented before this test, so the first frame shown once the assets
			// arrive is 1, and frame 0 only appears after a wrap. A one-entry sequence completes a
			// cycle every tick.
			if (frame >= currentSlot().sequence.length) {
				boolean continueEffect = true;	// Whether the effect should continue after this cycle

				// Expiry takes precedence. Once a lifetime is set, remaining is never decremented,
				// so a non-persistent effect with a lifetime runs until the deadline whatever its
				// count.
				if (expiry != -1) {
					// Time-based expiry: check whether the wall-clock deadline has passed
					continueEffect = expiry - System.currentTimeMillis() > 0;
				} else if (!persistent) {
					// Repetition-count expiry: each full animation cycle consumes one repetition
					remaining--;
					// The decrement happens before the test, so both 0 and 1 give a single cycle.
					// For example, remaining 3 with a four-entry sequence ends at the third wrap,
					// 12 ticks after the assets are ready.
					continueEffect = remaining > 0;
				}
				// persistent == true with no expiry → continueEffect remains true (loop indefinitely)

				if (continueEffect) {
					frame = 0;	// Wrap back to the first frame for the next cycle
				} else {
					// Effect finished — self-remove from the global effect list
					TaskBase.activeEffects.removeElement(this);
				}
			}

			// Mark the sprite sheet as used in this tick so evictStaleStates() keeps it
			state.lastUsed = System.currentTimeMillis();
		} catch (Exception exception) {
			System.out.println("Err update effauto:" + exception.toString());
		}
	}

	/**
	 * Stores a freshly downloaded animation blueprint into the blueprint cache.
	 * No-op if the cached slot already contains a blueprint.
	 *
	 * @param id   Blueprint identifier (the effect id)
	 * @param data Raw blueprint data
	 */
	public static void loadEntry(short id, byte[] data) {
		// This expects the placeholder that tick() puts for this id; a delivery for an id that was
		// never ticked finds no slot.
		Page slot = (Page) cache.get(String.valueOf(id));
		if (slot.sequence == null) {	  // Only accept the first delivery; subsequent ones are ignored
			new Page();
			// Parse the raw payload into a structured Page and index it by blueprint ID
			slot = parse(data);
			if (slot != null) {
				cache.put(String.valueOf(id), slot);
			}
		}
	}


	/**
	 * Parses a raw byte array into a Page.
	 * Wire format: contexts[] (one skipped byte + 4 draw-region bytes each), items[] (per-frame dx/dy/contextIndex arrays),
	 * sequence[] (frame indices into items[]).
	 * Returns null if the data is malformed.
	 *
	 * @param data Raw blueprint bytes
	 * @return Populated Page, or null on parse failure
	 */
	private static Page parse(byte[] data) {
		try {
			Page slot = new Page();
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			DataInputStream input = new DataInputStream(stream);

			// --- Contexts: draw-region descriptors referenced by every frame ---
			slot.contexts = new Context[input.readByte()];		  // Context count
			for (int n = 0; n < slot.contexts.length; n++) {
				slot.contexts[n] = new Context();
				// The leading byte of each context is read only to keep the stream aligned with
				// the four fields that follow.
				input.readByte();
				slot.contexts[n].sprite		 = input.readUnsignedByte();
				slot.contexts[n].frame		 = input.readUnsignedByte();
				slot.contexts[n].mode	 = input.readUnsignedByte();
				slot.contexts[n].depth		 = input.readUnsignedByte();
			}

			// --- Items: composite frames, each describing 1-N region placements ---
			slot.items = new ListItem[input.readShort()];		  // Item count (2-byte big-endian)
			for (int n = 0; n < slot.items.length; n++) {
				slot.items[n]		= new ListItem();
				// This count is also a signed byte, so more than 127 pieces in one frame fails the
				// parse.
				byte count		 = input.readByte();			  // How many pieces make up this frame

				slot.items[n].dx			= new short[count];
				slot.items[n].dy			= new short[count];
				slot.items[n].contextIndex	= new byte[count];

				for (int k = 0; k < count; k++) {
					slot.items[n].dx[k]		 = input.readShort();	   // Horizontal placement offset
					slot.items[n].dy[k]		 = input.readShort();	   // Vertical placement offset
					slot.items[n].contextIndex[k]	 = input.readByte();	   // Index into slot.contexts[]
				}
			}

			// --- Sequence: ordered list of item indices that form a complete animation cycle ---
			short len = input.readShort();
			slot.sequence = new short[len];
			for (int n = 0; n < len; n++) {
				slot.sequence[n] = input.readShort();
			}

			return slot;
		} catch (Exception exception) {
			return null;	// Malformed data
		}
	}



	/**
	 * Stores or replaces a sprite sheet in the byteStates cache.
	 * Also saves the raw data through ResourceLoader unless AngelChip.loadMode is 1.
	 *
	 * @param id   Effect id
	 * @param data Raw sprite sheet bytes to decode into an image
	 */
	public static void setState(byte id, byte[] data) {
		// Keys are decimal strings, so this byte id reaches the same entry as the equal short id
		// in tick(); only ids up to 127 can be addressed here.
		EffectData entry = (EffectData) byteStates.get(String.valueOf(id));
		if (entry == null) {	  // First time seeing this effect id — allocate a new slot
			entry = new EffectData();
			byteStates.put(String.valueOf(id), entry);
		}
		// Decode the raw bytes into an image
		entry.image = ImageUtil.createImage(data);

		if (AngelChip.loadMode != 1) {
			// Keep the raw bytes so the sprite sheet can be reloaded locally later
			ResourceLoader.save("effauto "+ id, data);
		}
	}


	/**
	 * Removes byteStates entries that have not been used by tick() in the last 60 seconds.
	 */
	public static void evictStaleStates() {
		// Any exception ends the sweep early, leaving the remaining keys unchecked.
		try {
			// Enumerate all sprite sheet keys (effect id as string)
			for (Enumeration keys = byteStates.keys(); keys.hasMoreElements();) {
				String id = (String) keys.nextElement();
				EffectData entry = (EffectData) byteStates.get(id);

				// Evict if the sprite sheet was not used within the last minute
				if ((System.currentTimeMillis() - entry.lastUsed) > 60000) {
					byteStates.remove(id);
				}
			}
		} catch (Exception exception) {
			return;
		}
	}


	/**
	 * Removes blueprint cache entries whose lastTime is older than 10 minutes.
	 */
	public static void evictExpired() {
		// As above, an exception stops the sweep for all keys not yet visited.
		try {
			for (Enumeration keys = cache.keys(); keys.hasMoreElements();) {
				String id = (String) keys.nextElement();
				Page slot = (Page) cache.get(id);

				// Evict if the blueprint's lastTime is more than 10 minutes ago
				if ((System.currentTimeMillis() - slot.lastTime) > 600000) {
					cache.remove(id);
				}
			}
		} catch (Exception exception) {
			return;
		}
	}


	/**
	 * Releases all static cache references to allow the GC to reclaim memory.
	 * After this call the static collections are null and must be reallocated before use.
	 */
	public static void clears() {
		// cinitclone() allocates these collections again.
		slots		= null;
		byteStates	= null;
		cache		= null;
	}

}
