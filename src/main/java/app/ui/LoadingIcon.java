/*
 * Draws an icon sprite with a countdown overlay while its lifetime runs, and reports name, count
 * and other values that global GameLoop overrides can replace.
 */
package app.ui;

public final class LoadingIcon {

    public Sprite sprite;
    public short kind;
    public int slot;
    public int group;
    public int lifetime;
    public long startTime;
    public int labelIndex;
    public int count;
    public int other;
    public int flags;
    public IconFrame[] frames;
    public boolean highlighted;

    public LoadingIcon() {
        highlighted = false;
    }

    public final void draw(int i0, int i1, ScaledGraphics tc1) {
        Header.drawImage(tc1, sprite.frameSize, i0, i1, 0, Frames.frameIndex);
        long i2;
        if((i2 = System.currentTimeMillis() - startTime) < lifetime) {
            // Overlay shrinks from the top as the lifetime runs out
            tc1.setColor(3355443);
            // While highlighted, the colour alternates in runs of three frames: frameCount % 6 of
            // 3, 4 or 5 uses the lighter shade.
            if(highlighted && d.angelchip.main.MainCanvas.frameCount % 6 > 2) {
                tc1.setColor(4473924);
            }

            // Elapsed time is scaled to below 18 pixels. With lifetime 1000 and 500 ms elapsed,
            // 500*18/1000 = 9, so the fill starts 9 down and is 9 tall in the 18-pixel box centred
            // on i0, i1.
            i2 = i2 * 18L / lifetime;
            tc1.fillRect(i0 - 9, i1 - 9 + (int)i2, 18, 18 - (int)i2);
        } else {
            highlighted = false;
        }
    }

    public final boolean isActive() {
        if(System.currentTimeMillis() - startTime < lifetime) return true;

        return false;
    }

    public final int getName() {
        if(GameLoop.useLabelOverride) {
            return GameLoop.labelOverride;
        } else {
            return labelIndex;
        }
    }

    public final int getCount() {
        if(GameLoop.hadUid) {
            return GameLoop.countOverride;
        } else {
            return count;
        }
    }

    public final int getOther() {
        if(GameLoop.useOtherOverride) {
            return GameLoop.otherOverride;
        } else {
            return other;
        }
    }
}
