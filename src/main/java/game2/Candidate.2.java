/*
 * Builds a game entity from spawn parameters, copying most of them into fields of its base type.
 * Slot 202 also creates a Marker, adds it to the shared entities list and records this instance in
 * Marker.entries. The first entity of a slot with null frames sends a packet carrying the slot id
 * through the Dispatcher's connection. The slot's empty image array then stops later entities of
 * that slot from sending it again.
 */
package game2;

public final class Candidate extends Base {
    private byte state = -1;
    private static byte[][] tableA;
    private static byte[][] levelData;
    private static byte[][] tableC;
    private static Marker player;

    public static Slot[] slots;
    public int direction = 1;
    public int maxValue;
    public int frames;
    public int level;
    public short init;
    public boolean flagged;
    public boolean blinking;
    public boolean active;
    public boolean isVisible;

    private boolean active2;
    private static long startTime;

    public Candidate(short init, boolean flagged, boolean blinking, boolean active, boolean visible,
            boolean fixed, int slotId, int baseValue, int lengthA, int offset, int maxValue,
            short scaleSpeed, short speedAlt, byte mode, byte tint, boolean loop, boolean active2) {
        this.flagged = flagged;
        this.blinking = blinking;
        this.active = active;
        this.isVisible = visible;
        this.fixed = fixed;
        this.baseValue = baseValue;
        this.init = init;

        this.slotId = slotId;
        this.lengthA = lengthA;
        this.offset = (short) offset;

        // frames and level both start from scaleSpeed, while the inherited scaleSpeed field takes
        // speedAlt instead.
        this.frames = this.level = scaleSpeed;
        this.scaleSpeed = this.speedAlt = speedAlt;
        // These five slot ids always get mode 8, whatever mode is passed in.
        if (slotId == 168 || slotId == 179 || slotId == 175 || slotId == 177 || slotId == 202)
            this.mode = 8;
        else
            this.mode = mode;

        this.maxValue = maxValue;
        this.tint = tint;
        this.loop = loop;

        if (slotId == 202) {
            // The marker gets speedAlt minus 100, so speedAlt 340 gives 240. player is static, so
            // each later slot-202 entity replaces it.
            player = new Marker(this.frames, this.speedAlt - 100);
            entities.addElement(player);
            Marker.entries = this;
        }

        if (slots[slotId].frames == null) {
            // an empty array marks the slot's images as requested
            slots[slotId].frames = new javax.microedition.lcdui.Image[0];
            Dispatcher dispatcher = Dispatcher.getInstance();
            int id = slotId;
            Dispatcher target = dispatcher;
            Packet packet = null;
            try {
                (packet = Dispatcher.newPacket((byte) -108)).data
                        .writeByte(id);
                target.connection.send(packet);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                packet.close();
            }
        }

        // startTime is static, so the entity built most recently sets it for every instance.
        startTime = clock.nextTime(2000, 3500);

        this.active2 = active2;
    }

}
