/*
 * Models a clickable screen item drawn at (posX, baseY), either as an image or as an icon followed
 * by text. reset polls the hit test through Settings, and on an enabled hit update sends page and
 * payload to the host canvas, or to the AppContext instance when there is no host. A static Base64
 * decoder sits alongside.
 */
package app.ui;

import app.ui.angelchip.main.Settings;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class svName {

  public String text;

  public String[] lines;

  public Image image;

  /**
   * Event code passed on by update; a value of zero or below makes update do nothing.
   */
  public int page;

  public int posX = 0;

  public int baseY = 0;

  public Object payload;

  public AngelChipCanvas host;

  public int posY;

  public int height;

  /**
   * Picks iconDirty over iconNormal in draw; set by checkHit while Settings.pending is true.
   */
  private boolean dirty = false;

  public svName(
    String msg,
    AngelChipCanvas canvas,
    int sc,
    int x,
    int y) {
      text = msg;
      page = sc;
      host = canvas;
      payload = null;
      posX = x;
      baseY = y;
      posY = GameScreen.DEFAULT_Y;
      height = GameScreen.DEFAULT_HEIGHT;
  }

  public svName(
    String msg,
    AngelChipCanvas canvas,
    int sc,
    Object ldat) {
      posY = GameScreen.DEFAULT_Y;
      height = GameScreen.DEFAULT_HEIGHT;
      text = msg;
      page = sc;
      host = canvas;
      payload = ldat;
  }

  public svName(String msg, int sc, Object ldat) {
    posY = GameScreen.DEFAULT_Y;
    height = GameScreen.DEFAULT_HEIGHT;
    text = msg;
    page = sc;
    payload = ldat;
  }

  public svName(String msg, int sc) {
    posY = GameScreen.DEFAULT_Y;
    height = GameScreen.DEFAULT_HEIGHT;
    text = msg;
    page = sc;
  }

  public svName(String msg, int x, int y) {
    posY = GameScreen.DEFAULT_Y;
    height = GameScreen.DEFAULT_HEIGHT;
    text = msg;
    page = 0;
    posX = x;
    baseY = y;
  }

  public final void update() {
    if (page > 0) {
      if (host != null) {
        host.handleEvent(page, payload);
      } else {
        AppContext.getInstance().handleEvent(page, payload);
      }
    }
  }

  public final void draw(ScaledGraphics g) {

    if (image != null) {
      // Half sizes let the centred anchor place the image's top-left corner at (posX, baseY); a
      // 40x20 image is centred at posX+20, baseY+10.
      int w = ScaledGraphics.imageWidth(image) / 2;
      int h = ScaledGraphics.imageHeight(image) / 2;
      g.drawImage(image, posX + w, baseY + h, Graphics.HCENTER | Graphics.VCENTER);
      return;
    }

    // The icon is drawn only for non-empty text, but the text itself is always drawn 36 pixels
    // right of the icon.
    if (!"".equals(text)) {
      if (!dirty) {
        g.drawImage(AppContext.iconNormal, posX, baseY, 0);
      } else {
        g.drawImage(AppContext.iconDirty, posX, baseY, 0);
      }
    }

    Font.scaled.drawText(g, text, posX + 36, baseY + 6, 2);
  }

  public final boolean checkHit() {
    // Cleared on every poll so the dirty icon shows only while the current hit is pending.
    dirty = false;

    // The box starts 3 pixels up and left of the item, and posY and height are each widened by 6.
    if (Settings.hitTest(
        posX - 3,
        baseY - 3,
        posY + (3 * 2),
        height + (3 * 2))) {
      if (Settings.pending) {
        dirty = true;
      }
      if (Settings.ready) {
        if (Settings.enabled) {
          return true;
        }
      }
    }

    return false;
  }

  public final void reset() {
    // Items at zero or negative coordinates never respond.
    if (posX > 0 && baseY > 0) {
      if (checkHit()) {
        update();
        // Clearing both flags after handling returns draw to the normal icon.
        Settings.pending = false;
        dirty = false;
      }
    }
  }

  public svName() {
  }

  // Decodes a Base64 string into bytes.
  public static byte[] decode(String input) {
    int padding = 0;
    for (int i = input.length() - 1; input.charAt(i) == '='; i--)
      padding++;

    // Four characters give three bytes, less the padding: "TQ==" yields 4*6/8-2 = 1 byte.
    byte[] output = new byte[input.length() * 6 / 8 - padding];

    int index = 0;
    for (int i = 0; i < input.length(); i += 4) {
      // Packs four 6-bit values into 24 bits; the inner loop writes the high byte first and stops
      // at the array end for a padded final group.
      int value = (decodeChar(input.charAt(i)) << 18) +
          (decodeChar(input.charAt(i + 1)) << 12) +
          (decodeChar(input.charAt(i + 2)) << 6) +
          decodeChar(input.charAt(i + 3));

      for (int j = 0; j < 3 && index + j < output.length; j++) {
        output[index + j] = (byte) (value >> (8 * (2 - j)));
      }

      index += 3;
    }

    return output;
  }

  /**
   * Maps the standard Base64 alphabet to 0 to 63, with '=' read as 0.
   */
  private static int decodeChar(char c) {
    if (c >= 'A' && c <= 'Z')
      return c - 'A';
    if (c >= 'a' && c <= 'z')
      return 26 + (c - 'a');
    if (c >= '0' && c <= '9')
      return 52 + (c - '0');
    if (c == '+')
      return 62;
    if (c == '/')
      return 63;
    if (c == '=')
      return 0;
    return -1;
  }

}
