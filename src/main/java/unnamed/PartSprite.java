package unnamed;

/** An animation by number (an effect, or a mark over an NPC): its frames. */
public final class PartSprite
{
    public int id;
    public int type;
    public PartFrame[] frames;

    public PartSprite(int id, int type, int frameCount)
    {
        this.id = id;
        this.type = type;
        this.frames = new PartFrame[frameCount];
    }
}
