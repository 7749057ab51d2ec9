package game;

import game.angelchip.main.Settings;

final public class StartScreen
        extends GameScreen {
    final public void onStart() {
        // After more than five starts, save and leave the current screen
        if (GameCanvas.startCount > 5) {
            Settings.save();
            Navigator.getCurrent().onExit();
        }
        // The count rises on every start, including the one that exits.
        GameCanvas.startCount += 1;
    }
}
