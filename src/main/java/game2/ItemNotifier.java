/*
 * Sends status code 33 once, then sends event 33 with the same value and cooldown count times,
 * pausing 20 ms after each. A count of zero or less still sends the status but no events.
 */
package game2;

/**
 * Runnable that sends a status and then a series of updates, 20 ms apart.
 */
public final class ItemNotifier implements Runnable
{
    /**
     * Used only as the loop bound in run().
     */
    private final int count;
    private final int value;
    private final int cooldown;
    
    ItemNotifier(final int count, final int value, final int cooldown) {
        this.count = count;
        this.value = value;
        this.cooldown = cooldown;
    }
    
    @Override
    public final void run() {
        clinit.long__5(33);
        EventManager.getInstance().sendStatus(33);
        for (int i = 0; i < count; ++i) {
            EventManager.getInstance().sendEvent(33, value, cooldown);
            try {
                java.lang.Thread.sleep(20L);
            }
            catch (InterruptedException ex) {}
        }
    }
}
