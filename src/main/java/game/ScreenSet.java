/*
 * Allocates an empty screen array whose length depends on type; any other type leaves screens
 * null.
 */
package game;

public final class ScreenSet {

	public ScreenSet(int type) {
		if (type == 0)
			screens = new screen[8];

		if (type == 1)
			screens = new screen[18];

		if (type == 2)
			screens = new screen[10];

		if (type == 3)
			screens = new screen[2];
	}

	public screen[] screens;
}
