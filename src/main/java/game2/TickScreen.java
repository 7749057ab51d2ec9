/*
 * Counts pauses and, once past five, finishes GameState and closes the current screen.
 */
package game2;

import game2.angelchip.main.GameState;

public final class TickScreen extends Screen
{
    @Override
    public final void onPause() {
        if (Ticker.count > 5) {
            GameState.finish();
            Display.getScreen().close();
        }
        ++Ticker.count;
    }
}
