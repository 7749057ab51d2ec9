/*
 * Wraps a typed packet for either writing or reading. Passing only a type sets up an in-memory
 * DataOutputStream. Passing a type and bytes sets up a DataInputStream over those bytes and also
 * hands them to Settings.parseRecords. The getter for the mode that was not set up returns null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketStream {
  public byte type;
  ByteArrayOutputStream byteOut = null;
  DataOutputStream dataOut = null;

  private ByteArrayInputStream byteIn = null;
  DataInputStream dataIn = null;

  public PacketStream() {
  }

  public PacketStream(byte type) {

    this.type = type;
    byteOut = new ByteArrayOutputStream();
    dataOut = new DataOutputStream(byteOut);
  }

  public PacketStream(byte type, byte[] data) {

    this.type = type;
    byteIn = new ByteArrayInputStream(data);
    dataIn = new DataInputStream(byteIn);
    // Record parsing runs during construction, before any caller reads from dataIn.
    Settings.parseRecords(type, data);
  }

  public final DataInputStream getDataIn() {
    return dataIn;
  }

  public final DataOutputStream getDataOut() {
    return dataOut;
  }

  /**
   * Closes whichever streams were created; an IOException from either one is discarded.
   */
  public final void close() {
    try {
      if (dataIn != null)
        dataIn.close();
      if (dataOut != null)
        dataOut.close();
      return;
    } catch (IOException e) {
      // close failures are ignored
      return;
    }
  }
}
