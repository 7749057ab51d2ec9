/*
 * Persists byte arrays and strings as single-record stores whose names get a "vj" prefix, and
 * parses space-separated skill lines into entries timed against a shared Clock. The load helpers
 * return null or -1 when a store is absent, and toRecordString writes fields in the order parse
 * reads them.
 */
package unnamed;

import java.io.InputStream;

import angelchip.main.Clock;

import javax.microedition.rms.RecordStore;

public final class SkillEntry {

	public static int cachedIndex;
	public static long cachedTime;
	public static boolean moveCount;
	public Clock clock;
	public String name;
	public int levelData;
	public int cooldown;
	public int rank;
	public int extra;
	public int scaled;
	public int longCount;

	public static InputStream openResource(String name) {
		return "".getClass().getResourceAsStream(name);
	}

	public static void saveRecord(String recordName, byte[] data) {
		RecordStore rs = null;
		try {
			// Creates the store if needed; an existing store has its first record overwritten, so
			// each store holds one record.
			rs = RecordStore.openRecordStore(
					"vj" + String.valueOf(recordName), true);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, data, 0, data.length);
			} else {
				rs.addRecord(data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception ignored) {
				}
			}
		}
	}

	public static byte[] loadRecord(String recordName) {
		RecordStore rs = null;
		try {
			// Opening without create makes a missing store throw, which the catch turns into null.
			rs = RecordStore.openRecordStore(
					"vj" + String.valueOf(recordName), false);
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return data;
		} catch (Exception ignored) {
			if (rs != null) {
				try {
					rs.closeRecordStore();
				} catch (Exception e) {
				}
			}
			return null;
		}
	}

	public static void saveByte(String recordName, int value) {
		try {
			byte[] data = new byte[1];
			// The value is cut to a signed byte, so saving 200 later loads back as -56.
			data[0] = (byte) value;
			saveRecord(recordName, data);
		} catch (Exception ignored) {
		}
	}

	public static void saveString(String recordName, String text) {
		try {
			byte[] data = text.getBytes("UTF-8");
			saveRecord(recordName, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String loadString(String recordName) {
		byte[] data = loadRecord(recordName);
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (Exception e) {
			// Falls back to the platform encoding if UTF-8 decoding throws.
			return new String(data);
		}
	}

	public static int loadByte(String recordName) {
		byte[] data = loadRecord(recordName);
		if (data == null) {
			// A store that is absent or unreadable yields -1.
			return -1;
		}
		return data[0];
	}

	private static void deleteRecord(String recordName) {
		try {
			// Names given here get the same "vj" prefix the save and load helpers use.
			RecordStore.deleteRecordStore("vj" + String.valueOf(recordName));
		} catch (Exception ignored) {
		}
	}

	public static void deleteAllRecords() {
		deleteRecord("nj_arrow");
		deleteRecord("nj_effect");
		deleteRecord("nj_image");
		deleteRecord("nj_part");
		deleteRecord("nj_skill");
		deleteRecord("data");
		deleteRecord("dataVersion");
		deleteRecord("map");
		deleteRecord("mapVersion");
		deleteRecord("skill");
		deleteRecord("killVersion");
		deleteRecord("item");
		deleteRecord("itemVersion");
	}

	public static SkillEntry parse(Clock clock, String token) {
		SkillEntry entry = new SkillEntry();
		entry.clock = clock;
		// Expects up to seven fields: name, levelData, cooldown, rank, extra, scaled, longCount.
		String[] parts = Settings.split(token, " ");
		entry.name = parts[0];
		try {
			entry.levelData = Integer.parseInt(parts[1]);
			entry.cooldown = Integer.parseInt(parts[2]);
			entry.rank = Integer.parseInt(parts[3]);
		} catch (Exception e) {
			entry.extra = 0;
			entry.scaled = 0;
		}
		try {
			entry.extra = Integer.parseInt(parts[4]);
			entry.scaled = Integer.parseInt(parts[5]);
			entry.longCount = Integer.parseInt(parts[6]);
		} catch (Exception e) {
			entry.extra = 0;
			entry.scaled = 0;
		}
		// An entry with no cooldown and no scaled duration is dropped.
		if (entry.cooldown == 0 && entry.scaled == 0) {
			return null;
		}
		return entry;
	}

	public final boolean isExpired() {
		// True once more than rank has elapsed since clock.time, and only for entries with a
		// cooldown.
		return cooldown > 0
				&& Clock.elapsedSince(clock.time) > rank;
	}

	public final boolean isActive() {
		return scaled > 0
				&& Clock.elapsedSince(clock.time) < longCount;
	}

	public final int overdue() {
		if (cooldown > 0
				&& Clock.elapsedSince(clock.time) > rank) {
			// With 700 elapsed and rank 500 this returns 200.
			return Clock.elapsedSince(clock.time) - rank;
		}
		return 0;
	}

	public final String toRecordString() {
		// Fields are written in parse's order, so its output parses back into the same entry.
		return new StringBuffer(
						java.lang.String.valueOf(name))
				.append(" ")
				.append(levelData)
				.append(" ")
				.append(cooldown)
				.append(" ")
				.append(rank)
				.append(" ")
				.append(this.extra)
				.append(" ")
				.append(scaled)
				.append(" ")
				.append(longCount)
				.toString();
	}

	static {
		Static.regClass(42);
		cinitclone();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		// Resets the shared static fields to their defaults.
		cachedIndex = 0;
		cachedTime = 0;
		moveCount = false;
	}
}
