/*
 * Keeps one shared list of class indices and maps each index to a pair of static hooks on a fixed
 * set of classes. regClass appends an index, boxed as an Integer, to a static Vector that every
 * Static instance passes to its Stack superclass in the constructor. cinitclones and clears each
 * take one index and, through parallel switches over 0 to 67, call that class's cinitclone or
 * clears method. Numbers outside that range fall through both switches and do nothing.
 */
package game2;

import java.util.Vector;

import c.angelchip.main.AngelChip;
import c.angelchip.main.GameState;
import lib.Stack;

/**
 * Being final, with final dispatch methods, the index-to-class mapping cannot be overridden in a
 * subclass. The only way to change it is to edit both switches here.
 */
public final class Static extends Stack
{
  /**
   * There is one vector per loaded class, not one per instance, so every Static object is built
   * around the same list that regClass fills. Vector's methods are synchronized, so concurrent
   * appends do not corrupt it.
   */
  private static Vector staticvector = new Vector();

  /**
   * Takes no arguments because the backing list is always the shared static vector rather than one
   * supplied by the caller.
   */
  public Static()
  {
    // Hands the shared vector to Stack, so registrations made before or after construction all
    // land in that same vector object.
    super(staticvector);
  }

  /**
   * Accepts any int without checking it against the 0 to 67 range the switches handle. Registering
   * 70 is stored, but later dispatching it calls nothing.
   */
  public static void regClass(int paramInt)
  {
    // Appends to the end, so indices keep their registration order. Duplicates are kept, so
    // calling regClass(3) twice leaves two entries for 3.
    staticvector.addElement(new Integer(paramInt));
  }

  // Re-runs the static initialisation of the class registered under the given index.
  public final void cinitclones(int paramInt)
  {
    // Each case returns at once, so exactly one class's cinitclone runs per call. For example,
    // cinitclones(3) calls GameState.cinitclone() and stops. Dropping a return would fall through
    // and also run the next case's class.
    switch (paramInt)
    {
    // Indices 0 to 67 are contiguous with no gaps, and each maps to a different class. A new class
    // needs the next free number in this switch and the same number in clears.
    case 0:
      Panel.cinitclone();
      return;
    case 1:
      CommandHandler.cinitclone();
      return;
    case 2:
      AngelChip.cinitclone();
      return;
    case 3:
      GameState.cinitclone();
      return;
    case 4:
      CinitTask4.cinitclone();
      return;
    case 5:
      CinitTask5.cinitclone();
      return;
    case 6:
      CinitTask6.cinitclone();
      return;
    case 7:
      CinitTask7.cinitclone();
      return;
    case 8:
      CinitTask8.cinitclone();
      return;
    case 9:
      CinitTask9.cinitclone();
      return;
    case 10:
      Body.cinitclone();
      return;
    case 11:
      Button.cinitclone();
      return;
    // The last three cases name classes by their short identifiers. The same three appear under
    // 65, 66 and 67 in clears.
    case 12:
      Painter.cinitclone();
      return;
    case 13:
      IntroScreen.cinitclone();
      return;
    case 14:
      Actor.cinitclone();
      return;
    case 15:
      Hud.cinitclone();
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
      PacketSender.cinitclone();
      return;
    case 22:
      MotionController.cinitclone();
      return;
    case 23:
      EffectCodec.cinitclone();
      return;
    case 24:
      CinitTask24.cinitclone();
      return;
    case 25:
      CinitTask25.cinitclone();
      return;
    case 26:
      CinitTask26.cinitclone();
      return;
    case 27:
      CinitTask27.cinitclone();
      return;
    case 28:
      Codec.cinitclone();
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
      Resources.cinitclone();
      return;
    case 33:
      CinitTask33.cinitclone();
      return;
    case 34:
      Checks.cinitclone();
      return;
    case 35:
      ByteTables.cinitclone();
      return;
    case 36:
      DialogState.cinitclone();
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
      ResourceBank.cinitclone();
      return;
    case 42:
      CinitTask42.cinitclone();
      return;
    case 43:
      SocketSender.cinitclone();
      return;
    case 44:
      MiscUtils.cinitclone();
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
      SettingsForm.cinitclone();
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
      CinitTask61.cinitclone();
      return;
    case 62:
      Settings2.cinitclone();
      return;
    case 63:
      CinitTask63.cinitclone();
      return;
    case 64:
      CinitTask64.cinitclone();
      return;
    case 65:
      tileGrid.cinitclone();
      return;
    case 66:
      duCount.cinitclone();
      return;
    case 67:
      flagDs.cinitclone();
      // The switch has no default branch, so an unregistered or out-of-range index returns
      // silently with no error.
      return;
    }
  }

  // Clears the static state of the class registered under the given index.
  public final void clears(int paramInt)
  {
    // The numbering here must match cinitclones case for case, so that one index clears and
    // reinitialises the same class. A mismatch would clear one class and re-run another's hook.
    switch (paramInt)
    {
    // Same fixed mapping as in cinitclones. Index 0 reaches Panel here and Panel.cinitclone there,
    // and so on up to 67.
    case 0:
      Panel.clears();
      return;
    case 1:
      CommandHandler.clears();
      return;
    case 2:
      AngelChip.clears();
      return;
    case 3:
      GameState.clears();
      return;
    case 4:
      CinitTask4.clears();
      return;
    case 5:
      CinitTask5.clears();
      return;
    case 6:
      CinitTask6.clears();
      return;
    case 7:
      CinitTask7.clears();
      return;
    case 8:
      CinitTask8.clears();
      return;
    case 9:
      CinitTask9.clears();
      return;
    case 10:
      Body.clears();
      return;
    case 11:
      Button.clears();
      return;
    case 12:
      Painter.clears();
      return;
    case 13:
      IntroScreen.clears();
      return;
    case 14:
      Actor.clears();
      return;
    case 15:
      Hud.clears();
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
      PacketSender.clears();
      return;
    case 22:
      MotionController.clears();
      return;
    case 23:
      EffectCodec.clears();
      return;
    case 24:
      CinitTask24.clears();
      return;
    case 25:
      CinitTask25.clears();
      return;
    case 26:
      CinitTask26.clears();
      return;
    case 27:
      CinitTask27.clears();
      return;
    case 28:
      Codec.clears();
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
      Resources.clears();
      return;
    case 33:
      CinitTask33.clears();
      return;
    case 34:
      Checks.clears();
      return;
    case 35:
      ByteTables.clears();
      return;
    case 36:
      DialogState.clears();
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
      ResourceBank.clears();
      return;
    case 42:
      CinitTask42.clears();
      return;
    case 43:
      SocketSender.clears();
      return;
    case 44:
      MiscUtils.clears();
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
      SettingsForm.clears();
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
      CinitTask61.clears();
      return;
    case 62:
      Settings2.clears();
      return;
    case 63:
      CinitTask63.clears();
      return;
    case 64:
      CinitTask64.clears();
      return;
    case 65:
      tileGrid.clears();
      return;
    case 66:
      duCount.clears();
      return;
    // The highest index. Any value above 67, or any negative value, matches no case and leaves
    // every class untouched.
    case 67:
      flagDs.clears();
      return;
    }
  }
}
