/*
 * Keeps a list of distinct strings in memory, loaded from the record "V6PKS" during class
 * initialisation and rewritten whole by save after each change. Loading reads an int count then
 * that many UTF strings, the layout save writes. Errors are only printed, so a failed load leaves
 * the list empty or partly filled.
 */
package d;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StringListStore {
    private static ElementList list;

    static {
        Static.regClass(52);
        cinitclone();
    }

    // Loads the stored list from the record store
    public static void cinitclone() {
        StringListStore.list = new ElementList();
        StringListStore.list.removeAllElements();
        try {
            final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(RecordIO.read("V6PKS"));
            final DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            // The count is read once before the loop; a missing or short record throws and stops
            // loading there.
            for (int int1 = dataInputStream.readInt(), i = 0; i < int1; ++i) {
                StringListStore.list.addElement(dataInputStream.readUTF());
            }
            dataInputStream.close();
            byteArrayInputStream.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static void save() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final DataOutputStream dataOutputStream = new DataOutputStream(out);
        try {
            dataOutputStream.writeInt(StringListStore.list.size());
            for (int i = 0; i < StringListStore.list.size(); ++i) {
                dataOutputStream.writeUTF((String)StringListStore.list.elementAt(i));
            }
            dataOutputStream.flush();
            out.flush();
            RecordIO.write("V6PKS", out.toByteArray());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static ElementList numberedEntries() {
        final ElementList vector = new ElementList();
        for (int i = 0; i < StringListStore.list.size(); ++i) {
            // Numbers start at 0, so the list a, b gives "0. a" and "1. b".
            vector.addElement(String.valueOf(i) + ". " + (String)StringListStore.list.elementAt(i));
        }
        return vector;
    }

    public static void add(final String o) {
        // Duplicates are ignored and cause no write, which keeps entries unique.
        if (!StringListStore.list.contains(o)) {
            StringListStore.list.addElement(o);
            save();
        }
    }

    public static void remove(final String o) {
        if (StringListStore.list.contains(o)) {
            StringListStore.list.removeElement(o);
            save();
        }
    }

    public static void clear() {
        StringListStore.list.removeAllElements();
        // Unlike add and remove, clear always rewrites the record, storing a zero count.
        save();
    }

    public static boolean contains(final String o) {
        return StringListStore.list.contains(o);
    }

    public static void clears() {
        // After this the list is null, so cinitclone must run again before any other method.
        StringListStore.list = null;
    }
}
