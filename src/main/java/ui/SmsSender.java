/*
 * Sends a text message off the caller's thread. start runs a new sender on its own thread, using
 * the number as both the send address and the logged number. run opens a message connection, sends
 * the text and closes the connection, then calls update on the success screen, or on the failure
 * screen if any step throws.
 */
package ui;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import lib.Connector;

public final class SmsSender implements Runnable {
    private final String number;
    private final String address;
    private final String text;
    private final Screen success;
    private final Screen failure;

    /** Sends the text on a background thread and notifies success or failure when done. */
    public static void start(String text, String number, Screen success, Screen failure) {
        new Thread(new SmsSender(number, text, number, success, failure)).start();
    }

    private SmsSender(String address, String text, String number, Screen success, Screen failure) {
        this.address = address;
        this.text = text;
        this.number = number;
        this.success = success;
        this.failure = failure;
    }

    @Override
    public final void run() {
        try {
            final MessageConnection conn = (MessageConnection)lib.Connector.open(address);
            try {
                final TextMessage msg = (TextMessage) conn.newMessage("text");
                ((Message) msg).setAddress(address);
                msg.setPayloadText(text);
                conn.send(msg);
            } finally {
                // Close errors are swallowed here, so a send that already went through still
                // reaches success.update.
                try {
                    conn.close();
                } catch (Exception ignored) {
                }
            }
            // Reached only when send returned without throwing.
            System.out.println("SMS data: " + text + ", to: " + number);
            success.update();
        } catch (Exception e) {
            failure.update();
        }
    }
}
