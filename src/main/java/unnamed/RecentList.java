/*
 * Keeps a persisted list of distinct strings in a static SyncVector, loaded in the static
 * initializer and rewritten in full after each add, remove or clearAll. The stored record is an
 * int count followed by that many UTF strings, and save writes the same layout that cinitclone
 * reads.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class RecentList {
    static {
        Static.regClass(52);
        cinitclone();
    }

    private static SyncVector items;

    public static void cinitclone() {
        items = new SyncVector();
        items.removeAllElements();
        byte[] record = SkillEntry.loadRecord("V6PKS");
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(record);
            DataInputStream dis = new DataInputStream(bais);

            // A truncated record makes a read throw, which keeps the entries read before the
            // failure.
            int count = dis.readInt();
            for (int i = 0; i < count; i++) {
                items.addElement(dis.readUTF());
            }

            dis.close();
            bais.close();
        } catch (Exception e) {
            // No record yet is a first start: the list is empty.
            if (record != null) {
                e.printStackTrace();
            }
        }
    }

    private static void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // The size goes first because cinitclone reads the count before the strings.
            dos.writeInt(items.size());
            for (int i = 0; i < items.size(); i++) {
                dos.writeUTF((java.lang.String) items.elementAt(i));
            }

            dos.flush();
            baos.flush();

            SkillEntry.saveRecord("V6PKS", baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SyncVector getNumbered() {
        SyncVector numbered = new SyncVector();
        for (int i = 0; i < items.size(); i++) {
            // Numbering starts at zero, so the first entry becomes "0. " followed by its text.
            java.lang.String s = i + ". " + (java.lang.String) items.elementAt(i);
            numbered.addElement(s);
        }

        return numbered;
    }

    public static void add(java.lang.String item) {
        // A duplicate is ignored and does not trigger a save.
        if (!items.contains(item)) {
            items.addElement(item);
            save();
        }
    }

    public static void remove(java.lang.String item) {
        if (items.contains(item)) {
            items.removeElement(item);
            save();
        }
    }


    public static void clearAll() {
        items.removeAllElements();
        save();
    }

    public static boolean contains(java.lang.String item) {
        return items.contains(item);
    }

    public static void clears() {
        // Nothing is saved here, and cinitclone must run again before any other method touches
        // items.
        items = null;
    }
}
