package unnamed;

/** A body part (head, body, leg or weapon) as the server describes it: its frames. */
public final class PartSprite
{
    public int id;
    /** 0 head, 1 body, 2 leg, 3 weapon. */
    public int type;
    public PartFrame[] frames;

    public PartSprite(int id, int type, int frameCount)
    {
        this.id = id;
        this.type = type;
        this.frames = new PartFrame[frameCount];
    }
}
