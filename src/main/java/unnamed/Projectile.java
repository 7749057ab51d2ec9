/*
 * Homing projectiles that live in Screen.active, turn toward a target each tick, and finish when
 * they come within 16 pixels on both axes or their move count passes 60. Mode 0 aims at a Player;
 * on arrival it calls that player's spawn with the stored start point, burst flag and style. Mode
 * 1 aims at a NamedValue and sets its enabled flag on arrival. The static lookup tables, the
 * shared trail list and the frame index are shared by every instance. cinitclone must have run
 * before tick or draw, because clears sets those fields to null.
 */
package unnamed;

import java.util.Vector;

public final class Projectile
extends Screen {
    /**
     * Cycles 1, 2, 3 across burst spawns, giving launch headings of 90, 180 and 270.
     */
    private static int burstIndex = 1;
    private int band = 0;
    private int moveCount;
    private int mode;
    private NamedValue byteCount;
    private boolean burst;
    private int angle;
    private int scaled;
    private int scaledY;
    /**
     * Speed in fixed point: the velocity components are this value times cos or sin, shifted right
     * by 10.
     */
    private short longCount = 256;
    private Player stage;
    private int posX;
    private int posY;
    /**
     * Indexed by sector; each value is passed to drawRegion as the transform argument.
     */
    private static int[] sectorTypes;
    /**
     * Heading boundaries in degrees: 18 edges forming 17 intervals, and the last interval (345 to
     * 370) folds back into sector 0.
     */
    private static int[] sectorBounds;
    private static byte[] bandTable;
    private int sectorIndex;
    private static int difficulty;
    private static int frameIndex;
    private int startX;
    private int startY;
    private int style;
    /**
     * Trail animations shared by all projectiles; tick adds to it and ages it, and each non-burst
     * projectile draws all of it.
     */
    private static Vector shots;

    public static void cinitclone() {
        Projectile.shots = new Vector();
        Projectile.frameIndex = 0;
        Projectile.burstIndex = 1;
        Projectile.bandTable = new byte[]{0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0};
        Projectile.sectorTypes = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
        Projectile.sectorBounds = new int[]{0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370};
    }

    /**
     * Stores the heading and recomputes both velocity components from the current speed.
     */
    private void setAngle(int angle) {
        this.angle = angle;
        this.scaled = (this.longCount * Trig.cos(angle)) >> 10;
        this.scaledY = (this.longCount * Trig.sin(angle)) >> 10;
    }

    /**
     * The difficulty is stored in a static field, so it changes how every live projectile spawns
     * trails and draws.
     */
    public static void spawn(int posX, int posY, boolean b, short difficulty, int style2, int startX, int startY, Player stage5) {
        Projectile.difficulty = difficulty;
        Screen.active.addElement(new Projectile(posX, posY, b, style2, startX, startY, stage5));
    }

    public static void spawn(int posX, int posY, NamedValue messages1) {
        Screen.active.addElement(new Projectile(posX, posY, messages1));
    }

    /**
     * A burst shot launches at the next cycled heading. Otherwise it launches at 240 when it
     * starts right of the player and at 300 when it does not.
     */
    private Projectile(int n, int n2, boolean burst, int n3, int startX, int startY, Player stage) {
        this.mode = 0;
        this.posX = n;
        this.posY = n2;
        this.burst = burst;
        this.style = n3;
        this.startX = startX;
        this.startY = startY;
        this.stage = stage;
        if (burst) {
            this.setAngle(90 * Projectile.burstIndex++);
            if (Projectile.burstIndex > 3) {
                Projectile.burstIndex = 1;
            }
            return;
        }
        if (n > stage.x) {
            this.setAngle(240);
            return;
        }
        this.setAngle(300);
    }

    /**
     * The side-based heading from setAngle is overwritten below, so a mode-1 shot always starts at
     * 180 with speed 256.
     */
    private Projectile(int n, int n2, NamedValue messages1) {
        this.mode = 1;
        this.posX = n;
        this.posY = n2;
        this.byteCount = messages1;
        if (n > messages1.code) {
            this.setAngle(240);
        } else {
            this.setAngle(300);
        }
        this.longCount = 256;
        this.angle = 180;
        this.scaled = (this.longCount * Trig.cos(this.angle)) >> 10;
        this.scaledY = (this.longCount * Trig.sin(this.angle)) >> 10;
    }

    
    public final void tick() {
        SpriteAnimation object;
        int n;
        // Picks the trail animation type from the difficulty band; a difficulty of 0 or less adds
        // no trail.
        if (difficulty > 100) {
            object = new SpriteAnimation(this.posX, this.posY, 2);
            shots.addElement(object);
        } else if (difficulty > 50 && difficulty <= 100) {
            object = new SpriteAnimation(this.posX, this.posY, 5);
            shots.addElement(object);
        } else if (difficulty > 30 && difficulty <= 50) {
            object = new SpriteAnimation(this.posX, this.posY, 4);
            shots.addElement(object);
        } else if (difficulty > 0 && difficulty <= 30) {
            object = new SpriteAnimation(this.posX, this.posY, 3);
            shots.addElement(object);
        }
        if (this.stage != null) {
            int n2 = this.stage.x - this.posX;
            // Aims at the player's vertical middle, its y minus half its height.
            n = this.stage.y - (this.stage.height >> 1) - this.posY;
            ++this.moveCount;
            if ((Trig.abs(n2) >= 16 || Trig.abs(n) >= 16) && this.moveCount <= 60) {
                int n3 = Trig.angleOf(n2, n);
                // Turns only when the target is within 90 degrees of the heading or more than 64
                // pixels away (4096 is 64 squared). The heading snaps onto the target within 15
                // degrees and otherwise steps 15 degrees the shorter way round.
                if (Math.abs(n3 - this.angle) < 90 || (n2 * n2) + (n * n) > 4096) {
                    if (Math.abs(n3 - this.angle) < 15) {
                        this.angle = n3;
                    } else {
                        if ((n3 - this.angle < 0 || n3 - this.angle >= 180) && n3 - this.angle >= -180) {
                            this.angle = Trig.normalizeAngle(this.angle - 15);
                        } else {
                            this.angle = Trig.normalizeAngle(this.angle + 15);
                        }
                    }
                }
                // Speed rises by 1024 per tick from 256: 1280, 2304, and so on up to 8448, after
                // which it stops growing.
                if (this.longCount < 8192) {
                    this.longCount = (short)(this.longCount + 1024);
                }
                this.scaled = (this.longCount * Trig.cos(this.angle)) >> 10;
                this.scaledY = (this.longCount * Trig.sin(this.angle)) >> 10;
                // Addition binds tighter than the shift, so the step is (offset + velocity) >> 10.
                // For example, an offset of 2048 with velocity 1024 moves 3 pixels.
                n2 = n2 + this.scaled >> 10;
                this.posX += n2;
                n3 = n + this.scaledY >> 10;
                this.posY += n3;
                // Y is negated so the heading is measured with up as positive for the sector
                // lookup.
                n3 = Trig.angleOf(n2, -n3);
                // Pick the sprite sector that contains the current heading
                int n4 = 0;
                int n5 = 0;
                while (n5 < Projectile.sectorBounds.length - 1) {
                    // Both edges are inclusive, so a heading exactly on an edge takes the lower
                    // sector. For example, 40 falls in 37..52, sector 2, giving band 2 and frame
                    // index 0. A heading of 350 hits interval 16, which maps to 0.
                    if (n3 >= Projectile.sectorBounds[n5] && n3 <= Projectile.sectorBounds[n5 + 1]) {
                        n4 = n5 >= 16 ? 0 : n5;
                        break;
                    }
                    ++n5;
                }
                this.sectorIndex = n4;
                this.band = Projectile.bandTable[this.sectorIndex];
                Projectile.frameIndex = sectorTypes[this.sectorIndex];
            }
        }
        n = 0;
        int n6 = 0;
        if (this.mode == 0) {
            n = this.stage.x - this.posX;
            // Mode 0 dereferences stage without a null check, so it needs a non-null player.
            n6 = this.stage.y - 10 - this.posY;
            ++this.moveCount;
            // For these player kinds the shot also closes half the remaining distance each tick.
            if (this.stage.kind == 5 || this.stage.kind == 14) {
                this.posX += (this.stage.x - this.posX) / 2;
                this.posY += (this.stage.y - this.posY) / 2;
            }
            if (Trig.abs(n) < 16 && Trig.abs(n6) < 16 || this.moveCount > 60) {
                // Hands off to the player with the values captured at spawn, then removes itself
                // from the active list.
                this.stage.spawn(this.startX, this.startY, this.burst, this.style);
                Screen.active.removeElement(this);
                return;
            }
        } else if (this.mode == 1) {
            n = this.byteCount.code - this.posX;
            n6 = this.byteCount.extra - 10 - this.posY;
            ++this.moveCount;
            if (Trig.abs(n) < 16 && Trig.abs(n6) < 16 || this.moveCount > 60) {
                // A mode-1 shot only flags its target and removes itself, with no spawn.
                this.byteCount.enabled = true;
                Screen.active.removeElement(this);
                return;
            }
        }
        int n7 = Trig.angleOf(n, n6);
        if (Math.abs(n7 - this.angle) < 90 || (n * n) + (n6 * n6) > 4096) {
            if (Math.abs(n7 - this.angle) < 15) {
                this.angle = n7;
            } else {
                // The same turning rule as in the homing block, aimed at the mode's end point.
                this.angle = (n7 - this.angle >= 0 && n7 - this.angle < 180) || n7 - this.angle < -180 ? Trig.normalizeAngle(this.angle + 15) : Trig.normalizeAngle(this.angle - 15);
            }
        }
        // Moves with the velocity components already computed; they are not refreshed after this
        // turn.
        n = n + this.scaled >> 10;
        this.posX += n;
        n7 = n6 + this.scaledY >> 10;
        this.posY += n7;
        int n8 = 0;
        while (n8 < shots.size()) {
            object = (SpriteAnimation)shots.elementAt(n8);
            object.advance();
            // A trail is dropped once its frame count passes 3. The index is not advanced then,
            // because the later elements shift down.
            if (((SpriteAnimation)object).frames > 3) {
                shots.removeElementAt(n8);
                continue;
            }
            ++n8;
        }
    }

    
    
    public final void draw(Graphics2 graphics) {
        if (!this.burst) {
            if (difficulty > 100) {
                // Only the highest band offsets the source region by band, stepping 23 pixels per
                // band row. The frame index is shared, so every shot draws with the transform
                // chosen by the last projectile to move.
                graphics.drawRegion(Sprites.sheet, 0, 23 * this.band, 31, 23, Projectile.frameIndex, this.posX, this.posY, 0);
            } else if (difficulty > 50 && difficulty <= 100) {
                graphics.drawRegion(Sprites.sheet, 0, 0, 14, 14, Projectile.frameIndex, this.posX, this.posY, 0);
            } else if (difficulty > 30 && difficulty <= 50) {
                graphics.drawRegion(Sprites.sheet, 0, 0, 8, 8, Projectile.frameIndex, this.posX, this.posY, 0);
            } else if (difficulty > 0 && difficulty <= 30) {
                graphics.drawRegion(Sprites.sheet, 0, 0, 8, 8, Projectile.frameIndex, this.posX, this.posY, 0);
            }
            int n = 0;
            while (n < shots.size()) {
                SpriteAnimation shot;
                if ((shot = (SpriteAnimation)shots.elementAt(n)) != null) {
                    shot.draw(graphics);
                }
                ++n;
            }
            return;
        }
        // Burst shots animate from the global tick counter instead of their heading. Style 114
        // shows icon 1299 for 4 of every 7 ticks and icon 1307 for the other 3.
        int n = Game.tickCount % 7;
        if (this.style == 114) {
            if (n < 4) {
                Sprites.drawIcon(graphics, 1299, this.posX, this.posY, 0, 3);
            } else {
                Sprites.drawIcon(graphics, 1307, this.posX, this.posY, 0, 3);
            }
        } else if (this.style == 115) {
            // Four 4-tick frames in a 20-tick cycle, so ticks 16 to 19 draw nothing.
            if ((n = Game.tickCount % 20) < 4) {
                Sprites.drawIcon(graphics, 1379, this.posX, this.posY, 0, 3);
            } else if (n < 8) {
                Sprites.drawIcon(graphics, 1380, this.posX, this.posY, 0, 3);
            } else if (n < 12) {
                Sprites.drawIcon(graphics, 1379, this.posX, this.posY, 0, 3);
            } else if (n < 16) {
                Sprites.drawIcon(graphics, 1382, this.posX, this.posY, 0, 3);
            }
        } else if (this.style == 116) {
            // A 17-tick cycle, so one tick in each cycle (16) draws nothing.
            if ((n = Game.tickCount % 17) < 4) {
                Sprites.drawIcon(graphics, 1399, this.posX, this.posY, 0, 3);
            } else if (n < 8) {
                Sprites.drawIcon(graphics, 1400, this.posX, this.posY, 0, 3);
            } else if (n < 12) {
                Sprites.drawIcon(graphics, 1401, this.posX, this.posY, 0, 3);
            } else if (n < 16) {
                Sprites.drawIcon(graphics, 1402, this.posX, this.posY, 0, 3);
            }
        } else if (this.style == 139) {
            if ((n = Game.tickCount % 20) < 4) {
                Sprites.drawIcon(graphics, 1459, this.posX, this.posY, 0, 3);
            } else if (n < 8) {
                Sprites.drawIcon(graphics, 1380, this.posX, this.posY, 0, 3);
            } else if (n < 12) {
                Sprites.drawIcon(graphics, 1461, this.posX, this.posY, 0, 3);
            } else if (n < 16) {
                Sprites.drawIcon(graphics, 1382, this.posX, this.posY, 0, 3);
            }
        } else if (this.style == 144 || this.style == 163) {
            // Styles 144 and 163 share the frame sequence of style 139.
            if ((n = Game.tickCount % 20) < 4) {
                Sprites.drawIcon(graphics, 1459, this.posX, this.posY, 0, 3);
            } else if (n < 8) {
                Sprites.drawIcon(graphics, 1380, this.posX, this.posY, 0, 3);
            } else if (n < 12) {
                Sprites.drawIcon(graphics, 1461, this.posX, this.posY, 0, 3);
            } else if (n < 16) {
                Sprites.drawIcon(graphics, 1382, this.posX, this.posY, 0, 3);
            }
        }
    }

    /**
     * Sets the shared state to null or its start values. cinitclone must run again before any
     * projectile ticks or draws.
     */
    public static void clears() {
        Projectile.difficulty = 0;
        Projectile.shots = null;
        Projectile.frameIndex = 0;
        Projectile.burstIndex = 1;
        Projectile.bandTable = null;
        Projectile.sectorTypes = null;
        Projectile.sectorBounds = null;
    }

    static {
        // Registers the class under id 66 before the shared tables are built.
        Static.regClass(66);
        cinitclone();
    }
}
