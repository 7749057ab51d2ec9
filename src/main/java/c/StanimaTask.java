/*
 * Runs a daily stamina routine for the player character as a state machine driven by repeated
 * update() calls. setup() configures the hunt map, zone and the buff and revive flags; update()
 * acts on the current state and calls init() whenever a stage ends. init() moves through 0, 2, 1,
 * 3 and back to 0, where it hands over to the next task. onChat() reacts to announcement messages
 * by sending map requests when a leader name is set. The static flags are shared by every instance
 * and are reset through clears().
 */
package c;

import java.util.Calendar;

public final class StanimaTask extends BaseTask {
    /**
     * When true, state 0 casts a buff on the first party member instead of hunting.
     */
    private boolean buff;
    /**
     * When true, state 0 tries to revive a dead party member with the first skill of template type
     * 4.
     */
    private boolean revive;
    /**
     * Stays -1 until update() first finds the character in a village or school map, which it then
     * records. State 0 and the chat requests use it as the map to return to.
     */
    private int homeMapId;
    /**
     * False means the current state still has its preparation step to run before its main work.
     */
    private boolean prepared;
    /**
     * Copies of mapId, zoneId and stayInZone taken when init() leaves state 0, because state 2
     * overwrites them. State 0 restores them after returning home.
     */
    private int savedMapId;
    private int savedZoneId;
    private boolean savedStayInZone;
    /**
     * The day this task counts as current. State 0 compares it with today's date to decide when to
     * start the daily stages.
     */
    private int day;
    /**
     * Time of the last use of item 38, so that it is used again only after 602000 ms.
     */
    private long lastBuffItemTime;
    /**
     * Set on every state change that has a time limit. State 1 is limited to one hour and state 2
     * to three hours.
     */
    private long stateStartTime;

    /**
     * Set false by init() on entering state 1. While it is true, the leader's state 1 ends the
     * stage.
     */
    public static boolean stageDone;
    /**
     * Set while the level 90+ path of state 2 runs a Random task. It is cleared once the character
     * is back in a school map.
     */
    public static boolean randomStarted;
    /**
     * When set, finishing the Random run ends state 2 at once through init().
     */
    public static boolean stopAfterRandom;
    /**
     * Stage of the routine: 0 hunts the configured map, 2 prepares and hunts a level-based map, 1
     * runs the party quest, 3 finishes the routine, and 4 only waits for init().
     */
    public int state;
    /**
     * Index into GameData.mobTemplates. toString() uses it for the label and state 0 passes it to
     * setHuntTarget().
     */
    public int levelIndexValue;

    static {
        Static.regClass(54);
        cinitclone();
    }

    /**
     * Resets the task through prepare() and stores the target and flags. prepared starts true, so
     * state 0 hunts at once without the trip home. homeMapId is cleared so it can be learned
     * again.
     */
    public final void setup(int i, int mapId, int zoneId, boolean z, boolean revive) {
        super.prepare();
        this.mapId = mapId;
        this.zoneId = zoneId;
        this.levelIndexValue = i;
        this.buff = z;
        this.revive = revive;
        this.state = 0;
        this.lastBuffItemTime = 0;
        this.prepared = true;
        this.homeMapId = -1;
        Calendar calendar = Clock.getCalendar();
        // the game day rolls over at 02:00
        this.day = calendar.get(Calendar.HOUR_OF_DAY) < 2 ? calendar.get(Calendar.DATE) - 1 : calendar.get(Calendar.DATE);
    }

    /**
     * Only acts when a leader name is set and the task's own map is not allowed by config. The
     * leader builds a list of spawn maps with matching return maps from the place names found in
     * the message. Each place is accepted only inside its level band, and the bands overlap; for
     * example, at level 65 the places in both the 50 to 70 and the 60 to 80 groups can match. Any
     * other character sends a request carrying only homeMapId.
     */
    public final void onChat(String s) {
        if (settings.leaderName == null || config.isAllowed(this.mapId)) {
            return;
        }
        String msg = s;
        if (msg.startsWith("Thần thú đã xuất hiện tại")) {
            if (GameChar.getMyChar().name.equals(settings.leaderName)) {
                int level = GameChar.getMyChar().level;
                ListItemList maps = new ListItemList();
                ListItemList returnMaps = new ListItemList();
                if (level >= 40 && level <= 60) {
                    // indexOf must be above zero, so a name counts only when it appears after the
                    // start of the message. That always holds here, because the message begins
                    // with the fixed prefix.
                    if (msg.indexOf("Đảo Hebi") > 0) {
                        maps.addElement(34);
                        returnMaps.addElement(32);
                    }
                    if (msg.indexOf("Hang Meiro") > 0) {
                        maps.addElement(35);
                        returnMaps.addElement(32);
                    }
                    if (msg.indexOf("Rừng Kappa") > 0) {
                        maps.addElement(52);
                        returnMaps.addElement(48);
                    }
                    if (msg.indexOf("Rừng Aokigahara") > 0) {
                        maps.addElement(14);
                        returnMaps.addElement(10);
                    }
                    if (msg.indexOf("Vách núi Ito") > 0) {
                        maps.addElement(15);
                        returnMaps.addElement(10);
                    }
                    if (msg.indexOf("Núi Anzen") > 0) {
                        maps.addElement(68);
                        returnMaps.addElement(38);
                    }
                    if (msg.indexOf("Thung lũng Taira") > 0) {
                        maps.addElement(16);
                        returnMaps.addElement(10);
                    }
                }
                if (level >= 50 && level <= 70) {
                    if (msg.indexOf("Núi Ontake") > 0) {
                        maps.addElement(67);
                        returnMaps.addElement(38);
                    }
                    if (msg.indexOf("Đỉnh Okama") > 0) {
                        maps.addElement(44);
                        returnMaps.addElement(43);
                    }
                }
                if (level >= 60 && level <= 80) {
                    if (msg.indexOf("Khu đá đỏ Akai") > 0) {
                        maps.addElement(41);
                        returnMaps.addElement(43);
                    }
                    if (msg.indexOf("Mũi Hone") > 0) {
                        maps.addElement(59);
                        returnMaps.addElement(38);
                    }
                    if (msg.indexOf("Đỉnh Ichidai") > 0) {
                        maps.addElement(24);
                        returnMaps.addElement(38);
                    }
                    if (msg.indexOf("Hang núi Kurai") > 0) {
                        maps.addElement(45);
                        returnMaps.addElement(43);
                    }
                }
                if (level >= 70 && level <= 100) {
                    if (msg.indexOf("Ngôi đền Orochi") > 0) {
                        maps.addElement(19);
                        returnMaps.addElement(17);
                    }
                    if (msg.indexOf("Đồng Kisei") > 0) {
                        maps.addElement(36);
                        returnMaps.addElement(38);
                    }
                    if (msg.indexOf("Đền Harumoto") > 0) {
                        maps.addElement(54);
                        returnMaps.addElement(43);
                    }
                }
                if (level >= 90) {
                    if (msg.indexOf("Sinh Tử Kiều") > 0) {
                        maps.addElement(143);
                        // These two places return to homeMapId, which is still -1 if no village or
                        // school map has been seen yet.
                        returnMaps.addElement(this.homeMapId);
                    }
                    if (msg.indexOf("Đoạn Sơn") > 0) {
                        maps.addElement(141);
                        returnMaps.addElement(this.homeMapId);
                    }
                }
                // If the leader matched no place, nothing is sent at all.
                if (maps.size() > 0) {
                    settings.sendRequest(new Request(maps, returnMaps, this.homeMapId));
                    return;
                }
            } else {
                settings.sendRequest(new Request(this.homeMapId));
            }
        }
    }

    /**
     * Advances the state machine one step, and update() calls it whenever a stage finishes. In
     * state 0 it moves to state 2 only if config does not allow the task's map; otherwise state 0
     * keeps hunting. Leaving state 0 saves the map settings and clears the Random flags. The later
     * steps go 2 to 1, 1 to 3 and 3 back to 0, and the last step calls settings.nextTask(). State
     * 4 only returns to 0.
     */
    public final void init() {
        if (this.state == 0) {
            // Uses the plain calendar date here, without the 02:00 rollover that setup() applies.
            this.day = Clock.getCalendar().get(Calendar.DATE);
            if (!config.isAllowed(this.mapId)) {
                this.state = 2;
                this.stateStartTime = System.currentTimeMillis();
                this.savedMapId = this.mapId;
                this.savedZoneId = this.zoneId;
                this.savedStayInZone = this.stayInZone;
                // Lets state 2 run its preparation at map 1, zone 21 before hunting.
                this.prepared = false;
                randomStarted = false;
                stopAfterRandom = false;
            }
        } else if (this.state == 1) {
            this.state = 3;
            this.stateStartTime = System.currentTimeMillis();
            // State 3 must first confirm at map 1, zone 21 before it can finish.
            this.prepared = false;
        } else if (this.state == 2) {
            this.state = 1;
            this.stateStartTime = System.currentTimeMillis();
            stageDone = false;
        } else if (this.state == 3) {
            this.state = 0;
            // With prepared false and a known homeMapId, state 0 first goes home and restores the
            // saved map settings.
            this.prepared = false;
            settings.nextTask();
        } else if (this.state == 4) {
            this.state = 0;
            this.prepared = false;
        }
    }

    public final void reset() {
        this.lastBuffItemTime = 0;
        super.reset();
    }

    /**
     * True only while the current task is a StanimaTask, this instance is in state 2, and the
     * character is level 60 to 69. That is the band for which state 2 leaves the party and hunts
     * alone.
     */
    public final boolean isMidLevelStage() {
        if (settings.currentTask instanceof StanimaTask && this.state == 2 && GameChar.getMyChar().level >= 60 && GameChar.getMyChar().level < 70) {
            return true;
        }
        return false;
    }

    /**
     * Performs one step of the current state. Every branch returns early while it still has work
     * left. A break from the switch means the stage is done, and init() then advances to the next
     * state.
     */
    public final void update() throws InterruptedException {
        // When the busy flag is already set, this call only sets it again and skips the whole
        // step.
        if (BaseTask.isBusy()) {
            BaseTask.setBusy(true);
            return;
        }
        Calendar calendar = Clock.getCalendar();
        int today = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        switch (this.state) {
            case 0:
                // This only happens after state 3 has handed back to state 0. The task travels to
                // the recorded home map and keeps selecting menu 5 until the dialog is confirmed.
                // Then it restores the map, zone and stay-in-zone settings saved on leaving state
                // 0.
                if (!this.prepared && this.homeMapId > 0) {
                    if (config.mapId != this.homeMapId) {
                        goTo(this.homeMapId, -2, -1, -1);
                        return;
                    }
                    GameScreen.selectMenu(5, 1, 0);
                    if (Actions.confirmDialog()) {
                        this.prepared = true;
                        this.mapId = this.savedMapId;
                        this.zoneId = this.savedZoneId;
                        this.stayInZone = this.savedStayInZone;
                        this.anyZone = false;
                        return;
                    }
                    return;
                }
                if (this.homeMapId < 0 && (config.isVillage(config.mapId) || config.isSchool(config.mapId))) {
                    this.homeMapId = config.mapId;
                }
                // Starts the daily stages once the date differs from day and the clock is at or
                // past 02:30. Because the minute must also be 30 or more, 03:15 does not trigger
                // but 03:45 does.
                if (today != this.day && hour >= 2 && minute >= 30) {
                    break;
                }
                if (this.mapId == config.mapId && (this.anyZone || this.zoneId == config.zoneId)) {
                    // Sells when fewer than 5 bag slots are free, but only on maps that config
                    // does not allow.
                    if (GameChar.autoSell && settings.sellEnabled() && GameChar.freeBagSlots() < 5
                            && !config.isAllowed(config.mapId)) {
                        BaseTask.sellItems();
                        return;
                    }
                    if (!this.revive && !this.buff) {
                        setHuntTarget(this.levelIndexValue,
                                pickTarget(GameChar.huntMode, GameChar.huntRange, GameChar.huntLimit));
                        startHunting(-1);
                    } else {
                        GameChar me = GameChar.getMyChar();
                        GameChar leader = GameScreen.partyMembers.size() > 0
                                ? ((PartyMember) GameScreen.partyMembers.firstElement()).character : null;
                        // revive a dead party member
                        if (this.revive && GameScreen.partyMembers.size() > 0 && me.classInfo.id == 6) {
                            // Only the first skill of template type 4 is examined, because of the
                            // break below. If it is ready, the character walks to the first other
                            // party member with hp at or below 0, casts on them, and walks back.
                            // The early return skips the item step below.
                            for (int i = 0; i < me.skills.size(); i++) {
                                Skill skill;
                                if ((skill = (Skill) me.skills.elementAt(i)) != null && skill.template.type == 4) {
                                    if (!skill.isCoolingDown()) {
                                        for (int i1 = 0; i1 < GameScreen.partyMembers.size(); i1++) {
                                            PartyMember member;
                                            if ((member = (PartyMember) GameScreen.partyMembers.elementAt(i1)).charId != me.charId
                                                    && member.character != null
                                                    && member.character.hp <= 0) {
                                                int oldX = me.x;
                                                int oldY = me.y;
                                                GameChar dead;
                                                GameChar.moveTo((dead = member.character).x, dead.y);
                                                java.lang.Thread.sleep(500L);
                                                Service.getInstance().selectCharTarget(member.charId);
                                                skill.lastUseTime = System.currentTimeMillis();
                                                skill.used = true;
                                                me.useSkill(GameScreen.skillKeys[skill.template.id], 0);
                                                java.lang.Thread.sleep(1000L);
                                                GameChar.moveTo(oldX, oldY);
                                                return;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        // buff the party leader
                        if (this.buff && buffEnabled() && leader != null && me.classInfo.id == 6) {
                            for (int i = 0; i < me.skills.size(); i++) {
                                Skill skill;
                                if ((skill = (Skill) me.skills.elementAt(i)) != null && !skill.isCoolingDown()
                                        && skill.template.type == 2
                                        && (skill.template.id < 67 || skill.template.id > 72)
                                        && (skill.template.id != 47
                                        || leader.hp < leader.maxHp * GameChar.healPercent / 100)) {
                                    for (int i1 = 0; i1 < leader.effects.size(); i1++) {
                                        leader.effects.elementAt(i1);
                                    }
                                    int oldX = me.x;
                                    int oldY = me.y;
                                    GameChar.moveTo(leader.x, leader.y);
                                    Service.getInstance().selectSkill(skill.template.id);
                                    Service.getInstance().castBuff();
                                    skill.lastUseTime = System.currentTimeMillis();
                                    skill.used = true;
                                    me.useSkill(GameScreen.skillKeys[skill.template.id], 0);
                                    java.lang.Thread.sleep(1000L);
                                    GameChar.moveTo(oldX, oldY);
                                    break;
                                }
                            }
                        }
                    }
                    Item item;
                    // Item 38 is used again only after 602000 ms have passed and more than one bag
                    // slot is free. lastBuffItemTime starts at 0, so the first use happens
                    // straight away.
                    if (System.currentTimeMillis() - this.lastBuffItemTime > 602000L
                            && GameChar.freeBagSlots() > 1
                            && (item = GameChar.findItem(38)) != null) {
                        Service.getInstance().useItem(item.index);
                        this.lastBuffItemTime = System.currentTimeMillis();
                        return;
                    }
                    return;
                }
                goTo(this.mapId, this.zoneId, this.targetX, this.targetY);
                return;
            case 1:
                // The party quest stage runs only with a leader name, and for at most one hour
                // after it was entered. Otherwise init() moves on to state 3.
                if (settings.leaderName != null && System.currentTimeMillis() - this.stateStartTime < 3600000L) {
                    if (config.mapId == 1 && config.zoneId == 21) {
                        QuestInfo quest = GameChar.getQuest(1);
                        boolean isLeader = GameChar.getMyChar().name.equals(settings.leaderName);
                        // The leader ends the stage and sends "sts" to the party.
                        if (stageDone && isLeader) {
                            init();
                            Service.getInstance().sendPartyChat("sts");
                            return;
                        }
                        // Without quest 1, the character walks to NPC 25 and waits up to 300000
                        // ms. Only the leader then selects the entry after lastMenuIndex and
                        // accepts the quest.
                        if (quest == null) {
                            GameChar npc;
                            GameChar.moveTo((npc = GameScreen.findNpc(25)).x, npc.y);
                            Actions.waitFor(300000L);
                            if (isLeader) {
                                GameScreen.selectMenu(25, GameScreen.lastMenuIndex + 1, 0);
                                Actions.acceptDialog();
                                java.lang.Thread.sleep(2000L);
                                return;
                            }
                            return;
                        }
                        // Once the count reaches the total, the quest is turned in through option
                        // 2 of the same menu.
                        if (quest.count >= quest.total) {
                            GameScreen.selectMenu(25, GameScreen.lastMenuIndex + 1, 2);
                            Actions.closeDialog();
                            java.lang.Thread.sleep(2000L);
                            return;
                        }
                        // The leader starts an attack task and sends its map, zone and mob id to
                        // the party as "att" followed by those values. Other members only wait at
                        // map 1, zone 21.
                        if (isLeader) {
                            AttackTask task;
                            (task = settings.getAttackTask()).start();
                            task.fromLeader = true;
                            settings.startAttack(task);
                            Service.getInstance().sendPartyChat(new StringBuffer("att ").append(task.mapId).append(" ")
                                    .append(task.zoneId).append(" ").append(task.mobId).toString());
                            return;
                        }
                        return;
                    }
                    goTo(1, 21, -1, -1);
                    return;
                }
                init();
                return;
            case 2:
                // Runs only at level 30 or above and for at most three hours after state 2 was
                // entered. Otherwise init() moves on to state 1.
                if (GameChar.getMyChar().level >= 30 && System.currentTimeMillis() - this.stateStartTime < 10800000L) {
                    if (!this.prepared) {
                        if (config.mapId == 1 && config.zoneId == 21) {
                            int have;
                            int missing;
                            // top up potions to at least two
                            if (GameChar.potionLevel <= 50
                                    && (missing = (have = GameChar.countItem(GameChar.potionLevel == 50 ? 29
                                    : 23 + GameChar.potionLevel / 10)) >= 2 ? 0 : 2 - have) > 0) {
                                GameScreen.selectMenu(4, 0, 0);
                                if (GameChar.potionLevel == 50) {
                                    Service.getInstance().buyItem(9, 7, missing);
                                } else {
                                    Service.getInstance().buyItem(9, GameChar.potionLevel / 10, missing);
                                }
                                Actions.closeMenu();
                            }
                            // DAY_OF_WEEK 2 is Calendar.MONDAY, and only on that day is menu 24
                            // selected.
                            if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
                                GameScreen.selectMenu(24, 1, 0);
                                java.lang.Thread.sleep(2000L);
                            }
                            this.prepared = true;
                            int level;
                            // At level 90 or above, the character hunts nothing here and instead
                            // runs a Random task. The randomStarted branch below waits for it to
                            // finish.
                            if ((level = GameChar.getMyChar().level) >= 90) {
                                Actions.leaveMap();
                                settings.startRandom(new Random());
                                randomStarted = true;
                                return;
                            }
                            // Picks the hunt map by level band. For example, level 55 gives 105,
                            // and level 70 or above gives 125.
                            this.mapId = level < 40 ? 91 : level < 50 ? 94 : level < 60 ? 105 : level < 70 ? 114 : 125;
                            this.anyZone = true;
                            this.stayInZone = false;
                            // The level 60 to 69 band stays in this state solo. Because prepared
                            // is now true, the next updates go straight to hunting.
                            if (level >= 60 && level < 70) {
                                if (GameScreen.partyMembers.size() > 1) {
                                    Service.getInstance().leaveParty();
                                    return;
                                }
                                return;
                            }
                            // Party members leave the map and stay in this state to hunt. Without
                            // a leader, the break goes to state 1, which ends at once and moves on
                            // to state 3.
                            if (settings.leaderName != null) {
                                Actions.leaveMap();
                                return;
                            }
                            break;
                        }
                        goTo(1, 21, -1, -1);
                        return;
                    }
                    if (randomStarted) {
                        // On returning to a school map, the character selects and confirms menu 0,
                        // and clears prepared so that preparation runs again. stopAfterRandom ends
                        // the stage instead.
                        if (config.isSchool(config.mapId)) {
                            GameScreen.selectMenu(0, 2, 0);
                            Service.getInstance().confirmMenu();
                            this.prepared = false;
                            randomStarted = false;
                            if (stopAfterRandom) {
                                break;
                            }
                        }
                        return;
                    }
                    if (config.mapId == this.mapId) {
                        setHuntTarget(-1, -1);
                        startHunting(-1);
                        return;
                    }
                    goTo(this.mapId, -2, -1, -1);
                    return;
                }
                init();
                return;
            case 3:
                // The routine finishes by confirming menu 5 at map 1, zone 21, with the Monday
                // menu 24 step as in state 2. The next update breaks out, and init() returns to
                // state 0 and calls nextTask().
                if (!this.prepared) {
                    if (config.mapId == 1 && config.zoneId == 21) {
                        GameScreen.selectMenu(5, 1, 0);
                        if (Actions.confirmDialog()) {
                            if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
                                GameScreen.selectMenu(24, 1, 0);
                                java.lang.Thread.sleep(2000L);
                            }
                            this.prepared = true;
                            return;
                        }
                        return;
                    }
                    goTo(1, 21, -1, -1);
                    return;
                }
                break;
            // State 4 or any unknown state does nothing, and only an outside call to init() can
            // leave it.
            default:
                return;
        }
        init();
    }

    /**
     * Labels the task by its flags. When neither flag is set, the label includes the mob template
     * name, but only while levelIndexValue is a valid index.
     */
    public final String toString() {
        if (this.buff && this.revive) {
            return "Stanima Buff HS";
        }
        if (this.buff) {
            return "Stanima Buff";
        }
        if (this.revive) {
            return "Stanima HS";
        }
        return (this.levelIndexValue < 0 || this.levelIndexValue >= GameData.mobTemplates.length) ? "Stanima" : new StringBuffer().append("Stanima ").append(GameData.mobTemplates[this.levelIndexValue].name).toString();
    }

    public static void cinitclone() {}

    /**
     * Resets the shared static flags, which every instance reads and writes.
     */
    public static void clears() {
        stageDone = false;
        randomStarted = false;
        stopAfterRandom = false;
    }
}
