/*
 * Abstract screen page: subclasses implement painting, per-frame update, and key and pointer
 * press, release and drag handling.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Page
{
    protected abstract void paint(Graphics g);
    
    protected abstract void update();
    
    protected abstract void keyPressed(int keyCode);
    
    protected abstract void keyReleased(int keyCode);
    
    protected abstract void pointerDragged(int x, int y);
    
    protected abstract void pointerPressed(int x, int y);
    
    protected abstract void pointerReleased(int x, int y);
}
