package unnamed;

/** The panel that a mob of template 202 brings along, above it; the newest such mob owns it. */
public final class FrameMarker extends EventListener
{
    public static Candidate owner;
    public int x;
    public int y;

    public FrameMarker(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public void draw(Graphics2 g, int x, int y)
    {
    }

    public void drawOverlay(Graphics2 g, int x, int y)
    {
    }

    /** Done once its owner is dead. */
    public void update()
    {
        done = owner == null || owner.status == 0;
    }
}
