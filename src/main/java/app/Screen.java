/*
 * Manages the active full-screen view: it lays out three soft-key hit zones along the bottom edge,
 * routes touches in those zones to its three widgets, and draws either the current scene, the chat
 * hub or those widgets. Static layout values are set by initStatics when the class loads, and
 * updateLayout changes the zone height. activate installs an instance as Settings.screen, and
 * updateInput and isEnabled both read widgets from that current screen. pendingIndex records the
 * last zone touched and is shared across these calls.
 */
package app;

import app.angelchip.main.Settings;
import lib.Canvas;

public class Screen {
    public static int offsetBase;
    public static int rowHeight;
    public static int stateCode;
    public static int pendingIndex;

    /**
     * Runs from the static block after the class is registered. It also runs again through
     * cinitclone after clears has zeroed everything.
     */
    private static void initStatics() {
        offsetBase = Platform.display.bottom + 8;
        // Width of each bottom hit zone, for example 70 pixels when rowScale is 1.
        rowHeight = 70 * ScaledGraphics.rowScale;
        // Zones are stateCode + 10 pixels tall, so 22 gives 32.
        stateCode = 22;
        // -1 means no zone is touched yet; 0, 1 and 2 are left, centre and right.
        pendingIndex = -1;
    }

    public static void cinitclone() {
        initStatics();
    }

    static {
        Static.regClass(39);
        cinitclone();
    }

    public Widget pauseMenu;
    public Widget hudPanel;
    public Widget overlay;

    public void activate() {
        // Settings are loaded and reset before the previous screen is released.
        Settings.load();
        Settings.reset();

        // Releases the previous screen before replacing it, so only one screen is installed at a
        // time.
        if (Settings.screen != null) {
            Settings.screen.release();
        }

        Settings.screen = this;
        ((Canvas) MidletHost.canvas).setFullScreenMode(true);
    }

    public void release() {
    }

    public static void updateLayout() {
        // Short mode uses 26, which gives taller zones (36 pixels) than the normal 24 (34 pixels).
        if (Settings.shortMode) {
            stateCode = 26;
            return;
        }

        stateCode = 24;
    }

    public void onEvent(int eventType) {
    }

    public void onHide() {
    }

    public void updateInput() {
        // A widget fires when its flag is set or its zone is tapped. The flag and pending state
        // are cleared before the update, so one press triggers it only once.
        if (Settings.flags[5] || isEnabled(Settings.screen.hudPanel)) {
            Settings.flags[5] = false;
            pendingIndex = -1;
            Settings.hasPending = false;

            if (hudPanel != null) {
                hudPanel.update();
            }
        }

        if (Settings.flags[12] || isEnabled(Settings.screen.pauseMenu)) {
            Settings.flags[12] = false;
            pendingIndex = -1;
            Settings.hasPending = false;

            // While the chat hub is active, its timers take this key's action instead of the
            // screen's own widgets.
            if (ChatHub.getInstance().active) {
                if (ChatHub.getInstance().pingTimer != null) {
                    ChatHub.getInstance().pingTimer.update();
                }
            } else if (pauseMenu != null) {
                pauseMenu.update();
            }
        }

        if (Settings.flags[13] || isEnabled(Settings.screen.overlay)) {
            Settings.flags[13] = false;
            pendingIndex = -1;
            Settings.hasPending = false;

            if (ChatHub.getInstance().active) {
                if (ChatHub.getInstance().reconnectTimer != null) {
                    ChatHub.getInstance().reconnectTimer.update();
                }
            } else if (overlay != null) {
                overlay.update();
            }
        }
    }

    // Hit zones along the bottom edge: left (0), centre (1), right (2).
    public static boolean isEnabled(Widget name) {
        if (name == null) {
            return false;
        }

        // A widget with its own position and width uses its own touch test instead of the shared
        // zones.
        if (name.posX != 0 && name.width != 0) {
            return name.isTouched();
        }

        if (Settings.lang != null) {
            // The centre zone starts at x = (screenWidth - rowHeight) >> 1, because subtraction
            // binds tighter than the shift. With a width of 240 that is 85. The zone starts at y =
            // screenHeight - stateCode - 5, so with a height of 320 it spans 293 to 325.
            // pendingIndex is set even when this widget is not the one that matches.
            if (Settings.lang.b != null && Settings.check(Settings.screenWidth - rowHeight >> 1, Settings.screenHeight - stateCode - 5, rowHeight, stateCode + 10)) {
                pendingIndex = 1;
                if (name == Settings.lang.b && Settings.running && Settings.hasPending) {
                    return true;
                }
            }

            if (Settings.lang.c != null && Settings.check(0, Settings.screenHeight - stateCode - 5, rowHeight, stateCode + 10)) {
                pendingIndex = 0;
                if (name == Settings.lang.c && Settings.running && Settings.hasPending) {
                    return true;
                }
            }

            if (Settings.lang.last != null && Settings.check(Settings.screenWidth - rowHeight, Settings.screenHeight - stateCode - 5, rowHeight, stateCode + 10)) {
                pendingIndex = 2;
                if ((name == Settings.lang.last || name == ChatHub.getInstance().reconnectTimer) && Settings.running && Settings.hasPending) {
                    return true;
                }
            }
        } else {
            // With no lang set, each zone belongs to one widget of the current screen. The centre
            // zone also matches any widget while a scene is current.
            if (name == Settings.screen.pauseMenu && Settings.check(0, Settings.screenHeight - stateCode - 5, rowHeight, stateCode + 10)) {
                pendingIndex = 0;
                if (Settings.running && Settings.hasPending) {
                    return true;
                }
            }

            if (name == Settings.screen.overlay && Settings.check(Settings.screenWidth - rowHeight, Settings.screenHeight - stateCode - 5, rowHeight, stateCode + 10)) {
                pendingIndex = 2;
                if (Settings.running && Settings.hasPending) {
                    return true;
                }
            }

            if ((name == Settings.screen.hudPanel || Scene.current != null) && Settings.check(Settings.screenWidth - rowHeight >> 1, Settings.screenHeight - stateCode - 5, rowHeight, stateCode + 10)) {
                pendingIndex = 1;
                if (Settings.running && Settings.hasPending) {
                    return true;
                }
            }
        }

        return false;
    }

    public void render(ScaledGraphics g) {
        // Resets the translation to the origin and clips to the screen plus one extra row before
        // drawing.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, Settings.screenWidth, Settings.screenHeight + 1);
        DisplayWrapper.draw(g);

        // A current scene takes priority over the chat hub, and the chat hub takes priority over
        // this screen's widgets.
        if (Scene.current != null) {
            DisplayWrapper.draw(g, null, Scene.current.origin, null);
            return;
        }

        if (ChatHub.getInstance().active) {
            DisplayWrapper.draw(g, ChatHub.getInstance().pingTimer, ChatHub.getInstance().centerWidget, ChatHub.getInstance().reconnectTimer);
            return;
        }

        if (Settings.lang == null && !Settings.loader.ready) {
            DisplayWrapper.draw(g, pauseMenu, hudPanel, overlay);
        }
    }

    public static void clears() {
        offsetBase = 0;
        rowHeight = 0;
        stateCode = 0;
        // Leaves pendingIndex at 0, the left zone index, not the -1 that initStatics sets.
        pendingIndex = 0;
    }
}
