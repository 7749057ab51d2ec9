/*
 * Base screen that redraws the whole background with its three actions, turns device key codes
 * into shared key slots, and on update runs each action whose slot is pressed or which InputState
 * reports active, then applies shared input and refreshes settings.
 */
package game;

import game.angelchip.main.Settings;

public abstract class Widget
{
  public Action listener;
  public Action depth;
  public Action label;
  
  public void draw(ScaledGraphics graphics)
  {
    // Clears any accumulated translation so the clip and background are laid out in screen
    // coordinates.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, Settings.screenWidth, Settings.screenHeight);
    Background.draw(graphics);
    Background.drawItems(graphics, this.listener, this.depth, this.label);
  }
  
  // maps device key codes to the shared key state slots
  public void onKey(int keyCode)
  {
    // Both flags of a slot are set together and two codes reach each slot, so -6 and -21 both set
    // slot 12; any other code is ignored.
    switch (keyCode)
    {
    case -39: 
    case -2: 
      Settings.initialized[8] = true;
      Settings.keyDown[8] = true;
      return;
    case -22: 
    case -7: 
      Settings.initialized[13] = true;
      Settings.keyDown[13] = true;
      return;
    case -38: 
    case -1: 
      Settings.initialized[2] = true;
      Settings.keyDown[2] = true;
      return;
    case -21: 
    case -6: 
      Settings.initialized[12] = true;
      Settings.keyDown[12] = true;
      return;
    case -5: 
    case 10: 
      Settings.initialized[5] = true;
      Settings.keyDown[5] = true;
      return;
    }
  }
  
  public void update()
  {
    // Slot 5 fires depth, slot 12 listener and slot 13 label, matching onKey; clearing the key
    // before perform makes one press fire once, and pendingScreen is reset again afterwards,
    // overwriting any value the action set.
    if ((this.depth != null) && ((Settings.keyDown[5] == true) || (InputState.isActive(this.depth))))
    {
      Settings.keyDown[5] = false;
      Settings.dirty = false;
      InputState.pendingScreen = -1;
      Settings.busy = false;
      if (this.depth != null) {
        this.depth.perform();
      }
      InputState.pendingScreen = -1;
    }
    if ((this.listener != null) && ((Settings.keyDown[12] == true) || (InputState.isActive(this.listener))))
    {
      Settings.keyDown[12] = false;
      Settings.dirty = false;
      InputState.pendingScreen = -1;
      Settings.busy = false;
      if (this.listener != null) {
        this.listener.perform();
      }
      InputState.pendingScreen = -1;
    }
    if ((this.label != null) && ((Settings.keyDown[13] == true) || (InputState.isActive(this.label))))
    {
      Settings.keyDown[13] = false;
      Settings.dirty = false;
      Settings.busy = false;
      InputState.pendingScreen = -1;
      if (this.label != null) {
        this.label.perform();
      }
      InputState.pendingScreen = -1;
    }
    // Runs on every update, even when no action fired.
    Settings.applyInput();
    Settings.refresh();
  }
}
