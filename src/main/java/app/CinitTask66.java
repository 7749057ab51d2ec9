/*
 * Spawns a homing projectile effect that steers toward either a player or a page spec and finishes
 * when it gets close. Each game tick, update turns the heading, moves the effect and ages the
 * trail sprites; draw renders either a charge-sized projectile with its trail or an animated
 * radial frame. spawn sets the shared charge and appends a new instance to GameLoop.effects. An
 * instance removes itself from that list when it arrives or when its move counter passes 60. The
 * static tables are built by cinitclone, and clears nulls them, so cinitclone must run again
 * before any further update or draw.
 */
package app;

import java.util.Vector;

public final class CinitTask66 extends GameLoop
{
    /**
     * Selects the target: 0 homes on player and calls player.place on arrival, 1 homes on spec and
     * sets spec.selected on arrival.
     */
    private int kind;

    private PageSpec spec;

    private boolean radial;

    private int type;

    private int radius;
    private int size;

    private Player player;

    private int x;
    private int y;

    /**
     * Speed multiplier for the heading vector; starts at 256 and grows by 1024 per steering pass
     * until it is at least 8192.
     */
    private short zoom;
    private int angle;

    /**
     * Heading vector components, cos and sin times zoom shifted right by 10, added to the position
     * delta each update.
     */
    private int scaled;
    private int scaledY;

    /**
     * Updates since spawn; once it passes 60 the effect ends even if it has not arrived.
     */
    private int moveCount;

    private int bandStep;
    private int bandIndex;

    private int boolFlag;

    /**
     * Shared by all instances: the last spawn call overwrites it, and it selects the trail sprite
     * kind and the projectile image size.
     */
    private static int charge;

    /**
     * Trail sprites shared by all instances; update ages them and draw renders them.
     */
    private static Vector drawables;

    private static int tableValue;

    private static byte[] bandTable;
    private static int[] transforms;
    /**
     * Ascending bounds of 17 heading intervals; the index of the interval that holds the heading
     * selects entries in bandTable and transforms.
     */
    private static int[] thresholds;

    static
    {
        Static.regClass(0x42);
        // Fills the tables at class load; clears later nulls them again.
        cinitclone();
    }

    public static void cinitclone()
    {
        drawables = new Vector();
        tableValue = 0;
        bandTable = new byte[] {
            0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1,
            0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1,
            0
        };
        transforms = new int[] {
            0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4,
            5, 5, 5, 1
        };
        thresholds = new int[] {
            0, 0x0F, 0x25, 0x34, 0x4B, 0x69, 0x7F, 0x8E,
            0xA5, 0xC3, 0xD9, 0xE8, 0xFF, 0x11D, 0x133, 0x142,
            0x159, 0x172
        };
    }

    /**
     * Player-homing constructor: kind is 0 and the starting heading is set through setAngle so
     * that scaled and scaledY match it.
     */
    private CinitTask66(final int x, final int y, final boolean radial, final int type,
                        final int radius, final int size, final Player player)
    {
        this.bandStep = 0;
        this.boolFlag = 1;
        this.zoom = 256;
        this.kind = 0;
        this.x = x;
        this.y = y;
        this.radial = radial;
        this.type = type;
        this.radius = radius;
        this.size = size;
        this.player = player;
        if (radial)
        {
            // boolFlag is reset to 1 just above, so a radial effect always starts at a heading of
            // 90 and the wrap back to 1 is never reached here.
            this.setAngle(boolFlag * 90);
            this.boolFlag++;
            if (this.boolFlag > 3)
            {
                this.boolFlag = 1;
            }
        }
        else if (x > player.x)
        {
            this.setAngle(0xF0);
        }
        else
        {
            this.setAngle(0x12C);
        }
    }

    /**
     * Keeps angle, scaled and scaledY consistent; the shift by 10 scales the Trig result times
     * zoom down to the step size.
     */
    private void setAngle(final int newAngle)
    {
        this.angle = newAngle;
        this.scaled = Trig.cos(newAngle) * this.zoom >> 10;
        this.scaledY = Trig.sin(newAngle) * this.zoom >> 10;
    }

    public final void update()
    {
        // Adds one trail sprite per update, with a kind chosen by charge; for example, charge 75
        // falls in 51..100 and adds kind 5. A charge of 0 or below adds nothing.
        if (charge > 100)
        {
            final Drawable d = new Drawable(this.x, this.y, 2);
            drawables.addElement(d);
        }
        else if (charge > 50 && charge <= 100)
        {
            final Drawable d = new Drawable(this.x, this.y, 5);
            drawables.addElement(d);
        }
        else if (charge > 30 && charge <= 50)
        {
            final Drawable d = new Drawable(this.x, this.y, 4);
            drawables.addElement(d);
        }
        else if (charge > 0 && charge <= 30)
        {
            final Drawable d = new Drawable(this.x, this.y, 3);
            drawables.addElement(d);
        }
        if (this.player != null)
        {
            final int dx = this.player.x - this.x;
            final int dy = this.player.y - (this.player.height >> 1) - this.y;
            // With a player set and kind 0, moveCount is also incremented below, so it advances by
            // two per update and the 60 limit comes after about 30 updates.
            this.moveCount++;
            if ((Trig.bandOf(dx) >= 16 || Trig.bandOf(dy) >= 16) && this.moveCount <= 60)
            {
                final int targetAngle = Trig.atan2(dx, dy);
                // Turns only when the target lies within 90 of the heading or is more than 64
                // units away (squared distance above 4096); otherwise the heading stays as it is.
                if (Math.abs(targetAngle - this.angle) < 90 || dx * dx + dy * dy > 4096)
                {
                    if (Math.abs(targetAngle - this.angle) < 15)
                    {
                        this.angle = targetAngle;
                    }
                    else if ((targetAngle - this.angle >= 0 && targetAngle - this.angle < 180) || targetAngle - this.angle < -180)
                    {
                        this.angle = Trig.wrap(this.angle + 15);
                    }
                    else
                    {
                        this.angle = Trig.wrap(this.angle - 15);
                    }
                }
                if (this.zoom < 8192)
                {
                    this.zoom += 1024;
                }
                this.scaled = Trig.cos(this.angle) * this.zoom >> 10;
                this.scaledY = Trig.sin(this.angle) * this.zoom >> 10;
                // Addition binds tighter than the shift, so this is (dx + scaled) >> 10; for
                // example, dx 2048 with scaled 0 moves 2 units.
                final int scaledDx = dx + this.scaled >> 10;
                this.x += scaledDx;
                final int scaledDy = dy + this.scaledY >> 10;
                this.y += scaledDy;
                final int dirAngle = Trig.atan2(scaledDx, -scaledDy);
                // Find the angle band the movement direction falls into
                int band = 0;
                // Example: a heading of 48 lies between thresholds 37 and 52, so band 2 gives
                // bandStep 2 and tableValue 0. If no interval matches, band stays 0.
                for (int i = 0; i < thresholds.length - 1; ++i)
                {
                    if (dirAngle >= thresholds[i] && dirAngle <= thresholds[i + 1])
                    {
                        // The last interval, index 16, is folded back to band 0, so bandTable and
                        // transforms are read only at 0..15.
                        band = i >= 16 ? 0 : i;
                        break;
                    }
                }
                this.bandIndex = band;
                this.bandStep = bandTable[this.bandIndex];
                tableValue = transforms[this.bandIndex];
            }
        }
        int dx = 0;
        int dy = 0;
        if (this.kind == 0)
        {
            dx = this.player.x - this.x;
            dy = this.player.y - 10 - this.y;
            this.moveCount++;
            // In player modes 5 and 14 the effect also jumps halfway to the player's position on
            // each update, so it closes in much faster.
            if (this.player.mode == 5 || this.player.mode == 14)
            {
                this.x += (this.player.x - this.x) / 2;
                this.y += (this.player.y - this.y) / 2;
            }
            // Arrival needs bandOf of both dx and dy below 16; the effect hands its radius, size,
            // radial and type to the player and then removes itself.
            if ((Trig.bandOf(dx) < 16 && Trig.bandOf(dy) < 16) || this.moveCount > 60)
            {
                this.player.place(this.radius, this.size, this.radial, this.type);
                GameLoop.effects.removeElement(this);
                return;
            }
        }
        else if (this.kind == 1)
        {
            dx = this.spec.start - this.x;
            dy = this.spec.top - 10 - this.y;
            ++this.moveCount;
            if ((Trig.bandOf(dx) < 16 && Trig.bandOf(dy) < 16) || this.moveCount > 60)
            {
                this.spec.selected = true;
                GameLoop.effects.removeElement(this);
                return;
            }
        }
        // Same turning rule as the steering pass above, applied against the target offset of the
        // current kind.
        final int angle = Trig.atan2(dx, dy);
        if (Math.abs(angle - this.angle) < 90 || dx * dx + dy * dy > 4096)
        {
            if (Math.abs(angle - this.angle) < 15)
            {
                this.angle = angle;
            }
            else if ((angle - this.angle >= 0 && angle - this.angle < 180) || angle - this.angle < -180)
            {
                this.angle = Trig.wrap(this.angle + 15);
            }
            else
            {
                this.angle = Trig.wrap(this.angle - 15);
            }
        }
        final int scaledDx = dx + this.scaled >> 10;
        this.x += scaledDx;
        final int scaledDy = dy + this.scaledY >> 10;
        this.y += scaledDy;
        // Trail sprites are removed once their frame passes 3; i is decremented after each removal
        // so the element shifted into slot i is not skipped.
        for (int i = 0; i < drawables.size(); i++)
        {
            final Drawable d = (Drawable) drawables.elementAt(i);
            d.update();
            if (d.frame > 3)
            {
                drawables.removeElementAt(i);
                i--;
            }
        }
    }


    public final void draw(final ScaledGraphics g)
    {
        if (!this.radial)
        {
            // Non-radial drawing picks the source region by charge: above 100 it takes the 31x23
            // frame in row bandStep, and lower charges use a 14x14 or 8x8 corner. tableValue is
            // passed as the transform.
            if (charge > 100)
            {
                g.drawRegion(Images.projectile, 0, this.bandStep * 23, 31, 23, tableValue, this.x, this.y, 0);
            }
            else if (charge > 50 && charge <= 100)
            {
                g.drawRegion(Images.projectile, 0, 0, 14, 14, tableValue, this.x, this.y, 0);
            }
            else if (charge > 30 && charge <= 50)
            {
                g.drawRegion(Images.projectile, 0, 0, 8, 8, tableValue, this.x, this.y, 0);
            }
            else if (charge > 0 && charge <= 30)
            {
                g.drawRegion(Images.projectile, 0, 0, 8, 8, tableValue, this.x, this.y, 0);
            }
            for (int i = 0; i < drawables.size(); i++)
            {
                final Drawable d = (Drawable) drawables.elementAt(i);
                if (d != null)
                {
                    d.draw(g);
                }
            }
            return;
        }
        // Radial drawing animates by the global tick count; for type 114, ticks mod 7 values 0..3
        // show one frame and 4..6 the other.
        final int pick = app.angelchip.main.Main.ticks % 7;
        if (this.type == 114)
        {
            if (pick < 4)
            {
                Header.draw(g, 1299, this.x, this.y, 0, 3);
            }
            else
            {
                Header.draw(g, 1307, this.x, this.y, 0, 3);
            }
        }
        else if (this.type == 115)
        {
            final int pick2 = app.angelchip.main.Main.ticks % 20;
            // Ticks mod 20 gives four 4-tick frames; values 16..19 draw nothing, so the effect
            // blinks.
            if (pick2 < 4)
            {
                Header.draw(g, 1379, this.x, this.y, 0, 3);
            }
            else if (pick2 < 8)
            {
                Header.draw(g, 1380, this.x, this.y, 0, 3);
            }
            else if (pick2 < 12)
            {
                Header.draw(g, 1379, this.x, this.y, 0, 3);
            }
            else if (pick2 < 16)
            {
                Header.draw(g, 1382, this.x, this.y, 0, 3);
            }
        }
        else if (this.type == 116)
        {
            final int pick2 = app.angelchip.main.Main.ticks % 17;
            if (pick2 < 4)
            {
                Header.draw(g, 1399, this.x, this.y, 0, 3);
            }
            else if (pick2 < 8)
            {
                Header.draw(g, 1400, this.x, this.y, 0, 3);
            }
            else if (pick2 < 12)
            {
                Header.draw(g, 1401, this.x, this.y, 0, 3);
            }
            else if (pick2 < 16)
            {
                Header.draw(g, 1402, this.x, this.y, 0, 3);
            }
        }
        else if (this.type == 139)
        {
            final int pick2 = app.angelchip.main.Main.ticks % 20;
            if (pick2 < 4)
            {
                Header.draw(g, 1459, this.x, this.y, 0, 3);
            }
            else if (pick2 < 8)
            {
                Header.draw(g, 1380, this.x, this.y, 0, 3);
            }
            else if (pick2 < 12)
            {
                Header.draw(g, 1461, this.x, this.y, 0, 3);
            }
            else if (pick2 < 16)
            {
                Header.draw(g, 1382, this.x, this.y, 0, 3);
            }
        }
        else if (this.type == 144 || this.type == 163)
        {
            final int pick2 = app.angelchip.main.Main.ticks % 20;
            if (pick2 < 4)
            {
                Header.draw(g, 1459, this.x, this.y, 0, 3);
            }
            else if (pick2 < 8)
            {
                Header.draw(g, 1380, this.x, this.y, 0, 3);
            }
            else if (pick2 < 12)
            {
                Header.draw(g, 1461, this.x, this.y, 0, 3);
            }
            else if (pick2 < 16)
            {
                Header.draw(g, 1382, this.x, this.y, 0, 3);
            }
        }
    }

    /**
     * Overwrites the shared charge before adding the instance, so every live projectile then draws
     * and trails by this newest value.
     */
    public static void spawn(final int x, final int y, final boolean radial, final short chargeLevel,
                             final int type, final int radius, final int size, final Player player)
    {
        charge = chargeLevel;
        GameLoop.effects.addElement(new CinitTask66(x, y, radial, type, radius, size, player));
    }

    public static void spawn(final int x, final int y, final PageSpec spec)
    {
        GameLoop.effects.addElement(new CinitTask66(x, y, spec));
    }

    /**
     * Page-spec constructor: kind is 1; whichever heading setAngle chooses, the lines after it
     * reset the heading to 180 at zoom 256.
     */
    private CinitTask66(final int x, final int y, final PageSpec spec)
    {
        this.bandStep = 0;
        this.boolFlag = 1;
        this.zoom = 256;
        this.kind = 1;
        this.x = x;
        this.y = y;
        this.spec = spec;
        if (x > spec.start)
        {
            this.setAngle(0xF0);
        }
        else
        {
            this.setAngle(0x12C);
        }
        this.zoom = 256;
        this.angle = 180;
        this.scaled = Trig.cos(this.angle) * this.zoom >> 10;
        this.scaledY = Trig.sin(this.angle) * this.zoom >> 10;
    }

    /**
     * After this, update and draw fail on the null tables until cinitclone runs again.
     */
    public static void clears()
    {
        charge = 0;
        drawables = null;
        tableValue = 0;
        bandTable = null;
        transforms = null;
        thresholds = null;
    }

}
