package d;

import d.angelchip.main.Settings;

public final class WinScreen extends BaseRenderer {
    /**
     * Both stage flags are static, so every instance shares one stage. init, resetState and clears
     * all return it to stage 1.
     */
    private static boolean doneFlag = false;
    private long waitTime;
    private static boolean quitFlag = false;
    private long retryTime = 0L;
    private long switchTime;
    private long scanTime;

    static {
        Static.regClass(56);
        resetState();
    }

    public final void init() {
        super.reset();
        doneFlag = false;
        quitFlag = false;
    }

    public final void step() {
        // This takes priority over the stages. While dn is 111 it only sleeps 500 ms and skips
        // handleDeath.
        if (isReady2()) {
        	if(Bits.dn==111) {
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
            if (Bits.dn == 110) {
                doneFlag = true;
                quitFlag = false;
                return;
            }

            if (Bits.dn == GameLoop.targetDn && Bits.code == GameLoop.targetCode) {
                Slot ill = Loader.find(0);
                // If the current position differs from slot 0, it moves there, waits 1 s and
                // returns. The check repeats on the next step.
                if (Entry.current().slotCode != ill.slotCode || Entry.current().slotX != ill.slotX) {
                    Entry.sendAndPause(ill.slotCode, ill.slotX);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    return;
                }
                for (int i = 0; i < Loader.entries.size(); i++) {
                    Entry il = (Entry) Loader.entries.elementAt(i);
                    // The 5000 ms check on switchTime limits the label send to once per 5 s.
                    // Because switchTime is updated here, a second matching entry in the same loop
                    // is skipped.
                    if (GameLoop.label.equals(il.name) && (System.currentTimeMillis() - switchTime) >= 5000L) {
                        GameSender.getInstance().sendShortString((short) 2, GameLoop.label);
                        Settings.init();
                        switchTime = System.currentTimeMillis();
                    }
                }
                return;
            }

            if (Bits.dn == GameLoop.targetDn) {
                BaseRenderer.selectSlot(GameLoop.targetCode);
                return;
            }
            if (Bits.dn == 111 || Bits.dn == 129 || Bits.dn == 149) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                BaseRenderer.refreshLayout();
            } else {
            	moveTo(GameLoop.targetDn, GameLoop.targetCode, -1, -1);
            }
        } else if (doneFlag && !quitFlag) {
            // Stage 2: waiting at the slot until dn switches to 111
            if (Bits.dn == 111) {
                // Stage 3 measures its 59 s wait from this moment.
                waitTime = System.currentTimeMillis();
                quitFlag = true;
                doneFlag = true;
                return;
            }
            if (Bits.dn == 110) {
                Slot ill = Loader.find(0);
                if (Entry.current().slotCode != ill.slotCode || Entry.current().slotX != ill.slotX) {
                    Entry.sendAndPause(ill.slotCode, ill.slotX);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    // Restarting retryTime after moving makes the 3000 ms wait count from arrival.
                    // While retryTime is still 0, the first check passes at once.
                    retryTime = System.currentTimeMillis();
                    return;
                }
                if (System.currentTimeMillis() - retryTime >= 3000L) {
                    GameSender.getInstance().sendShortString((short) 3, "1000");
                    Settings.init();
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
            if (Bits.dn != 111) {
                quitFlag = false;
                doneFlag = false;
                waitTime = System.currentTimeMillis();
                return;
            } else {
                if ((System.currentTimeMillis() - waitTime) >= 59000L) {
                    Entry ill = null;
                    for (int i = 0; i < Loader.entries.size(); i++) {
                        Entry ill1;
                        if ((ill1 = (Entry) Loader.entries.elementAt(i)).name.equals(GameLoop.label)) {
                            ill = ill1;
                            break;
                        }
                    }
                    // If no entry carries the label, it goes back to stage 1 and restarts the
                    // timer.
                    if (ill == null) {
                        quitFlag = false;
                        doneFlag = false;
                        waitTime = System.currentTimeMillis();
                        return;
                    }
                    if (BaseRenderer.typeTable != null && ill.hitTime > 0) {
                        TableEntry tableEntry = BaseRenderer.typeTable;
                        Entry ill1 = Entry.current();
                        if (tableEntry.info.kind == 2) {
                            GameSender.getInstance().removePair(tableEntry.info.id);
                            GameSender.getInstance().flush();
                        } else {
                            // The +30 margin adds tolerance. For example, with limit 100 it only
                            // reselects once the distance exceeds 130. Reselection happens at most
                            // every 1500 ms.
                            if ((tableEntry.info.kind == 1 || tableEntry.info.kind == 3) && (pathfinder.distance(ill1.slotCode - ill.slotCode) > tableEntry.limit + 30 || pathfinder.distance(ill1.slotX - ill.slotX) > tableEntry.maxDelay + 30)) {
                                if (System.currentTimeMillis() - scanTime > 1500L) {
                                    BaseRenderer.selectEntry(ill);
                                    scanTime = System.currentTimeMillis();
                                }
                            }
                            // history is cleared down to the one labelled entry before sendTriple.
                            BaseRenderer.pending.removeAllElements();
                            BaseRenderer.history.removeAllElements();
                            BaseRenderer.history.addElement(ill);
                            GameSender.getInstance().removePair(tableEntry.info.id);
                            GameSender.getInstance().sendTriple(BaseRenderer.pending, BaseRenderer.history, 2);
                        }
                        // With interval 1000, the next tick comes no sooner than 1050 ms after
                        // lastTick.
                        if (System.currentTimeMillis() - tableEntry.lastTick >= tableEntry.interval + 50L) {
                            tableEntry.lastTick = System.currentTimeMillis();
                            tableEntry.ready = true;
                            if (!GameLoop.musicEnabled) {
                                ill1.setStatus(Loader.flags[tableEntry.info.id], 0);
                            }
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

    public static void resetState() {
        doneFlag = false;
        quitFlag = false;
    }

    public static void clears() {
        doneFlag = false;
        quitFlag = false;
    }
}
