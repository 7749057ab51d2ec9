/*
 * Base screen class that draws the shared background and soft keys, turns device key codes into
 * GameState key slots, and on each tick fires whichever child slot was pressed or focused.
 * Children are checked right, left, then centre. Each one that fires has its press cleared, focus
 * and busy reset, and notifyParent called. GameState is then refreshed and its pressed flags
 * reset.
 */
package c;

import c.angelchip.main.GameState;

public abstract class Panel
{
    public void render(Painter painter)
    {
        // Cancels any translation still in effect so drawing starts at the screen origin, then
        // clips to the full screen size.
        painter.translate(-painter.getTranslateX(), -painter.getTranslateY());
        painter.setClip(0, 0, GameState.width, GameState.height);
        Hud.drawBackground(painter);
        Hud.drawSoftKeys(painter, leftChild, rightChild, centerChild);
    }

    // Maps device key codes to key slots
    public void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // Two codes share each slot. Both held and pressed are set; held is not cleared
            // anywhere in this class.
            case -39:
            case -2:
                GameState.held[8] = true;
                GameState.pressed[8] = true;
                return;
            case -38:
            case -1:
                GameState.held[2] = true;
                GameState.pressed[2] = true;
                return;
            case -22:
            case -7:
                GameState.held[13] = true;
                GameState.pressed[13] = true;
                return;
            case -21:
            case -6:
                GameState.held[12] = true;
                GameState.pressed[12] = true;
                return;
            case -5:
            case 10:
                GameState.held[5] = true;
                GameState.pressed[5] = true;
                return;
            // Unmapped codes change no state.
            default:
                return;
        }
    }

    public void tick()
    {
        // Slot 5 is filled by code -5 or 10. Focus alone also fires the right child.
        if (rightChild != null && (GameState.pressed[5]
									|| Screen.isFocused(rightChild)))
        {
			GameState.pressed[5] = false;
			GameState.consumed = false;
			Screen.focusIndex = -1;
			GameState.busy = false;
            if (rightChild != null)
                rightChild.notifyParent();
            Screen.focusIndex = -1;
        }
        if (leftChild != null && (GameState.pressed[12]
									|| Screen.isFocused(leftChild)))
        {
			GameState.pressed[12] = false;
			GameState.consumed = false;
			Screen.focusIndex = -1;
			GameState.busy = false;
            if (leftChild != null)
                leftChild.notifyParent();
            Screen.focusIndex = -1;
        }
        if (centerChild != null && (GameState.pressed[13]
									|| Screen.isFocused(centerChild)))
        {
			GameState.pressed[13] = false;
			GameState.consumed = false;
			GameState.busy = false;
            Screen.focusIndex = -1;
            if (centerChild != null)
                centerChild.notifyParent();
            Screen.focusIndex = -1;
        }
        // Runs only after all three checks, so any press that fired a child is already cleared.
        GameState.refresh();
        GameState.resetPressed();
    }

    public svName leftChild;
    public svName rightChild;
    public svName centerChild;

}
