package unnamed;

public class AutoQuest10 extends BaseTask {

    public AutoQuest10() {
        super.reset();
    }

    public boolean isAtLeastVersion9(Player ctx) {
        return ctx.stage >= 9;
    }

    /**
     * Dispatches on ctx.stage, then on task progress. Each branch sends at most one action and
     * returns; the next call repeats it until progress changes. An unmatched stage or progress
     * does nothing.
     */
    public void handleState(Player ctx, byte mode, byte i) throws InterruptedException {
        switch (ctx.stage) {
            // The entry is found by its exact label text in column 0. If no entry matches, nothing
            // is sent.
            case 0: {
                // Nói chuyện task
                for (int a = 0; a < Game.templates[i].cells.length; a++) {
                    if (Game.templates[i].cells[a][0].equals("N\u00f3i chuy\u1ec7n")) {
                        openMenu(i, a, 0);
                        dismiss();
                        return;
                    }
                }
                break;
            }
            case 1: {
                // Only progress 0 opens the menu first; progress 1 to 4 send a selection alone.
                if (ctx.task.progress == 0) {
                    openMenu(i, 0, 0);
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 1) {
                    selectMenu(i, 0);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 2) {
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 3) {
                    selectMenu(i, 2);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 4) {
                    selectMenu(i, 0);
                    dismiss();
                    return;
                }

                break;
            }
            case 2: {
                if (ctx.task.progress == 0) {
                    // Slot 0 is used only if it holds something, but the dialog is dismissed
                    // either way.
                    if (ctx.slots3.length > 0 && ctx.slots3[0] != null) {
                        PacketSender.getInstance().sendByteCheck(0);
                    }
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 1) {
                    // The pattern used below: when already on the required map, set the next step
                    // and choose an option; otherwise call refresh to travel there and act on a
                    // later call.
                    if (Game.mapId == 22) {
                        setNextStep(-1);
                        chooseOption(0, 1);
                        return;
                    }

                    refresh(22, -1, -1, -1);
                    return;
                }

                break;
            }
            case 3: {
                if (ctx.task.progress == 0) {
                    // Waits 2 seconds before opening menu 4 and accepting the pending task with
                    // fixed arguments.
                    java.lang.Thread.sleep(2000L);
                    {
                        openMenu(4, 0, 0);
                        PacketSender.getInstance().sendTriple(9, 0, 3);
                        dismiss();
                    }
                    return;
                }

                if (ctx.task.progress == 1) {
                    if (ctx.slots3.length > 0 && ctx.slots3[0] != null) {
                        PacketSender.getInstance().sendByteCheck(0);
                    }
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 2) {
                    if (Game.mapId == 23) {
                        setNextStep(-1);
                        chooseOption(1, 1);
                        return;
                    }

                    refresh(23, -1, -1, -1);
                    return;
                }

                if (ctx.task.progress == 3) {
                    if (Game.mapId == 23) {
                        setNextStep(-1);
                        chooseOption(2, 1);
                        return;
                    }

                    refresh(23, -1, -1, -1);
                    return;
                }

                break;
            }
            case 4: {
                if (ctx.task.progress == 0) {
                    if (Game.mapId == 21) {
                        setNextStep(-1);
                        chooseOption(-1, 1);
                        return;
                    }

                    refresh(21, -1, -1, -1);
                    return;
                }

                if (ctx.task.progress == 1) {
                    if (Game.mapId == 21) {
                        setNextStep(209);
                        chooseOption(3, 1);
                        return;
                    }

                    refresh(21, -1, -1, -1);
                    return;
                }

                if (ctx.task.progress == 2) {
                    if (Game.mapId == 23) {
                        setNextStep(210);
                        chooseOption(4, 1);
                        return;
                    }

                    refresh(23, -1, -1, -1);
                    return;
                }

                break;
            }
            case 5: {
                if (ctx.task.progress == 0) {
                    if (Game.mapId == 20) {
                        setNextStep(-1);
                        chooseOption(3, 1);
                        return;
                    }

                    refresh(20, -1, -1, -1);
                    return;
                }

                if (ctx.task.progress == 1) {
                    if (Game.mapId == 20) {
                        setNextStep(211);
                        chooseOption(54, 1);
                        return;
                    }

                    refresh(20, -1, -1, -1);
                    return;
                }

                break;
            }
            case 6: {
                if (ctx.task.progress == 0) {
                    if (Game.mapId == 26) {
                        setNextStep(-1);
                        chooseOption(-1, 1);
                        return;
                    }

                    refresh(26, -1, -1, -1);
                    return;
                }

                if (ctx.task.progress == 1) {
                    // Progress 1, 2 and 3 travel to maps 2, 71 and 26 in that order, pausing 500
                    // ms after each refresh.
                    super.refresh(2, -2, -1, -1);
                    java.lang.Thread.sleep(500L);
                    return;
                }

                if (ctx.task.progress == 2) {
                    super.refresh(71, -2, -1, -1);
                    java.lang.Thread.sleep(500L);
                    return;
                }

                if (ctx.task.progress == 3) {
                    super.refresh(26, -2, -1, -1);
                    java.lang.Thread.sleep(500L);
                    return;
                }

                break;
            }

            case 7: {
                if (ctx.task.progress == 0) {
                    if (Game.mapId == 71) {
                        setNextStep(-1);
                        chooseOption(-1, 1);
                        return;
                    }

                    refresh(71, -1, -1, -1);
                    return;
                }

                if (ctx.task.progress == 1) {
                    // Refreshes toward the target map on every call at this progress, before the
                    // menu is opened.
                    super.refresh(mode, -2, -1, -1);

                    {
                        openMenu(i, 0, 0);
                        selectMenu(i, 1);
                        dismiss();
                    }

                    return;
                }

                if (ctx.task.progress == 2) {
                    selectMenu(i, 0);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 3) {
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 4) {
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 5) {
                    selectMenu(i, 2);
                    dismiss();
                    return;
                }

                // Only progress 1, 6 and 11 reopen the menu; the other steps in this stage send a
                // selection alone.
                if (ctx.task.progress == 6) {
                    {
                        openMenu(i, 0, 0);
                        selectMenu(i, 2);
                        dismiss();
                    }

                    return;
                }

                if (ctx.task.progress == 7) {
                    selectMenu(i, 0);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 8) {
                    selectMenu(i, 2);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 9) {
                    selectMenu(i, 2);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 10) {
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 11) {
                    openMenu(i, 0, 0);
                    selectMenu(i, 0);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 12) {
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 13) {
                    selectMenu(i, 2);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 14) {
                    selectMenu(i, 2);
                    dismiss();
                    return;
                }

                if (ctx.task.progress == 15) {
                    selectMenu(i, 1);
                    dismiss();
                    return;
                }

                break;
            }
            case 8: {
                if (ctx.task.progress == 0) {
                    if (Game.mapId == 26) {
                        setNextStep(-1);
                        chooseOption(-1, 1);
                        return;
                    }

                    refresh(26, -1, -1, -1);
                    return;
                }

                // For any progress after 0, moves toward the target map and targets npc i before
                // looking up the entry label.
                super.refresh(mode, -2, -1, -1);
                targetNpc(i);

                for (int a = 0; a < Game.templates[i].cells.length; a++) {
                    if (Game.templates[i].cells[a][0].equals("N\u00f3i chuy\u1ec7n")) {
                        openMenu(i, a, 0);
                        dismiss();
                        // Pauses 1 second after the talk entry is sent. If no entry matches, the
                        // call ends without a pause.
                        java.lang.Thread.sleep(1000L);
                        return;
                    }
                }

                break;
            }
        }
    }

    /**
     * Runs one action per call, so it is meant to be called repeatedly. Stage 9 or above counts as
     * done and stops the loader. The code from nextCode is treated as a map id and the code from
     * readCode as a menu index; they are passed on as mode and i.
     */
    public final void step() throws InterruptedException {
        Player ctx = Player.getInstance();
        if (isAtLeastVersion9(ctx)) {
            log("Xong!");
            Settings.shutdown();
            return;
        }

        byte target = nextCode();
        byte tri = readCode();

        // Checked before any travel or menu action, so a character with zero or negative hp only
        // deactivates the task and sends nothing.
        if (Player.getInstance().hp <= 0) {
            BaseTask.handleDeath(false);
            return;
        }
        // With no task, or at the last step of one, the same hand-in runs: travel to the target
        // map, open menu tri and pick entry 0. selectedIndex is then reset to -1.
        if (ctx.task == null) {
            if (Game.mapId != target) {
                super.refresh(target, -2, -1, -1);
                return;
            }

            openMenu(tri, 0, 0);
            selectMenu(tri, 0);
            dismiss();

            Game.selectedIndex2 = -1;
            return;
        }

        // For example, with 5 steps, progress 4 or more takes this branch instead of handleState.
        if (ctx.task.progress >= ctx.task.steps.length - 1) {
            if (Game.mapId != target) {
                super.refresh(target, -2, -1, -1);
                return;
            }

            openMenu(tri, 0, 0);
            selectMenu(tri, 0);
            dismiss();

            Game.selectedIndex2 = -1;
            return;
        }

        handleState(ctx, target, tri);
    }

    public java.lang.String toString() {
        // Display name for this task.
        return "Auto Nhi\u1ec7m V\u1ee5 10";
    }
}
