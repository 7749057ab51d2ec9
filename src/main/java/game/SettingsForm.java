/*
 * Edits and stores five settings: a text opponent name and four numbers labelled as map and zone
 * pairs. loadSettings fills the shared Settings fields from the stored record and then builds the
 * single form, so getInstance returns null until it has run. commandAction checks the numeric
 * fields, copies them into Settings and writes them back under the same key and in the same field
 * order used for reading.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import game.angelchip.main.AngelChip;
import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm
        extends Form
        implements CommandListener {

    // Reads the stored opponent name and map/zone numbers, then builds the form
    public static void loadSettings() {
        try {
            // If decoding or any read throws, the exception is only logged. Fields read before the
            // failure keep their new values, the rest keep their old ones, and the form is still
            // built.
            ByteArrayInputStream bis = new ByteArrayInputStream(Store.decode("V6danhvong"));
            DataInputStream dis = new DataInputStream(bis);
            // The read order (one UTF string, then four ints) must match the write order in
            // commandAction, or values land in the wrong fields.
            Settings.label = dis.readUTF();
            Settings.cursor = dis.readInt();
            Settings.frame2 = dis.readInt();
            Settings.count = dis.readInt();
            Settings.cursorY = dis.readInt();
            dis.close();
            bis.close();
            System.out.println(new StringBuffer().append("LDName=").append(Settings.label).append(" ldMap=").append(Settings.cursor).append(" ldKhu=").append(Settings.frame2).append(" dvMap=").append(Settings.count).append(" dvKhu=").append(Settings.cursorY).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces any earlier instance, so the text fields start from the values just loaded.
        SettingsForm.instance = new SettingsForm();
    }

    public static SettingsForm getInstance() {
        return SettingsForm.instance;
    }

    private TextField opponentName;
    private TextField ldMapField;
    private TextField ldZoneField;
    private TextField dvMapField;
    private TextField dvZoneField;
    private Command setCommand;
    private static SettingsForm instance;

    private SettingsForm() {
        super("Cài đặt");
        super.append(this.opponentName = new TextField("Đối thủ là", Settings.label, 1024, 0));
        // Constraint 2 is MIDP NUMERIC and the size is 3 characters, so entries range from -99 to
        // 999.
        super.append(this.ldMapField = new TextField("Map lôi đài ", Settings.cursor + "", 3, 2));
        super.append(this.ldZoneField = new TextField("Khu lôi đài ", Settings.frame2 + "", 3, 2));
        super.append(this.dvMapField = new TextField("Map danh vọng ", Settings.count + "", 3, 2));
        super.append(this.dvZoneField = new TextField("Khu danh vọng ", Settings.cursorY + "", 3, 2));
        // Type 4 is the MIDP OK type. commandAction compares against this stored reference, so
        // only this command commits values.
        super.addCommand(this.setCommand = new Command("Đặt giá trị", 4, 1));
        // Type 3 is CANCEL. Like any command other than setCommand, it goes straight to the return
        // to the canvas.
        super.addCommand(new Command("Thoát", 3, 1));
        super.setCommandListener(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == this.setCommand) {
            try {
                // An empty or unparsable field throws here, before any setting is changed or
                // saved.
                int ldMap = Integer.parseInt(this.ldMapField.getString());
                int ldZone = Integer.parseInt(this.ldZoneField.getString());
                int dvMap = Integer.parseInt(this.dvMapField.getString());
                int dvZone = Integer.parseInt(this.dvZoneField.getString());
                // The name is trimmed and may end up empty. Settings changes only after all four
                // parses succeed.
                Settings.label = this.opponentName.getString().trim();
                Settings.cursor = ldMap;
                Settings.frame2 = ldZone;
                Settings.count = dvMap;
                Settings.cursorY = dvZone;
                ByteArrayOutputStream bas = new ByteArrayOutputStream();
                DataOutputStream ds = new DataOutputStream(bas);
                try {
                    ds.writeUTF(Settings.label);
                    ds.writeInt(Settings.cursor);
                    ds.writeInt(Settings.frame2);
                    ds.writeInt(Settings.count);
                    ds.writeInt(Settings.cursorY);
                    ds.flush();
                    bas.flush();
                    System.out.println(new StringBuffer().append("Save LDName=").append(Settings.label).append(" ldMap=").append(Settings.cursor).append(" ldKhu=").append(Settings.frame2).append(" dvMap=").append(Settings.count).append(" dvKhu=").append(Settings.cursorY).toString());
                    // If writing or saving throws, the new values already sit in Settings for this
                    // session but may not be stored, and the form still closes.
                    Store.save("V6danhvong", bas.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Every command, including cancel, returns to the full-screen game canvas, unless a
        // field could not be parsed, in which case the form stays open.
        Display.getDisplay(AngelChip.midlet).setCurrent(screen.canvas);
        ((Canvas) screen.canvas).setFullScreenMode(true);
    }

    public static void clears() {
        // getInstance returns null after this until loadSettings runs again.
        SettingsForm.instance = null;
    }

    static {
        Static.regClass(55);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
