/*
 * A pressable menu item that draws either an image or a background with its label, watches the
 * shared pointer state each update, and on release passes its level and extra data to a listener
 * or to Main. posX and index are the item's top-left corner, while posY and speed hold its width
 * and height from player. A static base64 decoder is included alongside.
 */
package game2;

public final class svName {
    public java.lang.String label;

    public java.lang.Object extra;

    public ItemListener parent;

    public javax.microedition.lcdui.Image image;

    public int level;

    public int posX;

    public int posY, index;

    public int speed;

    public java.lang.String[] lines;

    private boolean blocked = false;

    /**
     * Each constructor copies player.itemWidth into posY and player.itemHeight into speed; canMove
     * uses these as the hit box size.
     */
    public svName(java.lang.String text, ItemListener svnam, int option, java.lang.Object data) {
        posY = player.itemWidth;
        speed = player.itemHeight;
        label = text;
        level = option;
        parent = svnam;
        extra = data;
    }

    public svName(java.lang.String text, int option, java.lang.Object data) {
        posY = player.itemWidth;
        speed = player.itemHeight;
        label = text;
        level = option;
        extra = data;
    }

    public svName(java.lang.String label1, ItemListener svnam, int level1, int i, int j) {
        posY = player.itemWidth;
        speed = player.itemHeight;
        label = label1;
        level = level1;
        parent = svnam;
        extra = null;
        posX = i;
        index = j;
        posY = player.itemWidth;
        speed = player.itemHeight;
    }

    public svName(java.lang.String text, int option) {
        posY = player.itemWidth;
        speed = player.itemHeight;
        label = text;
        level = option;
    }

    public svName(java.lang.String text, int i, int j) {
        posY = player.itemWidth;
        speed = player.itemHeight;
        label = text;
        level = 0;
        posX = i;
        index = j;
    }

    public final void notifyParent() {
        // A level of zero or below makes the item inert. A listener takes precedence over Main,
        // and the return keeps both from receiving the same event.
        if (level > 0) {
            if (parent != null) {
                parent.onSelect(level, extra);
                return;
            }
            Main.getInstance().handleMessage(level, extra);
        }
    }

    public final void render(Painter g) {
        if (image != null) {
            // Half the image size is added to the corner so the image's centre point is passed
            // with anchor 3.
            g.drawImage(image, posX + (((Painter.imageWidth(image) / 2))), index + (((Painter.imageHeight(image) / 2))), 3);
            return;
        }
        if (label != "") {
            // blocked is set by canMove while the pointer is held over the item, and it selects
            // the pressed background.
            if (!blocked) {
                g.drawImage(Main.itemBackground, posX, index, 0);
            } else {
                g.drawImage(Main.itemBackgroundPressed, posX, index, 0);
            }
        }
        // Text is drawn 36 across and 6 down from the corner, even when no background was drawn.
        Fonts.scaled.drawString(g, label, posX + 36, index + 6, 2);
    }

    // Hit-tests the item's bounds against the pointer; marks it pressed while held.
    public final boolean canMove() {
        blocked = false;
        // The box is padded by 3 on every side. An item at (10,20) sized 100 by 30 accepts the
        // pointer within (7,17) sized 106 by 36.
        if (game2.angelchip.main.GameState.pointerIn(posX - 3, index - 3, posY + 6, speed + 6)) {
            if (game2.angelchip.main.GameState.pointerPressed) {
                blocked = true;
            }
            if (game2.angelchip.main.GameState.pointerReleased && game2.angelchip.main.GameState.pointerEnabled) {
                return true;
            }
        }
        return false;
    }

    public final void update() {
        // Items with a non-positive x or y never fire. After dispatch, the shared pressed flag is
        // cleared so that later hit tests do not mark themselves pressed.
        if (posX > 0 && index > 0 && canMove()) {
            notifyParent();
            game2.angelchip.main.GameState.pointerPressed = false;
            blocked = false;
        }
    }

    public svName() {
    }

    public static byte[] decodeBase64(java.lang.String s) {
        int i = 0;
        for (int j = (((s.length() - 1)));; j--) {
            if (s.charAt(j) != '=') {
                break;
            }
            i++;
        }
        // Trailing '=' characters are counted and removed from the size. For example, 8 characters
        // with one '=' give 8*6/8-1 = 5 bytes.
        byte abyte0[] = new byte[(((s.length() * 6) / 8)) - i];
        int k = 0;
        for (int l = (((0)));;) {
            if (l >= s.length()) {
                return abyte0;
            }
            // Four characters are packed into 24 bits, 6 bits each, and bytes are taken from high
            // to low. The check below drops bytes that fall past the padded length, so the input
            // must come in groups of four characters.
            int i1 = base64Value(s.charAt(l)) << 18;
            int j1 = i1 + (base64Value(s.charAt(l + 1)) << 12);
            int k1 = j1 + (base64Value(s.charAt(l + 2)) << 6);
            int l1 = k1 + base64Value(s.charAt(l + 3));
            for (int i2 = (((0)));; i2++) {
                if (i2 >= 3) {
                    break;
                }
                if ((k + i2) < abyte0.length) {
                    abyte0[k + i2] = (byte) (l1 >> (((8 * (2 - i2)))));
                }
            }
            k += 3;
            l += 4;
        }
    }

    private static int base64Value(char ch) {
        if ((ch >= 'A') && (ch <= 'Z')) {
            return ch - 'A';
        }
        if ((ch >= 'a') && (ch <= 'z')) {
            return 26 + (ch - 'a');
        }
        if ((ch >= '0') && (ch <= '9')) {
            return 52 + (ch - '0');
        }
        if (ch == '+') {
            return 62;
        }
        if (ch == '/') {
            return 63;
        }
        // Padding counts as zero bits; any character outside the alphabet yields -1.
        if (ch == '=') {
            return 0;
        } else {
            return -1;
        }
    }
}
