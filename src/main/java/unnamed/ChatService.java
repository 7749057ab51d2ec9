/*
 * Holds one lazily created chat text input and draws it only while the active flag is set. connect
 * and send store a prompt message in the input's label and, when GameMain.lang is null, set the
 * active flag; connect also stores the listener, but only while the input text is empty. Button
 * events come back through handleEvent: 8000 passes the text and message to the listener, and 8001
 * polls the input and deactivates it once empty.
 */
package unnamed;

import angelchip.main.GameMain;

public final class ChatService
        implements EventHandler
{
    /**
     * Shared instance built on the first getInstance call; clears resets it so the next call
     * builds a fresh one.
     */
    private static ChatService instance;

    public TextInput session;
    public boolean active = false;
    public Callback listener;
    /**
     * Time in milliseconds of the last accepted submit, used to throttle case 8000.
     */
    private long lastPollTime = 0L;
    /**
     * Its id 8000 matches the submit case in handleEvent.
     */
    public Button sendTask = new Button(StringTable.Send,
            this, 8000, 1,
            GameMain.screenHeight
            - GameScreen.itemHeight
            + 1);
    public Button pollTask = new Button(StringTable.Image,
            this, 8001,
            GameMain.screenWidth
            - 53,
            GameMain.screenHeight
            - GameScreen.itemHeight
            + 1);
    public Button optionTask = null;
    public java.lang.String message;

    public static ChatService getInstance()
    {
        if (instance == null)
        {
            return instance = new ChatService();
        }
        return instance;
    }

    protected ChatService()
    {
        session = new TextInput();
        session.name = "chat";
        session.inputMode = 16;
        session.width = MainCanvas.instance.getWidth()
                - 32;
        session.y = GameScreen.baseOffset
                + 2;
        session.enabled = true;
        session.maxLength = 40;
    }

    public final void connect(int port, Callback listenerT, java.lang.String msg)
    {
        session.label = StringTable.Object;
        message = msg;
        session.index = port;
        // Listener and active flag change only when no text is pending and GameMain.lang is null;
        // otherwise any earlier listener stays in place.
        if (session.text.equals("") && GameMain.lang == null)
        {
            listener = listenerT;
            active = true;
        }
        session.label = msg;
    }

    public final void send(java.lang.String msg)
    {
        session.label = StringTable.Object;
        message = msg;
        if (GameMain.lang == null)
        {
            active = true;
            if (GameMain.shortScreen)
            {
                session.show();
            }
        }
        session.label = msg;
    }

    public final void relay(Graphics2 g)
    {
        if (active)
        {
            session.paint(g);
        }
    }

    public final void handleEvent(int id, java.lang.Object data)
    {
        switch (id)
        {
            case 8000:
                if (listener == null) break;
                long sysTime = System.currentTimeMillis();
                // ignore repeated submits within one second
                if (sysTime - lastPollTime < 1000) break;
                // Example: a submit at 5000 ms is accepted, one at 5600 ms is dropped because 600
                // < 1000, and one at 6000 ms is accepted.
                lastPollTime = sysTime;
                listener.dispatch(session.text, message);
                session.setText("");
                session.label = StringTable.Object;
                break;
            case 8001:
                session.poll();
                // Empty text after polling ends the session, so relay stops drawing it and any
                // listener gets finish.
                if (session.text.equals(""))
                {
                    active = false;
                    if (listener != null) listener.finish();
                }
                break;
        }
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        // getInstance then builds a new instance with default field values.
        instance = null;
    }

    static
    {
        Static.regClass(18);
        cinitclone();
    }
}
