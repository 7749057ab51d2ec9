package unnamed;

public final class Option {

	public int type;
	public short[] slots;
	public java.lang.String[] primary;
	public java.lang.String[] secondary;
	public java.lang.String[] options;
	public short scaled;
	
	public Option(byte kind, java.lang.String primary, java.lang.String secondary, java.lang.String[] options, short[] slots, short scaled) {
		type = kind;
		// Labels are wrapped by the two fonts, while options and slots are stored
		// exactly as passed.
		this.primary = Fonts.font.wrap(primary, 0x9b);
		this.secondary = Fonts.regular.wrap(secondary, 0x9b);
		this.options = options;
		this.slots = slots;
		this.scaled = scaled;
	}
}
