/*
 * Abstract base for a screen: subclasses draw in paint, advance state in update, and react to key
 * and pointer events.
 */
package app;

import javax.microedition.lcdui.Graphics;

public abstract class GamePage {
	protected abstract void paint(Graphics g);
	protected abstract void update();
	protected abstract void keyPressed(int k);
	protected abstract void keyReleased(int k);
	protected abstract void pointerDragged(int x, int y);
	protected abstract void pointerPressed(int x, int y);
	protected abstract void pointerReleased(int x, int y);
}
