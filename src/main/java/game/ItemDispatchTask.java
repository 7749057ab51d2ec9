/*
 * Sends a slot number paired with an item index to the server, first moving toward the chip
 * settings found under 13 when either coordinate is more than 22 away, then refreshes limits and
 * pauses 100 ms.
 */
package game;

public final class ItemDispatchTask implements Runnable {
    private final int slot;

    ItemDispatchTask(int slot) {
        this.slot = slot;
    }

    public final void run() {
        var item = Game.getChipSettings(13);
        var index = -1;
        if (item == null || item.kind == 15) {
            if (Limits.level != 99 && Limits.level != 103 && Limits.level != 134 && Limits.level != 135 && Limits.level != 136 && Limits.level != 137) return;
            // Fallback index: find(37) is tried first, then find(35). If both return negative,
            // nothing is sent.
            if ((index = ChipSettings.find(37)) < 0 && (index = ChipSettings.find(35)) < 0)
                return;
        } else if (
                Math.abs(item.init - ChipSettings.current().init) > 22 ||
                        Math.abs(item.aaCount - ChipSettings.current().aaCount) > 22
        ) {
            // Move closer when the item is out of range
            ChipSettings.move(item.init, item.aaCount);
        }
        // index is -1 unless the fallback branch set it.
        PacketSender.getInstance().sendBytePair(slot, index);
        Limits.refresh();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
