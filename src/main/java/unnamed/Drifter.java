/*
 * Animates a sprite effect in one of two modes chosen by the constructor. Mode 1 is a single point
 * that rises from its spawn, then homes in on a player and removes itself from Game.drifters on
 * arrival or timeout. Mode 2 is a cluster of five points that sway sideways while climbing. update
 * advances one tick; draw alternates icons 1433 and 1434 by tick.
 */
package unnamed;

public final class Drifter {

    private int position;

    private int y;

    private int baseX;

    private int baseY;

    private int phase;

    private int timer;

    private int state;

    private Player target;

    private int[] xs;

    private int[] ys;

    private int[] dirs;

    public Drifter(int position, int y, Player target) {
        this.position = position;
        this.y = y;
        baseX = position;
        // The rise target is a random distance above the spawn; phase 1 climbs until y reaches
        // baseY.
        baseY = y-(Trig.randomBelow(40)+20);

        phase = 1;
        state = 1;

        this.target = target;
    }

    public Drifter(int x, int y) {
        phase = 1;
        state = 2;
        baseX = x;
        baseY = y;
        xs = new int[5];
        ys = new int[5];
        dirs = new int[5];
        timer = 300;
        for (int i = 0; i < xs.length; i++) {
            xs[i]=Trig.randomRange(baseX-20, baseX+20);
            ys[i]=baseY-10;
            // Even-indexed points start moving right, odd ones left, so the cluster spreads out.
            dirs[i] = (i %2 == 0) ? 1 : -1;
        }
    }

    public final void update() {
        if (state == 1) {
            if (target == null) {
                Game.drifters.removeElement(this);
                return;
            }
            if (phase == 1) {
                if (y > baseY) {
                    y-=2;
                    // tickCount%3 of 0, 1, 2 gives +1, 0, -1, so x wobbles with no net drift over
                    // three ticks.
                    position+=1-Game.tickCount%3;
                } else {
                    phase=2;
                }
                // The timer is reset on every rising tick, so the homing countdown of 100 starts
                // only once phase 2 begins.
                timer=100;
                return;	
            }

            timer--;

            // Only when both axes are 50 or more apart does it move a tenth of the gap; e.g. gaps
            // 80 and 20 move x by 20 (a quarter).
            boolean stuck=Trig.abs(target.x-position)>=50&&Trig.abs(target.y-y)>=50;
                if (stuck) {
                    position+=(target.x-position)/10;
                    y+=(target.y-y)/10;
                } else {
                    position+=(target.x-position)/4;
                    y+=(target.y-y)/4;
                }
                // After the countdown it snaps to the target's vertical middle, lingering until
                // timer passes -5.
                if (timer < 0) {
                    position = target.x;
                    y = target.y-(target.height/2);
                    if (timer < -5) {
                        //remove
                        Game.drifters.removeElement(this);
                        return;
                    }
                } else {//Is the drifter close enough to its target?
                    if (Trig.abs(target.x-position)<10) {
                        if (Trig.abs(target.y-y)<10) {
                            //remove
                            Game.drifters.removeElement(this);
                            return;
                        }
                    }
                }

        } else if (state == 2) {
            for (int i = 0; i < xs.length; i++) {
                // The climb speed varies from 0 to 4 per tick with tickCount%5.
                ys[i]-=Game.tickCount%5;
                if (dirs[i] == -1) {
                    xs[i]--;
                } else {
                    xs[i]++;
                }
                // Direction flips at 20 either side of baseX.
                if (xs[i] <= baseX-20||xs[i] >= baseX+20) {
                    dirs[i] = -dirs[i];
                }
                // Any single point passing above zero removes the whole cluster.
                if (ys[i] < 0) {
                    //remove
                    Game.drifters.removeElement(this);
                }
            }
        }
    }

    public final void draw(Graphics2 graphics) {
        if (state == 1) {
            if (Game.tickCount%5>2) {
                Sprites.drawIcon(graphics, 1433, position, y,0,3);
            } else {
                Sprites.drawIcon(graphics, 1434, position, y,0,3);
            }
        } else {
            for (int i = 0; i < xs.length; i++) {
                if (Game.tickCount%5>2) {
                    Sprites.drawIcon(graphics, 1433, xs[i], ys[i],0,3);
                } else {
                    Sprites.drawIcon(graphics, 1434, xs[i], ys[i],0,3);
                }
            }
        }
    }
}
