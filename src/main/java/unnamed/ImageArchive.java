/*
 * Loads a named resource archive whose entry names and data are XOR-decrypted into memory, and
 * serves entries as images or strings. Loading the class registers it and runs cinitclone, which
 * fills the static code arrays and then has initArchive open an archive, decode one Base64 text
 * entry and split it into the static lookup table before releasing the archive. Later callers open
 * an archive with open, fetch images with getImage and then release it. The lookup table stays
 * available to lookupName after release, until clears empties all static state.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import javax.microedition.lcdui.Image;

public final class ImageArchive {
    private static ImageArchive instance;

    private String[] names;
    private int[] offsets;
    private int[] lengths;
    private byte[] data;
    private final byte[] xorKey = {
        'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L',
        'D', 'E', 'R', 'K', 'E', 'Y'
    };
    /**
     * Byte i of a buffer is XORed with key element i modulo this length.
     */
    private final int xorKeyLength = xorKey.length;

    public static int[] key;
    private static int[] initKey;
    private int count;
    /**
     * Counts header bytes consumed while reading names and lengths.
     */
    private int position;
    private DataInputStream stream;
    private String name;
    private static Hashtable lookup;

    /**
     * Runs from the static initializer. The lookup table and keyCodes must be set before
     * initArchive, which reads both.
     */
    public static void cinitclone() {
        key = new int[]{54, 123, 123, 53, 119, 117, 110, '\006'};
        initKey = new int[]{50, 116, 114, 107, 3};
        lookup = new Hashtable();
        keyCodes = new int[]{99, 116, 117, 124, 61, 59};
        initArchive();
    }

    /**
     * Needs an open instance. Nulling it lets the decrypted data be collected.
     */
    public static void release() {
        instance.closeStream();
        instance = null;
        System.gc();
    }

    // Loads the text table from the archive into the lookup table, then releases the archive.
    private static void initArchive() {
        open(Settings.fromIntArray(key));

        String[] entries = Settings.split(
            readString(String.valueOf((char)keyCodes[2])),
            String.valueOf((char)keyCodes[3])
        );

        for (int i = 0; i < entries.length; i++) {
            // An entry without the separator gives -1, so its key becomes empty and its value is
            // the whole entry.
            int separator = entries[i].indexOf(keyCodes[4]);
            // The key keeps the separator character, which matches the key format that lookupName
            // builds.
            String key = entries[i].substring(0, separator + 1);
            String value = entries[i].substring(separator + 1);
            lookup.put(key, value);
        }

        release();
    }

    private static String readString(String code) {
        String encoded = instance.findName(
            code + Settings.fromIntArray(initKey)
        );

        // A missing entry yields null rather than an empty string.
        if (encoded != null) {
            try {
                return new String(Button.decodeBase64(encoded), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset if UTF-8 is unsupported.
                return new String(Button.decodeBase64(encoded));
            }
        }
        return null;
    }

    public ImageArchive() {}

    // Archive layout: entry count, then per entry an encrypted name and its length,
    // followed by the encrypted data of all entries.
    private ImageArchive(String name) {
        int currentOffset = 0;
        int totalSize = 0;
        this.name = name;
        this.position = 0;

        this.stream = new DataInputStream(
            getClass().getResourceAsStream(name)
        );

        try {
            // The entry count is one unsigned byte, so an archive holds at most 255 entries.
            this.count = this.stream.readUnsignedByte();
            this.position++;
            this.names = new String[count];
            this.offsets = new int[count];
            this.lengths = new int[count];

            for (int i = 0; i < count; i++) {
                int nameLength = this.stream.readByte();
                byte[] nameBuffer = new byte[nameLength];
                this.stream.readFully(nameBuffer);
                decrypt(nameBuffer);
                this.names[i] = new String(nameBuffer);
                // Offsets are running sums of earlier lengths: lengths 10 and 20 give offsets 0
                // and 10 and a data block of 30 bytes.
                this.offsets[i] = currentOffset;
                this.lengths[i] = this.stream.readUnsignedShort();
                currentOffset = currentOffset + this.lengths[i];
                totalSize = totalSize + this.lengths[i];
                // One length byte, the name bytes and a two-byte data length: a 5-byte name adds
                // 8.
                this.position += nameLength + 3;
            }

            this.data = new byte[totalSize];
            this.stream.readFully(this.data);
            // Decryption restarts at key element 0 for the data block, not continuing from the
            // names.
            decrypt(this.data);
        } catch (IOException e) {
        }
        // Runs even after an IOException, so the stream is closed in every case.
        closeStream();
    }

    private void decrypt(byte[] buffer) {
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            buffer[i] ^= xorKey[i % xorKeyLength];
        }
    }

    private void closeStream() {
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException e) {
        }
    }

    private Image loadImage(String name) {
        for (int i = 0; i < count; i++) {
            // Names are compared exactly, and the first of any duplicate names wins.
            if (names[i].compareTo(name) == 0) {
                return Image.createImage(
                    data, offsets[i], lengths[i]
                );
            }
        }
        return null;
    }

    private String findName(String name) {
        for (int i = 0; i < count; i++) {
            if (names[i].compareTo(name) == 0) {
                // Decodes the entry bytes with the platform default charset.
                return new String(data, offsets[i], lengths[i]);
            }
        }
        return null;
    }
    public static void clears() {
        instance = null;
        key = null;
        initKey = null;
        lookup = null;
        keyCodes = null;
    }

    public static void open(String filename) {
        instance = new ImageArchive(
            "/x" + Config.archivePrefix + filename
        );
    }

    /**
     * Requires open to have been called. The suffix is appended so the name matches the stored
     * entry name.
     */
    public static Image getImage(String name) {
        return instance.loadImage(
            name + Settings.fromIntArray(initKey)
        );
    }

    public static String lookupName(int key) {
        // The key is the number's decimal text followed by the same separator character that
        // initArchive keeps.
        String text = (String)lookup.get(
            String.valueOf(key) + String.valueOf(
                (char)keyCodes[4]
            )
        );
        // A text the archive does not hold reads as blank.
        return text == null ? "" : text;
    }

    /**
     * Has no initializer, so the value set by cinitclone during static initialization is not
     * overwritten.
     */
    public static int[] keyCodes;

    static {
        Static.regClass(41);
        cinitclone();
    }
}
