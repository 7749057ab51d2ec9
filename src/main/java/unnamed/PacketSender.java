/*
 * Builds the client's outgoing messages and sends them through one Handler, with a method for each
 * message. Each method creates a PacketStream and writes a header byte. Some write one code byte
 * directly; others go through createPacket, createPacketB or createPacketC, which write a group
 * header followed by a sub-code byte. The method then appends its arguments through dataOut in a
 * fixed order and width, passes the stream to connection.send and closes it. Callers reach one
 * shared sender through getInstance until clears drops it, and the only other per-instance state
 * is the position cached by sendPositionIfChanged. Most methods catch exceptions from writing or
 * sending and print the stack trace instead of passing them to the caller.
 */
package unnamed;

import java.io.IOException;

import angelchip.main.AngelChip;
import angelchip.main.GameMain;

public final class PacketSender {

    /**
     * Last coordinates sent by sendPositionIfChanged. Only that method reads or writes this pair,
     * and both values start at 0.
     */
    private int        lastY;
    private int        lastX;

    /**
     * The Handler that every send in this class goes through. The constructor takes it from
     * SocketLink once, and this class never reads SocketLink again.
     */
    public Handler   connection;
    private static PacketSender instance  = null;

    public static void cinitclone() {
    }

    static {
        Static.regClass(21);
        cinitclone();
    }

    /**
     * Only drops the reference. The current Handler is not touched here.
     */
    public static void clears() {
        instance = (PacketSender) null;
    }

    public PacketSender() {
        connection = SocketLink.getInstance();
    }

    /**
     * Creates the sender on first use. After clears, the next call builds a new one with a
     * fresh Handler from SocketLink and a position cache reset to 0, 0.
     */
    public static PacketSender getInstance() {
        if (instance == null) instance = new PacketSender();
        return instance;
    }

    /**
     * Writes group header -29 and then the caller's sub-code, so one header byte can cover several
     * message kinds. The stream is returned open, and the caller appends the payload, sends it and
     * closes it.
     */
    final static PacketStream createPacket(
        byte        b
    ) throws IOException {
        PacketStream packet;
        packet = new PacketStream((byte) -29);
        packet.dataOut.writeByte(b);
        return packet;
    }

    /**
     * Same pattern as createPacket but with header -28. It is public, while the other two
     * factories are package-private, so code outside this package can build packets in this group.
     */
    public final static PacketStream createPacketB(
        byte        b
    ) throws IOException {
        PacketStream packet;
        packet = new PacketStream((byte) -28);
        packet.dataOut.writeByte(b);
        return packet;
    }

    /**
     * Same pattern with header -30. The methods that use this factory differ from each other only
     * by sub-code and payload.
     */
    final static PacketStream createPacketC(
        byte        b
    ) throws IOException {
        PacketStream packet;
        packet = new PacketStream((byte) -30);
        packet.dataOut.writeByte(b);
        return packet;
    }

    /**
     * Sends sub-code -125 under the createPacket header. A reader depends on the field order: two
     * bytes, a boolean, width and height as 4-byte ints, two booleans, the platform string, a zero
     * byte and a zero int, the code byte, the build number and the user agent. An IOException from
     * any write goes straight to the catch, so nothing is sent and the method returns normally.
     */
    public final void sendClientInfo() {
        try {
            PacketStream packet;
            packet = createPacket((byte) -125);
            packet.dataOut.writeByte(AngelChip.clientType);
            packet.dataOut.writeByte(AngelChip.playerId);
            packet.dataOut.writeBoolean(GameMain.soundOn);
            packet.dataOut.writeInt(GameMain.screenWidth);
            packet.dataOut.writeInt(GameMain.screenHeight);
            packet.dataOut.writeBoolean(GameMain.useTransportSuffix);
            packet.dataOut.writeBoolean(GameMain.shortScreen);
            // System.getProperty returns null when the property is not set, and writeUTF needs a
            // string, so null is replaced with the empty string, which writes only a 2-byte zero
            // length.
            String platform = System.getProperty("microedition.platform");
            packet.dataOut.writeUTF(platform == null ? "" : platform);
            // These constant zero values take up five bytes of the layout. Removing them would
            // move every later field five bytes earlier.
            packet.dataOut.writeByte(0);
            packet.dataOut.writeInt(0);
            packet.dataOut.writeByte(GameConstants.CODE);
            packet.dataOut.writeInt(AngelChip.buildNumber);
            packet.dataOut.writeUTF(AngelChip.userAgent);
            connection.send(packet);
            packet.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends two packets in order: the client info first, then the login message with sub-code
     * -127. The login message carries the three arguments as UTF strings, then two empty strings,
     * the string returned by Utils.checkState("random") and the version byte.
     */
    public final void sendLoginInfo(
        String  a,
        String  b,
        String  c
    ) {
        // sendClientInfo catches its own IOException, so a failure there does not stop the login
        // packet from being built and sent.
        sendClientInfo();
        try {
            PacketStream packet;
            packet = createPacket((byte) -127);
            packet.dataOut.writeUTF(a);
            packet.dataOut.writeUTF(b);
            packet.dataOut.writeUTF(c);
            // Each empty string adds just its 2-byte zero length. The checkState string and the
            // version byte therefore always come after exactly four zero bytes.
            packet.dataOut.writeUTF("");
            packet.dataOut.writeUTF("");
            packet.dataOut.writeUTF(Utils.checkState("random"));

            packet.dataOut.writeByte(AngelChip.version);
            connection.send(packet);
            packet.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sub-code -122 under the createPacket header. sendEmptyJ uses the same sub-code value under
     * the createPacketB header, so only the header byte tells the two apart.
     */
    public final void sendName(
        String  name
    ) {
        try {
            PacketStream packet;
            packet = createPacket((byte) -122);
            packet.dataOut.writeUTF(name);
            connection.send(packet);
            packet.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends code -17 with no payload. No try block is needed because nothing is written to
     * dataOut, which is the only source of a checked IOException in these methods.
     */
    public final void sendFlush() {
        PacketStream packet;
        packet = new PacketStream((byte) -17);
        connection.send(packet);
        packet.close();
    }

    /**
     * Code 28 with each coordinate as one byte, so only the low 8 bits survive: 260 arrives as 4.
     * This method always sends and does not update lastX and lastY. Any exception is discarded
     * without printing.
     */
    public final void sendPosition(
        int a,
        int b
    ) {
        PacketStream packet;
        packet = new PacketStream((byte) 28);
        try {
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
            packet.close();
        } catch (Exception _ex) { }
    }

    /**
     * Sends code 1 with both values as 2-byte shorts, but only when they differ from the last pair
     * sent. Because the cache starts at 0, 0, a first call with (0, 0) sends nothing. Example: (5,
     * 7) sends, a repeat of (5, 7) returns at once, then (5, 8) sends again.
     */
    public final void sendPositionIfChanged(
        int a,
        int b
    ) {
        try {
            // For ints, a - lastX is 0 exactly when a equals lastX, because subtraction wraps and
            // can only give 0 for equal values. The same holds for b and lastY.
            if (a - lastX == 0 && b - lastY == 0) return;
            PacketStream packet;
            packet = new PacketStream((byte) 1);
            packet.dataOut.writeShort(a);
            packet.dataOut.writeShort(b);
            // The cache is updated before send. If send throws, these values still count as sent,
            // and the next call with the same pair is skipped.
            lastX = a;
            lastY = b;
            connection.send(packet);
            packet.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes header -28 and sub-code -126 by hand. These are the same two bytes
     * createPacketB((byte) -126) would write, and the string follows them.
     */
    public final void sendPrefixedString(
        String  a
    ) {
        PacketStream packet;
        packet = new PacketStream((byte) -28);
        try {
            packet.dataOut.writeByte(-126);
            packet.dataOut.writeUTF(a);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        connection.send(packet);
        packet.close();
    }

    /**
     * Code 42 with a and b as one byte each. Values outside -128 to 255 lose their high bits, so
     * 257 arrives as 1.
     */
    public final void sendPair(
        int a,
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 42);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 94: a as a 4-byte big-endian int, then b as one byte, five payload bytes in all.
     * Example: (300, 2) goes out as 00 00 01 2C 02.
     */
    public final void sendIntPair(
        int a,
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 94);
            packet.dataOut.writeInt(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -109 under the createPacketC header: a as one byte, then b as a 2-byte short.
     * sendShortByte, sub-code -108, writes the same two widths in the opposite order.
     */
    public final void sendByteAndShort(
        int a,
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -109);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeShort(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Short first, byte second. Example: (513, 3) gives the payload 02 01 03.
     */
    public final void sendShortByte(
        int a,
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -108);
            packet.dataOut.writeShort(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 15 followed by one byte. sendByteC and sendByteB use the same single-byte layout with
     * codes 16 and 17, so only the code separates these messages.
     */
    public final void sendByte(
        int     b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 15);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 108 with one byte. It is not next to codes 15 to 17, and its neighbours here are codes
     * 106 and 107 in sendIntA and sendByteE.
     */
    public final void sendByteF(
        int     b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 108);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendByteC(
        int     b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 16);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendByteB(
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 17);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sends b under code 11. Afterwards, outside the try, it looks up the player's slots3[b]. If
     * that slot is filled and its info.level is 24, stats are reset and an empty notice is shown.
     */
    public final void sendByteCheck(
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 11);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
        // This lookup is not inside any catch, so a b outside slots3's range reaches the caller as
        // an exception. It also uses the full int b, while the packet carried only its low 8 bits.
        if (Player.getInstance().slots3[b] != null
            && Player.getInstance().slots3[b].info.level == 24) {
            Game.getInstance().resetStats();
            MotionController.showNotice("");
        }
    }

    /**
     * Same packet as sendOptionalIntB, except that Utils.checkState() runs first.
     */
    public final void sendOptionalIntA(
        int     b,
        int     d
    ) {
        // Runs before the packet is created, so it still happens if a later write or the send
        // fails. Its return value is not used.
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 14);
            packet.dataOut.writeByte(b);
            // The int is written only when d is 2 or more, so 0, 1 and any negative d all produce
            // the same one-byte payload. Example: (3, 1) gives 03, and (3, 5) gives 03 00 00 00
            // 05.
            if (d > 1) {
                packet.dataOut.writeInt(d);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    public final void sendOptionalIntB(
        int     b,
        int     d
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 14);
            packet.dataOut.writeByte(b);
            if (d > 1) {
                packet.dataOut.writeInt(d);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 13: a and b as one byte each, then c as a short only when c is greater than 1. The
     * payload is therefore 2 or 4 bytes, and a c of 1, 0 or below sends just the two bytes.
     * Utils.checkState runs before the packet is built.
     */
    public final void sendTriple(
        int        a,
        int        b,
        int        c
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 13);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            if (c > 1) {
                packet.dataOut.writeShort(c);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes the same bytes as sendTriple but does not call Utils.checkState first.
     */
    public final void sendTripleB(
        int        a,
        int        b,
        int        c
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 13);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            if (c > 1) {
                packet.dataOut.writeShort(c);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 41 with one 2-byte short. Only the low 16 bits are written, so 70000 arrives as 4464.
     */
    public final void sendShort(
        int d
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 41);
            packet.dataOut.writeShort(d);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Only the createPacketC header and sub-code -77, with no payload.
     */
    public final void sendNoArgs() {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -77);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Bare code 36 with no payload, built directly rather than through a factory, so no sub-code
     * byte follows.
     */
    public final void sendCode36() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 36);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 12 with two single bytes, the same layout as sendPair but a different code.
     */
    public final void sendByteByte(
        int a,
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 12);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 40 with one short, the same layout as sendShort with code 41.
     */
    public final void sendShortC(
        int        d
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 40);
            packet.dataOut.writeShort(d);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 29 with three single bytes. sendTripleByte sends the same three-byte layout under the
     * createPacketB header instead.
     */
    public final void sendThreeBytes(
        int        a,
        int        b,
        int        c
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 29);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            packet.dataOut.writeByte(c);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 92: s as a short, then a as a UTF string. sendShortStringByte uses the same code and
     * adds one more byte, so both messages begin with the same bytes for equal arguments.
     */
    public final void sendShortString(
        short s,
        String  a
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 92);
            packet.dataOut.writeShort(s);
            packet.dataOut.writeUTF(a);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -103 under the createPacketC header with one byte. Under the createPacketB header,
     * sendIntS uses the same sub-code value with an int.
     */
    public final void sendByteD(
        int    idx
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -103);
            packet.dataOut.writeByte(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -107 with no payload. Sub-code -106 in sendEmptyD is the same shape, and only the
     * sub-code tells them apart.
     */
    public final void sendEmptyC() {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -107);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -106 under the createPacketC header, no payload.
     */
    public final void sendEmptyD() {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -106);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -105 under the createPacketC header with a 4-byte int. Example: 1 goes out as 00 00
     * 00 01.
     */
    public final void sendIntE(
        int    idx
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -105);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -104 under the createPacketC header with a 4-byte int, the same shape as sendIntE.
     */
    public final void sendIntF(
        int    idx
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -104);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 19, then one byte for the slotIndex of each non-null entry, with no count. Nulls are
     * skipped, so [e0, null, e2] gives two bytes, and an empty or all-null array sends only the
     * code. Utils.checkState runs first.
     */
    public final void sendShortArray(
        BoxEntry[]  b
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 19);
            for (int idx = 0; idx < b.length; idx++) {
                if (b[idx] != null) packet.dataOut.writeByte(b[idx].slotIndex);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 21: the flag as one byte (1 or 0), b1's slot, then the slot of each non-null b2 entry.
     * If b1 is null, the exception comes before send, so it is printed and nothing goes out.
     */
    public final void sendSelection(
        BoxEntry        b1,
        BoxEntry[]      b2,
        boolean         b3
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 21);
            packet.dataOut.writeBoolean(b3);
            packet.dataOut.writeByte(b1.slotIndex);
            for (int idx = 0; idx < b2.length; idx++) {
                if (b2[idx] != null) packet.dataOut.writeByte(b2[idx].slotIndex);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same layout and code as sendSelection, with the flag fixed to false and no Utils.checkState
     * call.
     */
    public final void sendSelectionNoFlag(
        BoxEntry    b1,
        BoxEntry[]  b2
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 21);
            packet.dataOut.writeBoolean(false);
            packet.dataOut.writeByte(b1.slotIndex);
            for (int idx = 0; idx < b2.length; idx++) {
                if (b2[idx] != null) packet.dataOut.writeByte(b2[idx].slotIndex);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 20 with the non-null slots in array order and no count. Utils.checkState runs first.
     */
    public final void sendShortArrayB(
        BoxEntry[]  b
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 20);
            for (int idx = 0; idx < b.length; idx++) {
                if (b[idx] != null) packet.dataOut.writeByte(b[idx].slotIndex);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same code and bytes as sendShortArrayB, without the Utils.checkState call.
     */
    public final void sendShortArrayC(
        BoxEntry[] b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 20);
            for (int i = 0; i < b.length; i++) {
                if (b[i] != null) packet.dataOut.writeByte(b[i].slotIndex);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 22 with b's slotIndex written by writeByte, so the payload is one byte.
     * Utils.checkState runs first, and a null b is caught and printed before anything is sent.
     */
    public final void sendSingleShort(
        BoxEntry    b
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 22);
            packet.dataOut.writeByte(b.slotIndex);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 44 with one 4-byte big-endian int.
     */
    public final void sendIntValue(
        int    idx
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 44);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 99 with one 4-byte int, the same layout as sendIntValue under a different code.
     */
    public final void sendIntInit(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 99);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 106 with one 4-byte int.
     */
    public final void sendIntA(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 106);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 107 with one byte, so an idx above 255 wraps.
     */
    public final void sendByteE(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 107);
            packet.dataOut.writeByte(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 56 with no payload. sendEmptyF uses the next code, 57.
     */
    public final void sendEmptyE() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 56);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 57 with no payload.
     */
    public final void sendEmptyF() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 57);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 46 with no payload.
     */
    public final void sendEmptyG() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 46);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 45: idx as an int, a count byte, then the slot of each non-null entry. b is scanned
     * twice because the count must come before the entries. Example: idx 7 with [e0, null, e2]
     * gives 00 00 00 07, then 02, then the two slot bytes.
     */
    public final void sendIntShortArray(
        int    idx,
        BoxEntry[] b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 45);
            packet.dataOut.writeInt(idx);
            int nCount = 0;
            for (int i = 0; i < b.length; i++) {
                if (b[i] != null) ++nCount;
            }

            // writeByte keeps only the low 8 bits, so a count above 255 wraps.
            packet.dataOut.writeByte(nCount);
            for (int i = 0; i < b.length; i++) {
                if (b[i] != null) packet.dataOut.writeByte(b[i].slotIndex);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Chooses the code and layout from which vectors have entries. v1 holds Candidate kinds sent
     * as bytes, and v2 holds Player ids sent as ints. Failures are dropped without printing, and
     * the finally closes the packet only if one was built.
     */
    public final void sendItemLists(
        SyncVector   v1,
        SyncVector   v2,
        int      idx
    ) {
        PacketStream packet;
        // An idx of 0 means nothing is sent, even when both vectors have entries.
        if (idx == 0) return;
        packet = null;
        try {
            // When both vectors have entries, idx selects the code: 1 gives 4 and 2 gives 73. Only
            // v1's size is written, and v2's ids follow without a count. Example: two kinds plus
            // [id 9, null] with idx 1 gives 04, 02, two kind bytes, 00 00 00 09, FF FF FF FF.
            if (v1.size() > 0 && v2.size() > 0) {
                if (idx == 1)
                    packet = new PacketStream((byte) 4);
                else if (idx == 2)    packet = new PacketStream((byte) 73);
                packet.dataOut.writeByte(v1.size());
                for (int i = 0; i < v1.size(); i++) {
                    Candidate animation = (Candidate) v1.elementAt(i);
                    packet.dataOut.writeByte(animation.kind);
                }
                for (int i = 0; i < v2.size(); i++) {
                    Player item;
                    // In this branch a null v2 entry is sent as -1, so each position in v2 still
                    // takes four bytes.
                    if ((item = (Player) v2.elementAt(i)) != null)
                        packet
                            .dataOut.writeInt(
                                item.id);
                    else
                        packet.dataOut.writeInt(-1);
                }
            } else if (v1.size() > 0) {
                // When only v1 has entries, code 60 is followed by the kind bytes, with no count
                // byte.
                packet = new PacketStream((byte) 60);
                for (int i = 0; i < v1.size(); i++) {
                    Candidate animation = (Candidate) v1.elementAt(i);
                    packet.dataOut.writeByte(animation.kind);
                }
            } else if (v2.size() > 0) {
                // When only v2 has entries, code 61 is followed by each id as an int, with no
                // count byte and no -1 substitution.
                packet = new PacketStream((byte) 61);
                for (int i = 0; i < v2.size(); i++) {
                    Player item;
                    item = (Player) v2.elementAt(i);
                    packet.dataOut.writeInt(item.id);
                }
            }
            // If both vectors are empty, packet stays null, so the method returns without sending,
            // and the finally skips close.
            if (packet == null) return;
            connection.send(packet);
                return;
        } catch (Exception ex) {
        } finally {
            if (packet != null) packet.close();
        }
        return;
    }

    /**
     * Code -14 with one 2-byte short.
     */
    public final void sendShortDn(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -14);
            packet.dataOut.writeShort(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -12 with one byte.
     */
    public final void sendByteValue(
        int     b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -12);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -9 with no payload. sendEmptyI uses code -10.
     */
    public final void sendEmptyH() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -9);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -10 with no payload.
     */
    public final void sendEmptyI() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -10);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 47 with two single bytes, the same layout as sendByteByte under a different code.
     */
    public final void sendByteByteB(
        int a,
        int b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 47);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -23 with one UTF string: a 2-byte length, then the encoded text. Example: "ab" gives 00
     * 02 61 62.
     */
    public final void sendString(
        String    s
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -23);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -78 under the createPacketB header, followed by the string.
     */
    public final void sendStringB(
        String    s
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -78);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -122 under the createPacketB header with no payload. Sub-codes -121, -120 and -119
     * in the next three methods have the same empty shape.
     */
    public final void sendEmptyJ() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -122);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -121 under the createPacketB header, no payload.
     */
    public final void sendEmptyK() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -121);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -120 under the createPacketB header, no payload.
     */
    public final void sendEmptyL() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -120);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -119 under the createPacketB header, no payload.
     */
    public final void sendEmptyM() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -119);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -101 under the createPacketB header, no payload.
     */
    public final void sendEmptyN() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -101);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 43 with one 4-byte int.
     */
    public final void sendIntG(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 43);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 59 with one UTF string.
     */
    public final void sendStringC(String a) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 59);
            packet.dataOut.writeUTF(a);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 80 with one 4-byte int.
     */
    public final void sendIntH(
        int d
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 80);
            packet.dataOut.writeInt(d);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 65. Despite the parameter's role, the payload is a 4-byte int and contains no boolean
     * byte.
     */
    public final void sendIntBool(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 65);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 68 with one 4-byte int.
     */
    public final void sendIntI(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 68);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -79 under the createPacketC header with a 4-byte int. sendEmptyAA uses -79 under
     * the createPacketB header with no payload.
     */
    public final void sendIntJ(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -79);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 79 with one UTF string.
     */
    public final void sendStringD(
        String    s
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 79);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -109 under the createPacketB header with one byte. sendByteAndShort uses the same
     * sub-code value under the createPacketC header.
     */
    public final void sendByteG(
        int        b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -109);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -93 under the createPacketC header with one byte. sendStringK uses -93 under the
     * createPacketB header.
     */
    public final void sendByteH(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -93);
            packet.dataOut.writeByte(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -87 under the createPacketC header with one byte.
     */
    public final void sendByteI(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -87);
            packet.dataOut.writeByte(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -86 under the createPacketC header with one byte.
     */
    public final void sendByteJ(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -86);
            packet.dataOut.writeByte(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sends Player's lastIndex as it stands at call time, one byte wide.
     */
    public final void sendByteCompute() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 74);
            packet.dataOut.writeByte(Player.getInstance().lastIndex);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -88 under the createPacketC header with no payload. sendTripleByte uses -88 under
     * the createPacketB header.
     */
    public final void sendEmptyO() {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -88);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -76 under the createPacketC header, then the flag as a single byte, 1 for true and
     * 0 for false.
     */
    public final void sendBoolean(boolean flag) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -76);
            packet.dataOut.writeBoolean(flag);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 83 with no payload.
     */
    public final void sendEmptyP() {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 83);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 100 with one byte.
     */
    public final void sendByteK(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 100);
            packet.dataOut.writeByte(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 25: a count byte, then each element's id as a 4-byte int. Each element is cast to
     * Player, so any other type throws ClassCastException, which is printed, and nothing is sent.
     */
    public final void sendItemIds(
        SyncVector      v
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 25);
            packet.dataOut.writeByte(v.size());
            for (int i = 0; i < v.size(); i++) {
                Player item = (Player) v.elementAt(i);
                packet.dataOut.writeInt(item.id);
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -83 under the createPacketC header with one UTF string.
     */
    public final void sendStringE(String    s) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -83);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 23 with one UTF string. sendStringG uses the next code, 24, with the same layout.
     */
    public final void sendStringF(
        String     s
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 23);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 24 with one UTF string.
     */
    public final void sendStringG(
        String     s
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 24);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 93: the string followed by a constant zero byte, so the payload is always one byte
     * longer than the encoded string.
     */
    public final void sendStringZero(String a) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 93);
            packet.dataOut.writeUTF(a);
            packet.dataOut.writeByte(0);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -20 with one UTF string.
     */
    public final void sendStringH(
        String     s
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -20);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -22 with two UTF strings, each carrying its own 2-byte length, so a reader can split
     * them.
     */
    public final void sendStringPair(
        String    a,
        String    b
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) -22);
            packet.dataOut.writeUTF(a);
            packet.dataOut.writeUTF(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -67 under the createPacketC header: the name, the array length as an int, the raw
     * bytes, then c. The explicit length marks where c starts. Example: "x", {1, 2}, 9 gives 00 01
     * 78, 00 00 00 02, 01 02, 09.
     */
    public final void sendBytesWithName(
        String      a,
        byte[]      b,
        byte       c
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -67);
            packet.dataOut.writeUTF(a);
            packet.dataOut.writeInt(b.length);
            packet.dataOut.write(b);
            packet.dataOut.writeByte(c);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -65 under the createPacketC header with one UTF string.
     */
    public final void sendStringI(String    s) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -65);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -97 under the createPacketB header. b is written before a, the reverse of the
     * parameter order.
     */
    public final void sendStringInt(
        String    a,
        int        b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -97);
            packet.dataOut.writeInt(b);
            packet.dataOut.writeUTF(a);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -115 under the createPacketB header with a 4-byte int.
     */
    public final void sendIntK(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -115);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -113 under the createPacketB header, no payload.
     */
    public final void sendEmptyQ() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -113);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -112 under the createPacketB header, no payload.
     */
    public final void sendEmptyR() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -112);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -111 under the createPacketB header, no payload.
     */
    public final void sendEmptyS() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -111);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -114 under the createPacketB header, no payload.
     */
    public final void sendEmptyT() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -114);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -63 under the createPacketC header with a 4-byte int. sendIntN, sendIntO and
     * sendIntP use -61, -62 and -60 with the same layout.
     */
    public final void sendIntM(int d) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -63);
            packet.dataOut.writeInt(d);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -61 under the createPacketC header with a 4-byte int.
     */
    public final void sendIntN(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -61);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -62 under the createPacketC header with a 4-byte int.
     */
    public final void sendIntO(int    idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -62);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -60 under the createPacketC header with a 4-byte int.
     */
    public final void sendIntP(int    idx) {
        PacketStream packet = null;
        try {
            packet = createPacketC((byte) -60);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -95 under the createPacketB header with one UTF string.
     */
    public final void sendStringJ(String    s) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -95);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -94 under the createPacketB header: the string first, then b as one byte.
     */
    public final void sendStringAndByte(
        String    a,
        int        b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -94);
            packet.dataOut.writeUTF(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -93 under the createPacketB header with one UTF string.
     */
    public final void sendStringK(String    s) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -93);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -92 under the createPacketB header, no payload.
     */
    public final void sendEmptyU() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -92);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -90 under the createPacketB header with a 4-byte int.
     */
    public final void sendIntAb(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -90);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -89 under the createPacketB header with a 4-byte int.
     */
    public final void sendIntAc(int idx) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -89);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -91 under the createPacketB header, no payload.
     */
    public final void sendEmptyV() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -91);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -88 under the createPacketB header with three single bytes, each cut to its low 8
     * bits.
     */
    public final void sendTripleByte(
        int        a,
        int        b,
        int        c
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -88);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            packet.dataOut.writeByte(c);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -87 under the createPacketB header with one UTF string.
     */
    public final void sendStringL(String    s) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -87);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -70 under the createPacketB header with one UTF string.
     */
    public final void sendStringM(String    s) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -70);
            packet.dataOut.writeUTF(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -68 under the createPacketB header, no payload.
     */
    public final void sendEmptyW() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -68);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -69 under the createPacketB header, no payload.
     */
    public final void sendEmptyX() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -69);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -62 under the createPacketB header, no payload.
     */
    public final void sendEmptyY() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -62);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -85 under the createPacketB header: a as one byte, then b as a 4-byte int, five
     * payload bytes in all.
     */
    public final void sendByteInt(
        int    a,
        int    b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -85);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeInt(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -105 under the createPacketB header with a 4-byte int.
     */
    public final void sendIntQ(
        int        idx
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -105);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -102 under the createPacketB header with a 4-byte int.
     */
    public final void sendIntR(
        int        idx
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -102);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -104 under the createPacketB header with two 4-byte ints, eight payload bytes in
     * all.
     */
    public final void sendIntPairB(
        int        a,
        int        b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -104);
            packet.dataOut.writeInt(a);
            packet.dataOut.writeInt(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -103 under the createPacketB header with a 4-byte int.
     */
    public final void sendIntS(
        int        idx
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -103);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -82 under the createPacketB header, no payload.
     */
    public final void sendEmptyZ() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -82);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -79 under the createPacketB header, no payload.
     */
    public final void sendEmptyAA() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -79);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 102: b's slot as one byte, then innn as a 4-byte int.
     */
    public final void sendShortInt(
        BoxEntry    b,
        int         innn
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 102);
            packet.dataOut.writeByte(b.slotIndex);
            packet.dataOut.writeInt(innn);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 104 with one 4-byte int.
     */
    public final void sendChannelInt(
        int        idx
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 104);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 105 with one 4-byte int.
     */
    public final void sendIntAd(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 105);
            packet.dataOut.writeInt(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Reads Game.selectedIndex2 at call time, so it sends whatever value is current at that
     * moment.
     */
    public final void sendSelectedIndex() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -72);
            packet.dataOut.writeByte(Game.selectedIndex2);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code -61 under the createPacketB header: the current Game.selectedIndex2 as one byte,
     * then the string.
     */
    public final void sendSelectedString(String b) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -61);
            packet.dataOut.writeByte(Game.selectedIndex2);
            packet.dataOut.writeUTF(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same single-byte layout as sendSelectedIndex, with sub-code -60 instead of -72.
     */
    public final void sendSelectedIndex2() {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) -60);
            packet.dataOut.writeByte(Game.selectedIndex2);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 110. It scans exactly the first 24 entries of b twice, so b must hold at least 24
     * entries; a shorter array throws, the exception is printed, and nothing is sent. Example:
     * entries 3 and 5 with index 10 and entry 8 with 456 send entry 3's slot, then entry 8's slot.
     */
    public final void sendShortArrayDirectBoxes(
        BoxEntry b[]
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 110);
            // only the first entry of shape 10 or 11 is sent
            for(int i = 0; i < 24; ++i) {
                if(b[i] != null && (b[i].info.index == 10 || b[i].info.index == 11)) {
                    packet.dataOut.writeByte(b[i].slotIndex);
                    break;
                }
            }

            // The second pass writes every entry whose info.index is 455 or 456, in array order,
            // with no count byte.
            for(int i = 0; i < 24; ++i) {
                if(b[i] != null && (b[i].info.index == 455 || b[i].info.index == 456)) {
                    packet.dataOut.writeByte(b[i].slotIndex);
                }
            }

            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 111: b1's slot, then the slot of each entry in b2 whose info.index is 455, 456 or 457.
     * It scans the whole of b2, and Utils.checkState runs first.
     */
    public final void sendSelectionD(
        BoxEntry b1,
        BoxEntry[]  b2
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 111);

            packet.dataOut.writeByte(b1.slotIndex);
            for(int i = 0; i < b2.length; ++i) {
                if(b2[i] != null && (b2[i].info.index == 455 || b2[i].info.index == 456
                                        || b2[i].info.index == 457)) {
                    packet.dataOut.writeByte(b2[i].slotIndex);
                }
            }
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Same code and layout as sendSelectionD, but it scans only the first 24 entries of b2 and
     * does not call Utils.checkState. A b2 shorter than 24 entries throws, and nothing is sent.
     */
    public final void sendSelectionC(
        BoxEntry b1,
        BoxEntry[] b2
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 111);

            packet.dataOut.writeByte(b1.slotIndex);
            for(int i = 0; i < 24; ++i) {
                if(b2[i] != null && (b2[i].info.index == 455 || b2[i].info.index == 456 || b2[i].info.index == 457)) {
                    packet.dataOut.writeByte(b2[i].slotIndex);
                }
            }

            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 112: b1's slot, then each b2 entry whose info.index is 454, counting the matches as
     * they are written. Utils.checkState runs first.
     */
    public final void sendSelectionB(
        BoxEntry b1,
        BoxEntry b2[]
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 112);

            packet.dataOut.writeByte(b1.slotIndex);
            int count = 0;

            for(int i = 0; i < b2.length; ++i) {
                if(b2[i] != null && b2[i].info.index == 454) {
                    packet.dataOut.writeByte(b2[i].slotIndex);
                    ++count;
                }
            }

            // at least 20 matching entries are required, otherwise notify instead of sending
            if(count >= 20) {
                connection.send(packet);
            } else {
                // The slot bytes are written before the count is known. With 19 matches, for
                // example, the built packet is only closed and GameMain.notify runs instead.
                GameMain.notify(GameConstants.MIN_PLAYERS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 113 with one 2-byte short.
     */
    public final void sendShortD(int idx) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 113);
            packet.dataOut.writeShort(idx);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code -21: a and b joined by one space into a single UTF string, then c as one byte.
     * Exceptions are dropped without printing.
     */
    public final void sendStringStringByte(
        String a,
        String b,
        byte    c
    ) {
        PacketStream packet = null;
        // String.valueOf and string concatenation both turn null into the text "null", so (null,
        // "x") sends "null x" instead of throwing.
        String message = String.valueOf(a) + " " + b;

        try {
            packet = new PacketStream((byte) -21);
            packet.dataOut.writeUTF(message);
            packet.dataOut.writeByte(c);
            connection.send(packet);
        } catch (Exception ex) {
        } finally {
            packet.close();
        }
    }

    /**
     * Code 118. b1 is written before s, the reverse of the parameter order.
     */
    public final void sendStringShort(
        short s,
        String  b1
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 118);
            packet.dataOut.writeUTF(b1);
            packet.dataOut.writeShort(s);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 119. The short is written with writeByte, so only its low 8 bits go out: 300 arrives as
     * 44.
     */
    public final void sendSingleByte(short b) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 119);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 121: b as one byte, then the string.
     */
    public final void sendByteString(
        byte        b,
        String      string
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 121);
            packet.dataOut.writeByte(b);
            packet.dataOut.writeUTF(string);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Sub-code 122 under the createPacketB header. Both values go through writeByte, so only the
     * low byte of b is sent: 0x0102 arrives as 0x02.
     */
    public final void sendByteShort(
        byte        a,
        short       b
    ) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) 122);
            packet.dataOut.writeByte(a);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 92, the same code as sendShortString, with the same short and string followed by one
     * extra byte b2.
     */
    public final void sendShortStringByte(
        short s,
        String  b1,
        byte b2
    ) {
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 92);
            packet.dataOut.writeShort(s);
            packet.dataOut.writeUTF(b1);
            packet.dataOut.writeByte(b2);
            connection.send(packet);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Writes the same bytes as sendByteShort((byte) 4, b): sub-code 122 under the createPacketB
     * header, then 4, then b.
     */
    public final void sendByteValueB(byte b) {
        PacketStream packet = null;
        try {
            packet = createPacketB((byte) 122);
            packet.dataOut.writeByte(4);
            packet.dataOut.writeByte(b);
            connection.send(packet);
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 124 followed by the mode byte b, which sets what follows. Utils.checkState runs first,
     * and any exception is printed instead of being passed on.
     */
    public final void sendDirectedAction(
        byte b,
        BoxEntry b1,
        BoxEntry b2,
        BoxEntry[] b3
    ) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 124);
            packet.dataOut.writeByte(b);
            if(b == 0) {
                // Mode 0 writes b1's slot, then b2's slot, then the slot of each non-null b3
                // entry.
                packet.dataOut.writeByte(b1.slotIndex);
                packet.dataOut.writeByte(b2.slotIndex);
                for(int i = 0; i < b3.length; ++i) {
                    if(b3[i] != null) {
                        packet.dataOut.writeByte(b3[i].slotIndex);
                    }
                }
            } else if(b == 1) {
                // Mode 1 leaves out b1, so b1 may be null here: b2's slot is followed by the slot
                // of each non-null b3 entry.
                packet.dataOut.writeByte(b2.slotIndex);
                for(int i = 0; i < b3.length; ++i) {
                    if(b3[i] != null) {
                        packet.dataOut.writeByte(b3[i].slotIndex);
                    }
                }
            } else if(b == 2 || b == 3) {
                // Modes 2 and 3 send only b2's slot. Any other mode sends just the mode byte.
                packet.dataOut.writeByte(b2.slotIndex);
            }
            connection.send(packet);
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }

    /**
     * Code 126 with the slot of each non-null entry and no count. Utils.checkState runs before the
     * packet is built.
     */
    public final void sendShortArrayE(BoxEntry b[]) {
        Utils.checkState();
        PacketStream packet = null;
        try {
            packet = new PacketStream((byte) 126);
            for(int i = 0; i < b.length; ++i) {
                if(b[i] != null) {
                    packet.dataOut.writeByte(b[i].slotIndex);
                }
            }
            connection.send(packet);
        } catch(Exception ex) {
            ex.printStackTrace();
        } finally {
            packet.close();
        }
    }
}
