/*
 * Lets one thread block on a single shared monitor until another thread reports an event, through
 * pairs of static methods. Each pair has its own boolean flag: the wait method sets the flag and
 * waits, and the matching release method calls notifyAll only while that flag is set, then clears
 * it. Every pair waits on the same lock object, so any release wakes every waiter. For that
 * reason, methods that return a boolean judge success by their flag, by elapsed time or by a
 * recorded count, not by having been woken. A second group polls Game.players every 2000 ms until
 * the names in Settings appear, and reset6 wakes all waiters and clears every flag.
 */
package unnamed;

public final class WaitGate
{
    public static boolean active;
    /**
     * Public, so other code can read it; the NPC-answer pair sets and clears it only while holding
     * the lock.
     */
    public static boolean npcAnswerHeld;
    /**
     * Each flag from here down records that one wait method has announced a waiter, which tells
     * its release method to notify; apart from characterHeld, these flags are set before the lock
     * is taken.
     */
    private static boolean tickWaiting;
    private static boolean mode;
    private static boolean modeHeld;
    private static boolean centerY2;
    private static boolean characterHeld;
    private static boolean tickHold;
    private static boolean tickFlag;
    private static boolean mapHeld;
    private static boolean effectCount;
    private static boolean initWaiting;
    private static boolean animFrame;
    private static boolean slotCount;
    private static boolean activeCount;
    private static boolean byteCounter;
    private static boolean boolFlagHeld;

    static
    {
        Static.regClass(57);
        // resetAll has to run here because lock has no initializer, and synchronizing on a null
        // lock would throw NullPointerException.
        resetAll();
    }

    public WaitGate() {}

    public static void resetAll()
    {
        tickWaiting = false;
        active = false;
        npcAnswerHeld = false;
        mode = false;
        modeHeld = false;
        centerY2 = false;
        tickHold = false;
        tickFlag = false;
        mapHeld = false;
        characterHeld = false;
        effectCount = false;
        initWaiting = false;
        animFrame = false;
        slotCount = false;
        activeCount = false;
        byteCounter = false;
        boolFlagHeld = false;
        // A fresh monitor replaces any earlier one, so threads still waiting on the old object are
        // not woken by later notifies.
        lock = new Object();
    }

    // shared monitor for every wait/notify pair below
    private static Object lock;
    // screen count seen before awaitInit started waiting
    private static int screens;


    /**
     * Waits at most 2000 ms and returns the same way on a timeout, on any pair's notifyAll or on
     * an interrupt, which is caught and not re-raised.
     */
    public static void onTick()
    {
        tickWaiting = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void endTick()
    {
        // Does nothing unless onTick has announced a waiter; the flag is cleared after the notify
        // and outside the lock.
        if(tickWaiting)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            tickWaiting = false;
        }
    }

    public static boolean awaitNpcAnswer()
    {
        // Waits at most 500 ms in total for releaseNpcAnswer. The remaining time is recomputed
        // after each wake, so wakes meant for other pairs do not restart the clock: woken at 320
        // ms with the flag still set, it waits 180 ms more.
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            // Setting the flag inside the lock means a release cannot run between setting the flag
            // and starting the wait.
            npcAnswerHeld = true;
            try
            {
                long r;
                while(npcAnswerHeld && (r = 500L - (System.currentTimeMillis() - l)) > 0L)
                    lock.wait(r);
            }
            catch(InterruptedException _ex)
            {
                // Restores the interrupt status and reports failure.
                Thread.currentThread().interrupt();
                return false;
            }
            // True only if releaseNpcAnswer cleared the flag; on a timeout the flag stays set and
            // the result is false.
            return !npcAnswerHeld;
        }
    }

    public static void releaseNpcAnswer()
    {
        synchronized(lock)
        {
            if(npcAnswerHeld)
            {
                // Clearing before notifying, both under the lock, is what lets the waiter's loop
                // exit and report success.
                npcAnswerHeld = false;
                lock.notifyAll();
            }
        }
    }

    public static void enterMode()
    {
        // Same 2000 ms timed wait as onTick; initSkills releases it.
        mode = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void initSkills()
    {
        if(mode)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            mode = false;
        }
    }

    public static void waitStep()
    {
        // Same 2000 ms timed wait as onTick; allSet releases it.
        modeHeld = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void allSet()
    {
        if(modeHeld)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            modeHeld = false;
        }
    }

    public static void awaitCharacter()
    {
        // Has no timeout, so it returns only after a notifyAll from any pair, a spurious wakeup or
        // an interrupt, whose status is restored.
        synchronized(lock)
        {
            characterHeld = true;
            try
            {
                lock.wait();
            }
            catch(InterruptedException _ex)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void releaseCharacter()
    {
        synchronized(lock)
        {
            if(characterHeld)
            {
                lock.notifyAll();
                characterHeld = false;
            }
        }
    }

    public static void loadEffects()
    {
        // Same 2000 ms timed wait as onTick; clearCenter releases it.
        centerY2 = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void clearCenter()
    {
        if(centerY2)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            centerY2 = false;
        }
    }

    public static void waitTickHold()
    {
        // Same 2000 ms timed wait as onTick; releaseTickHold releases it.
        tickHold = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void releaseTickHold()
    {
        if(tickHold)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            tickHold = false;
        }
    }

    public static void waitTickFlag()
    {
        // Same 2000 ms timed wait as onTick; releaseTickFlag releases it.
        tickFlag = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(2000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void releaseTickFlag()
    {
        if(tickFlag)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            tickFlag = false;
        }
    }

    public static boolean awaitMap()
    {
        // Same deadline loop as awaitNpcAnswer with a 2000 ms budget; true only when releaseMap
        // cleared mapHeld.
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            mapHeld = true;
            try
            {
                long r;
                while(mapHeld && (r = 2000L - (System.currentTimeMillis() - l)) > 0L)
                    lock.wait(r);
            }
            catch(InterruptedException _ex)
            {
                Thread.currentThread().interrupt();
                return false;
            }
            return !mapHeld;
        }
    }

    public static void releaseMap()
    {
        synchronized(lock)
        {
            if(mapHeld)
            {
                mapHeld = false;
                lock.notifyAll();
            }
        }
    }

    public static boolean refreshStatus()
    {
        effectCount = true;
        // The start time is taken before the lock, so time spent waiting for the monitor counts
        // against the 7000 ms.
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try
            {
                lock.wait(7000L);
            }
            catch(InterruptedException _ex) { }
        }
        // Success means the wait ended before 7000 ms had passed; a wake from any other pair's
        // notify counts too.
        return System.currentTimeMillis() - l < 7000L;
    }

    public static void endEffects()
    {
        if(effectCount)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            effectCount = false;
        }
    }

    public static boolean awaitInit()
    {
        // Records the screen count before waiting, with a null Settings.current counted as 0.
        screens = Settings.current == null ? 0 : Settings.current.count;
        initWaiting = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(3000L);
            }
            catch(InterruptedException _ex) { }
        }
        // Succeeds if the count grew during the wait of up to 3000 ms: 4 before and 5 after gives
        // true, 4 and 4 gives false. A null Settings.current on return also gives true.
        return Settings.current == null || Settings.current.count > screens;
    }

    public static void releaseInit()
    {
        if(initWaiting)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            initWaiting = false;
        }
    }

    public static void holdAnim()
    {
        // Waits at most 3000 ms and returns nothing; releaseAnim releases it.
        animFrame = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(3000L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void releaseAnim()
    {
        if(animFrame)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            animFrame = false;
        }
    }

    public static boolean sortElements()
    {
        slotCount = true;
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try
            {
                lock.wait(5000L);
            }
            catch(InterruptedException _ex) { }
        }
        // Reports whether it was woken within 5000 ms; releaseSlots is the matching release.
        return System.currentTimeMillis() - l < 5000L;
    }

    public static void releaseSlots()
    {
        if(slotCount)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            slotCount = false;
        }
    }

    public static boolean waitLong()
    {
        activeCount = true;
        if(20000L < 0L)
        {
            synchronized(lock)
            {
                try
                {
                    lock.wait();
                }
                catch(InterruptedException _ex) { }
            }
            if(WaitAbort.requested) {
                WaitAbort.requested = false;
                return false;
            }
            return true;
        }
        // The start time is taken before the lock, which the 20000 ms comparison below depends on.
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try
            {
                lock.wait(20000L);
            }
            catch(InterruptedException _ex) { }
        }
        // an abort request consumed here makes the wait count as failed
        if(WaitAbort.requested) {
            WaitAbort.requested = false;
            return false;
        }
        // Success needs both a wake before 20000 ms and no pending abort request.
        return System.currentTimeMillis() - l < 20000L;
    }

    public static void releaseActive()
    {
        if(activeCount)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            activeCount = false;
        }
    }

    public static void holdBytes()
    {
        // Waits at most 500 ms and returns nothing; releaseBytes releases it.
        byteCounter = true;
        synchronized(lock)
        {
            try
            {
                lock.wait(500L);
            }
            catch(InterruptedException _ex) { }
        }
    }

    public static void releaseBytes()
    {
        if(byteCounter)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            byteCounter = false;
        }
    }

    public static boolean nextCode()
    {
        // Prints a marker line to standard output, then waits up to 10000 ms and reports whether
        // it was woken in time.
        System.out.println("WaitDV");
        boolFlagHeld = true;
        long l = System.currentTimeMillis();
        synchronized(lock)
        {
            try
            {
                lock.wait(10000L);
            }
            catch(InterruptedException _ex) { }
        }
        return System.currentTimeMillis() - l < 10000L;
    }

    public static void readCode()
    {
        // Prints its own marker even when no waiter is announced; it notifies only when one is.
        System.out.println("NotifyDV");
        if(boolFlagHeld)
        {
            synchronized(lock)
            {
                lock.notifyAll();
            }
            boolFlagHeld = false;
        }
    }

    // true when every group member is present and within distance 100
    public static boolean flushFrame()
    {
        String s;
        // For each listed name, the first player with that name decides: if that player is farther
        // than 100 from the local player the method fails at once, otherwise the name counts as
        // found. An empty name list yields true.
        for(int i = 0; i < Settings.names.size(); i++)
        {
            s = (String)Settings.names.elementAt(i);
            boolean flag1 = false;
            for(int j = 0; j < Game.players.size(); j++)
            {
                Player frame;
                if(!(frame = (Player)Game.players.elementAt(j)).name.equals(s))
                    continue;
                // A distance of exactly 100 still passes, since only values above 100 fail.
                if(Trig.distance(Player.getInstance().x, Player.getInstance().y, frame.x, frame.y) > 100)
                    return false;
                flag1 = true;
                break;
            }

            if(!flag1)
                return false;
        }

        return true;
    }

    public static boolean allNamesPresent()
    {
        String s;
        int i;
        // Same scan as flushFrame without the distance test; it fails as soon as one name has no
        // matching player.
        for(i = 0; i < Settings.names.size(); i++)
        {
            s = (String)Settings.names.elementAt(i);
            boolean flag = false;
            for(int j = 0; j < Game.players.size(); j++)
            {
                Player frame;
                if(!(frame = (Player)Game.players.elementAt(j)).name.equals(s))
                    continue;
                flag = true;
                break;
            }

            if(!flag)
                return false;
        }

        return true;
    }

    public static void splitValue(long l)
        throws InterruptedException
    {
        // Without a leader name the method returns at once and does not wait.
        if(Settings.leaderName == null)
            return;
        long l1 = System.currentTimeMillis();
        // Checks flushFrame before testing elapsed time, then sleeps 2000 ms. With l = 5000 the
        // checks come at about 0, 2000, 4000 and 6000 ms, and the method returns after the last
        // check whatever its result.
        for(; !flushFrame() && System.currentTimeMillis() - l1 < l; Thread.sleep(2000L));
    }

    public static void waitForEntries()
        throws InterruptedException
    {
        // Without a leader name the method returns at once and does not wait.
        if(Settings.leaderName == null)
            return;
        long l = System.currentTimeMillis();
        do
        {
            boolean flag = true;
            String s;
            int i;
            for(i = 0; i < Settings.names.size(); i++)
            {
                s = (String)Settings.names.elementAt(i);
                boolean flag1 = false;
                for(int j = 0; j < Game.players.size(); j++)
                {
                    Player frame;
                    if(!(frame = (Player)Game.players.elementAt(j)).name.equals(s))
                        continue;
                    flag1 = true;
                    break;
                }

                // A missing name ends the scan early with flag false.
                if(!flag1)
                    flag = false;
                if(flag)
                    continue;
                flag = false;
                break;
            }

            // Checked after each full scan, so a scan that finishes just past 300000 ms still
            // returns, with no further sleep.
            if(flag || System.currentTimeMillis() - l >= 300000L)
                return;
            Thread.sleep(2000L);
        } while(true);
    }

    public static void waitForNames()
        throws InterruptedException
    {
        // Without a leader name the method returns at once and does not wait.
        if(Settings.leaderName == null)
            return;
        long l = System.currentTimeMillis();
        // Polls allNamesPresent every 2000 ms for at most 60000 ms; an interrupt during the sleep
        // is passed on to the caller.
        for(; !allNamesPresent() && System.currentTimeMillis() - l < 60000L; Thread.sleep(2000L));
    }

    public static void reset6()
    {
        // Wakes every waiter on the current lock before the flags are cleared outside it. Unlike
        // resetAll it keeps the same lock object and also resets GameMain, clearing its locked
        // field first.
        synchronized(lock)
        {
            lock.notifyAll();
        }
        npcAnswerHeld = false;
        mode = false;
        modeHeld = false;
        centerY2 = false;
        tickHold = false;
        tickFlag = false;
        characterHeld = false;
        tickWaiting = false;
        mapHeld = false;
        active = false;
        effectCount = false;
        initWaiting = false;
        animFrame = false;
        slotCount = false;
        activeCount = false;
        byteCounter = false;
        boolFlagHeld = false;
        angelchip.main.GameMain.locked = false;
        angelchip.main.GameMain.reset();
    }

    public static void clearAll()
    {
        // Clears every flag and the screen count and drops the monitor reference, so a wait method
        // called afterwards has no lock to wait on until resetAll runs again.
        tickWaiting = false;
        active = false;
        npcAnswerHeld = false;
        mode = false;
        modeHeld = false;
        centerY2 = false;
        tickHold = false;
        tickFlag = false;
        mapHeld = false;
        characterHeld = false;
        effectCount = false;
        initWaiting = false;
        animFrame = false;
        slotCount = false;
        activeCount = false;
        byteCounter = false;
        boolFlagHeld = false;
        lock = null;
        screens = 0;
    }
}
