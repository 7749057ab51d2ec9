/*
 * Holds arrays of short offsets, short indexes and raw bytes.
 */
package app;

public final class PageData {
	public short offsets[];
	public short index[];
	public byte data[];
}
