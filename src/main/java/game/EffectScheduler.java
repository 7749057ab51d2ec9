/*
 * Plays timed sprite effects: schedule queues an instance on the shared tasks list, refresh loads
 * or requests the frame data and image for its slot and advances the frame counter, and dispatch
 * draws the current step. Frame data (Page) and images (EffectData) sit in two static tables keyed
 * by the slot number as a string, filled by cachePage and storeEffect when data arrives. refresh
 * must run before dispatch can draw, since it fills the shared slots entry that dispatch reads.
 * purgeEffects and purgePages evict idle entries, and after clears, cinitclone must run again
 * before any other call.
 */
package game;

import game.angelchip.main.AngelChip;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

public final class EffectScheduler extends SchedulerBase {
  /**
   * Shared by all instances and refilled from pageTable by refresh, so slotIndex must lie in
   * 0..19.
   */
  private static Page[] slots;
  
  private static CacheTable effectTable;
  
  private static CacheTable pageTable;
  
  private EffectData effectData;
  
  private int effectIndex;
  
  private int baseTime;
  
  private int counter;
  
  private int priority;
  
  private short slotIndex;
  
  /**
   * Counts down once per completed pass; e.g. 2 plays the sequence twice (2 to 1 loops, 1 to 0
   * removes), and 0 plays it once.
   */
  private byte retries = 0;
  
  /**
   * -1 means no deadline; otherwise an absolute time in milliseconds that refresh checks before
   * retries.
   */
  private long expiry = 0L;
  
  private boolean oneShot;
  
  static {
    Static.regClass(53);
    cinitclone();
  }
  
  public static void cinitclone() {
    slots = new Page[20];
    effectTable = new CacheTable();
    pageTable = new CacheTable();
  }
  
  public static void schedule(short slotIndex, int effectIndex, int baseTime, byte retries, short durationSeconds, int priority) {
    EffectScheduler effectScheduler = new EffectScheduler();
    effectScheduler.slotIndex = slotIndex;
    effectScheduler.effectIndex = effectIndex;
    effectScheduler.baseTime = baseTime;
    effectScheduler.retries = retries;
    // a negative count keeps the effect running without a limit
    if (effectScheduler.retries < 0) {
      effectScheduler.oneShot = true;
    } else {
      effectScheduler.oneShot = false;
    } 
    // For example, durationSeconds 5 gives expiry = now + 5000; zero or negative disables the
    // deadline.
    if (durationSeconds > 0) {
      effectScheduler.expiry = System.currentTimeMillis() + (durationSeconds * 1000);
    } else {
      effectScheduler.expiry = -1L;
    } 
    effectScheduler.priority = priority;
    tasks.addElement(effectScheduler);
  }
  
  private Page currentSlot() {
    return slots[this.slotIndex];
  }
  
  public final void dispatch(ScaledGraphics graphics) {
    if (this.effectData == null || this.effectData.image == null || (currentSlot()).sequence == null)
      return; 
    if (this.counter < 0 || this.counter >= (currentSlot()).sequence.length)
      return; 
    // sequence[counter] picks the step's EffectSeq, whose frames each draw one context offset by
    // (xs[i], ys[i]) from the (effectIndex, baseTime) position.
    EffectSeq effectSeq = (currentSlot()).seqs[(currentSlot()).sequence[this.counter]];
    for (int i = 0; i < effectSeq.xs.length; i++) {
      Context context = (currentSlot()).contexts[effectSeq.frames[i]];
      if (this.priority > 0) {
        graphics.drawRegion(this.effectData.image, context.sprite, context.flags, context.dx, context.dy, 0, this.effectIndex + effectSeq.xs[i], this.baseTime + effectSeq.ys[i] - 1, 20);
      } else {
        // With priority 0 or less the x offsets are subtracted and a different transform and
        // anchor are passed, so the frames are laid out on the other side of effectIndex.
        graphics.drawRegion(this.effectData.image, context.sprite, context.flags, context.dx, context.dy, 2, this.effectIndex - effectSeq.xs[i], this.baseTime + effectSeq.ys[i] - 1, 24);
      } 
    } 
  }
  
  public final void refresh() {
    try {
      // Rebinds the shared slot from the cache, which cachePage may have replaced since the last
      // call.
      slots[this.slotIndex] = (Page)pageTable.get(String.valueOf(this.slotIndex));
      if (slots[this.slotIndex] == null) {
        slots[this.slotIndex] = new Page();
        pageTable.put(String.valueOf(this.slotIndex), slots[this.slotIndex]);
        (currentSlot()).requested = System.currentTimeMillis();
        // Packet type 1 asks for the page data; while the page still has no sequence the request
        // is repeated at most every 3 s.
        PacketSender.getInstance().sendSlotPacket((byte)1, this.slotIndex);
      } else if ((currentSlot()).sequence == null && 
        System.currentTimeMillis() - (currentSlot()).requested > 3000L) {
        (currentSlot()).requested = System.currentTimeMillis();
        PacketSender.getInstance().sendSlotPacket((byte)1, this.slotIndex);
      } 
      // This keeps the page from being dropped by purgePages.
      (currentSlot()).lastUse = System.currentTimeMillis();
      if ((currentSlot()).sequence != null) {
        this.effectData = (EffectData)effectTable.get(String.valueOf(this.slotIndex));
        if (this.effectData == null) {
          this.effectData = new EffectData();
          effectTable.put(String.valueOf(this.slotIndex), this.effectData);
          // First tries image bytes kept under this key by storeEffect; packet type 0 is only sent
          // when none are stored, then repeated at most every 6 s.
          this.effectData.image = ImageLoader.loadImage(Settings.label("effauto " + this.slotIndex));
          if (this.effectData.image == null) {
            this.effectData.requested = System.currentTimeMillis();
            PacketSender.getInstance().sendSlotPacket((byte)0, this.slotIndex);
          } 
        } else if (this.effectData.image == null && 
          System.currentTimeMillis() - this.effectData.requested > 6000L) {
          this.effectData.requested = System.currentTimeMillis();
          PacketSender.getInstance().sendSlotPacket((byte)0, this.slotIndex);
        } 
      } 
      // Returning before counter++ keeps the animation at its current step until both page and
      // image are present.
      if (this.effectData == null || this.effectData.image == null || (currentSlot()).sequence == null)
        return; 
      this.counter++;
      if (this.counter >= (currentSlot()).sequence.length)
        if (this.expiry != -1L) {
          if (this.expiry - System.currentTimeMillis() <= 0L) {
            tasks.removeElement(this);
          } else {
            this.counter = 0;
          } 
        } else if (!this.oneShot) {
          this.retries = (byte)(this.retries - 1);
          if (this.retries <= 0) {
            tasks.removeElement(this);
          } else {
            this.counter = 0;
          } 
        } else {
          this.counter = 0;
        }  
      // Keeps the image from being dropped by purgeEffects while the effect is active.
      this.effectData.lastUse = System.currentTimeMillis();
    } catch (Exception exception) {
      System.out.println("Err update effauto:" + exception.toString());
    } 
  }
  
  public static void cachePage(short slotIndex, byte[] data) {
    Page page = (Page)pageTable.get(String.valueOf(slotIndex));
    // Only a page still waiting for data is replaced, so a repeated reply does not overwrite a
    // loaded page.
    if (page.sequence == null) {
      Page page1 = new Page();
      page1 = parsePage(data);
      pageTable.put(String.valueOf(slotIndex), page1);
    } 
  }
  
  /**
   * Reads a byte context count with five bytes per context, a short seq count with a byte frame
   * count and (short x, short y, byte context index) per frame, then a short-counted list of seq
   * indices.
   */
  private static Page parsePage(byte[] data) {
    try {
      Page page = new Page();
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
      DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
      page.contexts = new Context[dataInputStream.readByte()];
      int index;
      for (index = 0; index < page.contexts.length; index++) {
        page.contexts[index] = new Context();
        // one byte per entry is skipped
        dataInputStream.readByte();
        page.contexts[index].sprite = dataInputStream.readUnsignedByte();
        page.contexts[index].flags = dataInputStream.readUnsignedByte();
        page.contexts[index].dx = dataInputStream.readUnsignedByte();
        page.contexts[index].dy = dataInputStream.readUnsignedByte();
      } 
      page.seqs = new EffectSeq[dataInputStream.readShort()];
      for (index = 0; index < page.seqs.length; index++) {
        page.seqs[index] = new EffectSeq();
        int frameCount = dataInputStream.readByte();
        page.seqs[index].xs = new short[frameCount];
        page.seqs[index].ys = new short[frameCount];
        page.seqs[index].frames = new byte[frameCount];
        for (int i = 0; i < frameCount; i++) {
          page.seqs[index].xs[i] = dataInputStream.readShort();
          page.seqs[index].ys[i] = dataInputStream.readShort();
          page.seqs[index].frames[i] = dataInputStream.readByte();
          // Each frame and sequence index is checked against its array so dispatch can index
          // without bounds errors; any out-of-range value rejects the whole page.
          if (page.seqs[index].frames[i] < 0 || page.seqs[index].frames[i] >= page.contexts.length)
            return null; 
        } 
      } 
      int sequenceLength = dataInputStream.readShort();
      page.sequence = new short[sequenceLength];
      for (index = 0; index < sequenceLength; index++) {
        page.sequence[index] = dataInputStream.readShort(); 
        if (page.sequence[index] < 0 || page.sequence[index] >= page.seqs.length)
          return null; 
      } 
      return page;
    } catch (Exception exception) {
      // Truncated data or a negative count also ends here, giving null instead of a partial page.
      return null;
    } 
  }
  
  /**
   * effectId uses the same string key as a slot number in refresh, so refresh finds the image
   * here.
   */
  public static void storeEffect(byte effectId, byte[] data) {
    EffectData effectData = (EffectData)effectTable.get(String.valueOf(effectId));
    if (effectData == null) {
      effectData = new EffectData();
      effectTable.put(String.valueOf(effectId), effectData);
    } 
    effectData.image = ImageLoader.loadImage(data);
    // The raw bytes are also stored under "effauto " plus the id unless AngelChip.mode is 1,
    // letting refresh reload them later without a request.
    if (AngelChip.mode != 1)
      Settings.store("effauto " + effectId, data); 
  }
  
  public static void purgeEffects() {
    try {
      Enumeration enumeration = effectTable.keys();
      while (enumeration.hasMoreElements()) {
        String str = (String)enumeration.nextElement();
        EffectData effectData = (EffectData)effectTable.get(str);
        // Images unused for more than 60 s are dropped; an effect still running reloads or
        // re-requests its image on its next refresh.
        if (System.currentTimeMillis() - effectData.lastUse > 60000L)
          effectTable.remove(str); 
      } 
    } catch (Exception exception) {}
  }
  
  public static void purgePages() {
    try {
      Enumeration enumeration = pageTable.keys();
      while (enumeration.hasMoreElements()) {
        String str = (String)enumeration.nextElement();
        Page page = (Page)pageTable.get(str);
        // Pages unused for more than 10 minutes are dropped; refresh renews lastUse on every call
        // while an effect uses the slot.
        if (System.currentTimeMillis() - page.lastUse > 600000L)
          pageTable.remove(str); 
      } 
    } catch (Exception exception) {}
  }
  
  public static void clears() {
    // Any later call to the other static methods, refresh or dispatch needs cinitclone first,
    // since they dereference these fields.
    slots = null;
    effectTable = null;
    pageTable = null;
  }
}
