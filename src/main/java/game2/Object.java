/*
 * Runs a scripted quest one tick at a time. process reads two bytes from the canvas and respawns
 * the character when hp is zero or below. It handles the no-task and last-step cases itself and
 * sends everything else to handleCommand, which branches on ctx.state and then on ctx.task.mode.
 * Most branches either travel by calling refresh until Config.delayTicks equals a target and then
 * call sendAction, or act on the slot chosen by param through addEntry, sendPosition and
 * DialogHelper.close. From state 9 on, process only logs a message and resets Settings.
 */
package game2;

public class Object extends BaseTask {
    public Object() {
        // Calls the inherited reset so a new instance starts from the base task's reset state.
        super.reset();
    }

    @Override
    public boolean isSupported(Context ctx) {
        // Every state of 9 or above counts as finished, and process stops acting on those states;
        // states 0 through 8 are handled in handleCommand.
        if (ctx.state >= 9) {
            return true;
        }
        return false;
    }

    @Override
    public void handleCommand(Context ctx, byte col, byte param) throws InterruptedException {
        if (ctx.state == 0) {
            // param indexes SlotTable directly, so a negative byte would make this lookup throw.
            // If no row matches, nothing is sent.
            Slot context = SlotTable.cells[param];
            // look for the talk option in the NPC menu
            for (int k = 0; k < context.rows.length; k++) {
                if (context.rows[k][0].equals("Nói chuyện")) { AngelChipCanvas.addEntry(param, k, 0); DialogHelper.close(); return;}
            }
            return;
        }
        if (ctx.state == 1) {
            // Each mode replies with a fixed index (0, 1 or 2) for sendPosition, and only mode 0
            // first selects the entity with addEntry. Modes above 4 fall through and do nothing.
            if (ctx.task.mode == 0) { AngelChipCanvas.addEntry(param, 0, 0); PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 1) { PacketSender.getInstance().sendPosition(param, 0); DialogHelper.close();  return;}
            else if (ctx.task.mode == 2) { PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 3) { PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 4) { PacketSender.getInstance().sendPosition(param, 0); DialogHelper.close();  return;}
            return;
        }
        // Many branches from here on share a travel pattern. If Config.delayTicks already equals
        // the target, the target is cleared with -1 and the action is sent; otherwise refresh is
        // called with that target and the next tick checks again. For example, in mode 1 with
        // delayTicks at 20, refresh(22, ...) runs, and sendAction(0, 1) runs only once delayTicks
        // reads 22.
        if (ctx.state == 2) {
            if (ctx.task.mode == 0) {
                // A map is requested only when the first pending entry is set, but the dialog is
                // closed either way.
                if (ctx.pending[0] != null) { 
                    PacketSender.getInstance().sendRequestMap(0); 
                }
                DialogHelper.close();
                return;
            }
            else if (ctx.task.mode == 1) { if (Config.delayTicks == 22) { setTarget(-1); sendAction(0, 1); return;} refresh(22, -1, -1, -1); return;}
            return;
        }
        if (ctx.state == 3) {
            // The two-second sleep blocks the calling thread, and an interrupt here leaves the
            // canvas entry and packet unsent.
            if (ctx.task.mode == 0) { Thread.sleep(2000); 
            AngelChipCanvas.addEntry(4, 0, 0); 
            PacketSender.getInstance().sendTriple(9, 0, 3); 
            DialogHelper.close(); 
            return;}
            else if (ctx.task.mode == 1) {
            if (ctx.pending[0] != null) { PacketSender.getInstance().sendRequestMap(0); }
            DialogHelper.close(); return;}
            else if (ctx.task.mode == 2) { if (Config.delayTicks == 23) { setTarget(-1); sendAction(1, 1); return;} refresh(23, -1, -1, -1); return;}
            else if (ctx.task.mode == 3) { if (Config.delayTicks == 23) { setTarget(-1); sendAction(2, 1); return;} refresh(23, -1, -1, -1); return;}
            return;
        }
        if (ctx.state == 4) {
            // Target ticks differ by mode (21 or 23), and modes 1 and 2 pass a fixed id to
            // setTarget instead of -1 before their action.
            if (ctx.task.mode == 0) { if (Config.delayTicks == 21) { setTarget(-1); sendAction(-1, 1); return;} refresh(21, -1, -1, -1); return;}
            else if (ctx.task.mode == 1) { if (Config.delayTicks == 21) { setTarget(209); sendAction(3, 1); return;} refresh(21, -1, -1, -1); return;}
            else if (ctx.task.mode == 2) { if (Config.delayTicks == 23) { setTarget(210); sendAction(4, 1); return;} refresh(23, -1, -1, -1); return;}
            return;
        }
        if (ctx.state == 5) {
            if (ctx.task.mode == 0) { if (Config.delayTicks == 20) {setTarget(-1); sendAction(3, 1); return;} refresh(20, -1, -1, -1); return;}
            else if (ctx.task.mode == 1) { if (Config.delayTicks == 20) { setTarget(211); sendAction(54, 1); return;} refresh(20, -1, -1, -1); return;}
            return;
        }
        if (ctx.state == 6) {
            // Modes 1 to 3 call the base refresh with -2 and sleep half a second without checking
            // delayTicks, so they repeat on every tick until the state changes.
            if (ctx.task.mode == 0) { if (Config.delayTicks == 26) { setTarget(-1); sendAction(-1, 1); return;} refresh(26, -1, -1, -1); return;}
            else if (ctx.task.mode == 1) { super.refresh(2, -2, -1, -1); Thread.sleep(500); return;}
            else if (ctx.task.mode == 2) { super.refresh(71, -2, -1, -1); Thread.sleep(500); return;}
            else if (ctx.task.mode == 3) { super.refresh(26, -2, -1, -1); Thread.sleep(500); return;}
            return;
        }
        // Mode 0 waits for tick 71. Modes 1 to 15 each reply with a fixed index, and modes 1, 6
        // and 11 first select the entity with addEntry. Mode 1 also refreshes toward col.
        if (ctx.state == 7) {
            if (ctx.task.mode == 0) { if (Config.delayTicks == 71) {setTarget(-1); sendAction(-1, 1); return;} refresh(71, -1, -1, -1); return;}
            else if (ctx.task.mode == 1) { super.refresh(col, -2, -1, -1); AngelChipCanvas.addEntry(param, 0, 0); PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 2) { PacketSender.getInstance().sendPosition(param, 0); DialogHelper.close(); return;}
            else if (ctx.task.mode == 3) { PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 4) { PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 5) { PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 6) { AngelChipCanvas.addEntry(param, 0, 0); PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 7) { PacketSender.getInstance().sendPosition(param, 0); DialogHelper.close(); return;}
            else if (ctx.task.mode == 8) { PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 9) { PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 10) { PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 11) { AngelChipCanvas.addEntry(param, 0, 0); PacketSender.getInstance().sendPosition(param, 0); DialogHelper.close(); return;}
            else if (ctx.task.mode == 12) { PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            else if (ctx.task.mode == 13) { PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 14) { PacketSender.getInstance().sendPosition(param, 2); DialogHelper.close(); return;}
            else if (ctx.task.mode == 15) { PacketSender.getInstance().sendPosition(param, 1); DialogHelper.close(); return;}
            return;
        }
        if (ctx.state == 8) {
            // Any mode other than 0 refreshes toward col, notifies the item, then looks for the
            // talk row as state 0 does, sleeping one second after a match.
            if (ctx.task.mode == 0) { if (Config.delayTicks == 26) {setTarget(-1); sendAction(-1, 1); return;} refresh(26, -1, -1, -1); return;}
            super.refresh(col, -2, -1, -1);
            AngelChipCanvas.notifyItem(param);
            Slot context = SlotTable.cells[param];
            for (int k = 0; k < context.rows.length; k++) {
                if (context.rows[k][0].equals("Nói chuyện")) {
                    AngelChipCanvas.addEntry(param, k, 0); DialogHelper.close(); Thread.sleep(1000);return;}
            }
        }
    }

    @Override
    public final void process() throws InterruptedException {
        // ctx is fetched once here, but the hp check below reads a fresh Context.
        Context ctx = Context.getContext();
        if (isSupported(ctx)) {
            AngelChipCanvas.logMessage("Xong!");
            Settings.reset();
            return;
        }
        // Both bytes are read on every unfinished tick, before the hp check. col serves as a
        // travel target for refresh and param as a slot or entity index.
        byte col = AngelChipCanvas.readByte();
        byte param = AngelChipCanvas.readDecodedByte();
        // A dead character respawns and the rest of this tick is skipped.
        if (Context.getContext().hp <= 0) { BaseTask.respawn(false); return;}
        if (ctx.task == null) {
            // With no task, the character first travels until delayTicks equals col, then selects
            // param, replies with index 0, closes the dialog and sets levelData to -1.
            if (Config.delayTicks != col) { super.refresh(col, -2, -1, -1); return; }
            AngelChipCanvas.addEntry(param, 0, 0);
            PacketSender.getInstance().sendPosition(param, 0);
            DialogHelper.close();
            levelData = -1;
            return;
        }
        // Once mode reaches the last step index (for example mode 4 with five steps) or passes it,
        // the same accept sequence as the no-task case runs instead of handleCommand.
        if (ctx.task.mode >= ctx.task.steps.length - 1) {
            if (Config.delayTicks != col) { super.refresh(col, -2, -1, -1); return; }
            AngelChipCanvas.addEntry(param, 0, 0);
            PacketSender.getInstance().sendPosition(param, 0);
            DialogHelper.close();
            levelData = -1;
            return;
        }
        handleCommand(ctx, col, param);
    }

    @Override
    public String toString() {
        return "Auto Nhiệm Vụ 10";
    }
}
