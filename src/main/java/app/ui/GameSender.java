/*
 * Builds and sends the client's outgoing network packets. A typical sender creates a ByteBuffer
 * tagged with a command byte, writes its arguments in a fixed order through the buffer's output,
 * hands the buffer to the shared connection's handle() and closes it. Three static factories add a
 * second sub-command byte after the leading command -29, -30 or -28; other senders pass their
 * command straight to the ByteBuffer constructor. Write failures are caught and printed, or in a
 * few senders dropped, so callers are never told a send failed. Some senders first call
 * Settings.session.checkSession(), and a few read or change shared state such as slot contents,
 * the selected index or the last sent position.
 */
package app.ui;

import java.io.IOException;

import app.angelchip.main.AngelChip;
import app.angelchip.main.Settings;

public final class GameSender {
    /**
     * Assigned from SocketLink.getInstance() when this object is constructed, so an instance
     * created after clear() takes whatever that call returns at that moment. Every packet that
     * leaves this class goes through handle() on this field. The field is public and not final, so
     * assigning it redirects all later packets.
     */
    public Listener connection = SocketLink.getInstance();
    /**
     * Created lazily by getInstance() and set back to null by clear(); after a clear the next
     * getInstance() builds a fresh object with its own connection and position memory.
     */
    private static GameSender instance;
    /**
     * Last coordinates sent by sendPositionChanged(), used only there to skip repeated positions.
     * Both start at 0 in each new instance.
     */
    private int lastX;
    private int lastY;

    /**
     * Returns the shared sender, creating it on first use or after clear(); repeated calls return
     * the same object until clear() runs.
     */
    public static GameSender getInstance() {
        if (instance == null) instance = new GameSender();
        return instance;
    }

    /**
     * Starts a packet under leading command -29 followed by the given sub-command byte.
     * sendClientInfo, sendAccountLogin and sendName build their packets this way. It declares
     * IOException, so callers write inside a try.
     */
    static ByteBuffer createHeaderPacket(byte cmd) throws IOException {
        final ByteBuffer packet = new ByteBuffer((byte) -29);
        packet.output.writeByte(cmd);
        return packet;
    }

    // Packets of command -28 carry their sub-command as the first byte.
    public static ByteBuffer createPacket(byte cmd) throws IOException {
        final ByteBuffer packet = new ByteBuffer((byte) -28);
        packet.output.writeByte(cmd);
        return packet;
    }

    /**
     * Same shape as createPacket but under leading command -30. Several sub-command values here
     * also appear under -28 (for example -109 in both sendByteShort and sendByteC), and only the
     * differing leading byte separates those packets.
     */
    static ByteBuffer createPacketWithByteAlt(byte cmd) throws IOException {
        final ByteBuffer packet = new ByteBuffer((byte) -30);
        packet.output.writeByte(cmd);
        return packet;
    }

    /**
     * Writes a fixed-order record of client and settings fields after header sub-command -125. The
     * packet is a flat sequence with no field tags, so inserting, removing or reordering a write
     * shifts every later field. Values are read from AngelChip, Settings, Version, Flags and
     * Constants at call time, so the packet carries whatever they hold then. A failed write stops
     * before handle(), so no partial packet is sent and the stack trace is printed.
     */
    public final void sendClientInfo() {
        try {
            final ByteBuffer packet = createHeaderPacket((byte) -125);
            packet.output.writeByte(AngelChip.clientType);
            packet.output.writeByte(Version.build);
            packet.output.writeBoolean(Settings.loadImage);
            packet.output.writeInt(Settings.sessionId);
            packet.output.writeInt(Settings.deviceId);
            packet.output.writeBoolean(Flags.loaded);
            packet.output.writeBoolean(Settings.shortMode);
            // The platform name is read from the microedition.platform system property on each
            // call rather than cached.
            packet.output.writeUTF(System.getProperty("microedition.platform"));
            // A constant zero byte and a constant zero int follow the platform name on every call,
            // before the platform code.
            packet.output.writeByte(0);
            packet.output.writeInt(0);
            packet.output.writeByte(Constants.platformCode);
            packet.output.writeInt(AngelChip.versionNumber);
            packet.output.writeUTF(AngelChip.userAgent);
            connection.handle(packet);
            packet.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Calls sendClientInfo() first, so the client info packet always leaves before the login
     * packet; an exception inside sendClientInfo is caught there and does not stop the login send.
     * The login packet carries the nick name, password and device id, then two empty strings, the
     * text Text.get returns for the key random, and AngelChip.voidValue written as a byte.
     */
    public final void sendAccountLogin(final String nickName, final String password, final String deviceId) {
        sendClientInfo();
        try {
            final ByteBuffer loginPacket = createHeaderPacket((byte) -127);
            loginPacket.output.writeUTF(nickName);
            loginPacket.output.writeUTF(password);
            loginPacket.output.writeUTF(deviceId);
            // The two empty strings are still written as fields, so the strings and the byte after
            // them keep their fixed positions.
            loginPacket.output.writeUTF("");
            loginPacket.output.writeUTF("");
            loginPacket.output.writeUTF(Text.get("random"));
            loginPacket.output.writeByte(AngelChip.voidValue);
            connection.handle(loginPacket);
            loginPacket.close();
        } catch (final IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Sends one string after header sub-command -122. The same value -122 is also used as a
     * sub-command under -28 by sendEmptyOp122; only the leading byte separates the two packets.
     */
    public final void sendName(final String firstName) {
        try {
            final ByteBuffer passwordPacket = createHeaderPacket((byte) -122);
            passwordPacket.output.writeUTF(firstName);
            connection.handle(passwordPacket);
            passwordPacket.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Sends a bare command -17 packet with no payload. Unlike the other senders it has no try
     * block, because nothing is written before handle().
     */
    public final void flush() {
        final ByteBuffer n = new ByteBuffer((byte) -17);
        connection.handle(n);
        n.close();
    }

    /**
     * Writes both coordinates with writeByte under command 28, whereas sendPositionChanged uses
     * shorts and skips repeats. Any exception is swallowed without output, and close() is reached
     * only when the writes and handle() all complete.
     */
    public final void sendPosition(final int x9, final int y9) {
        final ByteBuffer n = new ByteBuffer((byte) 28);
        try {
            n.output.writeByte(x9);
            n.output.writeByte(y9);
            connection.handle(n);
            n.close();
        } catch (Exception e15) {
        }
     }

    /**
     * Skips the send when both coordinates equal the last ones sent. For example, after (10, 5) is
     * sent, a second call with (10, 5) returns at once while (10, 6) goes out as two shorts under
     * command 1. Because lastX and lastY start at 0, a first call with (0, 0) on a new instance is
     * skipped as well.
     */
    public final void sendPositionChanged(final int x, final int y) {
        try {
            if (x - lastX == 0 && y - lastY == 0) return;
            final ByteBuffer n = new ByteBuffer((byte) 1);
            n.output.writeShort(x);
            n.output.writeShort(y);
            // The stored position is updated before handle(), so if handle() throws, this position
            // still counts as sent and an identical next call is skipped.
            lastX = x;
            lastY = y;
            connection.handle(n);
            n.close();
        } catch (final Exception e17) {
            e17.printStackTrace();
        }
    }

    /**
     * Builds a command -28 packet by hand with -126 as its first byte, the same layout
     * createPacket((byte) -126) produces. handle() sits after the catch, so the packet is sent
     * even when writing the string threw.
     */
    public final void sendStringDefault(final String str) {
        final ByteBuffer n = new ByteBuffer((byte) -28);
        try {
            n.output.writeByte(-126);
            n.output.writeUTF(str);
        } catch (final Exception e19) {
            e19.printStackTrace();
        }
        connection.handle(n);
        n.close();
    }

    /**
     * Pattern shared by most senders below: the buffer is created inside try, arguments are
     * written in order, handle() is called last, and close() runs in finally whether or not a
     * write threw. A failed write therefore skips handle(), and nothing is sent. Here two bytes go
     * out under command 42.
     */
    public final void sendTwoBytes(final int byteA, final int byteB) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 42);
            n.output.writeByte(byteA);
            n.output.writeByte(byteB);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Writes the int first and then the byte under command 94, matching the parameter order.
     */
    public final void sendIntByte(final int intVal, final int byteVal) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 94);
            n.output.writeInt(intVal);
            n.output.writeByte(byteVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * A byte, then a short, after sub-command -109 of command -30. sendShortByte uses the
     * neighbouring sub-command -108 with the same two fields in the reverse order.
     */
    public final void sendByteShort(final int byteVal, final int shortVal) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -109);
            n.output.writeByte(byteVal);
            n.output.writeShort(shortVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendShortByte(final int shortVal, final int byteVal) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -108);
            n.output.writeShort(shortVal);
            n.output.writeByte(byteVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * First of four single-byte senders that differ only in the command byte (15 here, then 108,
     * 16 and 17); the payload layout is identical, so the command alone tells them apart.
     */
    public final void sendByte(final int byteVal) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 15);
            n.output.writeByte(byteVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteE(final int byteVal) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 108);
            n.output.writeByte(byteVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteB(final int byteVal) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 16);
            n.output.writeByte(byteVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteAlt(final int byteVal) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 17);
            n.output.writeByte(byteVal);
            connection.handle(n);
        } catch (final Exception e22) {
            e22.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Sends the slot index under command 11 and only afterwards inspects the local slot: if it
     * holds an item of type 24, the screen's slots are reset and an empty message is shown.
     * Because the check follows the send, a slotVal outside the slots array throws from the check
     * after the packet has already gone out.
     */
    public final void sendIfSlot(final int slotVal) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 11);
            n.output.writeByte(slotVal);
            connection.handle(n);
        } catch (final Exception e29) {
            e29.printStackTrace();
        } finally { n.close(); }

        if (Entry.lookup().slots[slotVal] != null && Entry.lookup().slots[slotVal].item.type == 24) {
            Screen.getInstance().resetSlots();
            AngleController.showMessage("");
        }
    }

    /**
     * Calls checkSession() before building. The int b is appended only when b > 1: (3, 5) sends
     * byte 3 and then int 5, while (3, 1), (3, 0) or any negative b send byte 3 alone.
     * sendLevelInfoPlain builds the same packet without the session check.
     */
    public final void sendLevelInfo(final int a, final int b) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 14);
            n.output.writeByte(a);
            if (b > 1) {
                n.output.writeInt(b);
            }
            connection.handle(n);
        } catch (final Exception e34) {
            e34.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Same command 14 layout and the same b > 1 rule as sendLevelInfo, but it does not call
     * checkSession() first.
     */
    public final void sendLevelInfoPlain(final int a, final int b) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 14);
            n.output.writeByte(a);
            if (b > 1) {
                n.output.writeInt(b);
            }
            connection.handle(n);
        } catch (final Exception e34) {
            e34.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Two bytes are always written, then c as a short only when c > 1. For example, (1, 2, 300)
     * adds the short 300, while (1, 2, 1) ends after the second byte. The session check runs
     * before the buffer is created.
     */
    public final void sendThreeBytes(final int a, final int b, final int c) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 13);
            n.output.writeByte(a);
            n.output.writeByte(b);
            if (c > 1) {
                n.output.writeShort(c);
            }
            connection.handle(n);
        } catch (final Exception e40) {
            e40.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Same command 13 layout and c > 1 rule as sendThreeBytes, without the checkSession() call.
     */
    public final void sendThreeBytesPlain(final int a, final int b, final int c) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 13);
            n.output.writeByte(a);
            n.output.writeByte(b);
            if (c > 1) {
                n.output.writeShort(c);
            }
            connection.handle(n);
        } catch (final Exception e40) {
            e40.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One short under command 41; sendShortB has the same shape under command 40.
     */
    public final void sendShortRaw(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 41);
            n.output.writeShort(v);
            connection.handle(n);
        } catch (final Exception e44) {
            e44.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Payload-free packet: only the leading command -30 and sub-command -77 are sent. sendEmptyC
     * and sendEmptyD below follow the same pattern with -107 and -106.
     */
    public final void sendEmpty() {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -77);
            connection.handle(n);
        } catch (final Exception e51) {
            e51.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Sends the single command byte 36 with nothing after it.
     */
    public final void sendFlag() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 36);
            connection.handle(n);
        } catch (final Exception e53) {
            e53.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Two bytes under command 12, in argument order; sendByteTwoC has the same shape under command
     * 47.
     */
    public final void sendByteTwoB(final int first, final int second) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 12);
            n.output.writeByte(first);
            n.output.writeByte(second);
            connection.handle(n);
        } catch (final Exception e65) {
            e65.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendShortB(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 40);
            n.output.writeShort(v);
            connection.handle(n);
        } catch (final Exception e69) {
            e69.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Three bytes in argument order under command 29.
     */
    public final void sendByteTriple(final int first, final int second, final int third) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 29);
            n.output.writeByte(first);
            n.output.writeByte(second);
            n.output.writeByte(third);
            connection.handle(n);
        } catch (final Exception e75) {
            e75.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * A short, then a string, under command 92. sendShortStringByte reuses command 92 and appends
     * one more byte, so the two packets differ only in that trailing byte.
     */
    public final void sendShortString(final short sh, final String str) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 92);
            n.output.writeShort(sh);
            n.output.writeUTF(str);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One byte after sub-command -103 of command -30. The next senders use the neighbouring
     * sub-commands -107 and -106 with no payload, and -105 and -104 with one int.
     */
    public final void sendByteF(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -103);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyC() {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -107);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyD() {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -106);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int after sub-command -105 of command -30. sendIntOp105 sends an int with the same
     * sub-command under -28, so only the leading byte separates them; sendIntD likewise shares
     * -104 with sendIntPair2.
     */
    public final void sendIntC(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -105);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntD(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -104);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * After checkSession(), writes one slot byte for each non-null box, with no count in front.
     * The payload length therefore equals the number of non-null entries, and an empty or all-null
     * array sends the bare command 19. For example, [A, null, B] sends A.slot and then B.slot.
     */
    public final void sendShortList(final Box[] arr) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 19);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Writes the flag first, then the main box's slot, then the slot of each non-null entry in
     * arr. box is read unconditionally, so a null box throws inside the try and nothing is sent.
     */
    public final void sendShortGroupFlag(final Box box, final Box[] arr, final boolean flag) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 21);
            n.output.writeBoolean(flag);

            n.output.writeByte(box.slot);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Produces the same bytes as sendShortGroupFlag(box, arr, false) but skips the checkSession()
     * call.
     */
    public final void sendShortGroup(final Box box, final Box[] arr) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 21);
            n.output.writeBoolean(false);

            n.output.writeByte(box.slot);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The non-null slot list again, this time under command 20 and after checkSession();
     * sendShortListAlt writes exactly the same bytes without the session check.
     */
    public final void sendShortListB(final Box[] arr) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 20);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendShortListAlt(final Box[] arr) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 20);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Sends the box's slot byte under command 22 after the session check; a null box throws inside
     * the try, the trace is printed, and nothing is sent.
     */
    public final void sendShortItem(final Box box) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 22);
            n.output.writeByte(box.slot);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int under command 44; sendIntH and sendIntCmd106 send the same shape under 99 and 106.
     */
    public final void sendInt(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 44);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntH(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 99);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntCmd106(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 106);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One byte under command 107.
     */
    public final void sendByteCmd107(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 107);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Header-only packets: sendEmptyCmd56, sendEmptyCmd57 and sendDrop send just the command byte
     * 56, 57 or 46.
     */
    public final void sendEmptyCmd56() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 56);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyCmd57() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 57);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendDrop() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 46);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Counts the non-null boxes in a first pass and writes that count before the slots, so this
     * packet carries a length prefix that the other slot lists lack. Both passes use the same null
     * test, so the count always matches the number of slot bytes. For example, target 7 with [A,
     * null, B] sends int 7, byte 2, A.slot and B.slot.
     */
    public final void sendIntShortList(final int target, final Box[] arr) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 45);
            n.output.writeInt(target);

            int cnt = 0;
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    cnt++;
                }
            }
            n.output.writeByte(cnt);

            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Chooses a layout from state and from which lists are empty. State 0 sends nothing. When both
     * lists have elements, state 1 uses command 4 and state 2 uses command 73. When only the first
     * list has elements, command 60 carries its codes with no count; when only the second does,
     * command 61 carries its loaded ints with no count. When both are empty, nothing is sent.
     * Exceptions here are dropped without output.
     */
    public final void sendItemLists(final ObjectList createdLookBoxes, final ObjectList lookLevelLookBoxes, final int state) {
        ByteBuffer n = null;
        try {
            if (state != 0) {
                if (createdLookBoxes.size() <= 0 || lookLevelLookBoxes.size() <= 0) {
                    if (createdLookBoxes.size() > 0) {
                        n = new ByteBuffer((byte) 60);
                        for (int j = 0; j < createdLookBoxes.size(); j++) {
                            final ByteTables lb = (ByteTables) createdLookBoxes.elementAt(j);
                            n.output.writeByte(lb.code);
                        }
                    } else if (lookLevelLookBoxes.size() > 0) {
                        n = new ByteBuffer((byte) 61);
                        for (int j = 0; j < lookLevelLookBoxes.size(); j++) {
                            final Entry b = (Entry) lookLevelLookBoxes
                                    .elementAt(j);
                            n.output.writeInt(b.loaded);
                        }
                    }
                } else {
                    // For a state other than 1 or 2 with both lists filled, n stays null, the
                    // first write throws, and the empty catch drops it, so nothing is sent.
                    if (state == 1) {
                        n = new ByteBuffer((byte) 4);
                    } else if (state == 2) {
                        n = new ByteBuffer((byte) 73);
                    }
                    // The first list's size is written as a byte before its codes. For example,
                    // state 2 with codes [5, 9] and entries [E, null] sends command 73, byte 2,
                    // bytes 5 and 9, E.loaded, and then -1.
                    n.output.writeByte(createdLookBoxes.size());
                    for (int j = 0; j < createdLookBoxes.size(); j++) {
                        final ByteTables lb = (ByteTables) createdLookBoxes.elementAt(j);
                        n.output.writeByte(lb.code);
                    }
                    for (int j = 0; j < lookLevelLookBoxes.size(); j++) {
                        final Entry b = (Entry) lookLevelLookBoxes
                                .elementAt(j);
                        // A null entry is written as -1, so every position in the second list
                        // still occupies one int.
                        if (b != null) {
                            n.output.writeInt(b.loaded);
                        } else {
                            n.output.writeInt(-1);
                        }
                    }
                }
                // n is null here only when both lists are empty. Returning still runs the finally
                // block, which skips close() for a null buffer.
                if (n == null) return;
                connection.handle(n);
            }
        } catch (final Exception e8) {
        } finally { if (n != null) n.close(); }
    }

    /**
     * One short under command -14. sendByteNeg sends one byte under -12, and sendEmptyNeg and
     * sendEmptyNeg2 send the bare commands -9 and -10.
     */
    public final void sendShortNeg(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -14);
            n.output.writeShort(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteNeg(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -12);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -9);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg2() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -10);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteTwoC(final int v1, final int v2) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 47);
            n.output.writeByte(v1);
            n.output.writeByte(v2);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Single-string sender under plain command -23. Later string senders differ only in their
     * command (59, 79, 23, 24, -20) or in a factory sub-command.
     */
    public final void sendStringC(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -23);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The string follows sub-command -78 of command -28, because createPacket supplies both header
     * bytes.
     */
    public final void sendStringB(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -78);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            n.close();
        }
    }

    /**
     * Bare sub-command packets under command -28: only the two header bytes are sent. The value
     * -122 here is a sub-command of -28, separate from the header sub-command -122 that sendName
     * uses under -29. The next four methods repeat the pattern with -121, -120, -119 and -101.
     */
    public final void sendEmptyOp122() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -122);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyOp121() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -121);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyOp120() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -120);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyOp119() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -119);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyOp101() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -101);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int under command 43.
     */
    public final void sendIntCmd43(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 43);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One string under command 59.
     */
    public final void sendStringCmd59(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 59);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntCmd80(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 80);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Writes v with writeInt under command 65; sendIntLarge has the same layout under 68, and
     * sendIntCmd80 under 80.
     */
    public final void sendBooleanInt(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 65);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntLarge(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 68);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int after sub-command -79 of command -30; sendEmptyNeg13 uses -79 under -28 with no
     * payload.
     */
    public final void sendIntNeg(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -79);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Sends the string s under command 79.
     */
    public final void sendShortSmall(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 79);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Here -109 is a sub-command of -28 followed by one byte; sendByteShort uses -109 under -30
     * with a byte and a short.
     */
    public final void sendByteC(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -109);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One byte after sub-command -93 of command -30; sendStringOp93 uses -93 under -28 with a
     * string. sendByteG and sendByteH follow with -87 and -86.
     */
    public final void sendByteD(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -93);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteG(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -87);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendByteH(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -86);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Reads the flags field of the entry returned by Entry.lookup() when the method is called, so
     * it sends whatever that entry holds at that moment, as a single byte under command 74.
     */
    public final void sendBattleFlags() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 74);
            n.output.writeByte(Entry.lookup().flags);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Only the header bytes -30 and -88 are sent; sendByteTwoD uses -88 under -28 with three
     * bytes.
     */
    public final void sendBooleanEmpty() {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -88);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One boolean after sub-command -76 of command -30.
     */
    public final void sendBoolean(final boolean v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -76);
            n.output.writeBoolean(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Bare command 83 packet with no payload.
     */
    public final void sendStatusEmpty() {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 83);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One byte under command 100.
     */
    public final void sendByteLevel(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 100);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Writes the list size as a byte, then each element's loaded value as an int; two entries
     * produce byte 2 followed by two ints. Each element is cast to Entry, so any element of
     * another type throws ClassCastException before handle(), and the caught exception is printed
     * without sending.
     */
    public final void sendBoxList(final ObjectList boxList) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 25);
            n.output.writeByte(boxList.size());
            for (int i = 0; i < boxList.size(); i++) {
                final Entry w = (Entry) boxList.elementAt(i);
                n.output.writeInt(w.loaded);
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One string after sub-command -83 of command -30.
     */
    public final void sendStringD(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -83);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * sendLongString and sendStringE write one string under commands 23 and 24.
     */
    public final void sendLongString(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 23);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendStringE(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 24);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Appends a constant zero byte after the string under command 93.
     */
    public final void sendStringZero(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 93);
            n.output.writeUTF(s);
            n.output.writeByte(0);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One string under command -20.
     */
    public final void sendStringF(final String s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -20);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Two strings in argument order under command -22.
     */
    public final void sendStringPair(final String s1, final String s2) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) -22);
            n.output.writeUTF(s1);
            n.output.writeUTF(s2);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Writes the label, then the length of data as an int, then the raw bytes, then the tail byte.
     * The length prefix is what marks where data ends and the tail begins. For example, 3 bytes of
     * data give the label, int 3, the three bytes, and then the tail. A null data array throws on
     * data.length, and nothing is sent.
     */
    public final void sendBytesBlob(final String label, final byte[] data, final byte tail) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -67);
            n.output.writeUTF(label);
            n.output.writeInt(data.length);
            n.output.write(data);
            n.output.writeByte(tail);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One string after sub-command -65 of command -30.
     */
    public final void sendStringG(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -65);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The int is written before the string, the reverse of the parameter order.
     */
    public final void sendStringInt(final String s, final int intValue) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -97);
            n.output.writeInt(intValue);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int after sub-command -115 of command -28. The four senders that follow send only header
     * bytes, with sub-commands -113, -112, -111 and -114.
     */
    public final void sendIntE(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -115);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg3() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -113);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg4() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -112);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg5() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -111);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg6() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -114);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One of four int senders under command -30 with sub-commands -63, -61, -62 and -60. The
     * values -61, -60 and -62 also appear under -28 in sendSelectedStringOp61, sendSelectedOp60
     * and sendEmptyNeg11.
     */
    public final void sendIntNeg2(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -63);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntNeg3(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -61);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntNeg4(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -62);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntAlt60(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacketWithByteAlt((byte) -60);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One string after sub-command -95 of command -28.
     */
    public final void sendStringOp95(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -95);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * A string, then one byte, after sub-command -94 of command -28.
     */
    public final void sendStringByte(final String s, final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -94);
            n.output.writeUTF(s);
            n.output.writeByte(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendStringOp93(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -93);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Bare header packet -28 with sub-command -92; sendEmptyNeg8 uses -91.
     */
    public final void sendEmptyNeg7() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -92);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int after sub-command -90 of command -28; sendIntOp89 uses -89.
     */
    public final void sendIntOp90(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -90);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntOp89(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -89);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg8() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -91);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Three bytes in argument order after sub-command -88 of command -28.
     */
    public final void sendByteTwoD(final int a, final int b, final int c) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -88);
            n.output.writeByte(a);
            n.output.writeByte(b);
            n.output.writeByte(c);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * sendStringOp87 and sendStringBytes write one string after sub-commands -87 and -70 of
     * command -28.
     */
    public final void sendStringOp87(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -87);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendStringBytes(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -70);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Header-only packets under -28 with sub-commands -68, -69 and -62, in that method order.
     */
    public final void sendEmptyNeg9() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -68);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg10() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -69);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg11() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -62);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * a goes out as a single byte and b as an int, after sub-command -85.
     */
    public final void sendIntPair(final int a, final int b) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -85);
            n.output.writeByte(a);
            n.output.writeInt(b);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int after sub-command -105, and in the next sender after -102, both under command -28.
     */
    public final void sendIntOp105(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -105);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntOp102(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -102);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Two ints in argument order after sub-command -104 of command -28.
     */
    public final void sendIntPair2(final int a, final int b) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -104);
            n.output.writeInt(a);
            n.output.writeInt(b);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One int after sub-command -103 of command -28; sendByteF uses -103 under -30 with a byte.
     */
    public final void sendIntOp103(final int v) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -103);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Header-only packets under -28 with sub-commands -82 and -79.
     */
    public final void sendEmptyNeg12() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -82);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendEmptyNeg13() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -79);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The box's slot byte, then the int v, under command 102. b is read unconditionally, so a null
     * box throws and nothing is sent.
     */
    public final void sendShortBox(final Box b, final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 102);
            n.output.writeByte(b.slot);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * sendIntCmd104 and sendIntCmd105 send one int under commands 104 and 105.
     */
    public final void sendIntCmd104(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 104);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendIntCmd105(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 105);
            n.output.writeInt(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Sends Screen.selectedIndex2 as read at call time, so the selection has to be set before
     * calling. The next two senders send the same index plus a string (-61) or alone (-60).
     */
    public final void sendSelectedOp72() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -72);
            n.output.writeByte(Screen.selectedIndex2);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendSelectedStringOp61(final String s) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -61);
            n.output.writeByte(Screen.selectedIndex2);
            n.output.writeUTF(s);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendSelectedOp60() {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) -60);
            n.output.writeByte(Screen.selectedIndex2);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Scans exactly the first 24 entries, twice. The first pass writes the slot of only the first
     * box whose item id is 10 or 11, then stops; the second pass writes every box whose id is 455
     * or 456. For example, id 11 at slot 2, id 10 at slot 5 and id 455 at slot 8 send 2 and then
     * 8. An array shorter than 24 throws once a scan passes its end, and nothing is sent.
     */
    public final void sendBoxes24(final Box[] s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 110);
            for (int i = 0; i < 24; i++) {
                if (s[i] != null && (s[i].item.id == 10 || s[i].item.id == 11)) {
                    n.output.writeByte(s[i].slot);
                    // This break limits the first pass to at most one slot byte.
                    break;
                }
            }
            for (int i = 0; i < 24; i++) {
                if (s[i] != null && (s[i].item.id == 455 || s[i].item.id == 456)) {
                    n.output.writeByte(s[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Writes the main box's slot, then the slot of every entry whose item id is 455, 456 or 457,
     * scanning the whole array after checkSession(). sendShortGroup4 writes the same command 111
     * layout but scans only the first 24 entries and skips the session check.
     */
    public final void sendShortGroup3(final Box b, final Box[] s) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 111);
            n.output.writeByte(b.slot);
            for (int i = 0; i < s.length; i++) {
                if (s[i] != null && (s[i].item.id == 455 || s[i].item.id == 456 || s[i].item.id == 457)) {
                    n.output.writeByte(s[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public final void sendShortGroup4(final Box b, final Box[] s) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 111);
            n.output.writeByte(b.slot);
            for (int i = 0; i < 24; i++) {
                if (s[i] != null && (s[i].item.id == 455 || s[i].item.id == 456 || s[i].item.id == 457)) {
                    n.output.writeByte(s[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * While scanning, writes the main box's slot and every slot holding item id 454 into the
     * buffer and counts the matches; only after the scan does the count decide between sending and
     * Settings.alert. For example, 25 matches send 1 + 25 slot bytes, while 19 matches send
     * nothing. The finally block closes the buffer in both cases.
     */
    public final void sendShortCount(final Box b, final Box[] s) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 112);
            n.output.writeByte(b.slot);
            int cnt = 0;
            for (int i = 0; i < s.length; i++) {
                if (s[i] != null && s[i].item.id == 454) {
                    n.output.writeByte(s[i].slot);
                    cnt++;
                }
            }
            // Fewer than 20 matching items: show a notice instead of sending.
            if (cnt < 20) {
                Settings.alert(Constants.limitCode);
            } else {
                connection.handle(n);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * One short under command 113.
     */
    public final void sendShortCmd113(final int v) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 113);
            n.output.writeShort(v);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Joins the two strings with a single space before writing, so ("a", "b") sends "a b" followed
     * by the byte b under command -21. Any exception is dropped without output.
     */
    public final void sendStringTwo(final String s1, final String s2, final byte b) {
        ByteBuffer n = null;
        final String format = s1 + " " + s2;
        try {
            n = new ByteBuffer((byte) -21);
            n.output.writeUTF(format);
            n.output.writeByte(b);
            connection.handle(n);
        } catch (final Exception e) {
        } finally { n.close(); }
    }

    /**
     * The string comes before the short under command 118, the reverse of sendShortString's field
     * order.
     */
    public final void sendShortString2(final short sh, final String str) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 118);
            n.output.writeUTF(str);
            n.output.writeShort(sh);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * sh is written with writeByte, so it goes out as a single byte field under command 119.
     */
    public final void sendShort(final short sh) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 119);
            n.output.writeByte(sh);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * A byte, then a string, under command 121.
     */
    public final void sendByteString(final byte b, final String str) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 121);
            n.output.writeByte(b);
            n.output.writeUTF(str);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Uses createPacket, so the packet is -28, 122, b and then sh, with sh also written by
     * writeByte. sendByteOnly(b) produces the same bytes as sendByteShortPair((byte) 4, b).
     */
    public final void sendByteShortPair(final byte b, final short sh) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) 122);
            n.output.writeByte(b);
            n.output.writeByte(sh);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * Same command 92 layout as sendShortString, with the byte b appended after the string.
     */
    public final void sendShortStringByte(final short sh, final String str, final byte b) {
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 92);
            n.output.writeShort(sh);
            n.output.writeUTF(str);
            n.output.writeByte(b);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The constant 4 fills the position that sendByteShortPair gives to its first byte.
     */
    public final void sendByteOnly(final byte b) {
        ByteBuffer n = null;
        try {
            n = createPacket((byte) 122);
            n.output.writeByte(4);
            n.output.writeByte(b);
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The code b is written first and selects what follows. 0 sends first's slot, second's slot
     * and every non-null arr slot; 1 sends second's slot and the arr slots; 2 or 3 send only
     * second's slot; any other value sends b alone. first is read only when b is 0, and arr only
     * for 0 or 1, so either may be null in the other cases.
     */
    public final void sendBoxesByCode(final byte b, final Box first, final Box second, final Box[] arr) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 124);
            n.output.writeByte(b);
            if (b == 0) {
                n.output.writeByte(first.slot);
                n.output.writeByte(second.slot);
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i] != null) {
                        n.output.writeByte(arr[i].slot);
                    }
                }
            } else if (b == 1) {
                n.output.writeByte(second.slot);
                for (int i = 0; i < arr.length; i++) {
                    if (arr[i] != null) {
                        n.output.writeByte(arr[i].slot);
                    }
                }
            } else if (b == 2 || b == 3) {
                n.output.writeByte(second.slot);
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    /**
     * The non-null slot list under command 126, written after checkSession().
     */
    public final void sendBoxesAll(final Box[] arr) {
        Settings.session.checkSession();
        ByteBuffer n = null;
        try {
            n = new ByteBuffer((byte) 126);
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] != null) {
                    n.output.writeByte(arr[i].slot);
                }
            }
            connection.handle(n);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally { n.close(); }
    }

    public static void initClone() {
    }

    /**
     * Drops the shared instance. The next getInstance() constructs a new sender, which calls
     * SocketLink.getInstance() again for its connection and resets lastX and lastY to 0, so a
     * following sendPositionChanged(0, 0) is skipped again.
     */
    public static void clear() {
        instance = null;
    }

    static {
        // Runs once when the class is initialized: it passes 21 to Static.regClass and then calls
        // initClone().
        Static.regClass(21);
        initClone();
    }
}
