/*
 * Holds one on-screen entry that is drawn either as an icon or as a text label, hit-tested against
 * a shared rectangle check, and activated when triggered. Each frame, update asks shouldTrigger
 * whether the entry's area is hit while Settings reports connected and state. If so, activate
 * hands depth and payload to the listener or to Game. Settings.pending and the paused flag link
 * the hit test to the message that draw shows. A separate static helper turns Base64 text into
 * bytes.
 */
package game;

import game.angelchip.main.Settings;
import javax.microedition.lcdui.Image;

public final class Notice {
   public String label;
   public String[] lines;
   public Object payload;
   public int depth;
   public SvListener listener;
   /**
    * Used as the x position for drawing and for the hit area; frameIndex is used the same way as
    * y.
    */
   public int offset = 0;
   public int frameIndex = 0;
   public Image icon;
   /**
    * Used as the hit-area width in shouldTrigger; duration is used as its height.
    */
   public int speed;
   public int duration;
   private boolean paused;

   public Notice(String label, SvListener listener, int depth, int offset, int frameIndex) {
      this.speed = GameScreen.DEFAULT_SPEED;
      this.duration = GameScreen.DEFAULT_DURATION;
      this.paused = false;
      this.label = label;
      this.depth = depth;
      this.listener = listener;
      this.payload = null;
      this.offset = offset;
      this.frameIndex = frameIndex;
      this.speed = GameScreen.DEFAULT_SPEED;
      this.duration = GameScreen.DEFAULT_DURATION;
   }

   public Notice(String label, SvListener listener, int depth, Object payload) {
      this.speed = GameScreen.DEFAULT_SPEED;
      this.duration = GameScreen.DEFAULT_DURATION;
      this.paused = false;
      this.label = label;
      this.depth = depth;
      this.listener = listener;
      this.payload = payload;
   }

   public Notice(String label, int depth, Object payload) {
      this.speed = GameScreen.DEFAULT_SPEED;
      this.duration = GameScreen.DEFAULT_DURATION;
      this.paused = false;
      this.label = label;
      this.depth = depth;
      this.payload = payload;
   }

   public Notice(String label, int depth) {
      this.speed = GameScreen.DEFAULT_SPEED;
      this.duration = GameScreen.DEFAULT_DURATION;
      this.paused = false;
      this.label = label;
      this.depth = depth;
   }

   /**
    * Sets depth to 0, so activate does nothing for entries built this way.
    */
   public Notice(String label, int offset, int frameIndex) {
      this.speed = GameScreen.DEFAULT_SPEED;
      this.duration = GameScreen.DEFAULT_DURATION;
      this.paused = false;
      this.label = label;
      this.depth = 0;
      this.offset = offset;
      this.frameIndex = frameIndex;
   }

   public Notice() {
   }

   public static byte[] decodeBase64(String encoded) {
      // First counts the trailing '=' padding, then serves as the output position.
      int count = 0;

      for(int i = encoded.length() - 1; encoded.charAt(i) == '='; ++count) {
         --i;
      }

      // Every 4 characters give 3 bytes, less one per padding character. For example, 8 characters
      // with one '=' give 8*6/8-1 = 5 bytes.
      byte[] bytes = new byte[encoded.length() * 6 / 8 - count];
      count = 0;

      for(int pos = 0; pos < encoded.length(); pos += 4) {
         int bits = (base64Value(encoded.charAt(pos)) << 18) + (base64Value(encoded.charAt(pos + 1)) << 12) + (base64Value(encoded.charAt(pos + 2)) << 6) + base64Value(encoded.charAt(pos + 3));

         // The bound on bytes.length drops the padding bytes of the last group. In the 5-byte
         // example, the second group writes only bytes 3 and 4.
         for(int i = 0; i < 3 && count + i < bytes.length; ++i) {
            bytes[count + i] = (byte)(bits >> 8 * (2 - i));
         }

         count += 3;
      }

      return bytes;
   }

   private static int base64Value(char c) {
      if (c >= 'A' && c <= 'Z') {
         return c - 65;
      } else if (c >= 'a' && c <= 'z') {
         return c - 97 + 26;
      } else if (c >= '0' && c <= '9') {
         return c - 48 + 52;
      } else if (c == '+') {
         return 62;
      } else if (c == '/') {
         return 63;
      } else {
         // '=' maps to 0, so padding adds only zero bits to the 24-bit group. Any other character
         // outside the alphabet gives -1.
         return c == '=' ? 0 : -1;
      }
   }

   public final void activate() {
      // A depth of 0 or less makes activation a no-op.
      if (this.depth > 0) {
         if (this.listener != null) {
            this.listener.onEvent(this.depth, this.payload);
         } else {
            Game.getInstance().sendBytes(this.depth, this.payload);
         }
      }

   }

   public final void draw(ScaledGraphics graphics) {
      if (this.icon != null) {
         graphics.drawImage(this.icon, this.offset + ScaledGraphics.getScaledWidth(this.icon) / 2, this.frameIndex + ScaledGraphics.getScaledHeight(this.icon) / 2, 3);
      } else {
         // The message drawn depends on paused, which shouldTrigger sets from Settings.pending.
         if (this.label != "") {
            if (!this.paused) {
               graphics.drawString(Game.MSG_SHORT, this.offset, this.frameIndex, 0);
            } else {
               graphics.drawString(Game.MSG_LONG, this.offset, this.frameIndex, 0);
            }
         }

         Fonts.body.draw(graphics, this.label, this.offset + 36, this.frameIndex + 6, 2);
      }

   }

   public final boolean shouldTrigger() {
      // Cleared first, so paused only stays true while the area is hit and Settings.pending is
      // set.
      this.paused = false;
      // Hit test with a 3-pixel margin around the area.
      if (Settings.collides(this.offset - 3, this.frameIndex - 3, this.speed + 6, this.duration + 6)) {
         if (Settings.pending) {
            this.paused = true;
         }

         if (Settings.connected && Settings.state) {
            return true;
         }
      }

      return false;
   }

   public final void update() {
      // Only entries at a positive x and y are tested.
      if (this.offset > 0 && this.frameIndex > 0 && this.shouldTrigger()) {
         this.activate();
         // Clears the shared pending flag and paused after activation, so the next draw shows the
         // non-paused message.
         Settings.pending = false;
         this.paused = false;
      }

   }
}
