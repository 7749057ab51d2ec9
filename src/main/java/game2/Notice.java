/*
 * Holds a message text with the Hud it targets and a cooldown. The one-argument form defaults to
 * Hud.moveCount and a cooldown of 20.
 */
package game2;

public final class Notice {
    public String text;
    Hud hud;
    public int cooldown;

    public Notice(String text) {
        this.hud = Hud.moveCount;
        this.text = text;
        this.cooldown = 20;
    }

    public Notice(String text, Hud hud, int cooldown) {
        this.hud = hud;
        this.text = text;
        this.cooldown = cooldown;
    }

    /**
     * Leaves text and hud null and cooldown zero.
     */
    public Notice() {
    }
}
