/*
 * Plays timed sprite effects: schedule adds an instance to the shared items list, tick fetches its
 * slot's frame data and image and advances the frame, and draw renders the current frame's parts.
 * Frame pages and images sit in two static tables keyed by the slot number as a string and are
 * shared by every instance of that slot. loadSlot and storeState fill those tables when replies
 * for type 1 and type 0 requests arrive, and purgeStates and purgeSlots drop idle entries. The
 * tables exist only after cinitclone, which the static initializer runs; after clears, calls fail
 * until cinitclone runs again.
 */
package unnamed;

import angelchip.main.AngelChip;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffAuto extends Screen {

    private short slotId;
    private ImageHolder state;
    private int baseX;
    private int startTime;
    private int frame;
    private int direction;
    /**
     * Passes left before removal; only used when there is no lifetime and oneShot is false.
     */
    private byte retryCount = 0;
    /**
     * Absolute millisecond deadline, or -1 when the effect has no lifetime.
     */
    private long expiresAt = 0L;

    /**
     * Per-instance view of entryMap, refreshed at the start of each tick; 20 entries, so slotId
     * must be below 20.
     */
    private static EffectPage[] entries;
    private static SyncHashtable stateMap;
    private static SyncHashtable entryMap;
    private boolean oneShot;

    public static void schedule(short slot, int baseX, int startTime,
                                byte retryCount, short lifeSeconds, int direction) {
        EffAuto effect;
        (effect = new EffAuto()).slotId = slot;
        effect.baseX = baseX;
        effect.startTime = startTime;
        effect.retryCount = retryCount;

        // a negative count keeps the effect repeating without a limit
        if (effect.retryCount < 0)
            effect.oneShot = true;
        else
            effect.oneShot = false;

        // a positive lifetime overrides the repeat count; -1 means no lifetime
        if (lifeSeconds > 0)
            effect.expiresAt = System.currentTimeMillis() + (lifeSeconds * 1000);
        else
            effect.expiresAt = -1L;

        effect.direction = direction;
        items.addElement(effect);
    }

    private EffectPage getSlot() {
        return entries[slotId];
    }

    public final void draw(Graphics2 graphics) {
        if (state == null || state.image == null || getSlot().sequence == null)
            return;

        // parseSlot has already checked that sequence values index tiles and that tile data
        // indexes items, so these lookups stay in range for any parsed page.
        SaveData tile = getSlot().tiles[getSlot().sequence[frame]];

        for (int i = 0; i < tile.values.length; i++) {
            EffectPage slot = getSlot();
            byte index = tile.data[i];
            FrameInfo item = slot.items[index];

            if (direction > 0) {
                graphics.drawRegion(state.image, item.shape, item.id,
                        item.rows, item.cols, 0,
                        baseX + tile.values[i],
                        startTime + tile.states[i] - 1,
                        20);
            } else {
                // mirrored drawing for the opposite direction
                graphics.drawRegion(state.image, item.shape, item.id,
                        item.rows, item.cols, 2,
                        baseX - tile.values[i],
                        startTime + tile.states[i] - 1,
                        24);
            }
        }
    }

    public final void tick() {
        try {

            // loadSlot swaps in a new page object under the same key, so re-reading the map picks
            // up data that arrived since the last tick.
            entries[slotId] = (EffectPage) entryMap.get(String.valueOf(slotId));
            if (entries[slotId] == null) {

                // An empty page with a null sequence acts as a placeholder that marks the request
                // as sent.
                entries[slotId] = new EffectPage();
                entryMap.put(String.valueOf(slotId), entries[slotId]);
                getSlot().lastTime = System.currentTimeMillis();
                PacketSender.getInstance().sendByteShort(
                        (byte) 1, slotId);

            } else if (getSlot().sequence == null
                    && System.currentTimeMillis() - getSlot().lastTime > 3000L) {
                // repeat the request while the slot data is still missing
                getSlot().lastTime = System.currentTimeMillis();
                PacketSender.getInstance().sendByteShort(
                        (byte) 1, slotId);
            }

            if (getSlot().sequence != null) {

                // The image comes from the record store first; otherwise a type 0 request is sent
                // and repeated every 6 s.
                state = (ImageHolder) stateMap.get(String.valueOf(slotId));
                if (state == null) {

                    state = new ImageHolder();
                    stateMap.put(String.valueOf(slotId), state);
                    state.image = Images.loadImage(SkillEntry.loadRecord("effauto " + slotId));
                    if (state.image == null) {
                        state.timestamp = System.currentTimeMillis();
                        PacketSender.getInstance().sendByteShort(
                                (byte) 0, slotId);
                    }
                } else if (state.image == null) {
                    if (System.currentTimeMillis() - state.timestamp > 6000L) {
                        state.timestamp = System.currentTimeMillis();
                        PacketSender.getInstance().sendByteShort(
                                (byte) 0, slotId);
                    }
                }
            }

            // An effect without data never advances, so its repeat count and lifetime stay
            // unchecked until data and image exist.
            if (state == null || state.image == null || getSlot().sequence == null)
                return;

            frame++;
            // Lifetime and count are only checked when the sequence wraps. With retryCount 3 the
            // count goes 3 to 2 and 2 to 1 with restarts, then 1 to 0 removes it, giving three
            // passes; a count of 0 still gives one pass. With a lifetime, the effect ends at the
            // first wrap after the deadline.
            if (frame >= getSlot().sequence.length) {

                if (this.expiresAt != -1L) {

                    if (expiresAt - System.currentTimeMillis() <= 0L)
                        items.removeElement(this);
                    else frame = 0;

                } else if (!this.oneShot) {
                    retryCount--;
                    if (retryCount <= 0)
                        items.removeElement(this);
                    else
                        frame = 0;
                } else
                    frame = 0;
            }

            // Keeps this state and its page from being dropped by purgeStates and purgeSlots, which
            // remove states idle over 60 s and pages idle over 10 minutes.
            state.timestamp = System.currentTimeMillis();
            getSlot().lastTime = state.timestamp;

        } catch (Exception e) {
            // An exception, including a slotId of 20 or more, is printed and skipped, leaving
            // state unset so draw keeps returning early.
            System.out.println("Err update effauto:" + e.toString());
        }
    }

    public static void loadSlot(short slot, byte[] data) {
        // The placeholder from tick must already be in entryMap for this lookup. A page that
        // already has a sequence is kept, so duplicate replies are ignored; a failed parse leaves
        // the placeholder, and tick asks again after 3 s.
        if (((EffectPage) entryMap.get(String.valueOf(slot))).sequence == null) {

            new EffectPage();
            EffectPage parsed = parseSlot(data);
            if (parsed != null)
                entryMap.put(String.valueOf(slot), parsed);
        }
    }

    /**
     * Format: item count byte, then per item one skipped byte and four unsigned bytes; a short
     * tile count, then per tile a byte count followed by that many short, short, byte triples;
     * then a short sequence length and that many shorts.
     */
    private static EffectPage parseSlot(byte[] data) {
        try {
            EffectPage slot = new EffectPage();
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            DataInputStream st = new DataInputStream(stream);

            slot.items = new FrameInfo[st.readByte()];
            for (int i = 0; i < slot.items.length; i++) {
                slot.items[i] = new FrameInfo();
                st.readByte();
                slot.items[i].shape = st.readUnsignedByte();
                slot.items[i].id = st.readUnsignedByte();
                slot.items[i].rows = st.readUnsignedByte();
                slot.items[i].cols = st.readUnsignedByte();
            }

            slot.tiles = new SaveData[st.readShort()];
            for (int i = 0; i < slot.tiles.length; i++) {
                slot.tiles[i] = new SaveData();

                byte readByte = st.readByte();
                slot.tiles[i].values = new short[readByte];
                slot.tiles[i].states = new short[readByte];
                slot.tiles[i].data = new byte[readByte];

                for (int i1 = 0; i1 < readByte; i1++) {
                    slot.tiles[i].values[i1] = st.readShort();
                    slot.tiles[i].states[i1] = st.readShort();
                    slot.tiles[i].data[i1] = st.readByte();
                    // Example: with 2 items, an index of 2 rejects the whole page.
                    if (slot.tiles[i].data[i1] < 0
                            || slot.tiles[i].data[i1] >= slot.items.length)
                        return null;
                }
            }

            short readShort = st.readShort();

            slot.sequence = new short[readShort];
            for (int i = 0; i < readShort; i++) {
                slot.sequence[i] = st.readShort();
                if (slot.sequence[i] < 0 || slot.sequence[i] >= slot.tiles.length)
                    return null;
            }

            return slot;
        } catch (Exception e) {
            return null;
        }
    }

    public static void storeState(byte slot, byte[] data) {
        ImageHolder stateData;
        // The byte slot gives the same key string as the short slotId used by tick, for example
        // "7" in both.
        if ((stateData = (ImageHolder) stateMap.get(String.valueOf(slot))) == null) {
            // A holder created here has timestamp 0, so purgeStates drops it at its next run
            // unless a tick has refreshed the timestamp first.
            stateData = new ImageHolder();
            stateMap.put(String.valueOf(slot), stateData);
        }
        stateData.image = Images.loadImage(data);
        // The raw bytes go to the record store that tick reads first, except when moveCount is 1.
        if (AngelChip.moveCount != 1)
            SkillEntry.saveRecord("effauto " + slot, data);
    }

    public static void purgeStates() {
        try {
            Enumeration enumeration = stateMap.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                ImageHolder stateData = (ImageHolder) stateMap.get(key);
                // A state is kept while any instance ticked it within the last 60 s.
                if (System.currentTimeMillis() - stateData.timestamp > 60000L)
                    stateMap.remove(key);
            }
        } catch (Exception e) {
        }
    }

    public static void purgeSlots() {
        try {
            Enumeration enumeration = entryMap.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                EffectPage slot = (EffectPage) entryMap.get(key);
                // Pages get a longer 10-minute idle limit; a dropped page becomes a fresh
                // placeholder and a new request at the next tick.
                if (System.currentTimeMillis() - slot.lastTime > 600000L)
                    entryMap.remove(key);
            }
        } catch (Exception e) {
        }
    }

    public static void clears() {
        entries = null;
        stateMap = null;
        entryMap = null;
    }

    static {
        Static.regClass(53);
        cinitclone();
    }

    public static void cinitclone() {
        entries = new EffectPage[20];
        stateMap = new SyncHashtable();
        entryMap = new SyncHashtable();
    }
}
