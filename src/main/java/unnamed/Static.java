/*
 * Keeps one process-wide list of registered integer codes and sends each code to a static hook on
 * a matching class. regClass appends codes to a single static Vector that the class creates when
 * it initializes. Every Static instance passes that same Vector reference to its lib.Stack
 * superclass constructor. cinitclones and clears each take one code and call the cinitclone or
 * clears method of the class mapped to it, except code 57, which goes to WaitGate's resetAll and
 * clearAll. The two switches share one code-to-class table, so a registered code names the same
 * class in both.
 */
package unnamed;

import java.util.Vector;

import lib.Stack;

/**
 * Declared final, so the numbering below cannot be changed by a subclass; any new code has to be
 * added to both switches here.
 */
public final class Static extends Stack
{
    /**
     * Static, so all instances and all regClass calls share this one Vector. It is assigned once,
     * in the static initializer at the end of the class. Nothing here removes entries, so the list
     * only grows.
     */
    private static Vector staticvector;
    
    public Static() {
        // The superclass receives the shared Vector reference that exists at construction time,
        // not a fresh list per instance. The static initializer has already run by then, so the
        // argument is never null.
        super(Static.staticvector);
    }
    
    /**
     * Registers a code by appending it to the shared Vector. No range check is done, so a code
     * with no case, such as 5, is still stored. It is silently ignored later by both dispatch
     * methods.
     */
    public static void regClass(final int n) {
        // Boxes the int because Vector holds objects. Duplicates are not filtered, so registering
        // 23 twice stores two entries. Vector.addElement is synchronized, so concurrent
        // registrations do not corrupt the list.
        Static.staticvector.addElement(new Integer(n));
    }
    
    /**
     * Maps n to one class's static cinitclone. This mapping must stay identical to the one in
     * clears, for example 10 is Body and 62 is StringTable in both, so that a registered number
     * reaches the same class in each switch. Adding a class means adding the same case number to
     * both methods.
     */
    public final void cinitclones(final int n) {
        // Each case returns right after its single call, so exactly one class is reached per call
        // and cases never fall into each other. A number with no case does nothing and throws
        // nothing.
        switch (n) {
            case 1: {
                Settings.cinitclone();
                return;
            }
            case 2: {
                // Written with its full package name because Static lives in package unnamed. The
                // same qualified names are used for codes 2 and 3 in clears.
                angelchip.main.AngelChip.cinitclone();
                return;
            }
            case 3: {
                angelchip.main.GameMain.cinitclone();
                return;
            }
            case 4: {
                MainCanvas.cinitclone();
                return;
            }
            case 6: {
                Piece.cinitclone();
                return;
            }
            case 7: {
                AutoCheckScreen.cinitclone();
                return;
            }
            case 10: {
                Body.cinitclone();
                return;
            }
            case 12: {
                Graphics2.cinitclone();
                return;
            }
            case 13: {
                SplashScreen.cinitclone();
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
                MenuRenderer.cinitclone();
                return;
            }
            case 18: {
                ChatService.cinitclone();
                return;
            }
            case 19: {
                SelectScreen.cinitclone();
                return;
            }
            case 20: {
                CharCreateScreen.cinitclone();
                return;
            }
            case 21: {
                PacketSender.cinitclone();
                return;
            }
            case 22: {
                MotionController.cinitclone();
                return;
            }
            case 23: {
                Player.cinitclone();
                return;
            }
            case 24: {
                Registry.cinitclone();
                return;
            }
            case 25: {
                MessageQueue.cinitclone();
                return;
            }
            // A switch matches by value, not by position, so case 36 sitting between 25 and 26
            // changes nothing. Code 36 reaches PageLoader and code 26 reaches Cell.
            case 36: {
                PageLoader.cinitclone();
                return;
            }
            case 26: {
                Cell.cinitclone();
                return;
            }
            case 27: {
                Game.cinitclone();
                return;
            }
            case 28: {
                Config.cinitclone();
                return;
            }
            case 30: {
                Trig.cinitclone();
                return;
            }
            case 31: {
                Sprites.cinitclone();
                return;
            }
            case 32: {
                Images.cinitclone();
                return;
            }
            case 33: {
                ListScreen.cinitclone();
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
            case 39: {
                GameScreen.cinitclone();
                return;
            }
            case 41: {
                ImageArchive.cinitclone();
                return;
            }
            case 42: {
                SkillEntry.cinitclone();
                return;
            }
            case 43: {
                SocketLink.cinitclone();
                return;
            }
            case 44: {
                Utils.cinitclone();
                return;
            }
            case 45: {
                Flags.cinitclone();
                return;
            }
            case 46: {
                MenuHandler.cinitclone();
                return;
            }
            case 52: {
                RecentList.cinitclone();
                return;
            }
            case 54: {
                BuffScheduler.cinitclone();
                return;
            }
            case 55: {
                SettingsForm.cinitclone();
                return;
            }
            case 56: {
                WinScreen.cinitclone();
                return;
            }
            // Out of numeric order like case 36. It handles 53 only, so codes 53, 54, 55 and 56
            // each still reach a different class.
            case 53: {
                EffAuto.cinitclone();
                return;
            }
            case 59: {
                Screen.cinitclone();
                return;
            }
            case 60: {
                Weather.cinitclone();
                return;
            }
            case 61: {
                MessageBox.cinitclone();
                return;
            }
            // The one code that does not call a method named cinitclone. For 57 this calls
            // WaitGate.resetAll, and clears pairs it with WaitGate.clearAll.
            case 57: {
                WaitGate.resetAll();
                return;
            }
            case 62: {
                StringTable.cinitclone();
                return;
            }
            case 63: {
                ChoiceMenu.cinitclone();
                return;
            }
            case 64: {
                FrameDecoder.cinitclone();
                return;
            }
            case 66: {
                Projectile.cinitclone();
                return;
            }
            default: {
                break;
            }
        }
    }
    
    /**
     * The counterpart of cinitclones, using the same case numbers. For example, 23 calls
     * Player.cinitclone there and Player.clears here. The codes that have a case are 1–4, 6, 7,
     * 10, 12–16, 18–28, 30–36, 39, 41–46, 52–57, 59–64 and 66. Any other value falls to the
     * default branch and returns without a call.
     */
    public final void clears(final int n) {
        // Each case returns right after its one call, so no two classes are cleared for the same
        // code. Any exception thrown by the called clears method passes straight to the caller.
        switch (n) {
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
                MainCanvas.clears();
                return;
            }
            case 6: {
                Piece.clears();
                return;
            }
            case 7: {
                AutoCheckScreen.clears();
                return;
            }
            case 10: {
                Body.clears();
                return;
            }
            case 12: {
                Graphics2.clears();
                return;
            }
            case 13: {
                SplashScreen.clears();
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
                MenuRenderer.clears();
                return;
            }
            case 18: {
                ChatService.clears();
                return;
            }
            case 19: {
                SelectScreen.clears();
                return;
            }
            case 20: {
                CharCreateScreen.clears();
                return;
            }
            case 21: {
                PacketSender.clears();
                return;
            }
            case 22: {
                MotionController.clears();
                return;
            }
            case 23: {
                Player.clears();
                return;
            }
            case 24: {
                Registry.clears();
                return;
            }
            case 25: {
                MessageQueue.clears();
                return;
            }
            // Kept at the same position as in cinitclones so the two tables can be compared case
            // by case. Code 36 maps to PageLoader in both.
            case 36: {
                PageLoader.clears();
                return;
            }
            case 26: {
                Cell.clears();
                return;
            }
            case 27: {
                Game.clears();
                return;
            }
            case 28: {
                Config.clears();
                return;
            }
            case 30: {
                Trig.clears();
                return;
            }
            case 31: {
                Sprites.clears();
                return;
            }
            case 32: {
                Images.clears();
                return;
            }
            case 33: {
                ListScreen.clears();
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
            case 39: {
                GameScreen.clears();
                return;
            }
            case 41: {
                ImageArchive.clears();
                return;
            }
            case 42: {
                SkillEntry.clears();
                return;
            }
            case 43: {
                SocketLink.clears();
                return;
            }
            case 44: {
                Utils.clears();
                return;
            }
            case 45: {
                Flags.clears();
                return;
            }
            case 46: {
                MenuHandler.clears();
                return;
            }
            case 52: {
                RecentList.clears();
                return;
            }
            case 54: {
                BuffScheduler.clears();
                return;
            }
            case 55: {
                SettingsForm.clears();
                return;
            }
            case 56: {
                WinScreen.clears();
                return;
            }
            case 53: {
                EffAuto.clears();
                return;
            }
            case 59: {
                Screen.clears();
                return;
            }
            case 60: {
                Weather.clears();
                return;
            }
            case 61: {
                MessageBox.clears();
                return;
            }
            // Matches case 57 in cinitclones: WaitGate uses clearAll here where the other switch
            // calls resetAll.
            case 57: {
                WaitGate.clearAll();
                return;
            }
            case 62: {
                StringTable.clears();
                return;
            }
            case 63: {
                ChoiceMenu.clears();
                return;
            }
            case 64: {
                FrameDecoder.clears();
                return;
            }
            case 66: {
                Projectile.clears();
                return;
            }
            // Codes with no case, such as 0, 5, 65 or negative numbers, end here and do nothing.
            default: {
                break;
            }
        }
    }
    
    static {
        // Runs once, when the class is first initialized, so the Vector exists before the first
        // regClass call or constructor can touch the field.
        Static.staticvector = new Vector();
    }
}
