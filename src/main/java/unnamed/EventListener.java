package unnamed;

/**
 * Something drawn with a map object, over it or beside it, until it is done.
 */
public abstract class EventListener
{
    public boolean done;

    public abstract void draw(Graphics2 g, int x, int y);

    public abstract void drawOverlay(Graphics2 g, int x, int y);

    public abstract void update();
}
