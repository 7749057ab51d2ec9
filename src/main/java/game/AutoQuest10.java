/*
 * Drives one quest chain by one step per call. tick reads the shared Context and stops the macro
 * engine once the stage reaches 9. Otherwise it decodes a slot and a cell and chooses an action: a
 * null command, or a command at its last step, gets one fixed handling, and any other command goes
 * to runStep, which switches on the stage and then on the command's code. Most branches either
 * push a cell option through PacketSender and flush the screen, or move toward a required
 * Limits.limit value through update before calling setMode and setPage.
 */
package game;

/**
 * Declares no fields of its own; the state it reads lives in Context, Limits, Table and the
 * superclass, including the inherited slot field.
 */
public class AutoQuest10 extends AbstractScanner {
    /**
     * Calls the superclass's reset2 so each new instance starts from that reset state.
     */
    public AutoQuest10() {
        super.reset2();
    }
    
    /**
     * True for stage 9 and up. tick uses this as its finish test, so runStep is only reached with
     * a lower stage.
     */
    public boolean isVersionAtLeast9(Context ctx) {
        if (ctx.version >= 9) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Handles one step of stages 0 to 8, with slot and cell taken from tick's decoding. A stage
     * with no case, or a code that a case does not test, falls to break and does nothing. Each
     * matching branch returns right after acting.
     */
    public void runStep(Context ctx, byte slot, byte cell) throws InterruptedException {
        switch (ctx.version)
        {
            case 0:
                // Searches the cell's option rows for the one whose first column is "Nói chuyện"
                // and selects it. If no row matches, nothing is selected or flushed.
                Cell ck0 = Table.cells[cell];
                for (int i = 0; i < ck0.rows.length; i++) {
                    if (ck0.rows[i][0].equals("Nói chuyện")) {
                        Actions.setCell(cell, i, 0);
                        screen.flush();
                        return;
                    }
                }
            break;
            case 1:
                // Each code maps to a fixed option index for sendCell. Only code 0 first resets
                // the cell to row 0 with setCell.
                if (ctx.command.code == 0) {
                    Actions.setCell(cell, 0, 0);
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 1) {
                    PacketSender.getInstance().sendCell(cell, 0);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 2) {
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 3) {
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 4) {
                    PacketSender.getInstance().sendCell(cell, 0);
                    screen.flush();
                    return;
                }
            break;
            case 2:
                if (ctx.command.code == 0) {
                    // The page request needs a first handler. Without one, only the screen is
                    // flushed.
                    if (ctx.handlers[0] != null) {
                        PacketSender.getInstance().sendPage(0);
                    }

                    screen.flush();
                    return;
                }

                if (ctx.command.code == 1) {
                    // Two-phase pattern used through stages 2 to 8. While Limits.limit differs
                    // from the target (22 here), update(22, -1, -1, -1) is called and the method
                    // returns. Only a later call that finds the limit equal to 22 goes on to
                    // setMode and setPage.
                    if (Limits.limit == 22) {
                        setMode(-1);
                        setPage(0, 1);
                        return;
                    }

                    update(22, -1, -1, -1);
                    return;
                }
            break;
            case 3:
                if (ctx.command.code == 0) {
                    // Waits two seconds before acting, and works on cell 4 rather than the decoded
                    // cell.
                    Thread.sleep(2000);
                    Actions.setCell(4, 0, 0);
                    PacketSender.getInstance().sendThreeBytes(9, 0, 3);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 1) {
                    if (ctx.handlers[0] != null) {
                        PacketSender.getInstance().sendPage(0);
                    }
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 2) {
                    if (Limits.limit == 23) {
                        setMode(-1);
                        setPage(1, 1);
                        return;
                    }
                    update(23, -1, -1, -1);
                    return;
                }

                if (ctx.command.code == 3) {
                    if (Limits.limit == 23) {
                        setMode(-1);
                        setPage(2, 1);
                        return;
                    }
                    update(23, -1, -1, -1);
                    return;
                }
            break;
            case 4:
                if (ctx.command.code == 0) {
                    if (Limits.limit == 21) {
                        setMode(-1);
                        setPage(-1, 1);
                        return;
                    }
                    update(21, -1, -1, -1);
                    return;
                }

                if (ctx.command.code == 1) {
                    if (Limits.limit == 21) {
                        // Unlike code 0, this branch passes a mode value instead of -1 along with
                        // its page.
                        setMode(209);
                        setPage(3, 1);
                        return;
                    }
                    update(21, -1, -1, -1);
                    return;
                }

                if (ctx.command.code == 2) {
                    if (Limits.limit == 23) {
                        setMode(210);
                        setPage(4, 1);
                        return;
                    }
                    update(23, -1, -1, -1);
                    return;
                }
            break;
            case 5:
                if (ctx.command.code == 0) {
                    if (Limits.limit == 20) {
                        setMode(-1);
                        setPage(3, 1);
                        return;
                    }
                    update(20, -1, -1, -1);
                    return;
                }

                if (ctx.command.code == 1) {
                    if (Limits.limit == 20) {
                        setMode(211);
                        setPage(54, 1);
                        return;
                    }
                    update(20, -1, -1, -1);
                    return;
                }
            break;
            case 6:
                if (ctx.command.code == 0) {
                    if (Limits.limit == 26) {
                        setMode(-1);
                        setPage(-1, 1);
                        return;
                    }
                    update(26, -1, -1, -1);
                    return;
                }

                if (ctx.command.code == 1) {
                    // Codes 1 to 3 call update with -2 as the second argument, without checking
                    // the limit first, and then pause 500 ms.
                    super.update(2, -2, -1, -1);
                    Thread.sleep(500);
                    return;
                }

                if (ctx.command.code == 2) {
                    super.update(71, -2, -1, -1);
                    Thread.sleep(500);
                    return;
                }

                if (ctx.command.code == 3) {
                    super.update(26, -2, -1, -1);
                    Thread.sleep(500);
                    return;
                }
            break;
            case 7:
                if (ctx.command.code == 0) {
                    if (Limits.limit == 71) {
                        setMode(-1);
                        setPage(-1, 1);
                        return;
                    }
                    update(71, -1, -1, -1);
                    return;
                }

                if (ctx.command.code == 1) {
                    // Same shape as the null-command path in tick, but it always calls update
                    // toward slot first and sends option 1 instead of 0.
                    super.update(slot, -2, -1, -1);
                    Actions.setCell(cell, 0, 0);
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 2) {
                    PacketSender.getInstance().sendCell(cell, 0);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 3) {
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                // Codes 2 to 15 differ only in the option index they send. Codes 6 and 11 also
                // reset the cell to row 0 first.
                if (ctx.command.code == 4) {
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 5) {
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 6) {
                    Actions.setCell(cell, 0, 0);
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 7) {
                    PacketSender.getInstance().sendCell(cell, 0);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 8) {
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 9) {
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 10) {
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 11) {
                    Actions.setCell(cell, 0, 0);
                    PacketSender.getInstance().sendCell(cell, 0);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 12) {
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 13) {
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 14) {
                    PacketSender.getInstance().sendCell(cell, 2);
                    screen.flush();
                    return;
                }

                if (ctx.command.code == 15) {
                    PacketSender.getInstance().sendCell(cell, 1);
                    screen.flush();
                    return;
                }
            break;
            case 8:
                if (ctx.command.code == 0) {
                    if (Limits.limit == 26) {
                        setMode(-1);
                        setPage(-1, 1);
                        return;
                    }

                    update(26, -1, -1, -1);
                    return;
                }

                // Any code other than 0 lands here. The slot update and notifyIndex run before the
                // talk-row search, and a match waits one second after flushing. With no matching
                // row, nothing more happens after the update.
                super.update(slot, -2, -1, -1);
                Actions.notifyIndex(cell);
                Cell ck = Table.cells[cell];
                for (int i = 0; i < ck.rows.length; i++) {
                    if (ck.rows[i][0].equals("Nói chuyện")) {
                        Actions.setCell(cell, i, 0);
                        screen.flush();
                        Thread.sleep(1000);
                        return;
                    }
                }
            break;
        }
    }

    public final void tick() throws InterruptedException {
        // ctx is captured once and reused below, while the pendingCount check reads
        // Context.current() again.
        Context ctx = Context.current();
        // Stage 9 and above means the quest chain is finished.
        if (isVersionAtLeast9(ctx)) {
            Actions.log("Xong!");
            MacroEngine.shutdown();
            return;
        }
        // Both values are decoded before the pending check, so both reads happen on every tick
        // that passes the stage test.
        byte slot = Actions.decodeByte2();
        byte cell = Actions.decodeByte();
        // With nothing pending, refresh(false) runs and no command is examined.
        if (Context.current().pendingCount <= 0) {
            AbstractScanner.refresh(false);
            return;
        }
        if (ctx.command == null) {
            // Until Limits.limit equals slot, only update(slot, -2, -1, -1) is issued. Once it
            // matches, the cell is reset to row 0, option 0 is sent, and the inherited slot field
            // is set to -1.
            if (Limits.limit != slot) {
                super.update(slot, -2, -1, -1);
                return;
            }

            Actions.setCell(cell, 0, 0);
            PacketSender.getInstance().sendCell(cell, 0);
            screen.flush();
            this.slot = -1;
            return;
        }

        // The last step, and any code past it, takes the same path as a null command. For example,
        // with 5 steps, codes 4 and up end here, so runStep only sees codes 0 to 3. Stage 7's code
        // 15 needs at least 17 steps to be reached.
        if (ctx.command.code >= ctx.command.steps.length - 1) {
            if (Limits.limit != slot) {
                super.update(slot, -2, -1, -1);
                return;
            }

            Actions.setCell(cell, 0, 0);
            PacketSender.getInstance().sendCell(cell, 0);
            screen.flush();
            this.slot = -1;
            return;
        }

        // Every other case defers to the per-stage logic.
        runStep(ctx, slot, cell);
    }

    /**
     * Returns a fixed display name instead of the default object string.
     */
    public String toString() {
        return "Auto Nhiệm Vụ 10";
    }
}
