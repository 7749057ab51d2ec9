/*
 * Keeps a registry of integer indices, each standing for a class with static state, and maps every
 * index from 0 to 67 onto that class's static setup or static cleanup call. Callers add indices
 * through the static regClass, and every Static instance hands the one shared vector to its Stack
 * superclass when it is built. The two instance methods share one index-to-class table:
 * cinitclones(n) calls the class's cinitclone and clears(n) calls its clears, so index 3 reaches
 * Settings in both. Indices outside 0 to 67 fall through both switches with no call and no
 * exception.
 */
package app.ui;

import java.util.Vector;

import app.ui.angelchip.main.AngelChip;
import app.ui.angelchip.main.Settings;
import lib.Stack;

// ---------------------------------------------------------------------------
// CLASSE: Static
// OBJETIVO: Registrar e inicializar as classes que possuem estado estatico do jogo.
// ---------------------------------------------------------------------------
public final class Static
extends Stack {
    /**
     * Shared by every instance and by the static regClass, so an index registered after a Static
     * is built still lands in the same vector that instance was given. Entries keep registration
     * order and are never checked for range or repeats, so registering 5 twice leaves two entries
     * for 5.
     */
    private static Vector staticvector = new Vector();

    /**
     * Hands the shared vector, not a fresh one, to the Stack constructor, so all instances work
     * over one registry; what Stack does with it is decided in that class.
     */
    public Static() {
        super(staticvector);
    }

    // PROPOSITO: Registra o indice de uma classe com campos estaticos.
    public static void regClass(int n) {
        // Boxes the index because the raw Vector holds objects. Any int is accepted here, even one
        // with no matching case in cinitclones or clears. Vector's methods are synchronized, so
        // two threads adding at once do not lose an entry.
        staticvector.addElement(new Integer(n));
    }

    // PROPOSITO: Inicializa os campos estaticos da classe com o indice informado.
    public final void cinitclones(int n) {
        // Dispatches on the index alone. There is no default branch, so n = 68 or n = -1 runs
        // nothing and returns quietly. Each case ends in break, so one call runs at most one
        // class's cinitclone. The case numbers must stay in step with the clears switch below, or
        // one index would set up one class and clean up another.
        switch (n) {
            // Index 0 is the first case, and the numbering runs without gaps up to 67, giving 68
            // cases.
            case 0: {
                // A static call on the class itself, so no instance of Structure is needed; what
                // happens if it is called twice is up to that class.
                Structure.cinitclone();
                break;
            }
            case 1: {
                GameLoop.cinitclone();
                break;
            }
            case 2: {
                AngelChip.cinitclone();
                break;
            }
            case 3: {
                Settings.cinitclone();
                break;
            }
            // Each CinitTask class sits at the case whose number equals its suffix, as CinitTask04
            // here and CinitTask24 at case 24, while the named classes fill the remaining numbers.
            case 4: {
                CinitTask04.cinitclone();
                break;
            }
            case 5: {
                CinitTask05.cinitclone();
                break;
            }
            case 6: {
                CinitTask06.cinitclone();
                break;
            }
            case 7: {
                CinitTask07.cinitclone();
                break;
            }
            case 8: {
                CinitTask08.cinitclone();
                break;
            }
            case 9: {
                CinitTask09.cinitclone();
                break;
            }
            // From here on, named classes and numbered CinitTask classes alternate in no fixed
            // pattern, so the switch, not any naming order, decides which class an index reaches.
            case 10: {
                Sprite.cinitclone();
                break;
            }
            case 11: {
                EquipItem.cinitclone();
                break;
            }
            case 12: {
                ScaledGraphics.cinitclone();
                break;
            }
            case 13: {
                IntroScreen.cinitclone();
                break;
            }
            case 14: {
                BaseRenderer.cinitclone();
                break;
            }
            case 15: {
                Codec.cinitclone();
                break;
            }
            case 16: {
                CinitTask16.cinitclone();
                break;
            }
            case 17: {
                CinitTask17.cinitclone();
                break;
            }
            case 18: {
                ChatHub.cinitclone();
                break;
            }
            case 19: {
                MenuScreen.cinitclone();
                break;
            }
            case 20: {
                CreateCharScreen.cinitclone();
                break;
            }
            case 21: {
                GameSender.cinitclone();
                break;
            }
            case 22: {
                AngleController.cinitclone();
                break;
            }
            case 23: {
                player.cinitclone();
                break;
            }
            case 24: {
                CinitTask24.cinitclone();
                break;
            }
            case 25: {
                CinitTask25.cinitclone();
                break;
            }
            case 26: {
                CinitTask26.cinitclone();
                break;
            }
            case 27: {
                CinitTask27.cinitclone();
                break;
            }
            case 28: {
                Bits.cinitclone();
                break;
            }
            case 29: {
                CinitTask29.cinitclone();
                break;
            }
            case 30: {
                CinitTask30.cinitclone();
                break;
            }
            case 31: {
                Header.cinitclone();
                break;
            }
            case 32: {
                Images.cinitclone();
                break;
            }
            case 33: {
                CinitTask33.cinitclone();
                break;
            }
            case 34: {
                Checks.cinitclone();
                break;
            }
            case 35: {
                ByteTables.cinitclone();
                break;
            }
            case 36: {
                MessageQueue.cinitclone();
                break;
            }
            case 37: {
                CinitTask37.cinitclone();
                break;
            }
            case 38: {
                CinitTask38.cinitclone();
                break;
            }
            case 39: {
                GameScreen.cinitclone();
                break;
            }
            case 40: {
                CinitTask40.cinitclone();
                break;
            }
            case 41: {
                ResourceLoader.cinitclone();
                break;
            }
            case 42: {
                CinitTask42.cinitclone();
                break;
            }
            case 43: {
                SocketLink.cinitclone();
                break;
            }
            case 44: {
                CommonUtil.cinitclone();
                break;
            }
            case 45: {
                CinitTask45.cinitclone();
                break;
            }
            case 46: {
                CinitTask46.cinitclone();
                break;
            }
            case 47: {
                CinitTask47.cinitclone();
                break;
            }
            case 48: {
                CinitTask48.cinitclone();
                break;
            }
            case 49: {
                CinitTask49.cinitclone();
                break;
            }
            case 50: {
                CinitTask50.cinitclone();
                break;
            }
            case 51: {
                CinitTask51.cinitclone();
                break;
            }
            case 52: {
                CinitTask52.cinitclone();
                break;
            }
            case 53: {
                EffectAutoCache.cinitclone();
                break;
            }
            case 54: {
                CinitTask54.cinitclone();
                break;
            }
            case 55: {
                SettingsForm.cinitclone();
                break;
            }
            case 56: {
                CinitTask56.cinitclone();
                break;
            }
            case 57: {
                CinitTask57.cinitclone();
                break;
            }
            case 58: {
                CinitTask58.cinitclone();
                break;
            }
            case 59: {
                CinitTask59.cinitclone();
                break;
            }
            case 60: {
                CinitTask60.cinitclone();
                break;
            }
            case 61: {
                CinitTask61.cinitclone();
                break;
            }
            case 62: {
                StringTable.cinitclone();
                break;
            }
            case 63: {
                CinitTask63.cinitclone();
                break;
            }
            case 64: {
                CinitTask64.cinitclone();
                break;
            }
            case 65: {
                CinitTask65.cinitclone();
                break;
            }
            case 66: {
                Projectile.cinitclone();
                break;
            }
            // Index 67 is the last case. A class given a new index needs a case here and a
            // matching one in clears, since regClass accepts an index that has no case.
            case 67: {
                CinitTask67.cinitclone();
                break;
            }
        }
    }

    // PROPOSITO: Limpa os campos estaticos da classe com o indice informado.
    public final void clears(int n) {
        // Mirrors the cinitclones switch index for index, so clears(n) cleans up the class that
        // cinitclones(n) set up, for example index 43 reaching SocketLink in both. With no default
        // branch, an index outside 0 to 67 does nothing, and each case's break limits a call to
        // one class.
        switch (n) {
            // Index 0 again reaches Structure, matching the first case of cinitclones.
            case 0: {
                Structure.clears();
                break;
            }
            case 1: {
                GameLoop.clears();
                break;
            }
            case 2: {
                AngelChip.clears();
                break;
            }
            case 3: {
                Settings.clears();
                break;
            }
            case 4: {
                CinitTask04.clears();
                break;
            }
            case 5: {
                CinitTask05.clears();
                break;
            }
            case 6: {
                CinitTask06.clears();
                break;
            }
            case 7: {
                CinitTask07.clears();
                break;
            }
            case 8: {
                CinitTask08.clears();
                break;
            }
            case 9: {
                CinitTask09.clears();
                break;
            }
            case 10: {
                Sprite.clears();
                break;
            }
            case 11: {
                EquipItem.clears();
                break;
            }
            case 12: {
                ScaledGraphics.clears();
                break;
            }
            case 13: {
                IntroScreen.clears();
                break;
            }
            case 14: {
                BaseRenderer.clears();
                break;
            }
            case 15: {
                Codec.clears();
                break;
            }
            case 16: {
                CinitTask16.clears();
                break;
            }
            case 17: {
                CinitTask17.clears();
                break;
            }
            case 18: {
                ChatHub.clears();
                break;
            }
            case 19: {
                MenuScreen.clears();
                break;
            }
            case 20: {
                CreateCharScreen.clears();
                break;
            }
            case 21: {
                GameSender.clears();
                break;
            }
            case 22: {
                AngleController.clears();
                break;
            }
            // Index 23 reaches player here as it does in cinitclones.
            case 23: {
                player.clears();
                break;
            }
            case 24: {
                CinitTask24.clears();
                break;
            }
            case 25: {
                CinitTask25.clears();
                break;
            }
            case 26: {
                CinitTask26.clears();
                break;
            }
            case 27: {
                CinitTask27.clears();
                break;
            }
            case 28: {
                Bits.clears();
                break;
            }
            case 29: {
                CinitTask29.clears();
                break;
            }
            case 30: {
                CinitTask30.clears();
                break;
            }
            case 31: {
                Header.clears();
                break;
            }
            case 32: {
                Images.clears();
                break;
            }
            case 33: {
                CinitTask33.clears();
                break;
            }
            case 34: {
                Checks.clears();
                break;
            }
            case 35: {
                ByteTables.clears();
                break;
            }
            case 36: {
                MessageQueue.clears();
                break;
            }
            case 37: {
                CinitTask37.clears();
                break;
            }
            case 38: {
                CinitTask38.clears();
                break;
            }
            case 39: {
                GameScreen.clears();
                break;
            }
            case 40: {
                CinitTask40.clears();
                break;
            }
            case 41: {
                ResourceLoader.clears();
                break;
            }
            case 42: {
                CinitTask42.clears();
                break;
            }
            // Index 43 pairs with the same class in both switches; keep that pairing if cases are
            // reordered.
            case 43: {
                SocketLink.clears();
                break;
            }
            case 44: {
                CommonUtil.clears();
                break;
            }
            case 45: {
                CinitTask45.clears();
                break;
            }
            case 46: {
                CinitTask46.clears();
                break;
            }
            case 47: {
                CinitTask47.clears();
                break;
            }
            case 48: {
                CinitTask48.clears();
                break;
            }
            case 49: {
                CinitTask49.clears();
                break;
            }
            case 50: {
                CinitTask50.clears();
                break;
            }
            case 51: {
                CinitTask51.clears();
                break;
            }
            case 52: {
                CinitTask52.clears();
                break;
            }
            case 53: {
                EffectAutoCache.clears();
                break;
            }
            case 54: {
                CinitTask54.clears();
                break;
            }
            case 55: {
                SettingsForm.clears();
                break;
            }
            case 56: {
                CinitTask56.clears();
                break;
            }
            case 57: {
                CinitTask57.clears();
                break;
            }
            case 58: {
                CinitTask58.clears();
                break;
            }
            case 59: {
                CinitTask59.clears();
                break;
            }
            case 60: {
                CinitTask60.clears();
                break;
            }
            case 61: {
                CinitTask61.clears();
                break;
            }
            case 62: {
                StringTable.clears();
                break;
            }
            case 63: {
                CinitTask63.clears();
                break;
            }
            case 64: {
                CinitTask64.clears();
                break;
            }
            case 65: {
                CinitTask65.clears();
                break;
            }
            case 66: {
                Projectile.clears();
                break;
            }
            // Index 67, the last case here as in cinitclones; a new index must be added to both
            // switches together.
            case 67: {
                CinitTask67.clears();
                break;
            }
        }
    }
}
