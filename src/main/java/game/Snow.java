/*
 * Keeps a list of falling particles whose positions are held in tenths of a pixel. Each tick moves
 * them, and draw paints them relative to the view origin clinit.LEFT_EDGE/TOP_EDGE. The state byte
 * given to the constructor picks one of two behaviours: state 1 drifts sideways and animates
 * frames with the cobay sprite, and state 3 moves at a speed set by kind and wraps horizontally
 * with the tuyet sprite. The images load in the static initializer, and each sprite is built on
 * the first construction that needs it.
 */
package game;

import game.angelchip.main.Settings;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public final class Snow extends Sprite
{

    /**
     * Only 1 and 3 have cases in draw and tick, so any other value draws and moves nothing.
     */
    private byte state = 0;
    /**
     * Count of particles that draw and tick walk. For state 1 the constructor forces it to 10,
     * whatever maxLen was.
     */
    private int spacing = 0;
    private static MSprite cobaySprite;
    private static MSprite scaled;
    private static Image tuyetImage;
    private static Image cobayImage;
    private Vector moveCount = new Vector();

    static {
        Static.regClass(60);
        cinitclone();
    }

    public static void cinitclone() {
        tuyetImage = Settings.loadImage("/u/tuyet.png");
        cobayImage = Settings.loadImage("/u/cobay.png");
    }

    public Snow(byte state, int maxLen) {
        this.state = state;
        this.spacing = maxLen;
        switch (state) {
            case 1: // cobay
                // maxLen is overwritten too, so the loop below creates exactly 10 particles,
                // matching spacing.
                maxLen = 10;
                this.spacing = maxLen;
                if (cobaySprite == null) {
                    cobaySprite = new MSprite(cobayImage, 16, 10);
                }
                break;
            case 3: // tuyet
                if (scaled == null) {
                    scaled = new MSprite(tuyetImage, 5, 5);
                }
                break;
        }
        for (int i = 0; i < maxLen; i++) {
            // positions are kept in tenths of a pixel
            Context particle = new Context((clinit.LEFT_EDGE - 20 + Util.pick((Settings.VIEW_W + 40) / 5) * 5) * 10,
                    (clinit.TOP_EDGE - 20 + Util.pick(Settings.VIEW_H / 5) * 5) * 10);
            if (state == 3) {
                particle.kind = Util.pick(3);
            } else {
                particle.kind = Util.pick(4);
            }
            // Animation period in ticks, a multiple of 4 from 16 up. Since tick keeps frame below
            // it, frame/(scaled/4) in draw is 0 to 3; for example, period 20 gives frames 0..19,
            // and dividing by 5 gives 0..3.
            particle.scaled = 16 + (Util.pick(3) << 2);
            // Sideways step for state 1, applied as whole pixels per tick.
            particle.speed = Util.range(-1, 3 - 2);
            particle.frame = Util.pick(particle.scaled);
            moveCount.addElement(particle);
        }
    }

    public final void draw(Graphics2 g) {
        // Removes any existing translation so the edge subtraction below yields screen
        // coordinates. The clip reaches 200 pixels above the view.
        g.translate(-g.getTranslateX(),
                -g.getTranslateY());
        g.setClip(0, -200, Settings.VIEW_W, 200 + Settings.VIEW_H);
        switch (state) {
            case 1:
                for (int i = 0; i < spacing; ++i) {
                    Context particle = (Context) moveCount.elementAt(i);
                    cobaySprite.drawShape(particle.frame / (particle.scaled / 4),
                            particle.x / 10 - clinit.LEFT_EDGE,
                            particle.y / 10 - clinit.TOP_EDGE,
                            0, 3, g);
                }
                return;
            case 3:
                for (int i = 0; i < spacing; ++i) {
                    Context particle;
                    // Kind 0 snow is never drawn.
                    if ((particle = (Context) moveCount.elementAt(i)).kind > 0) {
                        if (Grid.instance == null) {
                            Grid.instance = new Grid();
                        }
                        // Parallax shift: with cellSize 60, kind 1 is moved 60*1*20/120 = 10
                        // pixels and kind 2 is not moved. The Grid is created here because its
                        // cellSize is read.
                        int offset = Grid.instance.cellSize * (2 - particle.kind) * 20 / 120 - clinit.LEFT_EDGE;
                        scaled.drawShape(particle.kind, offset + particle.x / 10,
                                particle.y / 10 - clinit.TOP_EDGE,
                                2, 0, g);
                    }
                }
                return;
        }
    }

    public final void tick() {
        switch (state) {
            case 1:
                for (int i = 0; i < spacing; i++) {
                    Context particle = (Context) moveCount.elementAt(i);
                    particle.y += 10 * (3 - 2);
                    particle.x += 10 * particle.speed;
                    particle.frame++;
                    if (particle.frame >= particle.scaled) {
                        particle.frame = 0;
                    }
                    // Reset once below a cut-off 40 pixels higher per kind under 3 (kind 0 stops
                    // 120 pixels above the view bottom), or once past MARGIN outside either side.
                    if (particle.y / 10 > clinit.TOP_EDGE + Settings.VIEW_H - 40 * (3 - particle.kind) || particle.x / 10 < clinit.LEFT_EDGE - Settings.MARGIN || particle.x / 10 > clinit.LEFT_EDGE + Settings.VIEW_W + Settings.MARGIN) {
                        reset(particle);
                    }
                }
                return;
            case 3:
                for (int i = 0; i < spacing; i++) {
                    Context particle = (Context) moveCount.elementAt(i);
                    particle.y += 5 * (particle.kind + 1);
                    // The shift binds after the addition, so x grows by (kind+1)*2 tenths.
                    particle.x += particle.kind + 1 << 1;
                    if (particle.y / 10 > clinit.TOP_EDGE + Settings.VIEW_H - 30 * (3 - particle.kind)) {
                        reset(particle);
                    }
                    // Mirrors the draw offset but is based on LEFT_EDGE. Wrapping by VIEW_W+20
                    // pixels keeps each flake within 10 pixels of either view side.
                    int offset = clinit.LEFT_EDGE * (2 - particle.kind) * 20 / 120;
                    if (particle.x / 10 + offset < clinit.LEFT_EDGE - 10) {
                        particle.x += (Settings.VIEW_W + 20) * 10;
                    }
                    if (particle.x / 10 + offset > clinit.LEFT_EDGE + Settings.VIEW_W + 10) {
                        particle.x -= (Settings.VIEW_W + 20) * 10;
                    }
                }
                return;
        }
    }

    /**
     * Moves the particle back to a random spot, raised by HEIGHT_STEP. Speed, period and frame are
     * kept.
     */
    private void reset(Context particle) {
        particle.x = (clinit.LEFT_EDGE - 20 + Util.pick(((Settings.VIEW_W + 40) / 5)) * 5) * 10;
        particle.y = (clinit.TOP_EDGE - (Settings.HEIGHT_STEP) + Util.pick(Settings.VIEW_H / 5) * 5) * 10;
        if (state == 3) {
            particle.kind = Util.pick(3);
            return;
        }
        particle.kind = Util.pick(4);
    }

    /**
     * Drops the shared images and sprites. cinitclone reloads the images.
     */
    public static void clears() {
        cobaySprite = null;
        scaled = null;
        tuyetImage = null;
        cobayImage = null;
    }
}
