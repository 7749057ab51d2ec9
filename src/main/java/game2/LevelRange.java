/*
 * Pairs a level with an index and checks both against inclusive bounds taken from Limits.
 */
package game2;

public final class LevelRange {

	public int level;
	public int index;
	public static Candidate entries;
	public int height = 0;
	public byte kind = 0;
	public int mode;

	public final boolean isValid() {
		if (level < Limits.MIN_LEVEL) {
			return false;
		}
		if (level > Limits.MIN_LEVEL + Limits.LEVEL_SLACK) {
			return false;
		}
		if (index < Limits.MIN_INDEX) {
			return false;
		}
		if (index > Limits.MIN_INDEX + Limits.cooldown + 30) {
			return false;
		}
		// entries is static, so its state can reject every instance at once; when it is null this
		// check is skipped.
		if (entries != null && entries.state == 8) {
			return false;
		}
		return true;
	}

	public LevelRange(int level, int index) {
		this.level = level;
		this.index = index;
	}
    static {
        Static.regClass(26);
        cinitclone();
    }

    /**
     * Setting entries to null lifts that shared rejection for all instances.
     */
    public static void clears() {
        entries = null;
    }

public static void cinitclone() {

}
}
