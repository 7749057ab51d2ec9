/*
 * Builds a display element from a long list of settings, copying most into inherited Base fields
 * and the rest into its own. Frame id 202 also creates a FrameMarker, adds it to items and points
 * FrameMarker.scaled at this element. When the shared blockTable entry for a frame id has no
 * frames yet, the constructor marks it and asks the Dispatcher for that block type.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class Candidate extends Base
{

    /**
     * Indexed by frameId, so it must hold a non-null entry for every id passed to the constructor.
     */
    public static CacheItem blockTable[];
    private static FrameMarker currentFrame;
    private static long baseTime;
    public int position;
    public int target;
    public short init;
    public boolean flashing;
    public boolean enabled;
    public boolean dirty;
    public boolean byteMode;
    
    public int count;
    public int direction;
    private boolean active2;
    private byte state;
    private static byte spriteData[][];
    private static byte paletteData[][];
    private static byte glyphData[][];

    public Candidate(short init1, boolean flashing1, boolean dirty1, boolean active1, boolean byteMode1, boolean enabled1, int frameId, int blockType, int direction1,
            int count1, int position1, short target1, short initPosition, byte presentation, byte style, boolean locked, boolean quantized)
    {
        state = -1;
        direction = 1;
        this.flashing = flashing1;
        this.enabled = dirty1;
        this.dirty = active1;
        this.byteMode = byteMode1;
        visibleValue = enabled1;
        widthValue = blockType;
        this.init = init1;
        indexValue = frameId;
        heightValue = direction1;
        slotId = (short) count1;
        // Both target and count start at target1.
        this.target = count = target1;
        baseValue = delayValue = initPosition;
        // These five ids always get style 8, whatever presentation was passed.
        if (frameId == 168 || frameId == 179 || frameId == 175 || frameId == 177 || frameId == 202)
        {
            styleValue = 8;
        }
        else
        {
            styleValue = presentation;
        }
        this.position = position1;
        shadeValue = style;
        lockedValue = locked;
        if (frameId == 202)
        {
            // The marker sits 100 below delayValue, so an initPosition of 500 places it at 400.
            currentFrame = new FrameMarker(count, delayValue - 100);
            items.addElement(currentFrame);
            FrameMarker.scaled = this;
        }
        if (blockTable[frameId].frames == null)
        {
            // mark as requested, then send a request packet for this block type
            blockTable[frameId].frames = new Image[0];
            Dispatcher dispatcher;
            Packet packet;
            dispatcher = Dispatcher.getInstance();
            packet = null;
            try
            {
                packet = Dispatcher.createPacket((byte) -108);
                packet.output.writeByte(frameId);
                dispatcher.instance.send(packet);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                packet.close();
            }
        }
        // Static, so each new element overwrites it for all instances.
        baseTime = clock.timeFor(2000, 3500);
        active2 = quantized;
    }

}
