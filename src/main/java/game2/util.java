/*
 * Runs one task step: it respawns when the game's count is zero or less; in state 20, before the
 * last menu option, it opens screen 74, or on that screen queues events and adds entries 17 or 16
 * depending on capacity; in any other case it resets settings.
 */
package game2;

public final class util extends BaseTask {
	public util() {
		super.reset();
	}

	protected final void process() {
		Game table;

		if((table = Game.current()).count <= 0) {
			BaseTask.respawn(true);
			return;
		}

		if(table.state == 20 && table.menu.index < table.menu.options.length - 1) {
			if(Codec.screen == 74) {
				addEvent(69, -1);

				processQueue(221);

				if(Game.current().activeCount < Game.current().maxActive / 2) {
					Game.current().addEntry(17);
				}

				if(Game.current().count < Game.current().maxCount * 3 / 4) {
					int now = (int) (System.currentTimeMillis() / 1000);

					// stop if a type-21 entry still has at least 2 seconds left
					for(int i = 0; i < Game.current().entries.size(); i++) {
						String string;

						if((string = (String) Game.current().entries.elementAt(i)).header.type != 21) {
							continue;
						}

						// With mode 10, timestamp 100 and now 107, 3 seconds remain, so it returns
						// without adding entry 16.
						if(string.mode - (now - string.timestamp) >= 2) {
							return;
						}
					}

					Game.current().addEntry(16);

					return;
				}
			}
			else
				refresh(74, -2, -1, -1);

			return;
		}

		Settings.reset();
	}

	public final java.lang.String toString() {
		return "Đánh Heo";
	}
}
