package ui;

public class AutoQuest10 extends BaseTask {

    /**
     * reset is called here so a new task begins from the base state.
     */
    public AutoQuest10() {
        super.reset();
    }

    @Override
    public boolean findNearestCandidate(Context context) {
        // Phases 0 to 8 are handled by runTask. Any phase of 9 or more counts as done, and step
        // then logs and releases the loop.
        if (context.phase >= 9)
            return true;
        return false;
    }

    @Override
    public void runTask(Context context, byte mapId, byte npcId) throws InterruptedException {
        // Each phase dispatches on context.current.action. An action with no branch falls to break
        // and sends nothing, so the same call repeats on the next step until the action changes
        // elsewhere.
        switch (context.phase) {
            case 0: {
                // npcId is a signed byte, so a value above 127 becomes a negative index and throws
                // ArrayIndexOutOfBoundsException.
                Page page = Pages.table[npcId];
                for (int i = 0; i < page.rows.length; i++) {
                    // The row is matched only by the exact text of its first cell. If no row
                    // matches, nothing is sent and the phase stays where it is.
                    if (page.rows[i][0].equals("Nói chuyện")) {
                        GameUtil.runStep(npcId, i, 0);
                        Screen.reset3();
                        return;
                    }
                }
                return;
            }
            case 1: {
                if (context.current.action == 0) {
                    // Only action 0 runs the NPC step before its byte code. Later actions send the
                    // code alone.
                    GameUtil.runStep(npcId, 0, 0);
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 1) {
                    GameSender.getInstance().sendByteCode(npcId, 0);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 2) {
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 3) {
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 4) {
                    GameSender.getInstance().sendByteCode(npcId, 0);
                    Screen.reset3();
                    return;
                }
                break;
            }
            case 2: {
                if (context.current.action == 0) {
                    // Slot 0 is sent only when it is occupied. Screen.reset3 runs either way, so
                    // an empty slot still clears the screen and returns.
                    if (context.slots[0] != null) {
                        GameSender.getInstance().sendSlot(0);
                    }
                    Screen.reset3();
                    return;
                }
                // This pattern repeats below. When Bits.mode already equals the target, the queue
                // is drained and the task advances. Otherwise applyRetry is asked for that target,
                // and the mode is checked again on the next step.
                if (context.current.action == 1) {
                    if (Bits.mode == 22) {
                        drainQueue(-1);
                        advance(0, 1);
                        return;
                    }
                    applyRetry(22, -1, -1, -1);
                    return;
                }
                break;
            }
            case 3: {
                if (context.current.action == 0) {
                    // The 2000 ms wait comes before the step and the three-byte send, in this
                    // order.
                    java.lang.Thread.sleep(2000);
                    GameUtil.runStep(4, 0, 0);
                    GameSender.getInstance().sendThreeBytes(9, 0, 3);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 1) {
                    if (context.slots[0] != null) {
                        GameSender.getInstance().sendSlot(0);
                    }
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 2) {
                    if (Bits.mode == 23) {
                        drainQueue(-1);
                        advance(1, 1);
                        return;
                    }
                    applyRetry(23, -1, -1, -1);
                    return;
                }
                if (context.current.action == 3) {
                    if (Bits.mode == 23) {
                        drainQueue(-1);
                        advance(2, 1);
                        return;
                    }
                    applyRetry(23, -1, -1, -1);
                    return;
                }
                break;
            }
            case 4: {
                if (context.current.action == 0) {
                    if (Bits.mode == 21) {
                        drainQueue(-1);
                        advance(-1, 1);
                        return;
                    }
                    applyRetry(21, -1, -1, -1);
                    return;
                }
                if (context.current.action == 1) {
                    if (Bits.mode == 21) {
                        // Unlike the other drains in this class, this one passes a value instead
                        // of -1. Phases 4 and 5 use 209, 210 and 211.
                        drainQueue(209);
                        advance(3, 1);
                        return;
                    }
                    applyRetry(21, -1, -1, -1);
                    return;
                }
                if (context.current.action == 2) {
                    if (Bits.mode == 23) {
                        drainQueue(210);
                        advance(4, 1);
                        return;
                    }
                    applyRetry(23, -1, -1, -1);
                    return;
                }
                break;
            }
            case 5: {
                if (context.current.action == 0) {
                    if (Bits.mode == 20) {
                        drainQueue(-1);
                        advance(3, 1);
                        return;
                    }
                    applyRetry(20, -1, -1, -1);
                    return;
                }
                if (context.current.action == 1) {
                    if (Bits.mode == 20) {
                        drainQueue(211);
                        advance(54, 1);
                        return;
                    }
                    applyRetry(20, -1, -1, -1);
                    return;
                }
                break;
            }
            case 6: {
                if (context.current.action == 0) {
                    if (Bits.mode == 26) {
                        drainQueue(-1);
                        advance(-1, 1);
                        return;
                    }
                    applyRetry(26, -1, -1, -1);
                    return;
                }
                if (context.current.action == 1) {
                    // Actions 1 to 3 call applyRetry without checking Bits.mode first. The 500 ms
                    // sleep spaces out the repeated calls while the action stays the same.
                    super.applyRetry(2, -2, -1, -1);
                    java.lang.Thread.sleep(500);
                    return;
                }
                if (context.current.action == 2) {
                    super.applyRetry(71, -2, -1, -1);
                    java.lang.Thread.sleep(500);
                    return;
                }
                if (context.current.action == 3) {
                    super.applyRetry(26, -2, -1, -1);
                    java.lang.Thread.sleep(500);
                    return;
                }
                break;
            }
            case 7: {
                if (context.current.action == 0) {
                    if (Bits.mode == 71) {
                        drainQueue(-1);
                        advance(-1, 1);
                        return;
                    }
                    applyRetry(71, -1, -1, -1);
                    return;
                }
                if (context.current.action == 1) {
                    // The NPC talk follows the retry at once, with no mode check in between.
                    super.applyRetry(mapId, -2, -1, -1);
                    GameUtil.runStep(npcId, 0, 0);
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 2) {
                    GameSender.getInstance().sendByteCode(npcId, 0);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 3) {
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 4) {
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 5) {
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 6) {
                    GameUtil.runStep(npcId, 0, 0);
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 7) {
                    GameSender.getInstance().sendByteCode(npcId, 0);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 8) {
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 9) {
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 10) {
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 11) {
                    GameUtil.runStep(npcId, 0, 0);
                    GameSender.getInstance().sendByteCode(npcId, 0);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 12) {
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 13) {
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 14) {
                    GameSender.getInstance().sendByteCode(npcId, 2);
                    Screen.reset3();
                    return;
                }
                if (context.current.action == 15) {
                    GameSender.getInstance().sendByteCode(npcId, 1);
                    Screen.reset3();
                    return;
                }
                break;
            }
            case 8: {
                if (context.current.action == 0) {
                    if (Bits.mode == 26) {
                        drainQueue(-1);
                        advance(-1, 1);
                        return;
                    }
                    applyRetry(26, -1, -1, -1);
                    return;
                }
                // Any action other than 0 lands here. The row lookup is the same as in phase 0,
                // but it runs after handleEvent, and a 1000 ms pause follows a successful talk.
                super.applyRetry(mapId, -2, -1, -1);
                GameUtil.handleEvent(npcId);
                Page page = Pages.table[npcId];
                for (int i = 0; i < page.rows.length; i++) {
                    if (page.rows[i][0].equals("Nói chuyện")) {
                        GameUtil.runStep(npcId, i, 0);
                        Screen.reset3();
                        java.lang.Thread.sleep(1000);
                        return;
                    }
                }
                break;
            }
        }
    }

    /**
     * Order matters: the completion check runs before the two bytes are read, so a finished run
     * releases the game loop without reading them. An empty queue then goes to handleDeath before
     * any state is touched.
     */
    public final void step() throws InterruptedException {
        Context context = Context.current();
        if (findNearestCandidate(context)) {
            GameUtil.log("Xong!");
            GameLoop.release();
            return;
        }
        byte mapId = GameUtil.readByte();
        byte npcId = GameUtil.readNextByte();
        if (Context.current().queueSize <= 0) {
            BaseTask.handleDeath(false);
            return;
        }
        // This is the same branch as the last-path case below, so both ways of ending a path
        // resume the same way.
        if (context.current == null) {
            if (Bits.mode != mapId) {
                super.applyRetry(mapId, -2, -1, -1);
                return;
            }
            GameUtil.runStep(npcId, 0, 0);
            GameSender.getInstance().sendByteCode(npcId, 0);
            Screen.reset3();
            index = -1;
            return;
        }
        // The last path entry, like a missing current entry, is not run through runTask. The bot
        // first moves back to mapId, then talks to the NPC with byte code 0. index is set to -1
        // only after that talk is sent, never after a move.
        if (context.current.action >= context.current.path.length - 1) {
            if (Bits.mode != mapId) {
                super.applyRetry(mapId, -2, -1, -1);
                return;
            }
            GameUtil.runStep(npcId, 0, 0);
            GameSender.getInstance().sendByteCode(npcId, 0);
            Screen.reset3();
            index = -1;
            return;
        }
        runTask(context, mapId, npcId);
    }

    @Override
    public java.lang.String toString() {
        return "Auto Nhiệm Vụ 10";
    }
}
