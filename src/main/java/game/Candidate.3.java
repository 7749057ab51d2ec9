package game;

public final class Candidate extends Base {

    public static CacheItem[] instance;

    private static byte[][] levelBytes;
    private static byte[][] dataCols;
    private static byte[][] imageBytes;

    public int direction = 1;
    public int position;
    public int target;
    public int count;
    public boolean visible;
    public boolean paused;
    public boolean dirty;
    public boolean dirty2;
    public short init;

    private static Popup activePanel;
    private static long startMillis;
    private boolean flagDone;
    private byte mode = -1;

    /**
     * kindId must index a non-null entry of instance. The step argument is ignored for the
     * fixed-step kinds, which always get 8.
     */
    public Candidate(short init, boolean visible, boolean paused, boolean dirty, boolean dirty2, boolean active,
            int kindId, int layer, int type, int slot, int count, short position, short originY, byte step,
            byte frameIndex, boolean flagBorder, boolean flagDone) {
        this.visible = visible;
        this.paused = paused;
        this.dirty = dirty;
        this.dirty2 = dirty2;
        this.active = active;
        this.layer = layer;
        this.init = init;
        this.kindId = kindId;
        this.type = type;
        this.slot = (short) slot;
        this.position = position;
        // Starting with target equal to position means no move is pending.
        target = position;
        this.originY = originY;
        posY = originY;
        // these kinds always move with a fixed step
        if (kindId != 168 && kindId != 179 && kindId != 175 && kindId != 177 && kindId != 202) {
            this.step = step;
        } else {
            this.step = 8;
        }
        this.count = count;
        this.frameIndex = frameIndex;
        this.flagBorder = flagBorder;
        // kind 202 brings along a shared panel placed above it
        if (kindId == 202) {
            // activePanel and Popup.owner are static, so each new kind 202 Candidate takes both
            // over. The panel shares the x of target and sits 100 above posY.
            activePanel = new Popup(target,
                    posY
                    - 100);
            popups.addElement(activePanel);
            Popup.owner = this;
        }
        // images of this kind are not loaded yet: mark them and request them once
        if (instance[kindId].images == null) {
            // The empty array marks the kind as requested before the send. Later Candidates of
            // this kind then never request it again, even if this send fails.
            instance[kindId].images = new javax.microedition.lcdui.Image[0];
            PacketSender sender = PacketSender.getInstance();
            int requestedKind = kindId;
            PacketSender requestSender = sender;
            PacketIO packet = null;
            try {
                (packet = PacketSender.createPacket((byte) -108)).out
                        .writeByte(requestedKind);
                requestSender.connection.send(packet);
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                packet.close();
            }
        }
        // startMillis is static, so every new Candidate redraws the shared value between 2000 and
        // 3500.
        startMillis = Randomizer.randomRange(2000,
                3500);
        this.flagDone = flagDone;
    }

}
