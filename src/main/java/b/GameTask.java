/*
 * Drives a repeating automated cycle, one tick() at a time, through three phases encoded by the
 * static flags paused and finished. In the first phase it moves toward CommandHandler.targetState
 * and targetLevel, then repeatedly sends the label as a type-2 string. When Limits.state becomes
 * 110 it enters a second phase that sends "1000" every few seconds. Once the state reaches 111 it
 * enters a third phase. After 59 seconds there, it casts the AbstractScanner.pageTable skill on
 * the actor named by the label. Leaving state 111 returns to the first phase.
 */
package b;

import b.angelchip.main.Settings;

public final class GameTask extends AbstractScanner {
    /**
     * Time of the last out-of-range removal, which limits AbstractScanner.remove to once per 1.5
     * seconds.
     */
    private long lastCheck = 0;

    /**
     * Together with finished, selects the phase: both false is approach, only paused is waiting,
     * both true is attacking. Being static, the phase is shared by every instance.
     */
    private static boolean paused = false;

    private static boolean finished = false;

    /**
     * Set on entering the attack phase; attacks begin only 59 seconds later.
     */
    private long startTime;

    /**
     * Throttles the type-2 label send in the approach phase to once per 5 seconds.
     */
    private long lastSend;

    /**
     * Spaces the waiting-phase "1000" sends at least 3 seconds apart, counted after each sleep.
     */
    private long lastStep;

    static {
        Static.regClass(56);
        resetState();
    }

    /**
     * Runs reset2 first and then clears the flags, so every run starts in the approach phase.
     */
    public final void init() {
        super.reset2();
        paused = false;
        finished = false;
    }

    /**
     * When checkShort returns true, the phase logic is skipped and the tick only sleeps or
     * refreshes.
     */
    public final void tick() {
        if (!this.checkShort()) {
            if (!paused && !finished) {
                if (Limits.state == 110) {
                    paused = true;
                    finished = false;
                } else if (Limits.state == CommandHandler.targetState && Limits.init == CommandHandler.targetLevel) {
                    Waypoint target = GameData.getEntry(0);
                    // Move to the first entry's position before doing anything else
                    if (Actor.currentInfo().init != target.init || Actor.currentInfo().aaCount != target.aaCount) {
                        Actor.syncInfo(target.init, target.aaCount);
                        try {
                            Thread.sleep(1000L);
                        }
                        catch (InterruptedException e) {
                        }
                        return;
                    }
                    // The throttle is checked per matching actor. With two actors named by the
                    // label, at most one send happens per 5-second window.
                    for (int i = 0; i < GameData.bodyObject.size(); ++i) {
                        Actor entry = (Actor)GameData.bodyObject.elementAt(i);
                        if (CommandHandler.label.equals(entry.name)) {
                            if (System.currentTimeMillis() - this.lastSend < 5*1000L) continue;
                            PacketSender.getInstance().sendShortString((short)2, CommandHandler.label);
                            Settings.init();
                            this.lastSend = System.currentTimeMillis();
                        }
                    }
                } else {
                    if (Limits.state != CommandHandler.targetState) {
                        // Only in states 111, 129 and 149 does the tick wait one second and call
                        // recover instead of navigating.
                        if (Limits.state == 111 || Limits.state == 129 || Limits.state == 149) {
                            try {
                                Thread.sleep(1000L);
                            }
                            catch (InterruptedException e) {
                            }
                            AbstractScanner.recover();
                        } else {
                            this.navigateTo(CommandHandler.targetState, CommandHandler.targetLevel, -1, -1);
                        }
                        return;
                    }
                    AbstractScanner.switchLevel(CommandHandler.targetLevel);
                }
            } else if (paused && !finished) {
                // State 111 starts the attack phase and records the time the 59-second wait counts
                // from.
                if (Limits.state == 111) {
                    this.startTime = System.currentTimeMillis();
                    paused = true;
                    finished = true;
                    return;
                }
                if (Limits.state == 110) {
                    Waypoint target = GameData.getEntry(0);
                    if (Actor.currentInfo().init != target.init || Actor.currentInfo().aaCount != target.aaCount) {
                        Actor.syncInfo(target.init, target.aaCount);
                        try {
                            Thread.sleep(1000L);
                        }
                        catch (InterruptedException e) {}
                        this.lastStep = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - this.lastStep >= 3000L) {
                        PacketSender.getInstance().sendShortString((short)3, "1000");
                        Settings.init();
                        try {
                            Thread.sleep(3000L);
                        }
                        catch (InterruptedException e) {
                        }
                        this.lastStep = System.currentTimeMillis();
                    }
                }
            } else if (paused && finished) {
                // Any state other than 111 ends the attack phase and returns to approach.
                if (Limits.state != 111) {
                    paused = false;
                    finished = false;
                    this.startTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - this.startTime >= 59*1000L) {
                    Actor target = null;
                    for (int i = 0; i < GameData.bodyObject.size(); ++i) {
                        Actor entry = (Actor)GameData.bodyObject.elementAt(i);
                        if (!entry.name.equals(CommandHandler.label)) continue;
                        target = entry;
                        break;
                    }
                    // Without an actor named by the label there is nothing to attack, so the cycle
                    // starts over.
                    if (target == null) {
                        paused = false;
                        finished = false;
                        this.startTime = System.currentTimeMillis();
                        return;
                    }
                    if (AbstractScanner.pageTable != null && target.hp > 0) {
                        SkillSlot slot = AbstractScanner.pageTable;
                        Actor self = Actor.currentInfo();
                        // Type 2 sends only the skill id and no target. Other types send the
                        // target through queueB.
                        if (slot.skill.type == 2) {
                            PacketSender.getInstance().sendShortValue(slot.skill.id);
                            PacketSender.getInstance().sendNoArg();
                        } else {
                            // Out of range for this skill type: drop the target
                            if ((slot.skill.type == 1 || slot.skill.type == 3) && (Util.isWithin(self.init - target.init) > slot.threshold + 30 || Util.isWithin(self.aaCount - target.aaCount) > slot.limit + 30)) {
                                if (System.currentTimeMillis() - this.lastCheck > 1500L) {
                                    AbstractScanner.remove(target);
                                    this.lastCheck = System.currentTimeMillis();
                                }
                            }
                            queueA.removeAllElements();
                            queueB.removeAllElements();
                            queueB.addElement(target);
                            PacketSender.getInstance().sendShortValue(slot.skill.id);
                            PacketSender.getInstance().sendThreeBytes(queueA, queueB, 2);
                        }
                        // The menu item is shown at most once per interval+50 ms. With an interval
                        // of 1000, that is once every 1050 ms.
                        if (System.currentTimeMillis() - slot.lastUpdate >= slot.interval + 50L) {
                            slot.lastUpdate = System.currentTimeMillis();
                            slot.init = true;
                            if (!CommandHandler.quietMode) {
                                self.show(GameData.menuItems[slot.skill.id], 0);
                            }
                        }
                        AbstractScanner.lastTimeMillis = System.currentTimeMillis();
                    }
                }
            }
        } else if (Limits.state == 111) {
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException e) {}
        } else {
            AbstractScanner.refresh(true);
        }
    }

    public final java.lang.String toString() {
        return "Lôi win";
    }

   /**
    * Same effect as clears. The static initializer calls it, so the flags start false when the
    * class loads.
    */
   public static void resetState() {
      paused = false;
      finished = false;
   }

   public static void clears() {
      paused = false;
      finished = false;
   }


}
