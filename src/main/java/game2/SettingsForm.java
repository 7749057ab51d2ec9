/*
 * Keeps five settings (an opponent name plus map and zone numbers for two features) in a stored
 * record and lets the user edit them. loadSettings reads the record into Settings and then builds
 * the single form, so it must run before getInstance returns anything. The form's confirm command
 * parses the fields back into Settings and rewrites the record. Either command then returns the
 * display to the launcher canvas.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class SettingsForm extends Form implements CommandListener {

	private TextField opponentField;

	private TextField ldMapField;

	private TextField ldZoneField;

	private TextField dvMapField;

	private TextField dvZoneField;

	private Command setValueCommand;

	private static SettingsForm instance;

	/**
	 * Reads a UTF string and then four ints, the same order commandAction writes them. Any
	 * exception is only printed, so Settings keeps its earlier or partly read values.
	 */
	public static void loadSettings() {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(Storage.read("V6danhvong")));
			Settings.ldName = dis.readUTF();
			Settings.ldMap = dis.readInt();
			Settings.ldZone = dis.readInt();
			Settings.dvMap = dis.readInt();
			Settings.dvZone = dis.readInt();
			dis.close();
			System.out.println("LDName=" + Settings.ldName + " ldMap=" + Settings.ldMap + " ldKhu=" + Settings.ldZone
					+ " dvMap=" + Settings.dvMap + " dvKhu=" + Settings.dvZone);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		 // Built after reading, so the text fields start from the loaded values.
		 instance = new SettingsForm();
	}

	/**
	 * Returns null until loadSettings has run, and again after clears.
	 */
	public static SettingsForm getInstance() {
		return instance;
	}

	private SettingsForm() {
		super("C\u00e0i \u0111\u1eb7t");
		super.append(opponentField = new TextField("\u0110\u1ed1i th\u1ee7 l\u00e0", Settings.ldName, 1024, 0));
		// NUMERIC fields hold integer text of at most three characters, such as 42 or -5.
		super.append(ldMapField = new TextField("Map l\u00f4i \u0111\u00e0i ", "" + Settings.ldMap, 3, TextField.NUMERIC));
		super.append(ldZoneField = new TextField("Khu l\u00f4i \u0111\u00e0i ", "" + Settings.ldZone, 3, TextField.NUMERIC));
		super.append(dvMapField = new TextField("Map danh v\u1ecdng ", "" + Settings.dvMap, 3, TextField.NUMERIC));
		super.append(dvZoneField = new TextField("Khu danh v\u1ecdng ", "" + Settings.dvZone, 3, TextField.NUMERIC));
		super.addCommand(setValueCommand = new Command("\u0110\u1eb7t gi\u00e1 tr\u1ecb", Command.OK, 1));
		super.addCommand(new Command("Tho\u00e1t", Command.CANCEL, 1));
		super.setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == setValueCommand) {
			try {
				Settings.ldName = opponentField.getString().trim();
				// A failed parse stops here: earlier fields keep their new values and nothing is
				// saved. For example, a blank zone field leaves the name and map changed in
				// Settings but not stored.
				Settings.ldMap = Integer.parseInt(ldMapField.getString());
				Settings.ldZone = Integer.parseInt(ldZoneField.getString());
				Settings.dvMap = Integer.parseInt(dvMapField.getString());
				Settings.dvZone = Integer.parseInt(dvZoneField.getString());
				try {
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(byteArrayOutputStream);
					dos.writeUTF(Settings.ldName);
					dos.writeInt(Settings.ldMap);
					dos.writeInt(Settings.ldZone);
					dos.writeInt(Settings.dvMap);
					dos.writeInt(Settings.dvZone);
					dos.flush();
					byteArrayOutputStream.flush();
					System.out.println("Save LDName=" + Settings.ldName + " ldMap=" + Settings.ldMap + " ldKhu="
							+ Settings.ldZone + " dvMap=" + Settings.dvMap + " dvKhu=" + Settings.dvZone);
					Storage.write("V6danhvong", byteArrayOutputStream.toByteArray());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Runs for both commands, so cancel and a failed save also close the form.
		Display.getDisplay(game2.angelchip.main.AngelChip.midlet).setCurrent(Launcher.canvas);
		((Canvas) Launcher.canvas).setFullScreenMode(true);
	}
    static {
        Static.regClass(55);
        cinitclone();
    }

    public static void clears() {
        instance = null;
    }

public static void cinitclone() {

}
}
