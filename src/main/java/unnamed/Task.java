package unnamed;

/** The own character's quest task: the NPC that hands it in, its steps and how far it has come. */
public final class Task
{
    public int npc;
    public int progress;
    public String[] steps = new String[0];
}
