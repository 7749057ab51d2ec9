package unnamed;

import angelchip.main.GameMain;

public final class TickScreen extends GameScreen {
    public final void onTick() {
        // after more than five ticks, show the menu
        if (TickCounter.instance > 5) {
            // The counter keeps rising, so this repeats on every later tick.
            GameMain.showMenu();
            
            ScreenManager.getCurrent().showFullScreen();
        }
        TickCounter.instance++;
    }
}
