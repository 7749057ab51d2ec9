/*
 * Pairs a tag byte with in-memory data streams in one of two modes, chosen by the constructor. A
 * tag alone opens an output stream for writing, and a tag with bytes opens an input stream over
 * them and passes both straight to CommandHandler.handlePacket.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class DataBuffer {

	ByteArrayOutputStream buffer = null;
	DataOutputStream out = null;
	private ByteArrayInputStream inputBuffer = null;
	DataInputStream in = null;
	public byte tag;

	public DataBuffer() {
	}

	public DataBuffer(byte tag) {
		this.tag = tag;
		buffer = new ByteArrayOutputStream();
		out = new DataOutputStream(buffer);
	}

	public DataBuffer(byte tag, byte[] b) {
		this.tag = tag;
		inputBuffer = new ByteArrayInputStream(b);
		in = new DataInputStream(inputBuffer);
		CommandHandler.handlePacket(tag, b);
	}
	public final DataInputStream input() {
		return in;
	}

	public final DataOutputStream output() {
		return out;
	}

	/**
	 * Closes whichever stream this mode opened and ignores any IOException.
	 */
	public final void closeQuietly() {
		try {
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		} catch (IOException ignored) {
		}
	}
}
