/*
 * Bundles a packet type byte with either a writer or a reader over in-memory bytes. The
 * one-argument constructor sets up a DataOutputStream over a growable byte buffer for building
 * content. The two-argument constructor reads from a given array and also hands the type and the
 * array to Settings.apply. close shuts whichever streams were created and ignores any IOException.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PacketIO
{
    ByteArrayOutputStream outputBuffer;
    DataOutputStream output;
    private ByteArrayInputStream inputBuffer;
    DataInputStream input;
    public byte type;

    /**
     * Leaves both streams null and type at 0, so getInput and getOutput return null on an instance
     * built this way.
     */
    public PacketIO()
    {
        this.outputBuffer = null;
        this.output = null;
        this.inputBuffer = null;
        this.input = null;
    }

    public PacketIO(byte type)
    {
        this.outputBuffer = null;
        this.output = null;
        this.inputBuffer = null;
        this.input = null;
        this.type = type;
        this.outputBuffer = new ByteArrayOutputStream();
        this.output = new DataOutputStream(this.outputBuffer);
    }

    public PacketIO(byte type, byte[] data)
    {
        this.outputBuffer = null;
        this.output = null;
        this.inputBuffer = null;
        this.input = null;
        this.type = type;
        this.inputBuffer = new ByteArrayInputStream(data);
        this.input = new DataInputStream(this.inputBuffer);
        // Settings.apply is given the same array that input reads from, and it runs after the
        // reader is ready.
        Settings.apply(type, data);
    }

    public DataInputStream getInput()
    {
        return this.input;
    }

    public DataOutputStream getOutput()
    {
        return this.output;
    }

    /**
     * The null checks are needed because each constructor creates at most one of the two streams.
     */
    public void close()
    {
        try {
            if (this.input != null) {
                this.input.close();
            }

            if (this.output != null) {
                this.output.close();
            }
        }
        catch (IOException e) {
        }

        return;
    }
}
