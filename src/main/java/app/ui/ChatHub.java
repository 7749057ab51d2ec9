/*
 * Lazily created singleton that couples a ChatServer with two ChatTimers. connect and send store
 * the text on the server and, under some settings, set awaitingListener, which makes forward hand
 * graphics to the server. Timer callbacks come back through onTimer: id 8000 delivers outgoing
 * text to the listener, and id 8001 polls the server and ends the waiting state once outgoing is
 * empty.
 */
package app.ui;

import app.angelchip.main.Settings;

public final class ChatHub implements TimerListener {
	private static ChatHub instance;
	public ChatServer server;
	public boolean awaitingListener = false;
	public ChatListener listener;
	
	private long lastTickTime = 0;
	/**
	 * Id 8000 must match the first case in onTimer.
	 */
	public ChatTimer pingTimer = new ChatTimer(StringTable.serverName, this, 8000, 1, Settings.pingPeriod - GameScreen.pingOffset + 1);
	/**
	 * Id 8001 must match the second case in onTimer.
	 */
	public ChatTimer statusTimer = new ChatTimer(StringTable.initialStatusText, this, 8001, Settings.reconnectPeriod - 53, Settings.pingPeriod - GameScreen.pingOffset + 1);
	public ChatTimer reconnectTimer = null;
	public String pendingMessage;

	static {
		Static.regClass(18);
		cinitclone();
	}
	
	public static ChatHub getInstance() {
		if (instance == null) {
			return instance = new ChatHub();
		}
		return instance;
	}

	protected ChatHub() {
		server = new ChatServer();

		server.channel = "chat";
		server.bufferSize = 16;
		server.limit = ScreenInfo.current.getHeight() - 32;
		server.retries = GameScreen.retryBase + 2;
		server.running = true;
		server.timeout = 40;
	}
	
	public final void connect(int mode, ChatListener listener, String text) {
		statusTimer.text = StringTable.activeStatusText;
		pendingMessage = text;
		server.setMode(mode);
		// The listener is replaced only when the server has outgoing text and Settings.lang is
		// null; otherwise any earlier listener stays registered.
		if (!server.outgoing.equals("") && Settings.lang == null) {
			this.listener = listener;
			awaitingListener = true;
		}
		server.pendingText = text;
	}
	
	public final void send(String text) {
		statusTimer.text = StringTable.activeStatusText;
		pendingMessage = text;
		if (Settings.lang == null) {
			awaitingListener = true;
			if (Settings.shortMode) {
				server.flush();
			}
		}
		server.pendingText = text;
	}
	
	public final void forward(ScaledGraphics g) {
		if (awaitingListener) {
			server.handle(g);
		}
	}

	public final void onTimer(int i, Object item) {
		switch(i) {
		case 8000:
			if (listener != null) {
				long currentTime;
				// deliver at most once per second
				if (((currentTime = System.currentTimeMillis()) - lastTickTime) < 1000) {
					return;
				}
				lastTickTime = currentTime;
				listener.onMessage(server.outgoing, pendingMessage);
				server.sendText("");
				statusTimer.text = StringTable.activeStatusText;
			}
			break;
		case 8001:
			server.poll();
			// Once polling leaves no outgoing text, forward stops calling handle and the listener
			// is told it is connected.
			if (server.outgoing.equals("")) {
				awaitingListener = false;
				if (listener != null) {
					listener.onConnected();
				}
			}
			break;
		}
	}

	public static void cinitclone() {}

	public static void clears() {
		// The next getInstance call then builds a new hub with fresh timers.
		instance = null;
	}
}
