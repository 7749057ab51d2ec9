/*
 * Wraps a tagged message as either a writable in-memory data stream or a readable data stream over
 * supplied bytes. Callers use getInput or getOutput, then close. The no-argument constructor
 * creates neither stream.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class ByteBuffer {
	public byte tag;

	ByteArrayOutputStream outputBuffer;
	DataOutputStream output;
	private ByteArrayInputStream inputBuffer;
	DataInputStream input;

	public ByteBuffer() {
		this.outputBuffer = null;
		this.output = null;
		this.inputBuffer = null;
		this.input = null;
	}

	public ByteBuffer(byte tag) {
		this.outputBuffer = null;
		this.output = null;
		this.inputBuffer = null;
		this.input = null;
		this.tag = tag;
		this.outputBuffer = new ByteArrayOutputStream();
		this.output = new DataOutputStream(this.outputBuffer);
	}

	public ByteBuffer(byte tag, byte[] data) {
		this.outputBuffer = null;
		this.output = null;
		this.inputBuffer = null;
		this.input = null;
		this.tag = tag;
		this.inputBuffer = new ByteArrayInputStream(data);
		this.input = new DataInputStream(this.inputBuffer);
		// The bytes are passed to GameLoop during construction, before any caller reads them
		// through getInput.
		GameLoop.parseBytes(tag, data);
	}

	public final DataInputStream getInput() {
		return this.input;
	}

	public final DataOutputStream getOutput() {
		return this.output;
	}

	/**
	 * Closes whichever stream was created and ignores any IOException, so callers never see a
	 * close failure.
	 */
	public final void close() {
		try {
			if (this.input != null)
				this.input.close();
			if (this.output != null)
				this.output.close();
			return;
		} catch (IOException ex) {
			return;
		}
	}
}
