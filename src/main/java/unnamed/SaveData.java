/*
 * Plain holder of two short arrays and one byte array.
 */
package unnamed;

public final class SaveData
{
    public short[] values;
    public short[] states;
    public byte[] data;
}
