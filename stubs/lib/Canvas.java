/*
 * Stand-in for the outside library's Canvas (no registry serves that library). It is a MIDP
 * Canvas that hands paint, keyPressed and keyReleased on to PAINT, leyPressed and leyReleased,
 * the names the program's canvas overrides.
 */
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas
{
    protected final void paint(Graphics g)
    {
        PAINT(g);
    }

    protected final void keyPressed(int keyCode)
    {
        leyPressed(keyCode);
    }

    protected final void keyReleased(int keyCode)
    {
        leyReleased(keyCode);
    }

    protected abstract void PAINT(Graphics g);

    protected abstract void leyPressed(int keyCode);

    protected abstract void leyReleased(int keyCode);
}
