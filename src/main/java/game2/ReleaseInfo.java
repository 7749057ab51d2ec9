/*
 * Holds nine public, mutable release fields set by the constructor, and tests which of two ranges
 * the patch byte falls in.
 */
package game2;

public final class ReleaseInfo {

	public short major;

	public byte patch;

	public byte minor;

	public java.lang.String label;

	public java.lang.String build;

	public byte stage;

	public short revision;

	public short limit;

	public boolean beta;

	public ReleaseInfo(final short major, final byte patch, final byte minor, final java.lang.String label, final java.lang.String build, final byte stage, final short revision, final short limit, final boolean beta) {
		this.major = major;
		this.patch = patch;
		this.minor = minor;
		this.label = label;
		this.build = build;
		this.stage = stage;
		this.revision = revision;
		this.limit = limit;
		this.beta = beta;
	}

	/**
	 * True when patch is 0 to 15 inclusive; 16 or any negative byte gives false.
	 */
	public final boolean isLowRange() {
		if (this.patch < 0x0000) {
			return false;
		}
		if (this.patch > 0x000F) {
			return false;
		}
		return true;
	}

	/**
	 * True only for patch 23, 24 or 25; a patch of 20 is in neither range.
	 */
	public final boolean isMidRange() {
		if (this.patch < 0x0017) {
			return false;
		}
		if (this.patch > 0x0019) {
			return false;
		}
		return true;
	}

}
