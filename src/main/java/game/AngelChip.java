package game;

public final class AngelChip 

{
	public int type;
	public int extra;
	public int index;
	public String text;
	public boolean flag;
	public int scaled;
	public int level;

	public AngelChip() 

    {
		
    }

    /**
     * Only kinds 0 to 6 set type; other kinds keep it at 0. Level is never set here and stays 0
     * until assigned later.
     */
    public AngelChip(int kind, int extra, int index, String text, int scaled, boolean flag) {
        // maps the chip kind to its type id; unknown kinds leave it at 0
        switch (kind) {
            default:
                break;

            case 0:
                type = 647;
                break;

            case 1:
                type = 1182;
                break;

            case 2:
                type = 1181;
                break;

            case 3:
                type = 643;
                break;

            case 4:
                type = 645;
                break;

            case 5:
                type = 676;
                break;

            case 6:
                type = 1119;
                break;
        }
        this.extra = extra;
        this.index = index;
        this.text = text;
        this.scaled = scaled;
        this.flag = flag;
    }
}
