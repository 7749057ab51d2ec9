/*
 * Holds one entry's fields, turning the name and label strings into arrays through the Codec
 * decoders with key 0x9b when it is built; tags and ids are kept as passed.
 */
package app.ui;

public final class EntryData {

    public int         kind;
    public String[]    names;
    public short[]     ids;
    public String[]    labels;
    public String[]    tags;
    public short       scaled;

    public EntryData(byte b, String n, String l, String[] t, short[] ids, short w) {
        this.kind   = b;
        this.names  = Codec.nameDecoder.decode(n, 0x9b);
        this.labels = Codec.labelDecoder.decode(l, 0x9b);
        this.tags   = t;
        this.ids    = ids;
        this.scaled = w;
    }
}
