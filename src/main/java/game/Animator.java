package game;

import game.angelchip.main.MainApp;

public final class Animator
extends Base {
    private int phase;
    private int counter;
    private int lang;
    public boolean dirty2;
    private NamedValue delegate;
    private int state;
    private int frameCounter = 0;

    public final void tickDown() {
        if (pendingTicks > 0) {
            this.lang = 4;
            this.mode = 7;
        }
    }

    public final void setChannel(Sprite sprite) {
        active = true;
        this.sprite = sprite;
        // Phase and counter are reset here and in setDelegate, so any change of source restarts
        // the animation.
        this.phase = 0;
        this.counter = 0;
        this.mode = 3;
        // Frame count chosen by the sprite's type code
        if (typeCode != 209 && typeCode != 210) {
            if (typeCode == 168 || typeCode == 176 || typeCode == 177 || typeCode == 179) {
                this.frameCounter = 6;
            } else if (typeCode == 169 || typeCode == 171 || typeCode == 172 || typeCode == 182) {
                this.frameCounter = 2;
            } else if (typeCode == 175) {
                this.frameCounter = 7;
            } else if (typeCode == 181 || typeCode == 185 || typeCode == 188 || typeCode == 194 || typeCode == 192) {
                this.frameCounter = 3;
            } else if (typeCode == 183 || typeCode == 170 || typeCode == 193) {
                this.frameCounter = 4;
            } else if (typeCode == 187 || typeCode == 168 || typeCode == 175 || typeCode == 176 || typeCode == 179 || typeCode == 174) {
                // Read from MainApp.baseValue when this runs, so later changes to it do not reach
                // this animator until setChannel is called again.
                this.frameCounter = mapValue(MainApp.baseValue);
            } else {
                this.frameCounter = 0;
            }
        } else {
            this.frameCounter = 0;
        }
        // State 0 marks a sprite source and setDelegate sets 1, so state tells which source was
        // set last.
        this.state = 0;
    }

    public final void setDelegate(NamedValue delegate) {
        this.delegate = delegate;
        this.phase = 0;
        this.counter = 0;
        this.mode = 3;
        this.state = 1;
    }
}
