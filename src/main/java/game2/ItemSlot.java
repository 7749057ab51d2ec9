/*
 * Describes one slot: an icon kind chosen from a type code, a label, and rank, level, flag and
 * slot-number fields. The slot-number constructor also binds a Config. Static helpers walk
 * GameCore.slotList to refresh or drop those bound configs.
 */
package game2;

// 槽位记录: 图标种类 + 标签 + 对应的配置
public final class ItemSlot {
	public int slotId; // 槽位号
	public int rank; // 名次/排名
	public String label; // 标签文字
	public short kind; // 图标种类
	public boolean boolFlag; // 布尔型标志
	public Config cache; // 对应槽的配置缓存
	public int level; // 等级

	public ItemSlot(byte type, int rank, String label, int level) {
		// A type outside 0 to 6 matches no case and leaves kind at 0; type 3, for example, gives
		// 643.
		switch (type) {
		case 0:
			this.kind = 647;
			break;
		case 1:
			this.kind = 1182;
			break;
		case 2:
			this.kind = 1181;
			break;
		case 3:
			this.kind = 643;
			break;
		case 4:
			this.kind = 645;
			break;
		case 5:
			this.kind = 676;
			break;
		case 6:
			this.kind = 1119;
			break;
		}
		this.label = label;
		this.rank = rank;
		this.level = level;
	}

	public ItemSlot(int slotId, byte type, String label, boolean flag) {
		this.slotId = slotId;
		this.boolFlag = flag;
		switch (type) {
		case 0:
			this.kind = 647;
			break;
		case 1:
			this.kind = 1182;
			break;
		case 2:
			this.kind = 1181;
			break;
		case 3:
			this.kind = 643;
			break;
		case 4:
			this.kind = 645;
			break;
		case 5:
			this.kind = 676;
			break;
		case 6:
			this.kind = 1119;
			break;
		}
		this.label = label;
		// 当前槽直接引用当前配置, 其余槽从缓存表查找
		if (slotId == Config.current().slotLimit) {
			this.cache = Config.current();
		} else {
			this.cache = GameCore.lookupCache(slotId);
		}
	}

	// 刷新所有非当前槽的配置缓存
	public static void reloadAll() {
		for (int i = 0; i < GameCore.slotList.size(); i++) {
			ItemSlot it = (ItemSlot) GameCore.slotList.elementAt(i);
			// The current slot is skipped so it keeps the live Config object rather than a
			// looked-up one.
			if (it.slotId != Config.current().slotLimit) {
				it.cache = GameCore.lookupCache(it.slotId);
			}
		}
	}

	// 清除指定槽的配置缓存
	public static void clearSlot(int slotId) {
		for (int i = 0; i < GameCore.slotList.size(); i++) {
			ItemSlot it = (ItemSlot) GameCore.slotList.elementAt(i);
			if (it.slotId == slotId) {
				it.cache = null;
				// Only the first slot with this number is cleared; the return ends the scan.
				return;
			}
		}
	}
}
