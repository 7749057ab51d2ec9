/*
 * Loads five saved values (a name and four integers) from a stored record into the static Settings
 * fields, then builds one form whose text fields start out showing those values. loadSettings must
 * run first: it is the only place the form is created, and the form copies Settings when it is
 * built. The save command parses the four numeric fields, copies all five values into Settings,
 * writes them back in the same order they are read, and returns to MainCanvas.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import angelchip.main.AngelChip;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;


public final class SettingsForm extends Form implements CommandListener {

	static {
		Static.regClass(55);
		cinitclone();
	}

	private TextField nameField;
	private TextField ldMapField;
	private TextField ldZoneField;
	private TextField dvMapField;
	private TextField dvZoneField;
	private Command saveCommand;
	/**
	 * Set only by loadSettings; null before that call and after clears.
	 */
	private static SettingsForm instance;

	// Record layout: opponent name, arena map, arena zone, reputation map, reputation zone.
	public static void loadSettings() {
		byte[] record = SkillEntry.loadRecord("V6danhvong");
		try {
			ByteArrayInputStream stream = new ByteArrayInputStream(record);
			DataInputStream stream1;
			// readUTF comes first and the four readInt calls follow in a fixed order. This order
			// must match the writes in commandAction, or the integers end up in the wrong
			// settings.
			Settings.opponentName = (stream1 = new DataInputStream(stream)).readUTF();
			Settings.arenaMap = stream1.readInt();
			Settings.arenaZone = stream1.readInt();
			Settings.reputationMap = stream1.readInt();
			Settings.reputationZone = stream1.readInt();
			stream1.close();
			stream.close();

			System.out.println("LDName=" + Settings.opponentName +
					" ldMap=" + Settings.arenaMap +
					" ldKhu=" + Settings.arenaZone +
					" dvMap=" + Settings.reputationMap +
				" dvKhu=" + Settings.reputationZone);
		} catch (Exception e) {
			// On a missing or short record, values read before the failure stay set and the rest
			// keep their previous values. The form is still built. No record yet is a first start.
			if (record != null) {
				e.printStackTrace();
			}
		}

		// Built after the read so the fields show the loaded values; each call replaces any
		// earlier form.
		instance = new SettingsForm();
	}

	/**
	 * Returns null until loadSettings has run.
	 */
	public static SettingsForm getInstance() {
		return instance;
	}

	private SettingsForm() {
		super("C\u00e0i \u0111\u1eb7t");

		// The name field accepts up to 1024 characters of any kind. Each numeric field holds at
		// most three characters.
		nameField = new TextField("\u0110\u1ed1i th\u1ee7 l\u00e0", Settings.opponentName, 1024, TextField.ANY);
		this.append(this.nameField);

		// Appending the int to a StringBuffer yields its decimal text, e.g. arenaMap 21 becomes
		// "21".
		ldMapField = new TextField("Map l\u00f4i \u0111\u00e0i ", new StringBuffer().append(Settings.arenaMap).toString(), 3, TextField.NUMERIC);
		this.append(this.ldMapField);

		ldZoneField = new TextField("Khu l\u00f4i \u0111\u00e0i ", new StringBuffer().append(Settings.arenaZone).toString(), 3, TextField.NUMERIC);
		this.append(this.ldZoneField);

		dvMapField = new TextField("Map danh v\u1ecdng ", new StringBuffer().append(Settings.reputationMap).toString(), 3, TextField.NUMERIC);
		this.append(this.dvMapField);

		dvZoneField = new TextField("Khu danh v\u1ecdng ", new StringBuffer().append(Settings.reputationZone).toString(), 3, TextField.NUMERIC);
		this.append(this.dvZoneField);

		// The save command uses type 4 (Command.OK) and the exit command type 3 (Command.CANCEL).
		// Only the save command is kept in a field, so commandAction can tell the two apart.
		this.addCommand(this.saveCommand = new Command("\u0110\u1eb7t gi\u00e1 tr\u1ecb", 4, 1));
		this.addCommand(new Command("Tho\u00e1t", 3, 1));

		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.saveCommand) {
			try {
				// An empty or non-numeric field throws here, before any setting is changed or saved.
				int ldMap = Integer.parseInt(this.ldMapField.getString());
				int ldZone = Integer.parseInt(this.ldZoneField.getString());
				int dvMap = Integer.parseInt(this.dvMapField.getString());
				int dvZone = Integer.parseInt(this.dvZoneField.getString());
				// Only the name is trimmed, e.g. " abc " is stored as "abc"; an all-blank name
				// becomes an empty string.
				Settings.opponentName = this.nameField.getString().trim();
				Settings.arenaMap = ldMap;
				Settings.arenaZone = ldZone;
				Settings.reputationMap = dvMap;
				Settings.reputationZone = dvZone;
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				DataOutputStream stream1 = new DataOutputStream(stream);

				try {

					// Five values are written in the same order loadSettings reads them back.
					stream1.writeUTF(Settings.opponentName);
					stream1.writeInt(Settings.arenaMap);
					stream1.writeInt(Settings.arenaZone);
					stream1.writeInt(Settings.reputationMap);
					stream1.writeInt(Settings.reputationZone);
					stream1.flush();
					stream.flush();

					System.out.println("Save LDName=" + Settings.opponentName + " ldMap=" + Settings.arenaMap + " ldKhu=" + Settings.arenaZone + " dvMap=" + Settings.reputationMap + " dvKhu=" + Settings.reputationZone);
					SkillEntry.saveRecord("V6danhvong", stream.toByteArray());

				} catch (Exception e) {
					// A failed write is only printed. Settings already holds the new values and
					// the form still closes, so in memory the values differ from the stored
					// record.
					e.printStackTrace();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}

		// Both commands return to the game screen, unless a field could not be parsed; the form
		// then stays open.
		Display.getDisplay(AngelChip.instance).setCurrent(
				MainCanvas.instance);

		// Restores full-screen mode on the canvas after the form is dismissed.
		MainCanvas.instance.setFullScreenMode(true);
	}

	public static void cinitclone() {
	}

	public static void clears() {
		// Drops the form; getInstance returns null until loadSettings runs again.
		instance = null;
	}

}
