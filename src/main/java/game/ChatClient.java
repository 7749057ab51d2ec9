/*
 * Keeps one shared chat input and two labelled controls, built with the numbers 8000 and 8001 that
 * onEvent switches on. connect or setNickname stores the nickname and may show the input.
 * handlePacket paints the input only while it is shown. onEvent either sends the text, at most
 * once a second, or deletes one character, hiding the input and telling the listener once the text
 * is empty.
 */
package game;

import game.angelchip.main.Settings;

// chat input line with a send button and a back button
public final class ChatClient implements CommandHandler {
	private static ChatClient instance;
	public ChatInput connection;

	// true while the chat input is shown and drawn
	public boolean nicknamePending = false;
	public ChatListener listener;

	/**
	 * Time in milliseconds of the last accepted send; zero lets the first send through.
	 */
	private long lastSendTime = 0;
	/**
	 * Placed at x 1, one pixel below the top of the footer area.
	 */
	public svName timer = new svName(

	Strings.timerLabel,

	this, 8000, 1, Settings.screenHeight - GameScreen.footerHeight + 1);
	/**
	 * Sits 53 pixels left of the right edge, on the same row as timer.
	 */
	public svName pollTimer = new svName(

	Strings.pollLabel,

	this, 8001, Settings.screenWidth - 53, Settings.screenHeight - GameScreen.footerHeight + 1);
	public svName reconnectTimer = null;
	public String nickname;

	static {
		Static.regClass(18);
		cinitclone();
	}

	protected ChatClient() {
		connection = new ChatInput();

		connection.name = "chat";
		connection.maxLength = 16;
		connection.width = MainCanvas.instance.getWidth() - 32;
		connection.y = GameScreen.headerHeight + 2;

		connection.active = true;
		connection.height = 40;
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	/**
	 * Builds the instance on first use; after clears the next call builds a new one, which needs
	 * MainCanvas.instance for the input width.
	 */
	public static ChatClient getInstance() {
		if (instance == null) {
			return instance = new ChatClient();
		}
		return instance;
	}

	public final void connect(int serverId, ChatListener listener, String nickname) {
		svName pollTimer = this.pollTimer;
		pollTimer.label = Strings.pollResetLabel;

		this.nickname = nickname;

		connection.setInputMode(serverId);
		// The listener is stored and the input shown only when the input already holds text and
		// Settings.lang is null; otherwise any earlier listener stays.
		if (!connection.text.equals("") && Settings.lang == null) {

			// save listener
			this.listener = listener;

			// show the input
			nicknamePending = true;
		}

		connection.nickname = nickname;
	}

	// opens the input for the given nickname
	public final void setNickname(String nickname) {
		svName pollTimer = this.pollTimer;
		pollTimer.label = Strings.pollResetLabel;
		this.nickname = nickname;
		if (Settings.lang == null) {
			nicknamePending = true;
			if (Settings.focusOnOpen)
			{
				connection.focus();
			}
		}
		connection.nickname = nickname;
	}

	public final void handlePacket(ScaledGraphics packet) {
		if (nicknamePending) {
			connection.paint(packet);
		}
	}

	@Override
	public final void onEvent(int eventType, Object arg) {
		switch (eventType) {
		case 8000:
			if (listener != null) {
				// rate limit
				long time;
				// A click 600 ms after the last send returns without moving lastSendTime, so
				// sending opens again 1000 ms after that earlier send.
				if ((time = System.currentTimeMillis()) - lastSendTime < 1000) {
					return;
				}
				lastSendTime = time;

				// hand the entered text to the listener
				listener.onSend(connection.text, nickname);

				// clear the input
				connection.setText("");

				// reset the back button label
				svName pollTimer = this.pollTimer;
				pollTimer.label = Strings.pollResetLabel;
			}
			break;
		case 8001:
			connection.backspace();
			if (connection.text.equals("")) {
				nicknamePending = false;
				if (listener != null) {
					listener.onChatClosed();
				}
			}
			break;
		}
	}
}
