package unnamed;

import angelchip.main.GameMain;

public final class TickScreen extends GameScreen {
    public final void update() {
        // after more than five ticks, show the menu
        if (AutoCheckScreen.instance > 5) {
            GameMain.mainScreen.show();
            
            GameMain.gameScreen.show();
        }
        AutoCheckScreen.instance++;
    }
}
