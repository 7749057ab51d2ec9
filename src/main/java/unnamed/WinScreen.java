package unnamed;

/**
 * Runs a three-stage state machine held in the two static flags: stage 1 has neither flag set,
 * stage 2 has only doneFlag set, and stage 3 has both set. Each call to step takes at most one
 * action and returns, so progress depends on being called repeatedly.
 */
public final class WinScreen extends BaseTask {
    /**
     * Static, so all instances share it, and it persists across task restarts until prepare,
     * cinitclone or clears resets it.
     */
    private static boolean doneFlag = false;
    private long waitTime;
    private static boolean quitFlag = false;
    /**
     * Starts at 0, so the first 3000 ms check in stage 2 passes at once unless a move has set it
     * first.
     */
    private long retryTime = 0L;
    /**
     * Defaults to 0, so the first time the opponent is seen the request goes out immediately.
     */
    private long switchTime;
    private long scanTime;
    private long lastCheck;

    static {
        // Registers the class and then clears both flags while the class is loading.
        Static.regClass(56);
        cinitclone();
    }

    /**
     * Resets the base task and then both flags, so the next step starts in stage 1.
     */
    public final void prepare() {
        super.reset();
        doneFlag = false;
        quitFlag = false;
    }

    public final void step() throws InterruptedException {
        // While isCurrentUsable holds, the stage logic is skipped entirely: map 111 only sleeps
        // for 500 ms, and any other map calls handleDeath(true).
        if (isCurrentUsable()) {
        	if(Game.mapId==111) {
        		try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}	
        	}
            else {
            	handleDeath(true);
            }
            return;
        }
        // Stage 1: neither flag set yet
        if (!doneFlag && !quitFlag) {
            if (Game.mapId == 110) {
                // Only doneFlag changes, so the next call enters stage 2.
                doneFlag = true;
                quitFlag = false;
                return;
            }

            if (Game.mapId == Settings.arenaMap && Game.zoneId == Settings.arenaZone) {
                Piece ill = Game.loadItem(0);
                // Walks to item 0's position first and returns after 1 s, so the next call
                // re-checks the position before doing anything else.
                if (Player.getInstance().x != ill.x || Player.getInstance().y != ill.y) {
                    Player.moveTo(ill.x, ill.y);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    return;
                }
                for (int i = 0; i < Game.players.size(); i++) {
                    Player il = (Player) Game.players.elementAt(i);
                    // Throttled to one send per 5000 ms. The loop does not break, but updating
                    // switchTime inside it stops a second match from sending in the same pass.
                    if (Settings.opponentName.equals(il.name) && (System.currentTimeMillis() - switchTime) >= 5000L) {
                        PacketSender.getInstance().sendShortString((short) 2, Settings.opponentName);
                        dismiss();
                        switchTime = System.currentTimeMillis();
                    }
                }
                return;
            }

            // This is the right map but the wrong zone, so SpawnRunner is run synchronously for
            // the arena zone.
            if (Game.mapId == Settings.arenaMap) {
                new SpawnRunner(Settings.arenaZone).run();
                return;
            }
            // Maps 111, 129 and 149 sleep and then call handleBlocked; any other map calls refresh
            // toward the arena map and zone, with -1 for both remaining arguments.
            if (Game.mapId == 111 || Game.mapId == 129 || Game.mapId == 149) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                handleBlocked();
            } else {
            	refresh(Settings.arenaMap, Settings.arenaZone, -1, -1);
            }
        } else if (doneFlag && !quitFlag) {
            // Stage 2: waiting at the slot until dn switches to 111
            if (Game.mapId == 111) {
                // Marks the start of the 59 s wait that stage 3 measures.
                waitTime = System.currentTimeMillis();
                quitFlag = true;
                doneFlag = true;
                return;
            }
            if (Game.mapId == 110) {
                Piece ill = Game.loadItem(0);
                if (Player.getInstance().x != ill.x || Player.getInstance().y != ill.y) {
                    Player.moveTo(ill.x, ill.y);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    retryTime = System.currentTimeMillis();
                    return;
                }
                // Sends at most once every 3000 ms after the last move or send. The 3 s sleep then
                // blocks this thread. On any map other than 110 or 111, stage 2 does nothing.
                if (System.currentTimeMillis() - retryTime >= 3000L) {
                    PacketSender.getInstance().sendShortString((short) 3, "1000");
                    dismiss();
                    try {
                        Thread.sleep(3000L);
                    } catch (InterruptedException e) {
                    }
                    retryTime = System.currentTimeMillis();
                    return;
                }
            }
        } else if (doneFlag && quitFlag) {
            // Stage 3: both flags set; reset as soon as dn leaves 111
            if (Game.mapId != 111) {
                // Leaving map 111 returns the task to stage 1.
                quitFlag = false;
                doneFlag = false;
                waitTime = System.currentTimeMillis();
                return;
            } else {
                // Acts only once 59000 ms have passed since waitTime was set.
                if ((System.currentTimeMillis() - waitTime) >= 59000L) {
                    Player ill = null;
                    for (int i = 0; i < Game.players.size(); i++) {
                        Player ill1;
                        if ((ill1 = (Player) Game.players.elementAt(i)).name.equals(Settings.opponentName)) {
                            ill = ill1;
                            break;
                        }
                    }
                    // If the opponent is absent, the task resets to stage 1 instead of attacking.
                    if (ill == null) {
                        quitFlag = false;
                        doneFlag = false;
                        waitTime = System.currentTimeMillis();
                        return;
                    }
                    // With no skill picked yet it asks for the first one (41); the answer picks it.
                    if (Player.getInstance().currentSkill == null && Player.getInstance().skills.size() > 0) {
                        PacketSender.getInstance().sendShort(((Spinner) Player.getInstance().skills.elementAt(0)).instance.id);
                        // Unlike the other sleeps, an interrupt here propagates out of step.
                        // currentSkill is read again afterwards to see the answer.
                        Thread.sleep(300L);
                    }
                    if (Player.getInstance().currentSkill != null && ill.hp > 0) {
                        Spinner tableEntry = Player.getInstance().currentSkill;
                        Player ill1 = Player.getInstance();
                        // Type 2 is sent with no target. Types 1 and 3 first close the distance
                        // when it exceeds width or height plus 30; for example, width 60 with dx
                        // 100 exceeds 90, so it moves, at most once every 1500 ms.
                        if (tableEntry.instance.type == 2) {
                            PacketSender.getInstance().sendShort(tableEntry.instance.id);
                            PacketSender.getInstance().sendNoArgs();
                        } else {
                            if ((tableEntry.instance.type == 1 || tableEntry.instance.type == 3) && (Math.abs(ill1.x - ill.x) > tableEntry.width + 30 || Math.abs(ill1.y - ill.y) > tableEntry.height + 30)) {
                                if (System.currentTimeMillis() - scanTime > 1500L) {
                                    Player.moveTo(ill.x, ill.y);
                                    scanTime = System.currentTimeMillis();
                                }
                            }
                            // These target lists are static vectors shared through BaseTask;
                            // clearing them ensures only the opponent is sent.
                            BaseTask.monsterTargets.removeAllElements();
                            BaseTask.playerTargets.removeAllElements();
                            BaseTask.playerTargets.addElement(ill);
                            PacketSender.getInstance().sendShort(tableEntry.instance.id);
                            PacketSender.getInstance().sendItemLists(BaseTask.monsterTargets, BaseTask.playerTargets, 2);
                        }
                        // Restarts the skill's timer once durationMs plus 50 ms has elapsed; for
                        // example, a durationMs of 1000 restarts it after 1050 ms.
                        if (System.currentTimeMillis() - tableEntry.startTime >= tableEntry.durationMs + 50L) {
                            tableEntry.startTime = System.currentTimeMillis();
                            tableEntry.init = true;
                        }
                        lastCheck = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    public final String toString() {
        return "Lôi win";
    }

    public static void cinitclone() {
        doneFlag = false;
        quitFlag = false;
    }

    /**
     * Does the same as cinitclone: clears both flags so the next step begins in stage 1.
     */
    public static void clears() {
        doneFlag = false;
        quitFlag = false;
    }
}
