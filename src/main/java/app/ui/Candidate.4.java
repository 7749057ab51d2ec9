/*
 * Candidate tracks the state of one key or page interaction on top of Base. onKeyEvent and attach
 * both zero state and phase and set handler to 3, then differ in stage: a key event leaves stage
 * 0, attaching a PageSpec sets it to 1. onKeyEvent also turns keyCode into keyConstant through a
 * chain of checks.
 */
package app.ui;

import app.ui.angelchip.main.Page;

public final class Candidate extends Base {

  public int   position;
  private int   phase;

  private int   state;

  public boolean  dirty;

  private int   stage;

  private PageSpec   display;

  private int  remaining;

  private int  keyConstant = 0;


  /**
   * Only a positive timer changes anything; at zero or below, remaining and handler keep their
   * values.
   */
  public final void checkTimer() {
    if (this.timer > 0) {
      this.remaining = 4;
      this.handler = 7;
    }
  }

  public final void onKeyEvent(Entry newKeyCode) {
    this.active = true;
    this.counter = newKeyCode;
    this.state = 0;
    this.phase = 0;
    this.handler = 3;
    // Codes 209 and 210 always yield keyConstant 0. The groups below are tested in order, so the
    // first group that matches decides the value.
    if (this.keyCode != 209
        && this.keyCode != 210) {
      if (this.keyCode == 168
          || this.keyCode == 176
          || this.keyCode == 177
          || this.keyCode == 179) {
        this.keyConstant = 6;
      } else if (this.keyCode == 169
          || this.keyCode == 171
          || this.keyCode == 172
          || this.keyCode == 182) {
        this.keyConstant = 2;
      } else if (this.keyCode == 175) {
        this.keyConstant = 7;
      } else if (this.keyCode == 181
          || this.keyCode == 185
          || this.keyCode == 188
          || this.keyCode == 194
          || this.keyCode == 192) {
        this.keyConstant = 3;
      } else if (this.keyCode == 183
          || this.keyCode == 170
          || this.keyCode == 193) {
        this.keyConstant = 4;
      } else if (this.keyCode == 187
          || this.keyCode == 168
          || this.keyCode == 175
          || this.keyCode == 176
          || this.keyCode == 179
          || this.keyCode == 174) {
        // For example, keyCode 187 or 174 takes its value from computeColumnX applied to
        // Page.keyConstant.
        this.keyConstant = computeColumnX(Page.keyConstant);
      } else {
        this.keyConstant = 0;
      }
    } else {
      this.keyConstant = 0;
    }
    this.stage = 0;
  }

  public final void attach(final PageSpec display) {
    this.display = display;
    this.state = 0;
    this.phase = 0;
    this.handler = 3;
    // Stage 1 marks that a display is attached, while onKeyEvent leaves stage at 0.
    this.stage = 1;
  }

}
