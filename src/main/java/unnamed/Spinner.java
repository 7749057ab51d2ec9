/*
 * Draws a skill icon with a timed cooldown overlay. While less than durationMs has passed since
 * startTime, a filled square covers the icon and shrinks from the top. When init is set, the
 * square blinks between two colours. Three getters return a Config value when its flag is set,
 * otherwise the instance's own field.
 */
package unnamed;

public final class Spinner {

  public int width;
  public int height;
  public int extraValue;
  public int defaultValue;
  public int durationMs;
  public int fallbackValue;
  public int longCount;
  public short frameIndex;
  public long startTime;
  public SkillTemplate instance;
  public Move[] moveCount;
  public boolean init = false;

  public final void draw(int x, int y, Graphics2 g) {
    Sprites.drawIcon(g, instance.frameIndex, x, y, 0, GameScreen.frameDelay);
    long elapsed;
    if ((elapsed = System.currentTimeMillis()
        - startTime)
        < durationMs) {
      g.setColor(3355443);
      if (init
          && Game.tickCount % 6
              > 2) {
        g.setColor(4473924);
      }
      // shrink the overlay from the top as the duration elapses
      int offset = (int) (elapsed * 18L
          / durationMs);
      g.fillRect(x - 9,
          y - 9 + offset,
          18,
          18 - offset);
    } else {
      // Clearing init once time runs out stops the blinking.
      init = false;
    }
  }

  public final boolean isRunning() {
    return System.currentTimeMillis()
            - startTime
        < durationMs;
  }

  public final int localeValue() {
    return Config.lang
        ? Config.langValue
        : fallbackValue;
  }

  public final int count() {
    return Config.changed
        ? Config.adCount
        : longCount;
  }

  public final int value() {
    return Config.hasFakeHits
        ? Config.fakeHitsValue
        : defaultValue;
  }
}
