/*
 * Stand-in for the phone's SMS service, which the emulator lacks: the connection class that the
 * emulator's Connector loads for "sms://" addresses. It sends nothing; each message it is given is
 * kept in a log line and appended to an outbox file (system property sms.outbox, default
 * sms-outbox.txt).
 */
package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection
{
    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException
    {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type)
    {
        Text message = new Text();
        message.setAddress(address);
        return message;
    }

    public void send(Message message) throws IOException
    {
        String line = message.getAddress() + "\t" + ((TextMessage) message).getPayloadText();
        System.out.println("[sms] " + line);
        FileWriter outbox = new FileWriter(System.getProperty("sms.outbox", "sms-outbox.txt"), true);
        try
        {
            outbox.write(line + "\n");
        }
        finally
        {
            outbox.close();
        }
    }

    public void close()
    {
    }

    private static class Text implements TextMessage
    {
        private String address;
        private String text;

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public String getPayloadText()
        {
            return text;
        }

        public void setPayloadText(String text)
        {
            this.text = text;
        }
    }
}
