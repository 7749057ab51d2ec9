/*
 * Holds one entry's data, decoding the cooldown and level text into string arrays at construction
 * and keeping the other arrays as passed.
 */
package c;

public final class EntryData {
    public int id;
    public short scaled;
    public short[] shortValues;
    public String[] cooldown;
    public String[] levelData;
    public String[] names;

    public EntryData(
            byte id,
            String cooldownData,
            String levelDataText,
            String[] names,
            short[] shortValues,
            short scaled) {
        // The byte id widens to int with its sign kept, so a negative byte stays negative here.
        this.id = id;
        cooldown = Tables.codec.decode(cooldownData, 155);
        levelData = Tables.levelCodec.decode(levelDataText,
                155);
        this.names = names;
        this.shortValues =
                shortValues;
        this.scaled = scaled;
    }
}
