package unnamed;

import java.util.Vector;

import lib.Stack;

/**
 * Final holder of one static registry of class numbers, plus two switches that route a number to
 * the matching class's static cinitclone or clears. The numbers form a fixed table from 0 to 67,
 * and within this class only these two switches give them meaning.
 */
public final class Static extends Stack
{
    /**
     * Shared by every instance and by regClass. It is assigned once in the static block and never
     * replaced anywhere in this class.
     */
    private static Vector staticvector;
    
    public Static() {
        // Every instance passes the same static vector to the Stack constructor, so all instances
        // and regClass share one set of registered numbers. Nothing in this class makes a
        // per-instance copy.
        super(Static.staticvector);
    }
    
    /**
     * Boxes n into an Integer before storing it. Vector.addElement is synchronized, so concurrent
     * calls do not corrupt the list, but their relative order depends on thread timing.
     */
    public static void regClass(final int n) {
        // Numbers are appended in call order with no range or duplicate check, so registering the
        // same number twice stores it twice. A number outside 0 to 67 is accepted here, but it
        // matches no case in cinitclones or clears and is silently ignored there.
        Static.staticvector.addElement(new Integer(n));
    }
    
    /**
     * Maps n to one class's static cinitclone. This mapping must stay identical to the one in
     * clears, for example 10 is Board and 62 is Strings in both, so that a registered number
     * reaches the same class in each switch. Adding a class means adding the same case number to
     * both methods.
     */
    public final void cinitclones(final int n) {
        // Each case returns right after its single call, so exactly one class is reached per call
        // and cases never fall into each other. An n below 0 or above 67 does nothing and throws
        // nothing.
        switch (n) {
            case 0: {
                CinitTask00.cinitclone();
                return;
            }
            case 1: {
                Settings.cinitclone();
                return;
            }
            case 2: {
                angelchip.main.AngelChip.cinitclone();
                return;
            }
            case 3: {
                angelchip.main.GameMain.cinitclone();
                return;
            }
            case 4: {
                CinitTask04.cinitclone();
                return;
            }
            case 5: {
                CinitTask05.cinitclone();
                return;
            }
            case 6: {
                CinitTask06.cinitclone();
                return;
            }
            case 7: {
                CinitTask07.cinitclone();
                return;
            }
            case 8: {
                CinitTask08.cinitclone();
                return;
            }
            case 9: {
                CinitTask09.cinitclone();
                return;
            }
            case 10: {
                Board.cinitclone();
                return;
            }
            case 11: {
                CinitTask11.cinitclone();
                return;
            }
            case 12: {
                Graphics2.cinitclone();
                return;
            }
            case 13: {
                Cache.cinitclone();
                return;
            }
            case 14: {
                BaseTask.cinitclone();
                return;
            }
            case 15: {
                Fonts.cinitclone();
                return;
            }
            case 16: {
                CinitTask16.cinitclone();
                return;
            }
            case 17: {
                CinitTask17.cinitclone();
                return;
            }
            case 18: {
                CinitTask18.cinitclone();
                return;
            }
            case 19: {
                CinitTask19.cinitclone();
                return;
            }
            case 20: {
                CinitTask20.cinitclone();
                return;
            }
            case 21: {
                Dispatcher.cinitclone();
                return;
            }
            case 22: {
                Logger.cinitclone();
                return;
            }
            case 23: {
                CinitTask23.cinitclone();
                return;
            }
            case 24: {
                CinitTask24.cinitclone();
                return;
            }
            case 25: {
                CinitTask25.cinitclone();
                return;
            }
            case 26: {
                CinitTask26.cinitclone();
                return;
            }
            case 27: {
                CinitTask27.cinitclone();
                return;
            }
            case 28: {
                Config.cinitclone();
                return;
            }
            case 29: {
                CinitTask29.cinitclone();
                return;
            }
            case 30: {
                CinitTask30.cinitclone();
                return;
            }
            case 31: {
                Sprites.cinitclone();
                return;
            }
            case 32: {
                Sprites2.cinitclone();
                return;
            }
            case 33: {
                CinitTask33.cinitclone();
                return;
            }
            case 34: {
                Checks.cinitclone();
                return;
            }
            case 35: {
                Candidate.cinitclone();
                return;
            }
            case 36: {
                CinitTask36.cinitclone();
                return;
            }
            case 37: {
                CinitTask37.cinitclone();
                return;
            }
            case 38: {
                CinitTask38.cinitclone();
                return;
            }
            case 39: {
                Screen.cinitclone();
                return;
            }
            case 40: {
                CinitTask40.cinitclone();
                return;
            }
            case 41: {
                CinitTask41.cinitclone();
                return;
            }
            case 42: {
                CinitTask42.cinitclone();
                return;
            }
            case 43: {
                Settings2.cinitclone();
                return;
            }
            case 44: {
                Text.cinitclone();
                return;
            }
            case 45: {
                CinitTask45.cinitclone();
                return;
            }
            case 46: {
                CinitTask46.cinitclone();
                return;
            }
            case 47: {
                CinitTask47.cinitclone();
                return;
            }
            case 48: {
                CinitTask48.cinitclone();
                return;
            }
            case 49: {
                CinitTask49.cinitclone();
                return;
            }
            case 50: {
                CinitTask50.cinitclone();
                return;
            }
            case 51: {
                CinitTask51.cinitclone();
                return;
            }
            case 52: {
                CinitTask52.cinitclone();
                return;
            }
            case 53: {
                CinitTask53.cinitclone();
                return;
            }
            case 54: {
                CinitTask54.cinitclone();
                return;
            }
            case 55: {
                CinitTask55.cinitclone();
                return;
            }
            case 56: {
                CinitTask56.cinitclone();
                return;
            }
            case 57: {
                CinitTask57.cinitclone();
                return;
            }
            case 58: {
                CinitTask58.cinitclone();
                return;
            }
            case 59: {
                CinitTask59.cinitclone();
                return;
            }
            case 60: {
                CinitTask60.cinitclone();
                return;
            }
            case 61: {
                CinitTask61.cinitclone();
                return;
            }
            case 62: {
                Strings.cinitclone();
                return;
            }
            case 63: {
                CinitTask63.cinitclone();
                return;
            }
            case 64: {
                CinitTask64.cinitclone();
                return;
            }
            case 65: {
                CinitTask65.cinitclone();
                return;
            }
            case 66: {
                CinitTask66.cinitclone();
                return;
            }
            // The break ends the switch just as the other cases' return does, since no statement
            // follows the switch.
            case 67: {
                CinitTask67.cinitclone();
                break;
            }
            // An unknown number is a no-op rather than an error, so callers get no signal that n
            // was out of range.
            default: {
                break;
            }
        }
    }
    
    /**
     * Counterpart of cinitclones, sending n to the same class's static clears. The same rules
     * apply: one class per call, and n outside 0 to 67 is ignored.
     */
    public final void clears(final int n) {
        switch (n) {
            case 0: {
                CinitTask00.clears();
                return;
            }
            case 1: {
                Settings.clears();
                return;
            }
            case 2: {
                angelchip.main.AngelChip.clears();
                return;
            }
            case 3: {
                angelchip.main.GameMain.clears();
                return;
            }
            case 4: {
                CinitTask04.clears();
                return;
            }
            case 5: {
                CinitTask05.clears();
                return;
            }
            case 6: {
                CinitTask06.clears();
                return;
            }
            case 7: {
                CinitTask07.clears();
                return;
            }
            case 8: {
                CinitTask08.clears();
                return;
            }
            case 9: {
                CinitTask09.clears();
                return;
            }
            case 10: {
                Board.clears();
                return;
            }
            case 11: {
                CinitTask11.clears();
                return;
            }
            case 12: {
                Graphics2.clears();
                return;
            }
            case 13: {
                Cache.clears();
                return;
            }
            case 14: {
                BaseTask.clears();
                return;
            }
            case 15: {
                Fonts.clears();
                return;
            }
            case 16: {
                CinitTask16.clears();
                return;
            }
            case 17: {
                CinitTask17.clears();
                return;
            }
            case 18: {
                CinitTask18.clears();
                return;
            }
            case 19: {
                CinitTask19.clears();
                return;
            }
            case 20: {
                CinitTask20.clears();
                return;
            }
            case 21: {
                Dispatcher.clears();
                return;
            }
            case 22: {
                Logger.clears();
                return;
            }
            case 23: {
                CinitTask23.clears();
                return;
            }
            case 24: {
                CinitTask24.clears();
                return;
            }
            case 25: {
                CinitTask25.clears();
                return;
            }
            case 26: {
                CinitTask26.clears();
                return;
            }
            case 27: {
                CinitTask27.clears();
                return;
            }
            case 28: {
                Config.clears();
                return;
            }
            case 29: {
                CinitTask29.clears();
                return;
            }
            case 30: {
                CinitTask30.clears();
                return;
            }
            case 31: {
                Sprites.clears();
                return;
            }
            case 32: {
                Sprites2.clears();
                return;
            }
            case 33: {
                CinitTask33.clears();
                return;
            }
            case 34: {
                Checks.clears();
                return;
            }
            case 35: {
                Candidate.clears();
                return;
            }
            case 36: {
                CinitTask36.clears();
                return;
            }
            case 37: {
                CinitTask37.clears();
                return;
            }
            case 38: {
                CinitTask38.clears();
                return;
            }
            case 39: {
                Screen.clears();
                return;
            }
            case 40: {
                CinitTask40.clears();
                return;
            }
            case 41: {
                CinitTask41.clears();
                return;
            }
            case 42: {
                CinitTask42.clears();
                return;
            }
            case 43: {
                Settings2.clears();
                return;
            }
            case 44: {
                Text.clears();
                return;
            }
            case 45: {
                CinitTask45.clears();
                return;
            }
            case 46: {
                CinitTask46.clears();
                return;
            }
            case 47: {
                CinitTask47.clears();
                return;
            }
            case 48: {
                CinitTask48.clears();
                return;
            }
            case 49: {
                CinitTask49.clears();
                return;
            }
            case 50: {
                CinitTask50.clears();
                return;
            }
            case 51: {
                CinitTask51.clears();
                return;
            }
            case 52: {
                CinitTask52.clears();
                return;
            }
            case 53: {
                CinitTask53.clears();
                return;
            }
            case 54: {
                CinitTask54.clears();
                return;
            }
            case 55: {
                CinitTask55.clears();
                return;
            }
            case 56: {
                CinitTask56.clears();
                return;
            }
            case 57: {
                CinitTask57.clears();
                return;
            }
            case 58: {
                CinitTask58.clears();
                return;
            }
            case 59: {
                CinitTask59.clears();
                return;
            }
            case 60: {
                CinitTask60.clears();
                return;
            }
            case 61: {
                CinitTask61.clears();
                return;
            }
            case 62: {
                Strings.clears();
                return;
            }
            case 63: {
                CinitTask63.clears();
                return;
            }
            case 64: {
                CinitTask64.clears();
                return;
            }
            case 65: {
                CinitTask65.clears();
                return;
            }
            case 66: {
                CinitTask66.clears();
                return;
            }
            // Must keep the same number as case 67 in cinitclones. A new last entry goes after
            // this one in both switches.
            case 67: {
                CinitTask67.clears();
                break;
            }
            default: {
                break;
            }
        }
    }
    
    static {
        // The vector is created during class initialization, which the JVM completes before the
        // constructor or regClass can run, so neither ever sees a null field. If this assignment
        // moved into the constructor, a regClass call made before the first instance would throw a
        // NullPointerException, and every new instance would replace the registered numbers.
        Static.staticvector = new Vector();
    }
}
