/*
 * Sends a text message on its own background thread and reports the outcome by calling sendFrame
 * on the sent object after success, or on the failed object when any step throws.
 */
package game;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public  final class SmsSender implements Runnable {
	private final String address;
	private final String text;
	private final String to;
	private final svName sent;
	private final svName failed;

	public static void send(String text, String phoneNumber, svName sent,
			svName failed) {
		// The phone number serves as both connection address and logged recipient, so it must be a
		// form Connector.open accepts.
		Thread t = new Thread(new SmsSender(phoneNumber, text, phoneNumber, sent,
				failed));
		t.start();
	}

	private SmsSender(String address, String text, String to,
			svName sent, svName failed) {
		this.address = address;
		this.text = text;
		this.to = to;
		this.sent = sent;
		this.failed = failed;
	}

	public final void run() {
		MessageConnection mc = null;
		try {
			mc = (MessageConnection) Connector.open(address);
			TextMessage textMessage;
			textMessage = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
			textMessage.setAddress(address);
			textMessage.setPayloadText(text);
			mc.send(textMessage);
			System.out.println("SMS data: " + text + ", to: " + to);
			sent.sendFrame();
		} catch (Exception e) {
			failed.sendFrame();
		} finally {
			if (mc != null) {
				// Close errors are swallowed because the outcome was already reported.
				try {
					mc.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
