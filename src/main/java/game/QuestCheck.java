package game;

public final class QuestCheck extends Object
{
    /**
     * Equal progress counts as not progressed; it must rise strictly above the snapshot.
     */
    public final boolean hasProgressed(Context context)
    {
        int i = context.progress;
        if(i > threshold)
            return true;
        else
            return false;
    }

    public final void runStep(Context context, byte first, byte second)
    {
    }

    // Snapshot of the shared progress value taken when this check is created.
    private int threshold;

    public QuestCheck()
    {
        // Captured once, so later progress changes are measured against this value.
        threshold = Context.getInstance().progress;
    }

    public final String toString()
    {
        return "Trả NV";
    }
}
