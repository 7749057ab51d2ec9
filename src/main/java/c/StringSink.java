package c;

/**
 * Sink for pairs of strings.
 */
public interface StringSink {

    /**
     * Passes a name/value pair to the sink.
     *
     * @param name the first string
     * @param value the second string
     */
    void put(String name, String value);

    /**
     * Flushes the sink.
     */
    void flush();
}
