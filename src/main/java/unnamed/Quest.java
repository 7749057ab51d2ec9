package unnamed;

/** The own character's quest once taken: its steps, the step reached, and the count the step asks for. */
public final class Quest
{
    public int progress;
    public String[] steps;
    public int count;
}
