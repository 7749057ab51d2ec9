package c;

import javax.microedition.lcdui.Graphics;

/**
 * An abstract class representing a screen in a j2me application.
 */
public abstract class AbstractScreen {

    /**
     * Subclasses draw here; key handlers receive raw key codes, pointer handlers receive x and y
     * positions.
     */
    protected abstract void paint(Graphics g);

    protected abstract void update();

    protected abstract void keyPressed(int keyCode);

    protected abstract void keyReleased(int keyCode);

    protected abstract void pointerPressed(int x, int y);

    protected abstract void pointerDragged(int x, int y);

    protected abstract void pointerReleased(int x, int y);
}
