/*
 * Sends one SMS text message on a new thread so the caller never blocks, then activates onSuccess
 * or onFailure depending on the outcome.
 */
package unnamed;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender
	implements Runnable {

	private final String address;
	private final String text;
	private final String recipient;
	private final Button onSuccess;
	private final Button onFailure;
	
	public static void send (String text, String address, Button onSuccess, Button onFailure) {
		// The address is passed as both connection address and recipient, so the log line prints
		// it.
		Thread spawnedThread = new Thread(new SmsSender(address, text, address, onSuccess, onFailure));
		spawnedThread.start();
	}
	
	private SmsSender(String address, String text, String recipient, Button onSuccess, Button onFailure) {
		this.address = address;
		this.text = text;
		this.recipient = recipient;
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
	}

	public final void run() {
		MessageConnection conn = null;
		try {
			// open message connection
			TextMessage msg;
			// The same address string opens the connection and later addresses the message.
			conn = (MessageConnection) javax.microedition.io.Connector.open(address);
				
			// send SMS message
			msg = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
			msg.setAddress(address);
			msg.setPayloadText(text);
			conn.send(msg);
			System.out.println("SMS data: " + text + ", to: " + recipient);
			onSuccess.activate();
		} catch(Exception e) {
			// Any exception lands here, including one thrown by onSuccess.activate.
			onFailure.activate();
		} finally {
			// conn is still null if open failed; close errors are ignored.
			if (conn != null) {
				try {
					conn.close();
				} catch (java.io.IOException e) {
				}
			}
		}
	}
	
	
}
