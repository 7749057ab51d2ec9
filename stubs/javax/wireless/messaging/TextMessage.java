/*
 * Stand-in for the phone's messaging API (JSR 120), which no registry serves: the members the
 * program calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message
{
    String getPayloadText();

    void setPayloadText(String text);
}
