/*
 * Runs a weather-style particle layer over the game view, with state 1 for sprite particles
 * drifting down and state 3 for a snow-like layer with parallax. The constructor seeds the
 * particles into moveCount, update moves them and respawns any that leave their band, and paint
 * draws them. The images and the two sprites are static and shared by every instance; clears drops
 * them, and cinitclone reloads the images.
 */
package app;

import app.angelchip.main.Settings;
import javax.microedition.lcdui.Image;

public final class Stage extends Screen {

    private static Image tuyetImage;
    private static Image longCount;
    private byte state = 0;
    private int count = 0;
    private ObjectList moveCount = new ObjectList();
    private static Sprite cobay;
    private static Sprite scaled;

    static {
        Static.regClass(60);
        cinitclone();
    }
    public static void cinitclone() {
        tuyetImage = Settings.loadImage("/u/tuyet.png");
        longCount = Settings.loadImage("/u/cobay.png");
    }

    /**
     * Positions are kept in tenths of a pixel. For example, x = (Camera.x - 20 + k*5) * 10 gives a
     * 5-pixel grid that starts 20 px left of the camera.
     */
    public Stage(byte type, int amount) {
        state = type;
        count = amount;
        switch (type) {
        case 1:
            // Type 1 caps both the spawn loop and count at 10 particles, while other types use the
            // amount they are given.
            amount = 10;
            count = Math.min(count, amount);
            if (cobay == null) {
                cobay = new Sprite(longCount, 16, 10);
            }
            break;
        case 3:
            if (scaled == null) {
                scaled = new Sprite(tuyetImage, 5, 5);
            }
            break;
        }
        Context particle;
        for (int n = 0; n < amount; n++) {
            particle = new Context((Camera.x - 20 + Rand.nextInt((Settings.screenWidth + 40) / 5) * 5) * 10, (Camera.y - 20 + Rand.nextInt(Settings.screenHeight / 5) * 5) * 10);
            if(type == 3) { particle.depth = Rand.nextInt(3);} else { particle.depth = Rand.nextInt(4); }
            // The period is 16, 20 or 24 ticks. The starting frame is random so the particles do
            // not animate in step.
            particle.scaled = 16 + (Rand.nextInt(3) << 2);
            particle.drift = Rand.range(-1, 1);
            particle.frame = Rand.nextInt(particle.scaled);
            moveCount.addElement(particle);
        }
    }

    public final void paint(Painter g) {
        int i, j;
        Context particle;
        // Resets the translation to the origin, so drawing uses screen coordinates minus Camera.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.fillRect(0, -200, Settings.screenWidth, 200 + Settings.screenHeight);
        switch (state) {
        case 1:
            for (i = 0; i < count; i++) {
                particle = (Context) moveCount.elementAt(i);
                // Four animation frames per period. With scaled 20, frame 13 gives 13/(20/4) = 2.
                cobay.drawFrame(particle.frame / (particle.scaled / 4), particle.x / 10 - Camera.x, particle.y / 10 - Camera.y, 0, 3, g);
            }
            break; 

        case 3:
            for (i = 0; i < count; i++) {
                particle = (Context) moveCount.elementAt(i);
                // Depth-0 particles still move in update but are never drawn.
                if (particle.depth > 0) {
                    if (Board.scaled == null) {
                        Board.scaled = new Board();
                    }
                    // parallax offset for this layer
                    j = Board.scaled.scrollX * (2 - particle.depth) * 20 / 120 - Camera.x;
                    scaled.drawFrame(particle.depth, j + particle.x / 10, particle.y / 10 - Camera.y, 2, 0, g);
                }
            }

            break; 
        }
    }
    
    public final void update() {

        switch (state) {
        case 1:
            for (int i = 0; i < count; i++) {
                Context particle = (Context) moveCount.elementAt(i);
                // Falls 1 px per tick and drifts drift px sideways.
                particle.y += 10;
                particle.x += particle.drift * 10;
                if (++particle.frame >= particle.scaled)
                    particle.frame = 0;
                // Nearer layers respawn lower. Depth 3 leaves at the screen bottom, and depth 0
                // leaves 120 px above it.
                if (particle.y / 10 > Camera.y + Settings.screenHeight - (3 - particle.depth) * 40 || particle.x / 10 < Camera.x - Settings.sideMargin
                        || particle.x / 10 > Camera.x + Settings.screenWidth + Settings.sideMargin)
                    reset(particle);
            }

            break; 
        case 3:
            for (int i = 0; i < count; i++) {
                Context particle = (Context) moveCount.elementAt(i);
                // Speed grows with depth, from 0.5 px per tick at depth 0 to 1.5 px per tick at
                // depth 2.
                particle.y += (particle.depth + 1) * 5;
                particle.x += (particle.depth + 1) << 1;
                if (particle.y / 10 > Camera.y + Settings.screenHeight - (3 - particle.depth) * 30) {
                    reset(particle);
                }

                // wrap horizontally around the visible area
                int j = Camera.x * (2 - particle.depth) * 20 / 120;
                if (particle.x / 10 + j < Camera.x - 10) {
                    // Shifts the particle by a full screen width plus 20 px, so it re-enters from
                    // the opposite side.
                    particle.x += (Settings.screenWidth + 20) * 10;
                }
                if (particle.x / 10 + j > Camera.x + Settings.screenWidth + 10) {
                    particle.x -= (Settings.screenWidth + 20) * 10;
                }
            }

            break; 
        }
    }

    /**
     * Respawns only the position and depth. The frame, the period and the drift carry over.
     */
    private void reset(Context particle) {
        particle.x = (Camera.x - 20 + Rand.nextInt((Settings.screenWidth + 40) / 5) * 5) * 10;
        particle.y = (Camera.y - Settings.topOffset + Rand.nextInt(Settings.screenHeight / 5) * 5) * 10;

            if(state == 3) {
                particle.depth = Rand.nextInt(3);
            } else {
                particle.depth = Rand.nextInt(4);
            }

    }

    /**
     * After this call, run cinitclone before building a new Stage, so the sprites are recreated
     * from loaded images.
     */
    public static void clears() {
        cobay = null;
        scaled = null;
        tuyetImage = null;
        longCount = null;
    }
}
