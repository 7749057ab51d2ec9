/*
 * Drives an automated escort routine: each call to step runs one pass that handles death, checks
 * quest progress, keeps the player near a companion, fights one target within 200 units of that
 * companion, then uses restoring items. step relies on Player.getInstance().companion, which
 * readCompanion fills from incoming data. The target lists it sends are static on BaseTask and
 * shared with other tasks, so they are cleared before every send. When the player is not on map
 * 33, a pass only calls refresh to travel there.
 */
package unnamed;

import java.io.DataInputStream;

/**
 * Runs one pass per call while the map is 33, fighting only near the companion and
 * stopping autoplay once the player's task 17 is on its last step.
 */
public final class ChildGuideTask
        extends BaseTask {
    /**
     * Clears inherited state through reset, then stores Game.zoneId in mapId, which step later
     * passes to refresh as the destination when off map 33.
     */
    public ChildGuideTask() {
        super.reset();
        mapId = Game.zoneId;
    }

    /**
     * Does nothing for a null target; otherwise issues a move to the target's coordinates and
     * pauses 100 ms so the move can take effect.
     */
    private static void moveTo(Player target)
            throws InterruptedException {
        if (target != null) {
            Player.moveTo(target.x,
                    target.y);
            Thread.sleep(100L);
        }
    }

    /**
     * Death is checked before anything else, so a pass with hp at or below zero only calls
     * handleDeath.
     */
    public final void step() throws InterruptedException {
        if (Player.getInstance().hp <= 0) {
            BaseTask.handleDeath(true);
            return;
        }
        if (Game.mapId == 33) {
            Player me;
            // Shuts down when the stage is not 17 or progress has reached the last step index;
            // with 5 steps, progress 4 already ends autoplay.
            if ((me = Player.getInstance()).stage != 17
                    || me.task.progress >= me.task.steps.length - 1) {
                Settings.shutdown();
                return;
            }
            // Without a companion, opens menu 17, waits 2 s and returns, so the next pass checks
            // again once readCompanion has set one.
            if (me.companion == null) {
                Game.openMenu(17, 0, 0);
                Thread.sleep(2000L);
                return;
            }
            // The 200-unit limit matches the radius used below to pick targets, keeping the player
            // inside the companion's area.
            if (Trig.distance(me.x, me.y, me.companion.x, me.companion.y) > 200) {
                moveTo(me.companion);
            }
            BaseTask task = this;
            Player player = Player.getInstance();
            // currentSkill is the default; the buff loop below may replace it with an idle buff.
            Spinner skill = player.currentSkill;
            // Prefer a buff skill whose effect is not active yet
            if (Player.autoBuff) {
                for (int i = 0; i < player.skills.size(); i++) {
                    Spinner candidate;
                    // Only idle skills of type 2 qualify, and skill 47 only when hp is below
                    // hpPercent of maxHp; with maxHp 1000 and hpPercent 50, that means hp under
                    // 500.
                    if ((candidate = (Spinner) player.skills.elementAt(i)) != null
                            && !candidate.isRunning() && candidate.instance.type == 2
                            && (candidate.instance.id != 47
                            || player.hp < player.maxHp * Player.hpPercent / 100)) {
                        int found = 0;
                        for (int j = 0; j < player.effects.size(); j++) {
                            Effect effect;
                            if ((effect = (Effect) player.effects.elementAt(j)) != null
                                    && effect.type.id == candidate.instance.id) {
                                found = 1;
                                break;
                            }
                        }
                        // A buff is chosen only when none of the player's effects has the same id;
                        // the first such buff wins and the search stops.
                        if (found == 0) {
                            skill = candidate;
                            Thread.sleep(500L);
                            break;
                        }
                    }
                }
            }
            attack: {
                // A type 2 skill sends the no-argument packet and skips targeting, but still
                // reaches the timer reset below.
                if (skill.instance.type == 2) {
                    PacketSender.getInstance().sendNoArgs();
                } else {
                    Player foundPlayer;
                    // Look for a player near the companion that may be attacked
                    findPlayer: {
                        Player self;
                        if ((self = Player.getInstance()).companion != null) {
                            SyncVector players = Game.players;
                            for (int i = 0; i < players.size(); i++) {
                                Player other;
                                // Skips kinds 14, 5 and 15. Another player is attackable when
                                // either side has pkMode 3, both have pkMode 1, or that player's
                                // id matches partnerId or allyId; the first match within 200 units
                                // of the companion is taken.
                                if ((other = (Player) players.elementAt(i)) != null
                                        && other.kind != 14
                                        && other.kind != 5
                                        && other.kind != 15
                                        && (other.pkMode == 3 || self.pkMode == 3
                                        || other.pkMode == 1 && self.pkMode == 1
                                        || self.partnerId >= 0 && self.partnerId == other.id
                                        || self.allyId >= 0 && self.allyId == other.id)
                                        && Trig.distance(other.x, other.y,
                                        self.companion.x, self.companion.y) < 200) {
                                    foundPlayer = other;
                                    break findPlayer;
                                }
                            }
                        }
                        foundPlayer = null;
                    }
                    Player enemy = foundPlayer;
                    if (foundPlayer != null) {
                        // Moves only when the enemy lies outside the skill's width or height from
                        // the player, so a target already in reach triggers no walking.
                        if (Trig.distance(enemy.x, enemy.y, player.companion.x, player.companion.y) < 200
                                && (Math.abs(player.x - enemy.x) > skill.width
                                || Math.abs(player.y - enemy.y) > skill.height)) {
                            moveTo(enemy);
                        }
                        PacketSender.getInstance().sendShort(skill.instance.id);
                        // Both lists are cleared so that exactly one target is sent; the final
                        // argument is 2 for a player target and 1 for a monster target.
                        BaseTask.monsterTargets.removeAllElements();
                        BaseTask.playerTargets.removeAllElements();
                        BaseTask.playerTargets.addElement(enemy);
                        PacketSender.getInstance().sendItemLists(BaseTask.monsterTargets,
                                BaseTask.playerTargets,
                                2);
                    } else {
                        Candidate foundMonster;
                        // Look for a living monster near the companion
                        findMonster: {
                            Player self;
                            if ((self = Player.getInstance()).companion != null) {
                                SyncVector monsters = Game.mobs;
                                for (int i = 0; i < monsters.size(); i++) {
                                    Candidate candidate;
                                    // Monsters with hp at or below zero, or with status 0 or 1,
                                    // are passed over.
                                    if ((candidate = (Candidate) monsters.elementAt(i)) != null
                                            && candidate.hp > 0
                                            && candidate.status != 0
                                            && candidate.status != 1
                                            && Trig.distance(candidate.posX, candidate.posY,
                                            self.companion.x, self.companion.y) < 200) {
                                        foundMonster = candidate;
                                        break findMonster;
                                    }
                                }
                            }
                            foundMonster = null;
                        }
                        Candidate monster = foundMonster;
                        if (foundMonster == null) {
                            // With no target, the pass leaves the attack block without resetting
                            // the skill timer; the mp and hp checks below still run.
                            break attack;
                        }
                        if (Trig.distance(monster.posX, monster.posY,
                                player.companion.x, player.companion.y) < 200
                                && (Math.abs(player.x - monster.posX) > skill.width
                                || Math.abs(player.y - monster.posY) > skill.height)) {
                            // Monsters are approached with the inherited walkTo, while players are
                            // approached with moveTo.
                            walkTo(monster.posX, monster.posY);
                        }
                        PacketSender.getInstance().sendShort(skill.instance.id);
                        BaseTask.monsterTargets.removeAllElements();
                        BaseTask.playerTargets.removeAllElements();
                        BaseTask.monsterTargets.addElement(monster);
                        PacketSender.getInstance().sendItemLists(BaseTask.monsterTargets,
                                BaseTask.playerTargets,
                                1);
                    }
                }
                // The timer restarts only after durationMs has elapsed since startTime, and init
                // is then set again.
                if (System.currentTimeMillis() - skill.startTime >= skill.durationMs) {
                    skill.startTime = System.currentTimeMillis();
                    skill.init = true;
                }
            }
            // The threshold uses integer division: maxMp 300 with mpPercent 30 gives 90, so item
            // 17 is used while mp is 89 or less.
            if (Player.getInstance().mp < Player.getInstance().maxMp * Player.mpPercent / 100) {
                BaseTask.useItem(17);
            }
            if (Player.getInstance().hp < Player.getInstance().maxHp * Player.hpPercent / 100) {
                // Seconds are used because effect start and ttl are compared in whole seconds.
                int now = (int) (System.currentTimeMillis() / 1000L);
                // The time left on an effect is ttl minus the seconds since start; ttl 10 started
                // 9 s ago leaves 1, which is under 2, so that effect does not block item 16.
                for (int i = 0; i < Player.getInstance().effects.size(); i++) {
                    Effect effect;
                    // Skip while effect 21 still has at least 2 seconds left
                    if ((effect = (Effect) Player.getInstance().effects.elementAt(i)).type.id == 21
                            && effect.ttl - (now - effect.start) >= 2) {
                        return;
                    }
                }
                // Returns right after using item 16, which ends the pass; this is the last step
                // either way.
                BaseTask.useItem(16);
                return;
            }
        } else {
            // Off map 33, this pass only travels there, to the saved zone.
            refresh(33, mapId, -1, -1);
        }
    }

    /** The companion that the escort quest gives (96): id, name, x, y; an id below 0 takes it away. */
    public static void readCompanion(DataInputStream in) throws Exception {
        // Fields are read in the order int, UTF string, short, short, and that order must match
        // the sender. A negative id clears the companion; otherwise any existing companion object
        // is reused and its fields are overwritten.
        Player me = Player.getInstance();
        int id = in.readInt();
        if (id < 0) {
            me.companion = null;
            return;
        }
        if (me.companion == null) {
            me.companion = new Player();
        }
        me.companion.id = id;
        me.companion.name = in.readUTF();
        me.companion.x = in.readShort();
        me.companion.y = in.readShort();
    }

    /**
     * Returns the label used for this task when it is converted to text.
     */
    public final String toString() {
        return "D\u1eabn tr\u1ebb";
    }
}
