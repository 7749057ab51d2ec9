package app.ui;

/**
 * Runs one pass per call while TaskState.taskId is 33, fighting only near the companion and
 * stopping autoplay once the player's task 17 is on its last step.
 */
public final class ChildGuideTask
        extends BaseTask {
    public ChildGuideTask() {
        super.reset();
        mapId = TaskState.mapId;
    }

    /**
     * Does nothing for a null target. Otherwise it sets both the global move target and
     * followTarget, then pauses 100 ms.
     */
    private static void moveTo(Player target)
            throws InterruptedException {
        if (target != null) {
            Player player = Player.me();
            Player.setTarget(target.x,
                    target.y);
            player.followTarget = target;
            Thread.sleep(100L);
        }
    }

    protected final void step() throws InterruptedException {
        // Death is handled before anything else, so a dead player never reaches the companion or
        // skill logic below.
        if (Player.me().hp <= 0) {
            BaseTask.handleDeath(true);
            return;
        }
        if (TaskState.taskId == 33) {
            Player me;
            // Stops on the last step, e.g. with 5 steps at index 4. With an empty steps array the
            // bound is -1, so any step stops.
            if ((me = Player.me()).taskId != 17
                    || me.task.step >= me.task.steps.length - 1) {
                AutoPlay.stop();
                return;
            }
            // Later code dereferences the companion, so without one the pass only sends request
            // 17, waits 2 s and ends.
            if (me.companion == null) {
                World.sendRequest(17, 0, 0);
                Thread.sleep(2000L);
                return;
            }
            // The 200 radius matches the one used for the player and monster searches below.
            if (Util.distance(me.x, me.y, me.companion.x, me.companion.y) > 200) {
                moveTo(me.companion);
            }
            BaseTask task = this;
            Player player = Player.me();
            Skill skill = BaseTask.currentSkill;
            // Prefer a buff skill whose effect is not active yet
            if (Player.autoBuff) {
                for (int i = 0; i < player.skills.size(); i++) {
                    Skill candidate;
                    // Skill 47 qualifies only below the HP threshold, e.g. maxHp 1000 with
                    // hpPercent 40 means hp under 400.
                    if ((candidate = (Skill) player.skills.elementAt(i)) != null
                            && !candidate.isBlocked() && candidate.template.type == 2
                            && (candidate.template.id != 47
                            || player.hp < player.maxHp * Player.hpPercent / 100)) {
                        int found = 0;
                        for (int j = 0; j < player.effects.size(); j++) {
                            Effect effect;
                            if ((effect = (Effect) player.effects.elementAt(j)) != null
                                    && effect.template.type == candidate.template.effectType) {
                                found = 1;
                                break;
                            }
                        }
                        // The first buff whose effect type is not already on the player wins.
                        // Otherwise the current skill stays.
                        if (found == 0) {
                            skill = candidate;
                            Thread.sleep(500L);
                            break;
                        }
                    }
                }
            }
            attack: {
                // A type-2 skill sends an empty packet instead of an attack but still goes through
                // the cooldown check below.
                if (skill.template.type == 2) {
                    GameSender.getInstance().sendEmpty();
                } else {
                    Player foundPlayer;
                    // Look for a player near the companion that may be attacked
                    findPlayer: {
                        Player self;
                        if ((self = Player.me()).companion != null) {
                            ObjectList players = World.players;
                            for (int i = 0; i < players.size(); i++) {
                                Player other;
                                // The first match wins. Partner and ally ids below 0 never match,
                                // and types 14, 5 and 15 are never targeted.
                                if ((other = (Player) players.elementAt(i)) != null
                                        && other.type != 14
                                        && other.type != 5
                                        && other.type != 15
                                        && (other.pkMode == 3 || self.pkMode == 3
                                        || other.pkMode == 1 && self.pkMode == 1
                                        || self.partnerId >= 0 && self.partnerId == other.id
                                        || self.allyId >= 0 && self.allyId == other.id)
                                        && Util.distance(other.x, other.y,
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
                        // Range is checked on each axis separately, so exceeding either rangeX or
                        // rangeY triggers a move.
                        if (Util.distance(enemy.x, enemy.y, player.companion.x, player.companion.y) < 200
                                && (Util.abs(player.x - enemy.x) > skill.rangeX
                                || Util.abs(player.y - enemy.y) > skill.rangeY)) {
                            moveTo(enemy);
                        }
                        GameSender.getInstance().selectSkill(skill.template.id);
                        // Both shared lists are cleared so the attack carries exactly one target.
                        // The last argument is 2 for players and 1 for monsters.
                        BaseTask.monsterTargets.removeAllElements();
                        BaseTask.playerTargets.removeAllElements();
                        BaseTask.playerTargets.addElement(enemy);
                        GameSender.getInstance().sendAttack(BaseTask.monsterTargets,
                                BaseTask.playerTargets,
                                2);
                    } else {
                        Monster foundMonster;
                        // Look for a living monster near the companion
                        findMonster: {
                            Player self;
                            if ((self = Player.me()).companion != null) {
                                ObjectList monsters = World.monsters;
                                for (int i = 0; i < monsters.size(); i++) {
                                    Monster candidate;
                                    if ((candidate = (Monster) monsters.elementAt(i)) != null
                                            && candidate.hp > 0
                                            && candidate.status != 0
                                            && candidate.status != 1
                                            && Util.distance(candidate.x, candidate.y,
                                            self.companion.x, self.companion.y) < 200) {
                                        foundMonster = candidate;
                                        break findMonster;
                                    }
                                }
                            }
                            foundMonster = null;
                        }
                        Monster monster = foundMonster;
                        if (foundMonster == null) {
                            // With no target, skill use is skipped, but the MP and HP checks below
                            // still run.
                            break attack;
                        }
                        if (Util.distance(monster.x, monster.y,
                                player.companion.x, player.companion.y) < 200
                                && (Util.abs(player.x - monster.x) > skill.rangeX
                                || Util.abs(player.y - monster.y) > skill.rangeY)) {
                            task.approach(monster);
                        }
                        GameSender.getInstance().selectSkill(skill.template.id);
                        BaseTask.monsterTargets.removeAllElements();
                        BaseTask.playerTargets.removeAllElements();
                        BaseTask.monsterTargets.addElement(monster);
                        GameSender.getInstance().sendAttack(BaseTask.monsterTargets,
                                BaseTask.playerTargets,
                                1);
                    }
                }
                // lastUseTime only advances once the cooldown has fully elapsed.
                if (System.currentTimeMillis() - skill.lastUseTime >= skill.cooldown) {
                    skill.lastUseTime = System.currentTimeMillis();
                    skill.used = true;
                    if (!AutoPlay.skillsOff) {
                        player.useSkill(World.skills[skill.template.id],
                                0);
                    }
                }
            }
            if (Player.me().mp < Player.me().maxMp * Player.mpPercent / 100) {
                Player.me().useItem(17);
            }
            if (Player.me().hp < Player.me().maxHp * Player.hpPercent / 100) {
                // Effect start times and durations are compared in whole seconds.
                int now = (int) (System.currentTimeMillis() / 1000L);
                for (int i = 0; i < Player.me().effects.size(); i++) {
                    Effect effect;
                    // Skip while effect 21 still has at least 2 seconds left
                    if ((effect = (Effect) Player.me().effects.elementAt(i)).template.id == 21
                            && effect.duration - (now - effect.startTime) >= 2) {
                        return;
                    }
                }
                Player.me().useItem(16);
                return;
            }
        } else {
            // Outside task 33, this pass only starts it on the saved map.
            startTask(33, mapId, -1, -1);
        }
    }

    public final String toString() {
        return "D\u1eabn tr\u1ebb";
    }
}
