/*
 * Builds outgoing game packets and hands each one to a single connection handler. Most send
 * methods create a PacketIO with a command code, write a fixed sequence of fields through its
 * output stream, pass it to connection.onEvent and close it. The close usually sits in a finally
 * block, so it runs on both success and failure. Three helpers nest a sub-code byte under the
 * outer codes -29, -28 or -30, so the same sub-code value makes a different packet depending on
 * which helper built it. The object is a lazily built singleton holding the handler and the last
 * position sent, and clears drops it so the next getInstance starts fresh.
 */
package game;

import java.io.IOException;

public final class PacketSender {

  /**
   * Handler that receives every finished packet. It is read from Settings2 once, when the instance
   * is built, so a later change there reaches this object only through a new instance or a direct
   * assignment to this public field.
   */
  public Handler connection = Settings2.getHandler();
  /**
   * Last coordinates that got past the duplicate check in sendPosition. Both start at 0, so a
   * first call with (0, 0) sends nothing.
   */
  private int lastX;
  private int lastY;
  /**
   * Shared instance returned by getInstance; clears sets it back to null.
   */
  private static PacketSender instance;

  static {
    // Runs once when the class loads, before the first getInstance call; cinitclone has an empty
    // body, so only the regClass call has any effect.
    Static.regClass(21);
    cinitclone();
  }

  /**
   * The first call builds the instance and every later call returns that same one until clears
   * resets the field, after which a new instance with zeroed position and a freshly read handler
   * is made.
   */
  public static PacketSender getInstance() {
    if (instance == null) {
      instance = new PacketSender();
    }
    return instance;
  }

  /**
   * Starts a packet under outer code -29 and writes the sub-code as its first payload byte, so
   * callers only append their own fields. An IOException from that write goes to the caller.
   */
  static PacketIO createPacket(byte code) throws IOException {
    PacketIO output;
    (output = new PacketIO((byte)-29)).output.writeByte(code);
    return output;
  }

  /**
   * Same nesting as createPacket but under outer code -28, and the only one of the three helpers
   * that is public. Example: createPacketWithCode((byte)-78) gives outer code -28 followed by the
   * byte -78.
   */
  public static PacketIO createPacketWithCode(byte code) throws IOException {
    PacketIO output;
    (output = new PacketIO((byte)-28)).output.writeByte(code);
    return output;
  }

  /**
   * Same nesting under outer code -30. Sub-code -109 here, used by sendByteShort, and -109 through
   * createPacketWithCode, used by sendByteCodeNeg109, are different packets because the outer
   * codes differ.
   */
  static PacketIO createTypedPacket(byte code) throws IOException {
    PacketIO output;
    (output = new PacketIO((byte)-30)).output.writeByte(code);
    return output;
  }

  /**
   * Sends the client description under sub-code -125 of outer -29. Every field is written at a
   * fixed position, so inserting, removing or reordering a write shifts every later field for the
   * receiver. Only IOException is caught: a failed write prints its trace and never reaches
   * onEvent.
   */
  public final void sendClientInfo() {
    try {
      PacketIO output;
      (output = createPacket((byte)-125)).output.writeByte(game.angelchip.main.AngelChip.CLIENT_TAG);
      output.output.writeByte(DeviceInfo.PLATFORM_ID);
      output.output.writeBoolean(game.angelchip.main.Settings.debug);
      output.output.writeInt(game.angelchip.main.Settings.version);
      output.output.writeInt(game.angelchip.main.Settings.build);
      output.output.writeBoolean(ChipSettings.enabled);
      output.output.writeBoolean(game.angelchip.main.Settings.compact);
      output.output.writeUTF(System.getProperty("microedition.platform"));
      // A fixed zero byte and zero int sit between the platform string and the platform code.
      // Removing them would move the platform code, session id and user name to other positions.
      output.output.writeByte(0);
      output.output.writeInt(0);
      output.output.writeByte(ChipCodes.platformCode);
      output.output.writeInt(game.angelchip.main.AngelChip.sessionId);
      output.output.writeUTF(game.angelchip.main.AngelChip.userName);
      // Hands the packet off only after all fields are written, then closes it.
      connection.onEvent(output);
      output.close();
      return;
    } catch (IOException exception) {
      exception.printStackTrace();
      return;
    }
  }

  /**
   * Always sends the client-info packet first, so it goes out ahead of the login packet even when
   * building the login packet below later fails. The login packet under sub-code -127 of outer -29
   * carries the user name, password and url, two empty strings, a token from Crypto.encode and the
   * sendKind byte.
   */
  public final void sendCredentials(String username, String password, String url) {
    sendClientInfo();
    try {
      PacketIO output;
      (output = createPacket((byte)-127)).output.writeUTF(username);
      output.output.writeUTF(password);
      output.output.writeUTF(url);
      output.output.writeUTF("");
      output.output.writeUTF("");
      String token = Crypto.encode("random");
      output.output.writeUTF(token);
      // Last field of the login packet, read from a static on AngelChip at send time rather than
      // passed in.
      output.output.writeByte(game.angelchip.main.AngelChip.sendKind);
      connection.onEvent(output);
      output.close();
      return;
    } catch (IOException exception) {
      exception.printStackTrace();
      return;
    }
  }

  /**
   * Sub-code -122 of outer -29 with one UTF string. The same value -122 under outer -28, sent by
   * sendEmptyCodeNeg122, is a separate packet.
   */
  public final void sendName(String name) {
    try {
      PacketIO output;
      (output = createPacket((byte)-122)).output.writeUTF(name);
      connection.onEvent(output);
      output.close();
      return;
    } catch (IOException exception) {
      exception.printStackTrace();
      return;
    }
  }

  /**
   * Outer code -17 with no payload. It needs no try block because, as the compiler requires,
   * neither the constructor nor these calls throw a checked exception.
   */
  public final void sendEmptyPacket() {
    PacketIO output = new PacketIO((byte)-17);
    connection.onEvent(output);
    output.close();
  }

  /**
   * Code 28 with two bytes. Any exception ends the method silently, with no stack trace and
   * without reaching onEvent.
   */
  public final void sendBytePair(int val1, int val2) {
    PacketIO output = new PacketIO((byte)28);
    try {
      output.output.writeByte(val1);
      output.output.writeByte(val2);
      connection.onEvent(output);
      output.close();
      return;
    } catch (Exception exception) {
      return;
    }
  }

  /**
   * Sends code 1 with x and y as shorts, but only when at least one coordinate differs from the
   * last pair sent. Example: after sendPosition(10, 4), a second call with (10, 4) returns at
   * once, while (10, 5) sends and records (10, 5). Subtraction wraps modulo 2^32, so x - lastX is
   * zero exactly when x equals lastX.
   */
  public final void sendPosition(int x, int y) {
    try {
      if (x - lastX == 0 && y - lastY == 0) {
        return;
      }
      PacketIO output;
      (output = new PacketIO((byte)1)).output.writeShort(x);
      output.output.writeShort(y);
      // The pair is recorded before the hand-off. If onEvent throws, the next call with the same
      // values is still treated as already sent.
      lastX = x;
      lastY = y;
      connection.onEvent(output);
      output.close();
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    }
  }

  /**
   * Builds by hand the layout that createPacketWithCode((byte)-126) would give: outer -28,
   * sub-code -126, then the string. onEvent and close lie outside the try, so they run even after
   * a failed write and hand off whatever bytes were written.
   */
  public final void sendCodedString(String value) {
    PacketIO output = new PacketIO((byte)-28);
    try {
      output.output.writeByte(-126);
      output.output.writeUTF(value);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    connection.onEvent(output);
    output.close();
  }

  /**
   * Code 42 with two bytes. From here on most methods share one shape: output starts null and is
   * assigned inside the try, and the finally closes it whether onEvent ran or the catch printed a
   * trace and returned.
   */
  public final void sendByteValues(int slot, int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)42)).output.writeByte(slot);
      output.output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 94 with a four-byte int followed by one byte.
   */
  public final void sendIntByte(int id, int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)94)).output.writeInt(id);
      output.output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -109 of outer -30 with a byte and then a short; the int parameters are narrowed by
   * the stream's write methods.
   */
  public final void sendByteShort(int typeInt, int targetShort) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-109)).output.writeByte(typeInt);
      output.output.writeShort(targetShort);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -108 of outer -30 with the reverse field order of sendByteShort: short first, then
   * byte.
   */
  public final void sendShortByte(int typeShort, int targetInt) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-108)).output.writeShort(typeShort);
      output.output.writeByte(targetInt);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 15 with one byte.
   */
  public final void sendByteCode15(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)15)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 108 with one byte.
   */
  public final void sendByteCode108(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)108)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 16 with one byte.
   */
  public final void sendByteCode16(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)16)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 17 with one byte.
   */
  public final void sendByteCode17(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)17)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sends code 11 with one byte, then runs a local check on the current actor's slot at that
   * index. The catch has no return, so the check runs even after a failed send. value doubles as
   * the array index, so a value outside the slots array throws here, outside any try.
   */
  public final void sendByteCode11(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)11)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
    } finally {
      output.close();
    }
    // a slot holding type 24 resets the view and clears the notice
    if (Actor.getCurrent().slots[value] != null
        && Actor.getCurrent().slots[value].entry.type == 24) {
      GameView.getInstance().resetAll();
      MotionController.showNotice("");
    }
  }

  /**
   * Same packet as sendOptionalInt, preceded by Settings.state.checkState.
   */
  public final void sendOptionalIntChecked(int type, int value) {
    game.angelchip.main.Settings.state.checkState();
    this.sendOptionalInt(type, value);
  }

  /**
   * Code 14 with a type byte, plus an int only when value is above 1. Example: (3, 1) and (3, 0)
   * both send just the byte 3, while (3, 5) sends 3 followed by the int 5, so the receiver cannot
   * tell 0 from 1.
   */
  public final void sendOptionalInt(int type, int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)14)).output.writeByte(type);
      if (value > 1) {
        output.output.writeInt(value);
      }
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState and then delegates to sendByteShortByte with the same
   * arguments.
   */
  public final void sendThreeBytes(int type, int slot, int count) {
    game.angelchip.main.Settings.state.checkState();
    this.sendByteShortByte(type, slot, count);
  }

  /**
   * Code 13 with type and slot bytes, plus count as a short only when count is above 1. Example:
   * (2, 7, 1) sends bytes 2 and 7, while (2, 7, 30) adds the short 30.
   */
  public final void sendByteShortByte(int type, int slot, int count) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)13)).output.writeByte(type);
      output.output.writeByte(slot);
      if (count > 1) {
        output.output.writeShort(count);
      }
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 41 with one short; sendShortCode40 uses the same layout under code 40.
   */
  public final void sendShortValue(int slot) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)41)).output.writeShort(slot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -77 of outer -30 with no payload.
   */
  public final void sendNoArg() {
    PacketIO output = null;
    try {
      output = createTypedPacket((byte)-77);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 36 with no payload.
   */
  public final void sendEmptyCode36() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)36);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 12 with two bytes. This is the layout of sendBytePair under another code, but failures
   * here print a trace and still close.
   */
  public final void sendBytePair12(int val1, int val2) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)12)).output.writeByte(val1);
      output.output.writeByte(val2);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 40 with one short.
   */
  public final void sendShortCode40(int slot) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)40)).output.writeShort(slot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 29 with three bytes. Each int argument goes out as a single byte, so values outside the
   * byte range do not survive.
   */
  public final void sendThreeBytesC(int spellSlot, int itemSlot, int posX) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)29)).output.writeByte(spellSlot);
      output.output.writeByte(itemSlot);
      output.output.writeByte(posX);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 92 with a short followed by a string. sendShortStringByte uses the same code and adds a
   * trailing byte, so the receiver must tell the two apart by length.
   */
  public final void sendShortString(short slot, String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)92)).output.writeShort(slot);
      output.output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -103 of outer -30 with one byte.
   */
  public final void sendByteCodeMinus103(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-103)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -107 of outer -30. Despite the method name, no short is written and the packet
   * carries only the sub-code.
   */
  public final void sendEmptyShort() {
    PacketIO output = null;
    try {
      output = createTypedPacket((byte)-107);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -106 of outer -30 with no payload.
   */
  public final void sendEmptyCodeNeg106() {
    PacketIO output = null;
    try {
      output = createTypedPacket((byte)-106);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -105 of outer -30 with one int; sendIntCodeNeg105Alt sends -105 under outer -28
   * instead.
   */
  public final void sendIntCodeNeg105(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-105)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -104 of outer -30 with one int.
   */
  public final void sendIntCodeNeg104(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-104)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState, then sends code 19 with one byte per non-null item, in array
   * order. No count is written, so the list ends where the packet ends. Example: [slot 3, null,
   * slot 8] gives the bytes 3 and 8. An empty array sends code 19 alone. A null array throws
   * inside the try and is printed.
   */
  public final void sendArrayBytes(Item[] items) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      output = new PacketIO((byte)19);
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState, then sends code 21 with the boolean, the flag item's slot, and
   * the slots of the non-null items. flagSlot must not be null, or the packet is abandoned after
   * the boolean.
   */
  public final void sendFlagArray(Item flagSlot, Item[] items, boolean enabled) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)21)).output.writeBoolean(enabled);
      output.output.writeByte(flagSlot.slot);
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Same code-21 layout as sendFlagArray with the boolean fixed to false and no state check.
   * sendSelectArray(f, a) therefore writes the same bytes as sendFlagArray(f, a, false).
   */
  public final void sendSelectArray(Item flagSlot, Item[] items) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)21)).output.writeBoolean(false);
      output.output.writeByte(flagSlot.slot);
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 20 with the non-null item slots, after Settings.state.checkState.
   */
  public final void sendArrayIdsChecked(Item[] items) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      output = new PacketIO((byte)20);
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Writes the same code-20 bytes as sendArrayIdsChecked but skips the state check.
   */
  public final void sendArrayIdsAlt(Item[] items) {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)20);
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 22 with a single item's slot, after Settings.state.checkState.
   */
  public final void sendSingleId(Item item) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)22)).output.writeByte(item.slot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 44 with one int.
   */
  public final void sendIntCode44(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)44)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 99 with one int.
   */
  public final void sendIntCode99(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)99)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 106 with one int.
   */
  public final void sendIntCode106(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)106)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 107 with one byte.
   */
  public final void sendByteCode107(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)107)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 56 with no payload.
   */
  public final void sendEmptyCode56() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)56);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 57 with no payload.
   */
  public final void sendEmptyCode57() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)57);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 46 with no payload.
   */
  public final void sendEmptyCode46() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)46);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 45 with the id as an int, then a count byte, then the slots of the non-null items. The
   * first pass counts so the count matches the second pass exactly. Example: id 7 with [slot 2,
   * null, slot 5] gives int 7, byte 2, bytes 2 and 5.
   */
  public final void sendIntArray(int id, Item[] items) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)45)).output.writeInt(id);
      int count = 0;
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          count++;
        }
        index++;
      }
      output.output.writeByte(count);
      index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sends up to one packet built from two lists, and only when mode is non-zero. When both lists
   * have entries, a combined packet is built whose code comes from mode. When only one list has
   * entries, a list-specific packet is built. When both are empty nothing is sent. Exceptions are
   * swallowed silently, and the finally closes only a packet that was actually created.
   */
  public final void sendListPair(ObjectList items, ObjectList instances, int mode) {
    PacketIO output = null;
    if (mode == 0) {
      return;
    }
    try {
      // Taken when at least one list is empty; if both are, output stays null and the check
      // further down returns without sending.
      if ((items.size() <= 0) || (instances.size() <= 0)) {
        if (items.size() > 0) {
          // Items only: code 60 with each Animator id as a byte and no count, so the list length
          // comes from the packet length.
          output = new PacketIO((byte)60);
          int index = 0;
          while (index < items.size()) {
            Animator list = (Animator)items.elementAt(index);
            output.output.writeByte(list.id);
            index++;
          }
        } else if (instances.size() > 0) {
          // Instances only: code 61 with each Actor id as an int and no count.
          output = new PacketIO((byte)61);
          int index = 0;
          while (index < instances.size()) {
            Actor list = (Actor)instances.elementAt(index);
            output.output.writeInt(list.id);
            index++;
          }
        }
      } else {
        // Only modes 1 and 2 choose a code here, 4 and 73 respectively; the payload that follows
        // is the same for both.
        if (mode == 1) {
          output = new PacketIO((byte)4);
        } else if (mode == 2) {
          output = new PacketIO((byte)73);
        }
        // Layout: item count byte, item id bytes, then one int per instance with -1 for a null
        // entry. Only the item count is written. Example: mode 1, items with ids 3 and 9,
        // instances [actor 100, null] gives code 4, byte 2, bytes 3 and 9, ints 100 and -1.
        output.output.writeByte(items.size());
        int index = 0;
        while (index < items.size()) {
          Animator list = (Animator)items.elementAt(index);
          output.output.writeByte(list.id);
          index++;
        }
        index = 0;
        while (index < instances.size()) {
          Actor list;
          if ((list = (Actor)instances.elementAt(index)) != null) {
            output.output.writeInt(list.id);
          } else {
            output.output.writeInt(-1);
          }
          index++;
        }
      }
      // Reached with output still null only when both lists were empty.
      if (output == null) {
        return;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      return;
    } finally {
      if (output != null) {
        output.close();
      }
    }
  }

  /**
   * Code -14 with one short.
   */
  public final void sendShortCodeNeg14(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)-14)).output.writeShort(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -12 with one byte.
   */
  public final void sendByteCodeNeg12(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)-12)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -9 with no payload.
   */
  public final void sendEmptyCodeNeg9() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)-9);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -10 with no payload.
   */
  public final void sendEmptyCodeNeg10() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)-10);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 47 with two bytes.
   */
  public final void sendByteByte47(int worldId, int state) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)47)).output.writeByte(worldId);
      output.output.writeByte(state);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -23 with one string.
   */
  public final void sendStringCodeNeg23(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)-23)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -78 of outer -28 with one string.
   */
  public final void sendStringCodeNeg78(String text) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-78)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -122 of outer -28 with no payload, unlike sendName, which sends -122 under outer -29
   * with a string.
   */
  public final void sendEmptyCodeNeg122() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-122);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -121 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg121() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-121);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -120 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg120() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-120);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -119 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg119() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-119);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -101 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg101() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-101);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 43 with one int.
   */
  public final void sendIntCode43(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)43)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 59 with one string.
   */
  public final void sendStringCode59(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)59)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 80 with one int.
   */
  public final void sendIntCode80(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)80)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 65 with one int.
   */
  public final void sendIntCode65(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)65)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 68 with one int.
   */
  public final void sendIntCode68(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)68)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -79 of outer -30 with one int; sendEmptyCodeNeg79 sends -79 under outer -28 with no
   * payload.
   */
  public final void sendIntCodeNeg79(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-79)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 79 with one string.
   */
  public final void sendStringCode79(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)79)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -109 of outer -28 with one byte.
   */
  public final void sendByteCodeNeg109(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-109)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -93 of outer -30 with one byte; sendStringCodeNeg93 uses -93 under outer -28 with a
   * string.
   */
  public final void sendByteCodeNeg93(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-93)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -87 of outer -30 with one byte.
   */
  public final void sendByteCodeNeg87(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-87)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -86 of outer -30 with one byte.
   */
  public final void sendByteCodeNeg86(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-86)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 74 carrying the current actor's selectedSlot, read at call time. If Actor.getCurrent()
   * returns null, the exception is printed and nothing is sent.
   */
  public final void sendByteCode74() {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)74)).output.writeByte(Actor.getCurrent().selectedSlot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -88 of outer -30 with no payload; -88 under outer -28 is the three-byte
   * sendThreeBytesNeg88.
   */
  public final void sendEmptyCodeNeg88() {
    PacketIO output = null;
    try {
      output = createTypedPacket((byte)-88);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -76 of outer -30 with one boolean.
   */
  public final void sendBoolean(boolean flag) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-76)).output.writeBoolean(flag);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 83 with no payload.
   */
  public final void sendEmptyCode83() {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)83);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 100 with one byte.
   */
  public final void sendByteCode100(int slot) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)100)).output.writeByte(slot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 25 with a count byte, then each Actor id as an int. Unlike sendListPair, null entries are
   * not checked, so a null element throws and nothing is sent. Example: two actors with ids 11 and
   * 42 give byte 2 and ints 11 and 42.
   */
  public final void sendList(ObjectList items) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)25)).output.writeByte(items.size());
      int index = 0;
      while (index < items.size()) {
        Actor stateItems = (Actor)items.elementAt(index);
        output.output.writeInt(stateItems.id);
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -83 of outer -30 with one string.
   */
  public final void sendStringCodeNeg83(String text) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-83)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 23 with one string.
   */
  public final void sendStringCode23(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)23)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 24 with one string.
   */
  public final void sendStringCode24(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)24)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 93 with a string followed by a fixed zero byte.
   */
  public final void sendStringCode93(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)93)).output.writeUTF(text);
      output.output.writeByte(0);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -20 with one string.
   */
  public final void sendStringCodeNeg20(String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)-20)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -22 with two strings in argument order.
   */
  public final void sendStringPair(String text1, String text2) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)-22)).output.writeUTF(text1);
      output.output.writeUTF(text2);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -67 of outer -30: a string, then the byte array's length as an int, the raw bytes,
   * and the flag. The length prefix lets the receiver find where the flag starts. Example: three
   * data bytes give int 3, those three bytes, then the flag byte.
   */
  public final void sendStringBytes(String text, byte[] data, byte flag) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-67)).output.writeUTF(text);
      output.output.writeInt(data.length);
      output.output.write(data);
      output.output.writeByte(flag);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -65 of outer -30 with one string.
   */
  public final void sendStringCodeNeg65(String text) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-65)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -97 of outer -28. The int is written before the string, the reverse of the parameter
   * order.
   */
  public final void sendStringInt(String text, int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-97)).output.writeInt(value);
      output.output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -115 of outer -28 with one int.
   */
  public final void sendIntCodeNeg115(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-115)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -113 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg113() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-113);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -112 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg112() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-112);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -111 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg111() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-111);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -114 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg114() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-114);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -63 of outer -30 with one int.
   */
  public final void sendIntCodeNeg63(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-63)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -61 of outer -30 with one int.
   */
  public final void sendIntCodeNeg61(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-61)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -62 of outer -30 with one int.
   */
  public final void sendIntCodeNeg62(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-62)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -60 of outer -30 with one int.
   */
  public final void sendIntCodeNeg60(int value) {
    PacketIO output = null;
    try {
      (output = createTypedPacket((byte)-60)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -95 of outer -28 with one string.
   */
  public final void sendStringCodeNeg95(String text) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-95)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -94 of outer -28 with a string followed by one byte.
   */
  public final void sendStringByteNeg94(String text, int flag) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-94)).output.writeUTF(text);
      output.output.writeByte(flag);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -93 of outer -28 with one string.
   */
  public final void sendStringCodeNeg93(String text) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-93)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -92 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg92() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-92);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -90 of outer -28 with one int.
   */
  public final void sendIntCodeNeg90(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-90)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -89 of outer -28 with one int.
   */
  public final void sendIntCodeNeg89(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-89)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -91 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg91() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-91);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -88 of outer -28 with three bytes in argument order.
   */
  public final void sendThreeBytesNeg88(int itemTypeWorld, int itemId, int newSlot) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-88)).output.writeByte(itemTypeWorld);
      output.output.writeByte(itemId);
      output.output.writeByte(newSlot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -87 of outer -28 with one string.
   */
  public final void sendStringCodeNeg87(String text) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-87)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -70 of outer -28 with one string.
   */
  public final void sendStringCodeNeg70(String text) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-70)).output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -68 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg68() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-68);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -69 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg69() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-69);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -62 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg62() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-62);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -85 of outer -28 with a byte followed by an int.
   */
  public final void sendByteIntCodeNeg85(int itemId, int newSlot) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-85)).output.writeByte(itemId);
      output.output.writeInt(newSlot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -105 of outer -28 with one int, distinct from sendIntCodeNeg105, which uses outer
   * -30.
   */
  public final void sendIntCodeNeg105Alt(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-105)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -102 of outer -28 with one int.
   */
  public final void sendIntCodeNeg102(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-102)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -104 of outer -28 with two ints in argument order.
   */
  public final void sendIntIntCodeNeg104(int itemId, int newSlot) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-104)).output.writeInt(itemId);
      output.output.writeInt(newSlot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -103 of outer -28 with one int.
   */
  public final void sendIntCodeNeg103(int value) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-103)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -82 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg82() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-82);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -79 of outer -28 with no payload.
   */
  public final void sendEmptyCodeNeg79() {
    PacketIO output = null;
    try {
      output = createPacketWithCode((byte)-79);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 102 with the item's slot as a byte and the amount as an int.
   */
  public final void sendItemInt(Item item, int amount) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)102)).output.writeByte(item.slot);
      output.output.writeInt(amount);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 104 with one int.
   */
  public final void sendIntCode104(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)104)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 105 with one int.
   */
  public final void sendIntCode105(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)105)).output.writeInt(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -72 of outer -28 carrying GameView.selectedIndex3, read at call time, so that static
   * must already hold the wanted index.
   */
  public final void sendItemIdCodeNeg72() {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-72)).output.writeByte(GameView.selectedIndex3);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -61 of outer -28 with GameView.selectedIndex3 as a byte followed by the string.
   */
  public final void sendItemStringNeg61(String text) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-61)).output.writeByte(GameView.selectedIndex3);
      output.output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code -60 of outer -28 carrying GameView.selectedIndex3 as a byte.
   */
  public final void sendItemIdCodeNeg60() {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)-60)).output.writeByte(GameView.selectedIndex3);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 110 built from the first 24 entries only, so the array needs at least 24 elements. The
   * first pass writes just the first item whose itemId is 10 or 11 and then stops. The second pass
   * writes every item whose itemId is 455 or 456. Example: index 2 with id 11, index 5 with id 10,
   * index 7 with id 455 and index 9 with id 456 give the slots from indexes 2, 7 and 9.
   */
  public final void sendSlotIdsCode110(Item[] items) {
    PacketIO output = null;
    try {
      output = new PacketIO((byte)110);
      int index = 0;
      while (index < 24) {
        if ((items[index] != null) && ((items[index].entry.itemId == 10) || (items[index].entry.itemId == 11))) {
          output.output.writeByte(items[index].slot);
          break;
        }
        index++;
      }
      index = 0;
      while (index < 24) {
        if ((items[index] != null) && ((items[index].entry.itemId == 455) || (items[index].entry.itemId == 456))) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState, then sends code 111 with the given item's slot and the slots
   * of every item in the whole array whose itemId is 455, 456 or 457.
   */
  public final void sendItemArrayChecked111(Item itemId, Item[] items) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)111)).output.writeByte(itemId.slot);
      int index = 0;
      while (index < items.length) {
        if ((items[index] != null) && ((items[index].entry.itemId == 455) || (items[index].entry.itemId == 456) || (items[index].entry.itemId == 457))) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Same code-111 layout as sendItemArrayChecked111, but with no state check and scanning only the
   * first 24 entries instead of the whole array.
   */
  public final void sendItemArrayCode111(Item itemId, Item[] items) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)111)).output.writeByte(itemId.slot);
      int index = 0;
      while (index < 24) {
        if ((items[index] != null) && ((items[index].entry.itemId == 455) || (items[index].entry.itemId == 456) || (items[index].entry.itemId == 457))) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState, then builds code 112 with the given item's slot and each slot
   * whose itemId is 454, counting them as it goes. The count check comes only after the whole
   * packet is built, and the finally closes it either way. Example: 19 matches add the warning and
   * send nothing, while 20 matches send the packet with 20 slot bytes after the first.
   */
  public final void sendItemArrayCode112(Item itemId, Item[] items) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)112)).output.writeByte(itemId.slot);
      int count = 0;
      int index = 0;
      while (index < items.length) {
        if ((items[index] != null) && (items[index].entry.itemId == 454)) {
          output.output.writeByte(items[index].slot);
          count++;
        }
        index++;
      }
      // fewer than 20 matching items: warn instead of sending
      if (count < 20) {
        game.angelchip.main.Settings.add(ChipCodes.warning);
        return;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 113 with one short.
   */
  public final void sendShortCode113(int value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)113)).output.writeShort(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code -21 with one string made by joining the two arguments with a single space, then the flag
   * byte. Example: ("ab", "cd") sends "ab cd". String.valueOf turns a null first argument into the
   * text "null". Failures return silently.
   */
  public final void sendStringPairByte(String first, String second, byte flag) {
    PacketIO output = null;
    String text = new StringBuffer(String.valueOf(first)).append(" ").append(second).toString();
    try {
      (output = new PacketIO((byte)-21)).output.writeUTF(text);
      output.output.writeByte(flag);
      connection.onEvent(output);
    } catch (Exception exception) {
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 118 with the string before the short, the reverse order from sendShortString under code
   * 92.
   */
  public final void sendShortStringCode118(short slot, String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)118)).output.writeUTF(text);
      output.output.writeShort(slot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 119; the short argument is written as a single byte.
   */
  public final void sendShortCode119(short value) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)119)).output.writeByte(value);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 121 with a type byte followed by a string.
   */
  public final void sendByteString(byte type, String text) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)121)).output.writeByte(type);
      output.output.writeUTF(text);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code 122 of outer -28 with two bytes; the short slot is narrowed to a byte.
   */
  public final void sendByteShort122(byte type, short slot) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)122)).output.writeByte(type);
      output.output.writeByte(slot);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Code 92 with a short, a string and a trailing byte, which extends the sendShortString layout
   * under the same code.
   */
  public final void sendShortStringByte(short itemId, String text, byte myInt) {
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)92)).output.writeShort(itemId);
      output.output.writeUTF(text);
      output.output.writeByte(myInt);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Sub-code 122 of outer -28 with a fixed 4 and then the type byte. The result is byte for byte
   * what sendByteShort122((byte)4, type) would send.
   */
  public final void sendByteCode4(byte type) {
    PacketIO output = null;
    try {
      (output = createPacketWithCode((byte)122)).output.writeByte(4);
      output.output.writeByte(type);
      connection.onEvent(output);
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState, then sends code 124 starting with the type byte. Type 0 adds
   * both items' slots and the non-null array slots. Type 1 adds the second item's slot and the
   * array slots. Types 2 and 3 add only the second item's slot. Any other type sends the type byte
   * alone. Only the branch taken dereferences firstItem, secondItem or items.
   */
  public final void sendActionSlots(byte type, Item firstItem, Item secondItem, Item[] items) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      (output = new PacketIO((byte)124)).output.writeByte(type);
      if (type == 0) {
        output.output.writeByte(firstItem.slot);
        output.output.writeByte(secondItem.slot);
        int index = 0;
        while (index < items.length) {
          if (items[index] != null) {
            output.output.writeByte(items[index].slot);
          }
          index++;
        }
      } else if (type == 1) {
        output.output.writeByte(secondItem.slot);
        int index = 0;
        while (index < items.length) {
          if (items[index] != null) {
            output.output.writeByte(items[index].slot);
          }
          index++;
        }
      } else if ((type == 2) || (type == 3)) {
        output.output.writeByte(secondItem.slot);
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Runs Settings.state.checkState, then sends code 126 with the non-null item slots and no count.
   */
  public final void sendArrayCode126(Item[] items) {
    game.angelchip.main.Settings.state.checkState();
    PacketIO output = null;
    try {
      output = new PacketIO((byte)126);
      int index = 0;
      while (index < items.length) {
        if (items[index] != null) {
          output.output.writeByte(items[index].slot);
        }
        index++;
      }
      connection.onEvent(output);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } finally {
      output.close();
    }
  }

  /**
   * Called from the static initializer; its body is empty.
   */
  public static void cinitclone() {}

  /**
   * Drops the shared instance so the next getInstance builds a new one with lastX and lastY back
   * at 0 and the handler re-read from Settings2. Callers holding the old reference keep using the
   * old object.
   */
  public static void clears() {
    instance = null;
  }

}
