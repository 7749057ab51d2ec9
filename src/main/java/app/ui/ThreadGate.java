/*
 * Coordinates task threads with the UI thread through named gates that all wait and notify on one
 * shared monitor, lock. Each await or probe method sets its own flag and waits with a fixed
 * timeout, and the matching release method notifies only when that flag is set, so it has an
 * effect only after the waiter has set its flag. Because notifyAll on the shared monitor wakes the
 * waiters of every gate, only awaitH and probe500 keep waiting through a wake-up meant for another
 * gate; the other timed methods return early. The probe methods report whether the wake came
 * before their timeout, and the polling methods re-check Settings and EntryStore every two seconds
 * until the named entries appear or gain bitmaps.
 */
package app.ui;

/**
 * Wait/notify gates shared between the UI thread and task threads.
 */
public final class ThreadGate {

    public static boolean readyFlag;
    public static boolean probing;

    // Wait/notify flags for different gates
    private static boolean waitingA;
    private static boolean waitingB;
    private static boolean waitingC;
    private static boolean waitingD;
    private static boolean waitingE;
    private static boolean waitingF;
    private static boolean waitingG;
    private static boolean waitingH;
    private static boolean waitingI;
    private static boolean waitingJ;
    private static boolean waitingK;
    private static boolean waitingL;
    private static boolean waitingM;
    private static boolean waitingN;
    private static boolean waitingO;

    /**
     * A null value, left by clearAll, makes every await and release throw NullPointerException at
     * its synchronized block until resetFlags runs again.
     */
    private static Object lock;
    private static int savedCount; // for J gate
    private static boolean probeSignalled; // for probe500

    static {
        Static.regClass(57);
        // Runs at class load so that lock exists before any gate is first used.
        ThreadGate.resetFlags();
    }

    public static void resetFlags() {
        waitingA = false;
        readyFlag = false;
        probing = false;
        waitingB = false;
        waitingC = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingG = false;
        waitingH = false;
        waitingI = false;
        waitingJ = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        // Each call installs a fresh monitor, and threads still waiting on the previous one can no
        // longer be reached by any release in this class.
        lock = new Object();
    }

    // A: 2s timeout — task waits for UI ready signal
    public static void awaitA() {
        // The flag is set outside the lock before waiting, so a releaseA that runs before this
        // line finds it false and does nothing, and the wait then lasts the full 2000 ms. The
        // method returns the same way after its release, a notify for another gate, an interrupt
        // or the timeout, so the caller cannot tell which one happened.
        waitingA = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseA() {
        if (waitingA) {
            synchronized (lock) { lock.notifyAll(); }
            // Clearing the flag makes a second releaseA do nothing until awaitA sets the flag
            // again.
            waitingA = false;
        }
    }

    // Probe: 500ms
    public static boolean probe500() {
        // The result is true only when releaseProbe500 signals before 500 ms pass. Wakeups from
        // other gates, resetAll or spurious wakeups keep the wait going; an interrupt ends it.
        probeSignalled = false;
        // Tells releaseProbe500 that a probe is running, so its signal is not dropped.
        probing = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                long left = 500L;
                while (!probeSignalled && left > 0) {
                    lock.wait(left);
                    // The remaining time is recomputed from the start. For example, a wake-up from
                    // another gate at 180 ms leaves 500 - 180 = 320 ms for the next wait.
                    left = 500L - (System.currentTimeMillis() - start);
                }
            } catch (InterruptedException e) { }
            // True only if this probe's own signal was received
            return probeSignalled;
        }
    }

    public static void releaseProbe500() {
        if (probing) {
            // The signal is set while holding the lock, so the waiter's loop test sees it as soon
            // as it reacquires the monitor.
            synchronized (lock) { probeSignalled = true; lock.notifyAll(); }
            probing = false;
        }
    }

    // B: 2s
    public static void awaitB() {
        // Follows the same pattern as awaitA, with the same 2000 ms limit and no way to tell its
        // own release apart from any other wake-up.
        waitingB = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseB() {
        if (waitingB) {
            synchronized (lock) { lock.notifyAll(); }
            waitingB = false;
        }
    }

    // C: 2s
    public static void awaitC() {
        waitingC = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseC() {
        if (waitingC) {
            synchronized (lock) { lock.notifyAll(); }
            waitingC = false;
        }
    }

    // H: no timeout
    public static void awaitH() {
        synchronized (lock) {
            // The flag is set inside the lock, unlike in the timed gates, so releaseH cannot run
            // between setting the flag and starting to wait.
            waitingH = true;
            try {
                // Only releaseH or resetAll clear waitingH, so notifies for other gates and
                // spurious wakeups put this thread back to waiting.
                while (waitingH) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status so the caller can see it. waitingH stays true, so
                // a later releaseH still notifies.
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void releaseH() {
        synchronized (lock) {
            // The flag is checked and cleared under the lock, so a release with no waiter is
            // dropped rather than remembered.
            if (waitingH) {
                waitingH = false;
                lock.notifyAll();
            }
        }
    }

    // D: 2s
    public static void awaitD() {
        waitingD = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseD() {
        if (waitingD) {
            synchronized (lock) { lock.notifyAll(); }
            waitingD = false;
        }
    }

    // E: 2s
    public static void awaitE() {
        waitingE = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseE() {
        if (waitingE) {
            synchronized (lock) { lock.notifyAll(); }
            waitingE = false;
        }
    }

    // F: 2s
    public static void awaitF() {
        waitingF = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseF() {
        if (waitingF) {
            synchronized (lock) { lock.notifyAll(); }
            waitingF = false;
        }
    }

    // Probe with 2s
    public static boolean probe2000() {
        waitingG = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) { }
        }
        // Returns true when the wait ended early. For example, a wake at 1200 ms gives 1200 <
        // 2000, while a full timeout gives false. A notify for any gate, or an interrupt, also
        // counts as early.
        return (System.currentTimeMillis() - start < 2000L);
    }

    public static void releaseG() {
        if (waitingG) {
            synchronized (lock) { lock.notifyAll(); }
            waitingG = false;
        }
    }

    // Probe with 7s
    public static boolean probe7000() {
        waitingI = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(7000L);
            } catch (InterruptedException e) { }
        }
        // Applies the same elapsed-time rule as probe2000, with a 7000 ms limit.
        return (System.currentTimeMillis() - start < 7000L);
    }

    public static void releaseI() {
        if (waitingI) {
            synchronized (lock) { lock.notifyAll(); }
            waitingI = false;
        }
    }

    // J: 3s — wait for typeTable growth
    public static boolean awaitJ() {
        // Records the count before waiting. A null table records 0.
        savedCount = (BaseTask.typeTable != null) ? BaseTask.typeTable.count : 0;
        waitingJ = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException e) { }
        }
        // Returns true when the table grew past the recorded count, for example from 5 to 7, and
        // false when it still holds 5 or fewer. A table that is null after the wait also yields
        // true.
        if (BaseTask.typeTable != null && BaseTask.typeTable.count <= savedCount) {
            return false;
        }
        return true;
    }

    public static void releaseJ() {
        if (waitingJ) {
            synchronized (lock) { lock.notifyAll(); }
            waitingJ = false;
        }
    }

    // K: 3s
    public static void awaitK() {
        waitingK = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseK() {
        if (waitingK) {
            synchronized (lock) { lock.notifyAll(); }
            waitingK = false;
        }
    }

    // Probe with 5s
    public static boolean probe5000() {
        waitingL = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(5000L);
            } catch (InterruptedException e) { }
        }
        return (System.currentTimeMillis() - start < 5000L);
    }

    public static void releaseL() {
        if (waitingL) {
            synchronized (lock) { lock.notifyAll(); }
            waitingL = false;
        }
    }

    // M: 20s; a negative timeout would wait without limit
    public static boolean probe20000() {
        waitingM = true;
        long timeout = 20000L;
        if (timeout < 0) {
            // no timeout
            synchronized (lock) {
                try {
                    lock.wait();
                } catch (InterruptedException e) { }
            }
            if (AbortSignal.requested) {
                AbortSignal.requested = false;
                return false;
            }
            return true;
        }
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(20000L);
            } catch (InterruptedException e) { }
        }
        // An abort takes precedence over timing: even a wake at 100 ms returns false while
        // AbortSignal.requested is set. The flag is reset here, so each request is reported only
        // once.
        if (AbortSignal.requested) {
            AbortSignal.requested = false;
            return false;
        }
        return (System.currentTimeMillis() - start < 20000L);
    }

    public static void releaseM() {
        if (waitingM) {
            synchronized (lock) { lock.notifyAll(); }
            waitingM = false;
        }
    }

    // N: 500ms
    public static void awaitN() {
        waitingN = true;
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException e) { }
        }
    }

    public static void releaseN() {
        if (waitingN) {
            synchronized (lock) { lock.notifyAll(); }
            waitingN = false;
        }
    }

    // DV: 10s
    public static boolean probeDv() {
        System.out.println("WaitDV");
        waitingO = true;
        long start = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(10000L);
            } catch (InterruptedException e) { }
        }
        // Applies the same elapsed-time rule as the other probes, with a 10000 ms limit.
        return (System.currentTimeMillis() - start < 10000L);
    }

    public static void notifyDv() {
        System.out.println("NotifyDV");
        if (waitingO) {
            synchronized (lock) { lock.notifyAll(); }
            waitingO = false;
        }
    }

    // Check if all entries in the list have bitmaps whose size is close to the reference size
    public static boolean allEntriesReady() {
        // Each name in Settings.entryNames must match an EntryStore entry that has a non-null
        // bitmap whose SizeMath.difference from ReferenceSize is at most 100. The first name that
        // fails makes the method return false. An empty name list gives true, and when entries
        // share a name only the first match is checked.
        for (int i = 0; i < Settings.entryNames.size(); i++) {
            String name = (String) Settings.entryNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < EntryStore.entries.size(); j++) {
                ListEntry e = (ListEntry) EntryStore.entries.elementAt(j);
                if (e.name.equals(name)) {
                    if (e.bitmap == null) return false;
                    // compare the reference size with the entry's bitmap size
                    if (SizeMath.difference(
                            ReferenceSize.get().width,
                            ReferenceSize.get().height,
                            e.bitmap.width, e.bitmap.height) > 100) return false;
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    // Check if all named entries exist in the list
    public static boolean allNamesPresent() {
        // Checks presence only, comparing names with equals. An empty name list gives true.
        for (int i = 0; i < Settings.entryNames.size(); i++) {
            String name = (String) Settings.entryNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < EntryStore.entries.size(); j++) {
                ListEntry e = (ListEntry) EntryStore.entries.elementAt(j);
                if (e.name.equals(name)) { found = true; break; }
            }
            if (!found) return false;
        }
        return true;
    }

    // Wait for all entries to have bitmaps within timeout
    public static void waitForEntries(long timeoutMs) throws InterruptedException {
        // Without a group name there is nothing to wait for, so the method returns at once.
        if (Settings.groupName == null) return;
        long start = System.currentTimeMillis();
        // Time is tested before each sleep. With a 5000 ms limit the checks run at about 0, 2000,
        // 4000 and 6000 ms, and the loop stops after the last one whether or not the entries are
        // ready.
        while (!allEntriesReady()) {
            if (System.currentTimeMillis() - start >= timeoutMs) break;
            // An interrupt during the sleep ends the wait by propagating InterruptedException to
            // the caller.
            Thread.sleep(2000L);
        }
    }

    public static void waitForEntriesBounded() throws InterruptedException {
        // Wait up to 300000 ms for every named entry to have a bitmap
        if (Settings.groupName == null) return;
        long start = System.currentTimeMillis();
        boolean allHave;
        for (;;) {
            // Unlike allEntriesReady, this scan requires only that a bitmap exists, not that its
            // size is close to the reference. It stops at the first name that is missing or has no
            // bitmap.
            allHave = true;
            for (int i = 0; i < Settings.entryNames.size(); i++) {
                String name = (String) Settings.entryNames.elementAt(i);
                boolean entryFound = false;
                for (int j = 0; j < EntryStore.entries.size(); j++) {
                    ListEntry e = (ListEntry) EntryStore.entries.elementAt(j);
                    if (e.name.equals(name)) {
                        entryFound = true;
                        if (e.bitmap == null) { allHave = false; }
                        break;
                    }
                }
                if (!entryFound) { allHave = false; }
                if (!allHave) break;
            }
            // The limit is tested after a scan, so one full scan always runs before the method
            // gives up. It returns normally whether or not the bitmaps arrived.
            if (allHave || System.currentTimeMillis() - start >= 300000L) break;
            Thread.sleep(2000L);
        }
    }

    // Wait for all named entries to exist in list
    public static void waitForNames() throws InterruptedException {
        if (Settings.groupName == null) return;
        long start = System.currentTimeMillis();
        while (!allNamesPresent()) {
            // Applies a fixed 60000 ms limit, with checks roughly every 2000 ms and a final check
            // after the limit passes.
            if (System.currentTimeMillis() - start >= 60000L) break;
            Thread.sleep(2000L);
        }
    }

    // Wake all waiters and clear the gate flags
    public static void resetAll() {
        // Waiters are woken before the flags are cleared, except the H flag, which is cleared with
        // the wake-up. A timed probe other than probe500 woken here sees a short elapsed time and
        // reports true, except probe20000 when an abort is pending.
        synchronized (lock) {
            waitingH = false;
            lock.notifyAll();
        }
        probing = false;
        waitingB = false;
        waitingC = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingA = false;
        waitingG = false;
        readyFlag = false;
        waitingH = false;
        waitingI = false;
        waitingJ = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        Config.pending = false;
        Config.resetState();
    }

    // Clear all
    public static void clearAll() {
        // Unlike resetAll, this wakes no one and leaves the monitor null. Threads that are already
        // waiting stay on the old object, and savedCount is zeroed as well.
        readyFlag = false;
        probing = false;
        waitingA = false;
        waitingB = false;
        waitingC = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingG = false;
        waitingH = false;
        waitingI = false;
        waitingJ = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        lock = null;
        savedCount = 0;
    }
}
