/*
 * Sends one text message on its own thread and then calls notifyParent on either the success or
 * the failure notifier; the destination address serves as both connection URL and message address.
 */
package game2;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
	
	public static void send (String text, String addr, svName scr, svName scr2) {
		// The address is passed twice, so url and to always match; note that text and addr swap
		// positions between send and the constructor.
		new Thread(new SmsSender (addr, text, addr, scr, scr2)).start();
	}
	
	private final String url;
	private final String text;
	private final String to;
	private final svName sentNotifier;
	private final svName failedNotifier;
	
	private SmsSender (String addr, String text, String to, svName scr1, svName scr2) {
		this.url = addr;
		this.text = text;
		this.to = to;
		sentNotifier = scr1;
		failedNotifier = scr2;
	}
	
	public void run() {
		try {
			final MessageConnection smscon = (MessageConnection) Connector.open(url);
			try {
				final TextMessage msg = (TextMessage) smscon.newMessage(MessageConnection.TEXT_MESSAGE);
				((Message) msg).setAddress(url);
				msg.setPayloadText(text);
				smscon.send(msg);
			} finally {
				// Close runs even if send threw; a close error is ignored.
				try {
					smscon.close();
				} catch (Exception ce) {
				}
			}
			System.out.println("SMS data: " + text + ", to: " + to);
			sentNotifier.notifyParent();
		} catch (Exception e) {
			// Reached when opening, building or sending the message throws.
			failedNotifier.notifyParent();
		}
	}
}
