/*
 * Maps numeric event codes to UI and lifecycle actions: editing the next-map delay, shutting the
 * app down, and returning to the start or language screen. One instance is created when the class
 * loads and is kept in a static field. Labels from createLabel and the input dialog's button carry
 * this instance, so their events come back into handleEvent.
 */
package c;

import c.angelchip.main.AngelChip;
import c.angelchip.main.GameScreen;

public final class GameController implements EventHandler {
  
  /**
   * Null after clears until cinitclone is called again.
   */
  private static GameController instance;

  static {
    Static.regClass(46);
    cinitclone();
  }
  
  public static GameController getInstance() {
    return instance;
  }
  
  public static void setLanguage(String paramString, svName paramClass) {
    // Shows the given text in the message dialog and makes that dialog the active one.
    GameScreen.messageDialog.show(paramString, null, paramClass, null);
    GameScreen.activeDialog = GameScreen.messageDialog;
  }
  
  public static svName createLabel(String paramString) {
    // Code 93 routes the label's event to the delay-input case below.
    return new svName(paramString, getInstance(), 93, null);
  }
  
  @Override
  public final void handleEvent(int paramInt, Object paramObject) {
    switch (paramInt) {
      //hiện textbox nhập tốc độ next map
      case 93:
    	  //tạo textbox nhập tốc độ next map
          GameScreen.inputDialog.show("Tốc độ next map (millisecond)", new svName("Đặt", this, 94, null), 1);
          //điền giá trị hiện tại vào textbox
          GameScreen.inputDialog.textField.setText(String.valueOf(GameLogic.nextMapDelay));
    	  return;
      //xử lý nút "Đặt" của textbox trên
      case 94: {
        // Starts from the current delay, so text that fails to parse leaves it as it was.
        long l = GameLogic.nextMapDelay;
        try {
          //lấy dữ liệu trong textbox
          l = Long.parseLong(GameScreen.inputDialog.textField.text);
        }
        catch (NumberFormatException numberFormatException) {}
        // Zero or negative input is ignored. Text such as "abc" keeps the old positive value,
        // which is then saved again unchanged.
        if (l > 0L) {
          GameLogic.nextMapDelay = l;
          //save setting
          Settings.setValue("nmSleep", String.valueOf(GameLogic.nextMapDelay));
        }
        GameScreen.init();
        return;
      }
      case 100: {
        GameScreen.init();
        // Taken before GameLogic.shutdown so the same socket can be closed right after it.
        SocketSender socket = SocketSender.getInstance();
        GameLogic.shutdown();
        socket.close();
        GameScreen.currentView.dispose();
        // String.valueOf turns a null argument into the text "null".
        AngelChip.prepareExit(String.valueOf(paramObject));
        AngelChip.instance.notifyDestroyed();
        return;
      }
      case 101: {
        Loader.lastLoad = 0L;
        GameScreen.activeDialog = null;
    
        // A negative stored index sends the user to the language screen instead.
        if (Settings.getInt("indLanguage") >= 0) {
          GameScreen.reset();
          GameScreen.startScreen.show();
          return;
        }
        //chưa lưu indLanguage
        GameScreen.reset();
        GameScreen.languageScreen.show();
        return;
      }
      case 999:
    	  GameScreen.init();
    	  break;
      default:
    	  break;
    }
  }

  public static void cinitclone() {
    instance = new GameController();
  }

  public static void clears() {
    instance = null;
  }
}
