/*
 * Contract for handling notes one at a time, with reset, start and stop controls.
 */
package c;

public interface StreamHandler
{

    public abstract void handle(Note note);

    public abstract void reset();

    public abstract void start();

    public abstract void stop();
}
