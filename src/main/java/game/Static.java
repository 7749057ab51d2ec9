/*
 * Runs per-class static setup and static reset by an integer class index, and collects registered
 * class ids in one shared list. The two dispatch methods hold parallel switch tables, and each
 * index from 0 through 67 maps to one class's cinitclone or clears method. regClass appends ids to
 * a static Vector. Every Static instance passes that same Vector to the Stack superclass
 * constructor, so ids registered before or after an instance is built go into the list that
 * instance was given.
 */
package game;

import java.util.Vector;

import lib.Stack;

/**
 * Declared final, so the two switch tables cannot be overridden. All instances share the
 * registration list because it is a static field.
 */
public final class Static extends Stack {

   /**
    * Created once when the class loads and never reassigned. The list is therefore common to every
    * Static object and to every regClass call. Vector is synchronized, so single appends from
    * different threads do not corrupt it.
    */
   private static Vector staticvector = new Vector();

   /**
    * Takes no arguments because the only state it passes on is the shared static list, not a fresh
    * per-instance one.
    */
   public Static() {
      // Hands the superclass the same Vector object, not a copy. Later regClass calls change the
      // contents this instance sees through its superclass.
      super(staticvector);
   }

   /**
    * Static, so a class can register its id without any Static instance existing yet. There is no
    * check on duplicates or range, so registering 5 twice stores two entries.
    */
   public static void regClass(int classId) {
      // Boxes the id because this raw Vector holds objects, not ints. Entries keep call order, so
      // ids 4 then 2 are stored as [4, 2].
      staticvector.addElement(new Integer(classId));
   }

   // Runs the static initializer of the class registered under the given index.
   public final void cinitclones(int classIndex) {
      // Any index outside 0 to 67, for example -1 or 68, matches no case and reaches the empty
      // default. The method then returns without doing anything and without an exception, so a bad
      // index fails silently.
      switch(classIndex) {
      case 0:
         // Each case calls exactly one class and returns at once, so one call never runs two
         // initializers. For example, index 0 runs only CinitTask00's setup.
         CinitTask00.cinitclone();
         return;
      case 1:
         Settings.cinitclone();
         return;
      case 2:
         // Cases 2 and 3 name their classes by full package path. The Settings in case 3 is a
         // different class from the unqualified Settings in case 1, which resolves within package
         // game.
         b.angelchip.main.AngelChip.cinitclone();
         return;
      case 3:
         b.angelchip.main.Settings.cinitclone();
         return;
      case 4:
         CinitTask04.cinitclone();
         return;
      case 5:
         CinitTask05.cinitclone();
         return;
      case 6:
         CinitTask06.cinitclone();
         return;
      case 7:
         CinitTask07.cinitclone();
         return;
      case 8:
         CinitTask08.cinitclone();
         return;
      case 9:
         CinitTask09.cinitclone();
         return;
      case 10:
         Board.cinitclone();
         return;
      case 11:
         CinitTask11.cinitclone();
         return;
      case 12:
         Graphics2.cinitclone();
         return;
      case 13:
         Cache.cinitclone();
         return;
      case 14:
         BaseTask.cinitclone();
         return;
      case 15:
         Fonts.cinitclone();
         return;
      case 16:
         CinitTask16.cinitclone();
         return;
      case 17:
         CinitTask17.cinitclone();
         return;
      case 18:
         CinitTask18.cinitclone();
         return;
      case 19:
         CinitTask19.cinitclone();
         return;
      case 20:
         CinitTask20.cinitclone();
         return;
      case 21:
         Dispatcher.cinitclone();
         return;
      case 22:
         Logger.cinitclone();
         return;
      case 23:
         CinitTask23.cinitclone();
         return;
      case 24:
         CinitTask24.cinitclone();
         return;
      case 25:
         CinitTask25.cinitclone();
         return;
      case 26:
         Movable.cinitclone();
         return;
      case 27:
         Game.cinitclone();
         return;
      case 28:
         Config.cinitclone();
         return;
      case 29:
         CinitTask29.cinitclone();
         return;
      case 30:
         CinitTask30.cinitclone();
         return;
      case 31:
         Sprites.cinitclone();
         return;
      case 32:
         Sprites2.cinitclone();
         return;
      case 33:
         CinitTask33.cinitclone();
         return;
      case 34:
         Checks.cinitclone();
         return;
      case 35:
         Candidate.cinitclone();
         return;
      case 36:
         CinitTask36.cinitclone();
         return;
      case 37:
         CinitTask37.cinitclone();
         return;
      case 38:
         CinitTask38.cinitclone();
         return;
      case 39:
         Screen.cinitclone();
         return;
      case 40:
         CinitTask40.cinitclone();
         return;
      case 41:
         CinitTask41.cinitclone();
         return;
      case 42:
         CinitTask42.cinitclone();
         return;
      case 43:
         Settings2.cinitclone();
         return;
      case 44:
         Text.cinitclone();
         return;
      case 45:
         CinitTask45.cinitclone();
         return;
      case 46:
         CinitTask46.cinitclone();
         return;
      case 47:
         CinitTask47.cinitclone();
         return;
      case 48:
         CinitTask48.cinitclone();
         return;
      case 49:
         CinitTask49.cinitclone();
         return;
      case 50:
         CinitTask50.cinitclone();
         return;
      case 51:
         CinitTask51.cinitclone();
         return;
      case 52:
         CinitTask52.cinitclone();
         return;
      case 53:
         CinitTask53.cinitclone();
         return;
      case 54:
         CinitTask54.cinitclone();
         return;
      case 55:
         CinitTask55.cinitclone();
         return;
      case 56:
         CinitTask56.cinitclone();
         return;
      case 57:
         CinitTask57.cinitclone();
         return;
      case 58:
         CinitTask58.cinitclone();
         return;
      case 59:
         CinitTask59.cinitclone();
         return;
      case 60:
         CinitTask60.cinitclone();
         return;
      case 61:
         Runner.cinitclone();
         return;
      case 62:
         Strings.cinitclone();
         return;
      case 63:
         ItemRegistry.cinitclone();
         return;
      case 64:
         FrameDecoder.cinitclone();
         return;
      case 65:
         CinitTask65.cinitclone();
         return;
      case 66:
         CinitTask66.cinitclone();
         return;
      case 67:
         CinitTask67.cinitclone();
      // Case 67 has no return and falls into the empty default, which has the same effect today. A
      // case added after 67 needs a return before it, or index 67 would also run the new class's
      // initializer.
      default:
      }
   }

   // Resets the static state of the class registered under the given index.
   public final void clears(int classIndex) {
      // Uses the same index-to-class table as cinitclones, so index 10 resets Board just as it set
      // Board up. Changing one table without the other would make an index reset a different class
      // from the one it initialized.
      switch(classIndex) {
      case 0:
         // As in cinitclones, each case returns right after its single call, so resetting one
         // class leaves every other class's static state alone.
         CinitTask00.clears();
         return;
      case 1:
         Settings.clears();
         return;
      case 2:
         // Like cinitclones, this reaches the two other-package classes by full name, so case 3
         // resets that package's Settings and not the one from case 1.
         b.angelchip.main.AngelChip.clears();
         return;
      case 3:
         b.angelchip.main.Settings.clears();
         return;
      case 4:
         CinitTask04.clears();
         return;
      case 5:
         CinitTask05.clears();
         return;
      case 6:
         CinitTask06.clears();
         return;
      case 7:
         CinitTask07.clears();
         return;
      case 8:
         CinitTask08.clears();
         return;
      case 9:
         CinitTask09.clears();
         return;
      case 10:
         Board.clears();
         return;
      case 11:
         CinitTask11.clears();
         return;
      case 12:
         Graphics2.clears();
         return;
      case 13:
         Cache.clears();
         return;
      case 14:
         BaseTask.clears();
         return;
      case 15:
         Fonts.clears();
         return;
      case 16:
         CinitTask16.clears();
         return;
      case 17:
         CinitTask17.clears();
         return;
      case 18:
         CinitTask18.clears();
         return;
      case 19:
         CinitTask19.clears();
         return;
      case 20:
         CinitTask20.clears();
         return;
      case 21:
         Dispatcher.clears();
         return;
      case 22:
         Logger.clears();
         return;
      case 23:
         CinitTask23.clears();
         return;
      case 24:
         CinitTask24.clears();
         return;
      case 25:
         CinitTask25.clears();
         return;
      case 26:
         Movable.clears();
         return;
      case 27:
         Game.clears();
         return;
      case 28:
         Config.clears();
         return;
      case 29:
         CinitTask29.clears();
         return;
      case 30:
         CinitTask30.clears();
         return;
      case 31:
         Sprites.clears();
         return;
      case 32:
         Sprites2.clears();
         return;
      case 33:
         CinitTask33.clears();
         return;
      case 34:
         Checks.clears();
         return;
      case 35:
         Candidate.clears();
         return;
      case 36:
         CinitTask36.clears();
         return;
      case 37:
         CinitTask37.clears();
         return;
      case 38:
         CinitTask38.clears();
         return;
      case 39:
         Screen.clears();
         return;
      case 40:
         CinitTask40.clears();
         return;
      case 41:
         CinitTask41.clears();
         return;
      case 42:
         CinitTask42.clears();
         return;
      case 43:
         Settings2.clears();
         return;
      case 44:
         Text.clears();
         return;
      case 45:
         CinitTask45.clears();
         return;
      case 46:
         CinitTask46.clears();
         return;
      case 47:
         CinitTask47.clears();
         return;
      case 48:
         CinitTask48.clears();
         return;
      case 49:
         CinitTask49.clears();
         return;
      case 50:
         CinitTask50.clears();
         return;
      case 51:
         CinitTask51.clears();
         return;
      case 52:
         CinitTask52.clears();
         return;
      case 53:
         CinitTask53.clears();
         return;
      case 54:
         CinitTask54.clears();
         return;
      case 55:
         CinitTask55.clears();
         return;
      case 56:
         CinitTask56.clears();
         return;
      case 57:
         CinitTask57.clears();
         return;
      case 58:
         CinitTask58.clears();
         return;
      case 59:
         CinitTask59.clears();
         return;
      case 60:
         CinitTask60.clears();
         return;
      case 61:
         Runner.clears();
         return;
      case 62:
         Strings.clears();
         return;
      case 63:
         ItemRegistry.clears();
         return;
      case 64:
         FrameDecoder.clears();
         return;
      case 65:
         CinitTask65.clears();
         return;
      case 66:
         CinitTask66.clears();
         return;
      case 67:
         CinitTask67.clears();
      // Same pattern as the other table: case 67 falls into an empty default with no return. Any
      // case appended after it needs a return at index 67 first, or two classes would be reset. An
      // index outside 0 to 67 does nothing here too.
      default:
      }
   }
}
