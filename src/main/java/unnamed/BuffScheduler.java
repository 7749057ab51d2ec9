/*
 * Runs one character through a repeating cycle as a task. It works at a chosen map, and once a new
 * day has passed 2:30 it does preparation and training, then quest rounds at map 1 zone 21, then a
 * closing menu visit, then returns to the saved spot. configure() must set the fields first; each
 * step() call acts on the integer state, which nextState() advances in the order 0, 2, 1, 3, 0.
 * onMessage() turns matching chat lines into queued BeastTask work. The static flags are shared by
 * every instance and reset by clears().
 */
package unnamed;

import java.util.Calendar;

public final class BuffScheduler extends BaseTask {
  private boolean buff;
  private boolean revive;
  /**
   * Map id of the town or school the player was standing in when state 0 first saw one, -1 until
   * then; state 0 travels back to it, and onMessage passes it to BeastTask.
   */
  private int pendingId;
  /**
   * Whether the current state's preparation is done; nextState clears it, and the branches of step
   * set it once their menu or shop work succeeds.
   */
  private boolean ready;
  public int state;
  /**
   * savedC, savedB and savedStr keep mapId, zoneId and pickZone from the moment state 0 is left,
   * and state 0 restores them after returning to pendingId.
   */
  private int savedC;
  private int savedB;
  private boolean savedStr;
  /**
   * Day of month the running cycle belongs to; state 0 leaves once the calendar day differs and
   * the time is 2:30 or later.
   */
  private int dayOfMonth;
  /**
   * Time of the last use of item 38; 0 after configure or stop, so the item is used on the first
   * arrival.
   */
  private long lastRunTime;
  public int mode;
  /**
   * When true, any zone of mapId counts as arrived and travel requests zone -2.
   */
  private boolean anyZone;
  /**
   * Entry time of state 1 or 2, measured against their one-hour and three-hour limits.
   */
  private long stateTime;
  public static boolean leaderReady;
  public static boolean randomRunning;
  public static boolean resumeAfterRandom;

  static {
    Static.regClass(54);
    cinitclone();
  }

  /**
   * Must run before step; it leaves state 0 with ready true, so the first steps go straight to the
   * target map.
   */
  public final void configure(int mode, int mapId, int zoneId, boolean buff, boolean revive) {
    super.reset();
    this.mapId = mapId;
    this.zoneId = zoneId;
    this.mode = mode;
    this.buff = buff;
    this.revive = revive;

    this.state = 0;
    this.lastRunTime = 0L;
    this.ready = true;
    this.pendingId = -1;

    // The day is counted from 2 a.m.
    Calendar cal = Trig.gmtCalendar();
    // Calendar field 11 is HOUR_OF_DAY and field 5 is DAY_OF_MONTH. Configuring at 01:00 on the
    // 15th stores 14, so the cycle already counts as stale once 2:30 on the 15th is reached.
    if (cal.get(11) < 2)
      this.dayOfMonth = cal.get(5) - 1;
    else {
      this.dayOfMonth = cal.get(5);
    }
  }

  /**
   * Reacts only outside special maps, with a leader name set, to lines that begin with the given
   * prefix.
   */
  public final void onMessage(java.lang.String text) {
    if (Settings.leaderName == null) return;
    if (BaseTask.isSpecialMap(this.mapId)) return;
    if (!text.startsWith("Thần thú đã xuất hiện tại")) return;

    // Only the leader resolves the place: each known name found in the text adds a map id and a
    // second id at the same index, so the two vectors stay aligned.
    if (Player.getInstance().name.equals(Settings.leaderName)) {
      int level = Player.getInstance().level;
      // Map ids of the announced place, each paired with a second id, by level band
      SyncVector mapIds = new SyncVector();
      SyncVector townIds = new SyncVector();
      // Bands overlap, so one level checks several groups; level 65 checks the 50–70 and 60–80
      // names.
      if (level >= 40 && level <= 60) {
        if (text.indexOf("Đảo Hebi") > 0) {
          mapIds.addElement(Integer.valueOf(34));
          townIds.addElement(Integer.valueOf(32));
        }
        if (text.indexOf("Hang Meiro") > 0) {
          mapIds.addElement(Integer.valueOf(35));
          townIds.addElement(Integer.valueOf(32));
        }
        if (text.indexOf("Rừng Kappa") > 0) {
          mapIds.addElement(Integer.valueOf(52));
          townIds.addElement(Integer.valueOf(48));
        }
        if (text.indexOf("Rừng Aokigahara") > 0) {
          mapIds.addElement(Integer.valueOf(14));
          townIds.addElement(Integer.valueOf(10));
        }
        if (text.indexOf("Vách núi Ito") > 0) {
          mapIds.addElement(Integer.valueOf(15));
          townIds.addElement(Integer.valueOf(10));
        }
        if (text.indexOf("Núi Anzen") > 0) {
          mapIds.addElement(Integer.valueOf(68));
          townIds.addElement(Integer.valueOf(38));
        }
        if (text.indexOf("Thung lũng Taira") > 0) {
          mapIds.addElement(Integer.valueOf(16));
          townIds.addElement(Integer.valueOf(10));
        }
      }
      if (level >= 50 && level <= 70) {
        if (text.indexOf("Núi Ontake") > 0) {
          mapIds.addElement(Integer.valueOf(67));
          townIds.addElement(Integer.valueOf(38));
        }
        if (text.indexOf("Đỉnh Okama") > 0) {
          mapIds.addElement(Integer.valueOf(44));
          townIds.addElement(Integer.valueOf(43));
        }
      }
      if (level >= 60 && level <= 80) {
        if (text.indexOf("Khu đá đỏ Akai") > 0) {
          mapIds.addElement(Integer.valueOf(41));
          townIds.addElement(Integer.valueOf(43));
        }
        if (text.indexOf("Mũi Hone") > 0) {
          mapIds.addElement(Integer.valueOf(59));
          townIds.addElement(Integer.valueOf(38));
        }
        if (text.indexOf("Đỉnh Ichidai") > 0) {
          mapIds.addElement(Integer.valueOf(24));
          townIds.addElement(Integer.valueOf(38));
        }
        if (text.indexOf("Hang núi Kurai") > 0) {
          mapIds.addElement(Integer.valueOf(45));
          townIds.addElement(Integer.valueOf(43));
        }
      }
      if (level >= 70 && level <= 100) {
        if (text.indexOf("Ngôi đền Orochi") > 0) {
          mapIds.addElement(Integer.valueOf(19));
          townIds.addElement(Integer.valueOf(17));
        }
        if (text.indexOf("Đồng Kisei") > 0) {
          mapIds.addElement(Integer.valueOf(36));
          townIds.addElement(Integer.valueOf(38));
        }
        if (text.indexOf("Đền Harumoto") > 0) {
          mapIds.addElement(Integer.valueOf(54));
          townIds.addElement(Integer.valueOf(43));
        }
      }
      // These two places use pendingId as the second id instead of a fixed number.
      if (level >= 90) {
        if (text.indexOf("Sinh Tử Kiều") > 0) {
          mapIds.addElement(Integer.valueOf(143));
          townIds.addElement(Integer.valueOf(this.pendingId));
        }
        if (text.indexOf("Đoạn Sơn") > 0) {
          mapIds.addElement(Integer.valueOf(141));
          townIds.addElement(Integer.valueOf(this.pendingId));
        }
      }
      // Nothing is queued when no name matched the leader's level bands.
      if (mapIds.size() > 0) {
        Settings.push(new BeastTask(mapIds, townIds, this.pendingId));
      }
    } else {
      // Non-leaders queue a BeastTask carrying only pendingId.
      Settings.push(new BeastTask(this.pendingId));
    }
  }

  /**
   * The state order is 0 to 2 to 1 to 3 and back to 0; state 4 also leads to 0.
   */
  public final void nextState()
  {
    if (this.state == 0) {
      this.dayOfMonth = Trig.gmtCalendar().get(5);
      // On a special map state 0 stays put, and nothing is saved.
      if (!BaseTask.isSpecialMap(this.mapId)) {
        this.state = 2;
        this.stateTime = System.currentTimeMillis();
        this.savedC = this.mapId;
        this.savedB = this.zoneId;
        this.savedStr = this.pickZone;
        this.ready = false;
        randomRunning = false;
        resumeAfterRandom = false;
        return;
      }
    }
    else if (this.state == 1) {
      this.state = 3;
      this.stateTime = System.currentTimeMillis();
      this.ready = false;
      return;
    }
    else if (this.state == 2) {
      this.state = 1;
      this.stateTime = System.currentTimeMillis();
      leaderReady = false; return;
    }
    else if (this.state == 3) {
      // Closing the cycle also calls Settings.advance().
      this.state = 0;
      this.ready = false;
      Settings.advance();
      return;
    }
    else if (this.state == 4) {
      this.state = 0;
      this.ready = false;
    }
  }

  /**
   * Clearing lastRunTime makes the next run use item 38 straight away.
   */
  public final void stop() {
    this.lastRunTime = 0L;
    super.stop();
  }

  /**
   * Checks whether Settings.current is any BuffScheduler, not this one, together with this
   * instance's state 2 and a level from 60 to 69.
   */
  public final boolean isTraining()
  {
    return (Settings.current instanceof BuffScheduler) && (
      this.state == 2) && (
      Player.getInstance().level >= 60) && (
      Player.getInstance().level < 70);
  }

  /**
   * Each call does one small action and returns; break leaves the switch and ends in nextState.
   */
  public final void step()
    throws InterruptedException
  {
    // When BaseTask.isCurrentUsable() is true, the whole step goes to handleDeath.
    if (BaseTask.isCurrentUsable()) {
      BaseTask.handleDeath(true); return;
    }
    Calendar calNow;
    // Field 12 is MINUTE.
    int day = (calNow = Trig.gmtCalendar()).get(5);
    int hour = calNow.get(11);
    int minute = calNow.get(12);

    switch (this.state) {
    case 0:
      // After a cycle, ready is false, so state 0 first goes back to pendingId and opens menu 5
      // before restoring the saved spot; it retries on each step until the menu call succeeds.
      if (!this.ready && this.pendingId > 0)
      {
        if (Game.mapId != this.pendingId)
        {
          this.refresh(this.pendingId, -2, -1, -1);
          return;
        }
        if (BaseTask.openMenu(5, 1, 0))
        {
          this.ready = true;
          this.mapId = this.savedC;
          this.zoneId = this.savedB;
          this.pickZone = this.savedStr;
          this.anyZone = false;
          return;
        }
        return;
      }
      if ((this.pendingId < 0) && (BaseTask.isTown(Game.mapId) || BaseTask.isSchool(Game.mapId)))
      {
        this.pendingId = Game.mapId;
      }

      // With dayOfMonth 14, the 15th at 02:29 stays, and 02:30 leaves for state 2.
      if ((day != this.dayOfMonth) && ((hour > 2) || ((hour == 2) && (minute >= 30)))) break;

      if ((this.mapId == Game.mapId) && (this.anyZone || this.zoneId == Game.zoneId))
      {
        // Selling takes the whole step and only applies in party mode with fewer than 5 free
        // slots.
        if (Player.autoSell
            && Settings.isPartyMode()
            && Player.freeBagSlots() < 5
            && !BaseTask.isSpecialMap(Game.mapId))
        {
          BaseTask.sellItems();
          return;
        }
        // Without buff or revive, mode picks the option; classId 6 is the only class that gets the
        // support actions below.
        if (!this.revive && !this.buff)
        {
          this.chooseOption(this.mode, -1);
        }
        else
        {
          Player me = Player.getInstance();
          Player firstMember = Game.slots.size() > 0 ? Game.findEntry(((ListEntry) Game.slots.firstElement()).slotId) : null;
          // Revive a dead party member with a type 4 skill
          if (this.revive && Game.slots.size() > 0 && me.classId == 6)
          {
            // Only the first type 4 skill is considered: the break leaves after it whether or not
            // someone was revived.
            for (int i = 0; i < me.skills.size(); i++) {
              Spinner skill;
              if ((skill = (Spinner) me.skills.elementAt(i)) != null && skill.instance.type == 4) {
                if (!skill.isRunning()) {
                  for (int j = 0; j < Game.slots.size(); j++) {
                    ListEntry member;
                    // Skips the player and members with no found entry; the first one at 0 hp or
                    // below is the target.
                    if ((member = (ListEntry) Game.slots.elementAt(j)).slotId != me.id
                        && Game.findEntry(member.slotId) != null
                        && Game.findEntry(member.slotId).hp <= 0) {
                      int x = me.x;
                      int y = me.y;
                      Player memberPlayer;
                      // The player walks to the member, sends the member's id, marks the skill as
                      // started, then returns to the old position and ends the step.
                      Player.moveTo((memberPlayer = Game.findEntry(member.slotId)).x, memberPlayer.y);
                      java.lang.Thread.sleep(500L);
                      PacketSender.getInstance().sendIntValue(member.slotId);
                      skill.startTime = System.currentTimeMillis();
                      skill.init = true;
                      java.lang.Thread.sleep(1000L);
                      Player.moveTo(x, y);
                      return;
                    }
                  }
                }
                break;
              }
            }
          }
          // Buff the first party member with a type 2 skill
          if (this.buff && Game.slots.size() > 0 && firstMember != null && me.classId == 6)
          {
            for (int i = 0; i < me.skills.size(); i++) {
              Spinner skill;
              // Type 2 skills with ids 67 to 72 are skipped, and id 47 is used only on a hurt
              // first member.
              if ((skill = (Spinner) me.skills.elementAt(i)) != null
                  && !skill.isRunning()
                  && skill.instance.type == 2
                  && (skill.instance.id < 67 || skill.instance.id > 72)
                  && (skill.instance.id != 47
                  || firstMember.hp < firstMember.maxHp * Player.healPercent / 100)) {
                for (int j = 0; j < firstMember.effects.size(); j++) {
                  firstMember.effects.elementAt(j);
                }
                int x = me.x;
                int y = me.y;
                Player.moveTo(firstMember.x, firstMember.y);
                PacketSender.getInstance().sendShort(skill.instance.id);
                PacketSender.getInstance().sendNoArgs();
                skill.startTime = System.currentTimeMillis();
                skill.init = true;
                java.lang.Thread.sleep(1000L);
                Player.moveTo(x, y);
                // Only one buff is cast per step, and the code then falls through to the item 38
                // check.
                break;
              }
            }
          }
        }
        BoxEntry potion;
        // 602000 ms is a little over ten minutes; the item also needs more than one free bag slot.
        if (System.currentTimeMillis() - this.lastRunTime > 602000L
            && Player.freeBagSlots() > 1
            && (potion = Player.findItem(38)) != null)
        {
          PacketSender.getInstance().sendByteCheck(potion.slotIndex);
          this.lastRunTime = System.currentTimeMillis();
          return;
        }
        return;
      }
      // Not yet at the target, so travel there, with zone -2 when any zone will do.
      this.refresh(this.mapId, this.anyZone ? -2 : this.zoneId, this.scaled, this.extra);
      return;
    case 1:
      // State 1 runs at most one hour and only with a leader name; otherwise it moves on at once.
      if ((Settings.leaderName != null) && (System.currentTimeMillis() - this.stateTime < 3600000L))
      {
        if ((Game.mapId == 1) && (Game.zoneId == 21))
        {
          // Only a player at stage 1 counts as holding a quest.
          Task quest = Player.getInstance().stage == 1 ? Player.getInstance().task : null;

          boolean isLeader = Player.getInstance().name.equals(Settings.leaderName);

          // The leader changes state before broadcasting "sts".
          if (leaderReady && isLeader)
          {
            this.nextState();
            PacketSender.getInstance().sendStringG("sts");

            return;
          }

          // Without a quest, every member targets NPC 25, and only the leader opens its menu, then
          // waits two seconds.
          if (quest == null)
          {
            BaseTask.targetNpc(25);

            if (isLeader)
            {
              BaseTask.openMenu(25, Game.questIndex + 1, 0);
              java.lang.Thread.sleep(2000L);
              return;
            }

            return;
          }

          // At the last step the quest is handed in with option 2.
          if (quest.progress >= quest.steps.length - 1)
          {
            BaseTask.openMenu(25, Game.questIndex + 1, 2);
            java.lang.Thread.sleep(2000L);
            return;
          }
          // The leader refreshes the shared target and broadcasts its map, zone and mob ids in one
          // "att" line.
          if (isLeader)
          {
            Target target;
            (target = Settings.target).refresh();
            target.active = true;
            Settings.setTarget(target);

            PacketSender.getInstance().sendStringG(new StringBuffer("att ").append(target.mapId).append(" ").append(target.zoneId).append(" ").append(target.mobId).toString());

            return;
          }
          return;
        }

        this.refresh(1, 21, -1, -1);

        return;
      }

      this.nextState();

      return;
    case 2:
      // State 2 runs while the level is 30 or more and for up to three hours.
      if ((Player.getInstance().level >= 30) && (System.currentTimeMillis() - this.stateTime < 10800000L))
      {
        if (!this.ready)
        {
          if ((Game.mapId == 1) && (Game.zoneId == 21))
          {
            int owned;
            int missing;
            // Keeps at least two of the potion for potionLevel: 50 uses item 29, otherwise 23 plus
            // a tenth, so level 30 with one owned buys 1 of item 26 by sending (9, 3, 1).
            if (Player.potionLevel <= 50
                && (missing = (owned = Player.countItem(Player.potionLevel == 50 ? 29 : 23 + Player.potionLevel / 10)) >= 2 ? 0 : 2 - owned) > 0)
            {
              BaseTask.openMenu(4, 0, 0);
              if (Player.potionLevel == 50) {
                PacketSender.getInstance().sendTriple(9, 7, missing);
              } else {
                PacketSender.getInstance().sendTriple(9, Player.potionLevel / 10, missing);
              }
              WaitGate.awaitNpcAnswer();
            }
            // Field 7 is DAY_OF_WEEK, and 2 is Monday, when menu 24 is also opened.
            if (calNow.get(7) == 2)
            {
              BaseTask.openMenu(24, 1, 0);
              java.lang.Thread.sleep(2000L);
            }
            this.ready = true;
            int level;
            // From level 90 the Random task is queued instead of picking a map.
            if ((level = Player.getInstance().level) >= 90)
            {
              WaitGate.waitLong();
              Settings.push(new Random());
              randomRunning = true;
              return;
            }
            // Maps by level: under 40 is 91, 40–49 is 94, 50–59 is 105, 60–69 is 114, and 70–89 is
            // 125.
            this.mapId = level < 40 ? 91 : level < 50 ? 94 : level < 60 ? 105 : level < 70 ? 114 : 125;
            this.anyZone = true;
            this.pickZone = false;
            if (level >= 60 && level < 70)
            {
              if (Game.slots.size() > 1)
              {
                PacketSender.getInstance().sendEmptyG();
                return;
              }
              return;
            }
            // With a leader set, the state waits; without one, break moves straight on to state 1.
            if (Settings.leaderName != null)
            {
              WaitGate.waitLong();
              return;
            }
            break;
          }
          this.refresh(1, 21, -1, -1);
          return;
        }
        // While the Random task runs, the code waits for a school map, then resets the flags;
        // without resumeAfterRandom it stays in state 2 and repeats the preparation.
        if (randomRunning)
        {
          if (BaseTask.isSchool(Game.mapId))
          {
            BaseTask.openMenu(0, 2, 0);
            PacketSender.getInstance().sendEmptyF();
            this.ready = false;
            randomRunning = false;
            if (resumeAfterRandom)
            {
              break;
            }
          }
          return;
        }
        // At the chosen map the default option is used; otherwise the code travels to any zone of
        // it.
        if (Game.mapId == this.mapId)
        {
          this.chooseOption(-1, -1);
          return;
        }
        this.refresh(this.mapId, -2, -1, -1);
        return;
      }
      this.nextState();
      return;
    case 3:
      // State 3 retries menu 5 at map 1 zone 21 until it succeeds, and then ends the cycle on the
      // next step.
      if (!this.ready)
      {
        if ((Game.mapId == 1) && (Game.zoneId == 21))
        {
          if (BaseTask.openMenu(5, 1, 0))
          {
            if (calNow.get(7) == 2)
            {
              BaseTask.openMenu(24, 1, 0);
              java.lang.Thread.sleep(2000L);
            }
            this.ready = true;
            return;
          }
          return;
        }
        this.refresh(1, 21, -1, -1);
        return;
      }
      break;
    default:
      return;
    }
    this.nextState();
  }

  /**
   * Builds a label from the flags, or from the name in Candidate.frames when mode is a valid
   * index.
   */
  public final java.lang.String toString()
  {
    if ((this.buff) && (this.revive))
      return "Stanima Buff HS";
    if (this.buff) {
      return "Stanima Buff";
    }
    if (this.revive) {
      return "Stanima HS";
    }
    if ((this.mode >= 0) && 
      (this.mode < 
      Candidate.frames.length)) {
      return 
        new StringBuffer("Stanima ").append(Candidate.frames[
        this.mode].name).toString();
    }

    return "Stanima";
  }

  public static void cinitclone() {
  }

  /**
   * Resets the three shared flags that every instance reads.
   */
  public static void clears() {
    leaderReady = false;
    randomRunning = false;
    resumeAfterRandom = false;
  }
}
