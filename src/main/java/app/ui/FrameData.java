/*
 * Plain mutable holder for two short arrays and one byte array, with no behaviour.
 */
package app.ui;

public final class FrameData {

    public short[] indexes;
    public short[] offsets;
    public byte[] pixels;
}
