/*
 * Animates a sprite effect stored in World.objects, in a mode picked by the constructor. Mode 1
 * rises a single sprite, then pulls it toward a Player until it arrives or times out. Mode 2 sways
 * five sprites sideways while they climb. update moves them each frame; sendUpdate draws them.
 */
package game;

public final class Boid {
	private int position;

	private int y;

	private int	anchorX,
				anchorY;

	private int timer;

	// 1: single droid following the target, 2: group of five drifting upward
	private int state;

	private Player target;

	// 1: rising to the anchor height, 2: moving towards the target
	private int phase;

	private int[] xs,
				  ys,
				  directions;

	public Boid(int x, int y, Player target) {
		this.position = x;
		this.y = y;
		anchorX = x;
		anchorY = y - (Util.rand(40) + 20);
		phase = 1;
		state = 1;
		this.target = target;
	}

	public Boid(int x, int y) {
		phase = 1;
		state = 2;
		this.anchorX = x;
		this.anchorY = y;
		xs = new int[5];
		ys = new int[5];
		directions = new int[5];
		timer = 300;
		for (int n = 0; n < xs.length; n++) {
			xs[n] = Util.randRange(x - 20, x + 20);
			ys[n] = anchorY - 10;
			// Even indices start moving right and odd ones left, so the group spreads apart.
			directions[n] = (n % 2 == 0) ? 1 : -1;
		}
	}

	public final void update() {
		if (state == 1) {
			if (target == null) {
				World.objects.removeElement(this);
				return;
			}

			if (phase == 1) {
				if (y > anchorY) {
					y -= 2;
					// For frame%3 of 0, 1 and 2 this adds 1, 0 and -1, giving a sideways wobble
					// while rising.
					position += 1 - game.angelchip.main.Main.frame % 3;
				} else {
					phase = 2;
				}
				// Reset on every rising frame, so the 100-frame countdown starts only once phase 2
				// begins.
				timer = 100;
				return;
			}

			timer--;

			// Both gaps must be at least 50 for the slower tenth step; with dx 100 and dy 30 it
			// steps 25 on x instead of 10.
			if (Util.abs(target.x - position) >= 50 &&
				Util.abs(target.y - y) >= 50)
			{
				position += (target.x - position) / 10;
				y += (target.y - y) / 10;
			} else {
				position += (target.x - position) / 4;
				y += (target.y - y) / 4;
			}

			// After the countdown the sprite sits on the target for timer -1 to -5, then is
			// removed at -6.
			if (timer < 0) {
				position = target.x;
				y = target.y - target.height / 2;
				if (timer < -5) {
					World.objects.removeElement(this);
					return;
				}
			} else if (Util.abs(target.x - position) < 10 &&
					   Util.abs(target.y - y) < 10)
			{
				World.objects.removeElement(this);
				return;
			}
		} else if (state == 2) {
			for (int n = 0; n < xs.length; n++) {
				// Climbs 0 to 4 pixels, depending on frame%5.
				ys[n] -= game.angelchip.main.Main.frame % 5;

				if (directions[n] == -1) {
					xs[n]--;
				} else {
					xs[n]++;
				}

				// Reverses at 20 either side of anchorX, keeping each sprite in a 40-wide band.
				if (xs[n] <= anchorX - 20 || xs[n] >= anchorX + 20) {
					directions[n] = -directions[n];
				}

				// The whole group is removed as soon as any one sprite's y drops below 0.
				if (ys[n] < 0) {
					World.objects.removeElement(this);
				}
			}
		}
	}


	final public void sendUpdate(Graphics2 triangle) {
		if (state == 1) {
			// Remainders 3 and 4 pick 1433, so it shows on two of every five frames and 1434 on
			// the rest.
			if (game.angelchip.main.Main.frame % 5 > 2) {
				Sprites.draw(triangle, 1433, position, y, 0, 3);
			} else {
				Sprites.draw(triangle, 1434, position, y, 0, 3);
			}
			return;
		}

		for (int n = 0; n < xs.length; n++) {
			if (game.angelchip.main.Main.frame % 5 > 2) {
				Sprites.draw(triangle, 1433, xs[n], ys[n], 0, 3);
			} else {
				Sprites.draw(triangle, 1434, xs[n], ys[n], 0, 3);
			}
		}
	}
}
