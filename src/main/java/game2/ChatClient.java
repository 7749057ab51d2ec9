/*
 * A lazily created single chat client that configures a ChatConnection and reacts to two timer
 * events. setText and connect store the prompt text, and mark the client dirty only while
 * GameState.lang is null. While the client is dirty, forward hands graphics to the connection's
 * send. Event 8000 passes input and text to the listener and clears the input; event 8001 updates
 * the connection and, once input is empty, ends dirty mode.
 */
package game2;

import game2.angelchip.main.GameState;

public final class ChatClient
  implements EventHandler
{
  private static ChatClient instance = null;
  public ChatConnection connection = null;
  
  public ChatListener listener = null;
  public boolean dirty = false;
  public String text = null;
  private long lastTime = 0L;
  /**
   * These timers pass this client with ids 8000 and 8001, the ids that handleEvent switches on.
   */
  public svName eventTimer = new svName(Res.Text, this, 8000, 1, GameState.width - Screen.chatOffset + 1);
  public svName retryTimer = new svName(Res.Image, this, 8001, GameState.height - 53, GameState.width - Screen.chatOffset + 1);
  public svName extraTimer = null;
  
  static
  {
    Static.regClass(18);
    cinitclone();
  }
  
  public static ChatClient getInstance()
  {
    if (instance == null) {
      instance = new ChatClient();
    }
    return instance;
  }
  
  protected ChatClient()
  {
    this.connection = new ChatConnection();
    this.connection.host = "chat";
    this.connection.port = 16;
    // The timeout is derived from display width, so a 320-pixel display gives 288.
    this.connection.timeout = (Display.current.getWidth() - 32);
    this.connection.retries = (Screen.chatRetries + 2);
    this.connection.dirty = true;
    this.connection.bufferSize = 40;
  }
  
  public final void setText(String value)
  {
    this.retryTimer.label = Res.Object;
    this.text = value;
    if (GameState.lang == null)
    {
      this.dirty = true;
      if (GameState.scaled) {
        this.connection.reset();
      }
    }
    this.connection.prompt = value;
  }
  
  public final void connect(int id, ChatListener chatListener, String value)
  {
    this.retryTimer.label = Res.Object;
    this.text = value;
    this.connection.connect(id);
    // The listener is recorded only when connect leaves nonempty input and no language is set;
    // otherwise any earlier listener stays.
    if ((!this.connection.input.equals("")) && 
      (GameState.lang == null))
    {
      this.listener = chatListener;
      this.dirty = true;
    }
    this.connection.prompt = value;
  }
  
  public final void forward(Graphics2 graphics)
  {
    if (this.dirty) {
      this.connection.send(graphics);
    }
  }
  
  public final void handleEvent(int eventId, Object data)
  {
    switch (eventId)
    {
    case 8000: 
      if (this.listener != null)
      {
        long currentTimeMillis;
        // send at most once per second
        if ((currentTimeMillis = System.currentTimeMillis()) - this.lastTime < 1000L) {
          return;
        }
        // Because lastTime moves before delivery, a second 8000 event within 1000 ms is dropped.
        this.lastTime = currentTimeMillis;
        this.listener.onMessage(this.connection.input, this.text);
        this.connection.setText("");
        this.retryTimer.label = Res.Object;
      }
      break;
    case 8001: 
      this.connection.updateState();
      if (this.connection.input.equals(""))
      {
        // forward stops sending until setText or connect sets dirty again.
        this.dirty = false;
        if (this.listener != null) {
          this.listener.clearPending();
        }
      }
      break;
    default: 
      return;
    }
  }
  
  public static void cinitclone() {}
  
  public static void clears()
  {
    // The next getInstance then builds a fresh client with a new connection.
    instance = null;
  }
}
